package anywheresoftware.b4a.keywords;

import android.view.View;
import anywheresoftware.b4a.BA;

public class DesignerArgs {
    public static Object callsub(BA p0, View p1, LayoutValues p2, java.util.Map p3, String p4, String p5, int p6, int p7, java.util.Map<String,LayoutBuilder.ViewWrapperAndAnchor> p8, Object[] p9) { return null; }
}
