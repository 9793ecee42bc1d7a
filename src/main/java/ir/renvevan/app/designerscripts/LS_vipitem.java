/*
 * Scales every view, then centres panelvip horizontally and leaves its vertical position as
 * scaled. For example, width 400 and panel width 300 give left 50.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

public class LS_vipitem {
public static void LS_general(BA ba, android.view.View rootpanel, LayoutValues keysvals, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int newwidth, int newheight, float ratio) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panelvip").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("panelvip").vw.getWidth() / 2))));
return;
}
}
