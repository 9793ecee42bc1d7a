package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

public class TypefaceWrapper {
    public static Typeface LoadFromAssets(String p0) { return null; }
}
