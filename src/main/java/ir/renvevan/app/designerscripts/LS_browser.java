/*
 * Scales all views, then places the view keyed "w" at the origin with the full width and height
 * passed in, so a 720-by-1280 area gives it exactly that size.
 */
package ir.renvevan.app.designerscripts;

public class LS_browser{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map buttonsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsAndAnchorsMap,int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsAndAnchorsMap);
viewsAndAnchorsMap.get("w").vw.setLeft((int)((0)));
viewsAndAnchorsMap.get("w").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("w").vw.setTop((int)((0)));
viewsAndAnchorsMap.get("w").vw.setHeight((int)((height*1)-(0)));
}
}
