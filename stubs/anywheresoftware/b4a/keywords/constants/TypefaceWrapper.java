// Stands in for B4A's TypefaceWrapper: fonts loaded from the app's assets (cached per file).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import anywheresoftware.b4a.BA;
import java.util.HashMap;

public class TypefaceWrapper {
    static final HashMap<String, Typeface> cache = new HashMap<>();
    public static Typeface LoadFromAssets(String file) {
        Typeface t = cache.get(file);
        if (t == null) cache.put(file, t = Typeface.createFromAsset(BA.applicationContext.getAssets(), file));
        return t;
    }
}
