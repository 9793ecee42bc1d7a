/*
 * Lays out a credentials form as one column: a caption, a user field, a second caption, a password
 * field, a checkbox and a button. Each view is placed directly under the one before it by reading
 * that view's top and height. All views are scaled first, and their horizontal placement uses
 * fractions of the width.
 */
package ir.renvevan.app.designerscripts;

public class LS_authurloptions{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map buttonsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsAndAnchorsMap,int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsAndAnchorsMap);
viewsAndAnchorsMap.get("label1").vw.setTop((int)((0)));
// Each top is taken from the view above, so the vertical chain has to run top to bottom in this
// order.
viewsAndAnchorsMap.get("authuser").vw.setTop((int)((viewsAndAnchorsMap.get("label1").vw.getTop()+viewsAndAnchorsMap.get("label1").vw.getHeight())+(0)));
viewsAndAnchorsMap.get("authuser").vw.setLeft((int)((10/100d*width)));
// Spans 10% to 80% of the width, so for a width of 1000 the left is 100 and the width is 700.
viewsAndAnchorsMap.get("authuser").vw.setWidth((int)((80/100d*width)-(10/100d*width)));
viewsAndAnchorsMap.get("authpass").vw.setLeft((int)((10/100d*width)));
viewsAndAnchorsMap.get("authpass").vw.setWidth((int)((80/100d*width)-(10/100d*width)));
viewsAndAnchorsMap.get("label1").vw.setLeft((int)((50/100d*width)));
// The captions run from 50% to 80% of the width, so for a width of 1000 the left is 500 and the
// width is 300.
viewsAndAnchorsMap.get("label1").vw.setWidth((int)((80/100d*width)-(50/100d*width)));
viewsAndAnchorsMap.get("label2").vw.setLeft((int)((50/100d*width)));
viewsAndAnchorsMap.get("label2").vw.setWidth((int)((80/100d*width)-(50/100d*width)));
viewsAndAnchorsMap.get("label2").vw.setTop((int)((viewsAndAnchorsMap.get("authuser").vw.getTop()+viewsAndAnchorsMap.get("authuser").vw.getHeight())+(0)));
viewsAndAnchorsMap.get("authpass").vw.setTop((int)(viewsAndAnchorsMap.get("label2").vw.getTop()+viewsAndAnchorsMap.get("label2").vw.getHeight()));
viewsAndAnchorsMap.get("saveauthcheckbox").vw.setTop((int)(viewsAndAnchorsMap.get("authpass").vw.getTop()+viewsAndAnchorsMap.get("authpass").vw.getHeight()));
viewsAndAnchorsMap.get("saveauthcheckbox").vw.setLeft((int)((10/100d*width)));
viewsAndAnchorsMap.get("saveauthcheckbox").vw.setWidth((int)((80/100d*width)-(10/100d*width)));
viewsAndAnchorsMap.get("authbtn").vw.setTop((int)(viewsAndAnchorsMap.get("saveauthcheckbox").vw.getTop()+viewsAndAnchorsMap.get("saveauthcheckbox").vw.getHeight()));
viewsAndAnchorsMap.get("authbtn").vw.setLeft((int)((25/100d*width)));
// The button spans 25% to 65% of the width, so for a width of 1000 the left is 250 and the width
// is 400.
viewsAndAnchorsMap.get("authbtn").vw.setWidth((int)((65/100d*width)-(25/100d*width)));
}
}
