/*
 * Scales every view, then stretches planscv across the full width from the bottom of headpanel
 * down to the screen's bottom edge, and centres indvip on the screen. headpanel is only read, so
 * its scaled position decides where planscv starts.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

public class LS_vip {
public static void LS_general(BA ba, android.view.View rootpanel, LayoutValues keysvals, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int newwidth, int newheight, float ratio) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("planscv").vw.setLeft(((int)(0)));
views.get("planscv").vw.setWidth(((int)(0 + 100d / 100 * newwidth - (0))));
views.get("planscv").vw.setTop(((int)(views.get("headpanel").vw.getTop() + views.get("headpanel").vw.getHeight())));
// With height 800, headpanel top 0 and headpanel height 120, planscv gets 680.
views.get("planscv").vw.setHeight(((int)(100d / 100 * newheight - (views.get("headpanel").vw.getTop() + views.get("headpanel").vw.getHeight()))));
views.get("indvip").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("indvip").vw.getWidth() / 2))));
views.get("indvip").vw.setTop(((int)(50d / 100 * newheight - (views.get("indvip").vw.getHeight() / 2))));
return;
}
}
