/*
 * Stacks the VIP store views top to bottom. fam1 is near the top, avp fills the full width down to
 * the screen bottom, indviplbl sits at avp's lower edge, and panelvipme follows below it. Each
 * view's top comes from the previous view's bottom, so the order of statements matters.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

public class LS_vipstore {
public static void LS_general(BA ba, android.view.View rootpanel, LayoutValues keysvals, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int newwidth, int newheight, float ratio) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("fam1").vw.setTop(((int)(1d / 100 * newheight)));
views.get("fam1").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("fam1").vw.getWidth() / 2))));
views.get("avp").vw.setLeft(((int)(0)));
views.get("avp").vw.setWidth(((int)(100d / 100 * newwidth - (0))));
views.get("avp").vw.setTop(((int)(views.get("fam1").vw.getTop() + views.get("fam1").vw.getHeight())));
// avp ends at the screen's bottom. With height 1000, fam1 top 10 and fam1 height 40, that gives 950.
views.get("avp").vw.setHeight(((int)(100d / 100 * newheight - (views.get("fam1").vw.getTop() + views.get("fam1").vw.getHeight()))));
views.get("indviplbl").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("indviplbl").vw.getWidth() / 2))));
// indviplbl starts 2% of the height above avp's bottom, overlapping it. Continuing the example
// above, 1000 - 20 gives 980.
views.get("indviplbl").vw.setTop(((int)(views.get("avp").vw.getTop() + views.get("avp").vw.getHeight() - 2d / 100 * newheight)));
views.get("panelvipme").vw.setLeft(((int)(0)));
views.get("panelvipme").vw.setWidth(((int)(100d / 100 * newwidth - (0))));
views.get("panelvipme").vw.setTop(((int)(views.get("indviplbl").vw.getTop() + views.get("indviplbl").vw.getHeight())));
// With indviplbl top 980 and height 30, panelvipme starts at 1010 and gets 2000 - 1010 = 990, so
// its bottom is at twice the screen height.
views.get("panelvipme").vw.setHeight(((int)(200d / 100 * newheight - (views.get("indviplbl").vw.getTop() + views.get("indviplbl").vw.getHeight()))));
return;
}
}
