// Stands in for the text members B4A's Label/Button/EditText wrappers share (over an Android TextView).
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() { return getObject().getText().toString(); }
    public void setGravity(int g) { getObject().setGravity(g); }
    public void setText(CharSequence s) { getObject().setText(s); }
    public void setTextColor(int c) { getObject().setTextColor(c); }
    public void setTextSize(float sp) { getObject().setTextSize(sp); }
    public void setTypeface(Typeface t) { getObject().setTypeface(t); }
}
