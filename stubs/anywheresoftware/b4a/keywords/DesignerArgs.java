// Stands in for B4A's designer-script extension call: runs a module's static sub with the script's arguments.
package anywheresoftware.b4a.keywords;

import android.view.View;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;

public class DesignerArgs {
    /** Calls static `<package>.<module>._<sub>(ba, parent, lv, vals, width, height, views, args)`. */
    public static Object callsub(BA ba, View parent, LayoutValues lv, java.util.Map vals, String module, String sub, int width, int height, java.util.Map<String,LayoutBuilder.ViewWrapperAndAnchor> views, Object[] args) {
        try {
            Class<?> c = Class.forName(parent.getContext().getPackageName() + "." + module.toLowerCase(java.util.Locale.ROOT));
            for (Method m : c.getMethods())
                if (m.getName().equals("_" + sub.toLowerCase(java.util.Locale.ROOT)))
                    return m.invoke(null, ba, parent, lv, vals, width, height, views, args);
            throw new RuntimeException("no sub " + module + "." + sub);
        } catch (ReflectiveOperationException e) {
            throw LayoutBuilder.unchecked(e);
        }
    }
}
