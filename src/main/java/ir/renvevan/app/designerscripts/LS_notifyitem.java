/*
 * Lays out one item as a panel that fills the whole area. Title, date and description are stacked
 * from the top within the 5% to 95% column, and the description is stretched down to the panel's
 * bottom. It sets the scale rate but, unlike LS_newfile2, calls no scaleAll, and the call to the
 * sub comes after every view is placed.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.keywords.DesignerArgs;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_notifyitem {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map vals, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		

		
		views.get("itempanel").vw.setLeft((int)(width * 0));
		views.get("itempanel").vw.setWidth((int)((width * 1) - views.get("itempanel").vw.getLeft()));
		views.get("itempanel").vw.setTop(0);
		// itempanel fills the full width and height, and its bottom is the limit the description
		// grows to.
		views.get("itempanel").vw.setHeight((int)((height * 1) - 0));
		
		views.get("title").vw.setLeft((int)(width * 5d / 100));
		views.get("title").vw.setWidth((int)((width * 95d / 100) - width * 5d / 100));
		
		views.get("itempanel").vw.setTop(0);
		views.get("title").vw.setTop(0);
		
		views.get("date").vw.setLeft((int)(width * 5d / 100));
		views.get("date").vw.setWidth((int)((width * 95d / 100) - width * 5d / 100));
		
		views.get("description").vw.setLeft((int)(width * 5d / 100));
		views.get("description").vw.setWidth((int)((width * 95d / 100) - width * 5d / 100));
		
		// date starts at the title's bottom and description at the date's bottom, so the title's
		// top must be set before these lines.
		views.get("date").vw.setTop(views.get("title").vw.getTop() + views.get("title").vw.getHeight());
		views.get("description").vw.setTop(views.get("date").vw.getTop() + views.get("date").vw.getHeight());
		// The description's height runs from the date's bottom to scale pixels above the panel's
		// bottom; with height 300, scale 2, title height 60 and date height 40, the description's
		// top is 100 and its height is 300 - 2 - 100 = 198.
		views.get("description").vw.setHeight((int)(views.get("itempanel").vw.getTop() + views.get("itempanel").vw.getHeight() - (scale * 1d) - (views.get("date").vw.getTop() + views.get("date").vw.getHeight())));
		
		// hand the laid-out views to ddd.collectviewsdata
		DesignerArgs.callsub(ba, rootView, LV, vals, "ddd", "collectviewsdata", width, height, views, new Object[0]);

}
}
