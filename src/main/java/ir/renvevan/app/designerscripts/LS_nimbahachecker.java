/*
 * Sets the scale rate without calling scaleAll, centres ind2 horizontally below mypanel, and
 * shifts submitbutton using mypanel's left edge.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_nimbahachecker {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map vals, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		

		views.get("ind2").vw.setLeft((int)(width * 0.5 - views.get("ind2").vw.getWidth() / 2));
		// ind2's top is 5% of the height below mypanel's bottom; with height 1000 and mypanel
		// ending at 600, the top is 650.
		views.get("ind2").vw.setTop((int)(views.get("mypanel").vw.getTop() + views.get("mypanel").vw.getHeight() + height * 0.05));
		
		views.get("submitbutton").vw.setLeft((int)(width * 0.5 - views.get("mypanel").vw.getLeft() - views.get("submitbutton").vw.getWidth()/2));

}
}
