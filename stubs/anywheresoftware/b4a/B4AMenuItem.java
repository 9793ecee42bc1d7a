// Stand-in for the B4A runtime's B4AMenuItem: data of one options-menu item.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public boolean addToBar;
    public Drawable drawable;
    public String eventName;
    public CharSequence title;
}
