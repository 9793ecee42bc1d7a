/*
 * Centres the title near the top, fills the rest of the height with a full-width list, and centres
 * ind over the whole layout, all without calling scaleAll.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_notifylayout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map vals, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		

		
		views.get("titlelabel").vw.setLeft((int)(width * 0.5 - views.get("titlelabel").vw.getWidth() / 2));
		views.get("titlelabel").vw.setTop((int)(2d * scale));
		
		
		views.get("notifylist").vw.setLeft((int)(width * 0));
		views.get("notifylist").vw.setWidth((int)((width * 1) - views.get("notifylist").vw.getLeft()));
		
		views.get("notifylist").vw.setTop((int)(views.get("titlelabel").vw.getTop() + views.get("titlelabel").vw.getHeight() + 5d * scale));
		// The height is the layout height minus the list's top, so the list reaches the bottom
		// edge; with scale 2, a title top of 4 and a title height of 50, the list's top is 64, and
		// for height 1000 its height is 936.
		views.get("notifylist").vw.setHeight((int)((height * 1) - (views.get("titlelabel").vw.getTop() + views.get("titlelabel").vw.getHeight() + 5d * scale)));

		
		// ind is centred in both directions, so it sits over the list.
		views.get("ind").vw.setTop((int)((height*0.5) - views.get("ind").vw.getHeight() / 2));
		views.get("ind").vw.setLeft((int)((width*0.5) - views.get("ind").vw.getWidth() / 2));

}
}
