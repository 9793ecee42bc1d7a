package anywheresoftware.b4a.object;

import android.graphics.drawable.Drawable;

public class XmlLayoutBuilder {
    public Drawable GetDrawable(String p0) { return null; }
}
