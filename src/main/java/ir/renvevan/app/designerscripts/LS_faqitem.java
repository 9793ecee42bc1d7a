/*
 * Lays out one list item: a panel filling the whole area, a title across the top, and a
 * description directly below the title with the same horizontal span. It then hands the views to a
 * collectviewsdata sub. The statements run in order because later positions read values that
 * earlier ones set.
 */
package ir.renvevan.app.designerscripts;

import java.util.Map;

public class LS_faqitem {
public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View parent,anywheresoftware.b4a.keywords.LayoutValues LV, 
        Map ManagedObjects,  Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("itempanel").vw.setLeft((int)((((double)(0 + width) / 100 * 0))));
views.get("itempanel").vw.setWidth((int)((double)width * 1.0 - views.get("itempanel").vw.getLeft()));
views.get("itempanel").vw.setTop((int)((((double)(0 + height) / 100 * 0))));
views.get("itempanel").vw.setHeight((int)((double)height * 1.0 - views.get("itempanel").vw.getTop()));
// The title spans 5% to 95% of the width, so with width 1000 it gets left 50 and width 900.
views.get("title").vw.setLeft((int)(0.05 * width));
views.get("title").vw.setWidth((int)((double)width * 0.95 - 0.05 * width));
views.get("itempanel").vw.setTop(0);
views.get("title").vw.setTop(0);
views.get("description").vw.setLeft((int)(views.get("title").vw.getLeft()));
views.get("description").vw.setWidth((int)(views.get("title").vw.getWidth()));
// This must come after the title is placed because it reads the title's top plus height; a title
// 60 high at top 0 gives a description top of 60.
views.get("description").vw.setTop((int)(views.get("title").vw.getTop()+views.get("title").vw.getHeight()));
// description fills the rest of the item panel below the title
views.get("description").vw.setHeight((int)((views.get("itempanel").vw.getTop()+views.get("itempanel").vw.getHeight()) - scale * 1.0 - (views.get("title").vw.getTop()+views.get("title").vw.getHeight())));
// This runs only after every position is final, so the called sub sees the finished layout along
// with width, height and the views map.
anywheresoftware.b4a.keywords.DesignerArgs.callsub(ba, parent, LV, ManagedObjects, "ddd", "collectviewsdata", width, height, views, new Object[0]);
}
}
