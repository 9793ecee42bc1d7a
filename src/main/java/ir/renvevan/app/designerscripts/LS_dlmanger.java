/*
 * Lays out a header panel that holds a file name, a progress bar and an action button, stacked top
 * to bottom. The panel is then fitted to end just below the button, and a list gets all the space
 * beneath it. Each step reads the positions set by the steps before it, so the statements can't be
 * reordered freely.
 */
package ir.renvevan.app.designerscripts;

public class LS_dlmanger{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map buttonsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsAndAnchorsMap,int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsAndAnchorsMap);
viewsAndAnchorsMap.get("backpanel").vw.setLeft((int)((0)));
viewsAndAnchorsMap.get("backpanel").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("backpanel").vw.setTop((int)((0*height)));
// A first height of 40% of the screen, which is replaced once the button is placed.
viewsAndAnchorsMap.get("backpanel").vw.setHeight((int)((0.4*height)-(0*height)));
viewsAndAnchorsMap.get("filename").vw.setLeft((int)((1/100d*width)));
viewsAndAnchorsMap.get("filename").vw.setWidth((int)((99/100d*width)-(1/100d*width)));
viewsAndAnchorsMap.get("filename").vw.setTop((int)((1/100d*height)));
viewsAndAnchorsMap.get("pg").vw.setTop((int)(viewsAndAnchorsMap.get("filename").vw.getTop()+viewsAndAnchorsMap.get("filename").vw.getHeight()+(1d*scale)));
viewsAndAnchorsMap.get("pg").vw.setLeft((int)((5/100d*width)));
viewsAndAnchorsMap.get("pg").vw.setWidth((int)((95/100d*width)-(5/100d*width)));
// Centers the button horizontally using its current width, so for a width of 1000 and a 200-wide
// button the left is 400.
viewsAndAnchorsMap.get("actionbtn").vw.setLeft((int)((50/100d*width)-(viewsAndAnchorsMap.get("actionbtn").vw.getWidth()/2)));
viewsAndAnchorsMap.get("actionbtn").vw.setTop((int)(viewsAndAnchorsMap.get("pg").vw.getTop()+viewsAndAnchorsMap.get("pg").vw.getHeight()+(1d*scale)));
// resize the header panel to end just below the action button
viewsAndAnchorsMap.get("backpanel").vw.setTop((int)(0));
// Adds 1% of the height as a bottom margin, so a button ending at 300 with a height of 1000 gives
// a panel 310 tall.
viewsAndAnchorsMap.get("backpanel").vw.setHeight((int)((viewsAndAnchorsMap.get("actionbtn").vw.getTop()+viewsAndAnchorsMap.get("actionbtn").vw.getHeight())+(1/100d*height)-(0)));
viewsAndAnchorsMap.get("filelist").vw.setLeft((int)(0));
viewsAndAnchorsMap.get("filelist").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("filelist").vw.setTop((int)(viewsAndAnchorsMap.get("backpanel").vw.getTop()+viewsAndAnchorsMap.get("backpanel").vw.getHeight()));
// The list takes the rest of the height, so with a height of 1000 and a panel ending at 310 it is
// 690 tall.
viewsAndAnchorsMap.get("filelist").vw.setHeight((int)((height*1)-(viewsAndAnchorsMap.get("backpanel").vw.getTop()+viewsAndAnchorsMap.get("backpanel").vw.getHeight())+(0)));
}
}
