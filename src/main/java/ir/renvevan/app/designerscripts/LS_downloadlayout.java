/*
 * Places a header panel across the top 30% of the height. A link text and a file name are stacked
 * below it with scaled gaps of 10 and 5, and both span the full width.
 */
package ir.renvevan.app.designerscripts;

public class LS_downloadlayout{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map buttonsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsAndAnchorsMap,int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
viewsAndAnchorsMap.get("backpanel").vw.setLeft((int)((0)));
viewsAndAnchorsMap.get("backpanel").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("backpanel").vw.setTop((int)((0)));
// For a height of 1000 the panel is 300 tall, so with a scale of 2 the link text starts at 320.
viewsAndAnchorsMap.get("backpanel").vw.setHeight((int)((0.3*height)-(0)));
viewsAndAnchorsMap.get("filename").vw.setLeft((int)(0));
viewsAndAnchorsMap.get("filename").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("nimlinktext").vw.setLeft((int)(0));
viewsAndAnchorsMap.get("nimlinktext").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("nimlinktext").vw.setTop((int)(viewsAndAnchorsMap.get("backpanel").vw.getTop()+viewsAndAnchorsMap.get("backpanel").vw.getHeight()+10d*scale));
// The file name's top depends on the link text's final top and height, so it has to be set after
// that view is placed.
viewsAndAnchorsMap.get("filename").vw.setTop((int)(viewsAndAnchorsMap.get("nimlinktext").vw.getTop()+viewsAndAnchorsMap.get("nimlinktext").vw.getHeight()+5d*scale));
}
}
