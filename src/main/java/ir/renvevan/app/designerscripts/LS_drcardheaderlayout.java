/*
 * Scales every view, then stretches the header text from the origin to the full width and height
 * passed in, so the text fills its container whatever size the container has.
 */
package ir.renvevan.app.designerscripts;

public class LS_drcardheaderlayout{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map buttonsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsAndAnchorsMap,int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsAndAnchorsMap);
viewsAndAnchorsMap.get("headertext").vw.setLeft((int)((0)));
viewsAndAnchorsMap.get("headertext").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("headertext").vw.setTop((int)((0)));
viewsAndAnchorsMap.get("headertext").vw.setHeight((int)((height*1)-(0)));
}
}
