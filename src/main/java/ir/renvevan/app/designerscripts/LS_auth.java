/*
 * Scales every view, then stretches the sign-in panel from the origin to the full width and height
 * passed in, so the panel covers the whole area, for example 720 by 1280.
 */
package ir.renvevan.app.designerscripts;

public class LS_auth{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map buttonsMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsAndAnchorsMap,int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsAndAnchorsMap);
viewsAndAnchorsMap.get("signinpanel").vw.setLeft((int)((0)));
viewsAndAnchorsMap.get("signinpanel").vw.setWidth((int)((width*1)-(0)));
viewsAndAnchorsMap.get("signinpanel").vw.setTop((int)((0)));
viewsAndAnchorsMap.get("signinpanel").vw.setHeight((int)((height*1)-(0)));
}
}
