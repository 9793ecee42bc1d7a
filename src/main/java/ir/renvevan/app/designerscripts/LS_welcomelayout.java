/*
 * Scales every view, then centres three views horizontally and stacks them vertically. label1 is
 * centred at 35% of the height, label2 follows below it, and ind follows below label2.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

public class LS_welcomelayout {
public static void LS_general(BA ba, android.view.View rootpanel, LayoutValues keysvals, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int newwidth, int newheight, float ratio) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("label1").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("label1").vw.getWidth() / 2))));
views.get("label1").vw.setTop(((int)(35d / 100 * newheight - (views.get("label1").vw.getHeight() / 2))));
// label2's centre sits 5% of the height below label1's bottom. With height 1000 and label1 height
// 60, label1 spans 320 to 380, so label2's centre lands at 430.
views.get("label2").vw.setTop(((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 5d / 100 * newheight - (views.get("label2").vw.getHeight() / 2))));
views.get("label2").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("label2").vw.getWidth() / 2))));
views.get("label2").vw.setTop(((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 5d / 100 * newheight - (views.get("label2").vw.getHeight() / 2))));
views.get("label2").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("label2").vw.getWidth() / 2))));
views.get("ind").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("ind").vw.getWidth() / 2))));
// ind's centre sits 25% of the height below label2's bottom edge. For example, with height 1000
// that gap is 250.
views.get("ind").vw.setTop(((int)(views.get("label2").vw.getTop() + views.get("label2").vw.getHeight() + 25d / 100 * newheight - (views.get("ind").vw.getHeight() / 2))));
return;
}
}
