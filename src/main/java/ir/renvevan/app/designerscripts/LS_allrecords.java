/*
 * Sets the position and size of each view in a full-screen list layout from the width, height and
 * scale passed in. Two lists fill the whole area. A header panel is stacked from a progress bar, a
 * detail view and a save view, and its height is then fitted to them. A centered label and a
 * button pinned to the bottom-right corner are placed last. Later placements read earlier tops and
 * heights, so the order of statements matters.
 */
package ir.renvevan.app.designerscripts;

public class LS_allrecords{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map buttonsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsAndAnchorsMap,int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
viewsAndAnchorsMap.get("clv1").vw.setLeft((int)(0));
viewsAndAnchorsMap.get("clv1").vw.setWidth((int)((width*1.0)-(0)));
viewsAndAnchorsMap.get("clv1").vw.setTop((int)(0));
// Spans 0% to 100% of the height, so with a height of 800 the list is 800 tall.
viewsAndAnchorsMap.get("clv1").vw.setHeight((int)((1*height)-(0*height)));
viewsAndAnchorsMap.get("filelist").vw.setLeft((int)((0)));
viewsAndAnchorsMap.get("filelist").vw.setWidth((int)((width*1.0)-(0)));
viewsAndAnchorsMap.get("filelist").vw.setTop((int)(0));
viewsAndAnchorsMap.get("filelist").vw.setHeight((int)((1*height)-(0*height)));
viewsAndAnchorsMap.get("dlbackpanel").vw.setLeft((int)((0)));
viewsAndAnchorsMap.get("dlbackpanel").vw.setWidth((int)((width*1.0)-(0)));
viewsAndAnchorsMap.get("dlbackpanel").vw.setTop((int)(0));
// A first height of 20% of the screen, which is replaced once the stacked views below are placed.
viewsAndAnchorsMap.get("dlbackpanel").vw.setHeight((int)((20/100d*height)-(0)));
viewsAndAnchorsMap.get("progressbar").vw.setLeft((int)((5/100d*width)));
// Spans 5% to 95% of the width, so for a width of 1000 the left is 50 and the width is 900.
viewsAndAnchorsMap.get("progressbar").vw.setWidth((int)((95/100d*width)-(5/100d*width)));
viewsAndAnchorsMap.get("userfiledetail").vw.setLeft((int)((5/100d*width)));
viewsAndAnchorsMap.get("userfiledetail").vw.setWidth((int)((95/100d*width)-(5/100d*width)));
viewsAndAnchorsMap.get("userfilesave").vw.setLeft((int)((5/100d*width)));
viewsAndAnchorsMap.get("userfilesave").vw.setWidth((int)((95/100d*width)-(5/100d*width)));
viewsAndAnchorsMap.get("progressbar").vw.setTop((int)((5d*scale)));
// Starts 2 scaled units above the progress bar's bottom edge, so the two views overlap slightly.
viewsAndAnchorsMap.get("userfiledetail").vw.setTop((int)((viewsAndAnchorsMap.get("progressbar").vw.getTop()+viewsAndAnchorsMap.get("progressbar").vw.getHeight())-(2d*scale)));
viewsAndAnchorsMap.get("userfilesave").vw.setTop((int)((viewsAndAnchorsMap.get("userfiledetail").vw.getTop())+(viewsAndAnchorsMap.get("userfiledetail").vw.getHeight())));
// stretch the background panel to cover the stacked views
viewsAndAnchorsMap.get("dlbackpanel").vw.setTop((int)(0));
viewsAndAnchorsMap.get("dlbackpanel").vw.setHeight((int)((viewsAndAnchorsMap.get("userfilesave").vw.getTop()+viewsAndAnchorsMap.get("userfilesave").vw.getHeight())+(2d*scale)-(0)));
// Centers the label using its current size, so for a width of 1000 and a 300-wide label the left
// is 350.
viewsAndAnchorsMap.get("lblshowfile").vw.setLeft((int)((50/100d*width)-(viewsAndAnchorsMap.get("lblshowfile").vw.getWidth()/2)));
viewsAndAnchorsMap.get("lblshowfile").vw.setTop((int)((50/100d*height)-(viewsAndAnchorsMap.get("lblshowfile").vw.getHeight()/2)));
// Aligns the button's right edge with the screen's using its current width, so for a width of 1000
// and a 120-wide button the left is 880.
viewsAndAnchorsMap.get("fab1").vw.setLeft((int)((1*width)-(viewsAndAnchorsMap.get("fab1").vw.getWidth())));
viewsAndAnchorsMap.get("fab1").vw.setTop((int)((1*height)-(viewsAndAnchorsMap.get("fab1").vw.getHeight())));
}
}
