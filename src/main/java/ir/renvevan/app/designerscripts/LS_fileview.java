/*
 * Sets the designer scale rate to 0.3 and then scales every view in the views map, without
 * positioning any single view.
 */
package ir.renvevan.app.designerscripts;

import java.util.Map;

public class LS_fileview {
public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View parent,anywheresoftware.b4a.keywords.LayoutValues LV, 
        Map ManagedObjects,  Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
