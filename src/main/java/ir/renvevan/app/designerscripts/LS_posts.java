/*
 * Scales all views, centres the indicator in the layout with its label directly beneath it, and
 * stretches clv2 across the full width from just below headpanel to the bottom. headpanel itself
 * is not moved here, so clv2 follows wherever scaling left it.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_posts {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map vals, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

		
		views.get("indpost").vw.setLeft((int)(width * 0.5 - views.get("indpost").vw.getWidth() / 2));
		views.get("indpost").vw.setTop((int)(height * 0.5 - views.get("indpost").vw.getHeight() / 2));
		
		views.get("indpostlbl").vw.setLeft((int)(width * 0.5 - views.get("indpostlbl").vw.getWidth() / 2));
		views.get("indpostlbl").vw.setTop(views.get("indpost").vw.getTop() + views.get("indpost").vw.getHeight());
		
		views.get("clv2").vw.setLeft((int)(width * 0));
		views.get("clv2").vw.setWidth((int)((width * 1) - views.get("clv2").vw.getLeft()));
		views.get("clv2").vw.setTop((int)(views.get("headpanel").vw.getTop() + views.get("headpanel").vw.getHeight() + (height * 1d / 100)));
		// clv2's top is 1% of the height below headpanel's bottom, and its height is whatever
		// remains; height 2000 with a headpanel top of 0 and height of 150 gives a top of 170 and
		// a height of 1830.
		views.get("clv2").vw.setHeight((int)((height * 1) - (views.get("headpanel").vw.getTop() + views.get("headpanel").vw.getHeight() + (height * 1d / 100))));

}
}
