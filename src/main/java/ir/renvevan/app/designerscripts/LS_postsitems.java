/*
 * Only sets the scale rate to 0.3 and scales every view in the map; no view is given an explicit
 * position or size, so each keeps what scaleAll gives it.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_postsitems {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map vals, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
