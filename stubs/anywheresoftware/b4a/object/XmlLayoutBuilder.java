// Stand-in for B4A's XmlLayoutBuilder library: loads a drawable resource of the app by name.
package anywheresoftware.b4a.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    // Resource names cannot hold '-', so "icons8-refresh" is also looked up as icons8_refresh.
    public Drawable GetDrawable(String name) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        if (id == 0) id = c.getResources().getIdentifier(name.toLowerCase(java.util.Locale.ROOT).replace('-', '_'), "drawable", c.getPackageName());
        if (id == 0) throw new RuntimeException("Drawable not found: " + name);
        return c.getDrawable(id);
    }
}
