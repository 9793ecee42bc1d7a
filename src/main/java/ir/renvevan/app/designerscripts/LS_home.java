/*
 * Arranges a full-width bottom menu and five page views that share one frame: left 0, full width,
 * top 0, and a height that reaches the top of the menu. The pages therefore overlap one another
 * above the menu. Values that are not set explicitly, such as the menu's height, keep what
 * scaleAll gave them.
 */
package ir.renvevan.app.designerscripts;

import java.util.Map;

public class LS_home {
public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View parent,anywheresoftware.b4a.keywords.LayoutValues LV, 
        Map ManagedObjects,  Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Scaling must come first, because the explicit setters below then override left, width, top and
// height of the listed views.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pageloader").vw.setLeft((int)((((double)(0 + width) / 100 * 0))));
views.get("pageloader").vw.setWidth((int)((double)width * 1.0 - 0.0));
views.get("pageloader0").vw.setLeft((int)(0));
views.get("pageloader0").vw.setWidth((int)((double)width * 1.0 - 0.0));
views.get("pageloader2").vw.setLeft((int)(0));
views.get("pageloader2").vw.setWidth((int)((double)width * 1.0 - 0.0));
views.get("pageloaderblog").vw.setLeft((int)(0));
views.get("pageloaderblog").vw.setWidth((int)((double)width * 1.0 - 0.0));
views.get("pageloadervip").vw.setLeft((int)(0));
views.get("pageloadervip").vw.setWidth((int)((double)width * 1.0 - 0.0));
views.get("bmenu").vw.setLeft((int)(0));
views.get("bmenu").vw.setWidth((int)((double)width * 1.0 - 0.0));
// bottom menu sits at the bottom edge, the pages fill the space above it
views.get("bmenu").vw.setTop((int)((double)height * 1.0 - views.get("bmenu").vw.getHeight()));
// The page heights read the menu's top, so the menu has to be placed first. With height 1920 and a
// menu 150 high, each page gets height 1770.
views.get("pageloader").vw.setTop((int)(0));
views.get("pageloader").vw.setHeight((int)(views.get("bmenu").vw.getTop() - 0.0));
views.get("pageloader0").vw.setTop((int)(0));
views.get("pageloader0").vw.setHeight((int)(views.get("bmenu").vw.getTop() - 0.0));
views.get("pageloader2").vw.setTop((int)(0));
views.get("pageloader2").vw.setHeight((int)(views.get("bmenu").vw.getTop() - 0.0));
views.get("pageloaderblog").vw.setTop((int)(0));
views.get("pageloaderblog").vw.setHeight((int)(views.get("bmenu").vw.getTop() - 0.0));
views.get("pageloadervip").vw.setTop((int)(0));
views.get("pageloadervip").vw.setHeight((int)(views.get("bmenu").vw.getTop() - 0.0));
}
}
