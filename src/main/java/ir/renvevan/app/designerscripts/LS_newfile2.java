/*
 * Positions the views of one layout on a screen of the given width and height. It first scales
 * every view, then places a card near the top that holds a label, a text view, an image and a
 * centred submit button. A row of three panels goes under the card, with a fourth panel below that
 * row. At the bottom sits a centred image, with four panels resting on its top edge. Positions are
 * chained: many setTop calls read the top and height of a view placed on an earlier line, so
 * moving a line above the one it reads changes the result.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_newfile2 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map vals, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
// scaleAll runs before any explicit placement, so every position and size set below is applied
// after scaling.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

			
		// With width 1080 and height 1920, marginLeft is 54 and marginTop is 38, because the int
		// cast truncates 38.4.
		final int marginLeft = (int)(width * 5d / 100);
		final int marginTop = (int)(height * 2d / 100);
		final double margin2 = 2d * scale;
		
		// This is the span from 5% to 95% of the width; for width 1080 it is 1026 - 54 = 972, and
		// the card and the four bottom panels all use it together with marginLeft.
		final int totalWidth = (int)(width * 95d / 100 - width * 5d / 100);
		// This is the gap between the three row panels, 16 when scale is 2.
		final double horizontalSeparator = 8d * scale;

		// This is the side of the square icons in the bottom panels, 96 when scale is 2.
		final int iconSize = (int)(48d * scale);
		

		
		views.get("newfilecard").vw.setLeft(marginLeft);
		views.get("newfilecard").vw.setWidth(totalWidth);
		// Centres the button; getWidth()/2 is integer division, so an odd width of 201 counts as
		// 100.
		views.get("newfilesubmitbutton").vw.setLeft((int)(width*50d/100 - views.get("newfilesubmitbutton").vw.getWidth()/2));
		
		views.get("linktext").vw.setLeft((int)(width*10d/100));
		views.get("linktext").vw.setWidth((int)(width*90d/100 - width*10d/100));
		views.get("label1").vw.setLeft((int)(width*50d/100));
		views.get("label1").vw.setWidth((int)(width*92d/100 - width*50d/100));
		
		views.get("newfilecard").vw.setTop((int)(height * 2d/100));
		// The label, the text view, the image and the button are stacked inside the card in that
		// order, each reading the top and height set on the line before it, with gaps of 2% of the
		// height, then margin2, then 1% of the height.
		views.get("label1").vw.setTop(views.get("newfilecard").vw.getTop() + (int)(height * 2d/100));
		views.get("linktext").vw.setTop(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + (int)(height * 2d/100));
		views.get("authimage").vw.setTop((int)(views.get("linktext").vw.getTop() + views.get("linktext").vw.getHeight() + margin2));
		views.get("newfilesubmitbutton").vw.setTop(views.get("authimage").vw.getTop() + views.get("authimage").vw.getHeight() + (int)(height * 1d/100));
		
		views.get("authimage").vw.setLeft(views.get("linktext").vw.getLeft());
		
		// Panels 001 to 003 share one top, placed marginTop below the card's bottom.
		views.get("panel001").vw.setTop(views.get("newfilecard").vw.getTop() + views.get("newfilecard").vw.getHeight() + marginTop);
		views.get("panel002").vw.setTop(views.get("panel001").vw.getTop());
		views.get("panel003").vw.setTop(views.get("panel001").vw.getTop());
		// panel002 is centred and the other two hang off its edges, so it must be placed first;
		// with width 1080, scale 2 and each panel 300 wide, panel002's left is 390, panel001's is
		// 390 - 16 - 300 = 74 and panel003's is 390 + 300 + 16 = 706.
		views.get("panel002").vw.setLeft((int)(width*50d/100 - views.get("panel002").vw.getWidth()/2));
		views.get("panel001").vw.setLeft((int)(views.get("panel002").vw.getLeft()  - horizontalSeparator - views.get("panel001").vw.getWidth()));
		views.get("panel003").vw.setLeft((int)(views.get("panel002").vw.getLeft() + views.get("panel002").vw.getWidth() + horizontalSeparator));
		
		
		// panel004 sits marginTop below panel001 and takes its left edge.
		views.get("panel004").vw.setTop(views.get("panel001").vw.getTop() + views.get("panel001").vw.getHeight() + marginTop);
		views.get("panel004").vw.setLeft(views.get("panel001").vw.getLeft());
		
		
		
		views.get("imageview4123").vw.setLeft((int) (width*50d/100 - views.get("imageview4123").vw.getWidth()/2));
		// Pins the image to the bottom of the layout, margin2 above the bottom edge, and the
		// bottom panels are placed relative to it.
		views.get("imageview4123").vw.setTop((int) (height*1d - margin2 - views.get("imageview4123").vw.getHeight()));
		
		
		// myriminderpanel ends margin2 above the image; the next three lines set each other
		// panel's top to that bottom minus its own height, so all four panels share one bottom
		// edge and overlap there whatever their heights.
		views.get("myriminderpanel").vw.setTop((int)  (views.get("imageview4123").vw.getTop() - views.get("myriminderpanel").vw.getHeight() - margin2 ));
		views.get("myfilespanel").vw.setTop(views.get("myriminderpanel").vw.getTop() + views.get("myriminderpanel").vw.getHeight() - views.get("myfilespanel").vw.getHeight());
		views.get("myvaluepanel").vw.setTop(views.get("myfilespanel").vw.getTop() + views.get("myfilespanel").vw.getHeight()  - views.get("myvaluepanel").vw.getHeight());
		views.get("myremindertime").vw.setTop(views.get("myfilespanel").vw.getTop() + views.get("myfilespanel").vw.getHeight()  - views.get("myremindertime").vw.getHeight());
		
		
		views.get("myfilespanel").vw.setLeft(marginLeft);
		views.get("myfilespanel").vw.setWidth(totalWidth);
		// The icon's right edge sits 8% of the width in from myfilespanel's right edge;
		// imageview2, imageview3 and imageview7 copy this right edge, so imageview1 must be placed
		// before them.
		views.get("imageview1").vw.setLeft((int)(views.get("myfilespanel").vw.getLeft() + views.get("myfilespanel").vw.getWidth() - width * 8d/100 - views.get("imageview1").vw.getWidth()));
		views.get("imageview1").vw.setWidth(iconSize);
		views.get("imageview1").vw.setHeight(iconSize);
		// Subtracting half the icon height puts the icon's centre on label3's top edge; with
		// iconSize 96 and a label top of 500, the icon's top is 452.
		views.get("imageview1").vw.setTop(views.get("label3").vw.getTop() - views.get("imageview1").vw.getHeight()/2);
		views.get("label2").vw.setLeft(marginLeft);
		// Every bottom panel uses the same three label columns: the first label spans 5% to 60% of
		// the width, the second 5% to 25%, and the third 26% to 60% at the second label's top.
		views.get("label2").vw.setWidth((int)(width * 60d / 100 - width * 5d / 100));
		views.get("label4").vw.setLeft(marginLeft);
		views.get("label4").vw.setWidth((int)(width * 25d / 100 - width * 5d / 100));
		
		views.get("label3").vw.setLeft((int)(width * 26d / 100));
		views.get("label3").vw.setWidth((int)(width * 60d / 100 - width * 26d / 100));
		views.get("label3").vw.setTop(views.get("label4").vw.getTop());
		
		views.get("ind").vw.setLeft((int)(width*50d/100 - views.get("ind").vw.getWidth()/2));
		// The indicator takes the submit button's top and is centred horizontally, so it overlaps
		// the button.
		views.get("ind").vw.setTop(views.get("newfilesubmitbutton").vw.getTop());
		
		
		views.get("myvaluepanel").vw.setLeft(marginLeft);
		views.get("myvaluepanel").vw.setWidth(totalWidth);
		// Matches imageview1's right edge.
		views.get("imageview2").vw.setLeft((int)(views.get("imageview1").vw.getLeft() + views.get("imageview1").vw.getWidth() - views.get("imageview2").vw.getWidth()));
		views.get("imageview2").vw.setWidth(iconSize);
		views.get("imageview2").vw.setHeight(iconSize);
		views.get("imageview2").vw.setTop(views.get("label6").vw.getTop() - views.get("imageview2").vw.getHeight()/2);
		views.get("label5").vw.setLeft(marginLeft);
		views.get("label5").vw.setWidth((int)(width * 60d / 100 - width * 5d / 100));
		views.get("label7").vw.setLeft(marginLeft);
		views.get("label7").vw.setWidth((int)(width * 25d / 100 - width * 5d / 100));
		views.get("label6").vw.setLeft((int)(width * 26d / 100));
		views.get("label6").vw.setWidth((int)(width * 60d / 100 - width * 26d / 100));
		views.get("label6").vw.setTop(views.get("label7").vw.getTop());
		
		// This panel repeats the myfilespanel pattern with imageview3 and labels 8, 9 and 10.
		views.get("myriminderpanel").vw.setLeft(marginLeft);
		views.get("myriminderpanel").vw.setWidth(totalWidth);
		views.get("imageview3").vw.setLeft((int)(views.get("imageview1").vw.getLeft() + views.get("imageview1").vw.getWidth() - views.get("imageview3").vw.getWidth()));
		views.get("imageview3").vw.setWidth(iconSize);
		views.get("imageview3").vw.setHeight(iconSize);
		views.get("imageview3").vw.setTop(views.get("label9").vw.getTop() - views.get("imageview3").vw.getHeight()/2);
		views.get("label8").vw.setLeft(marginLeft);
		views.get("label8").vw.setWidth((int)(width * 60d / 100 - width * 5d / 100));
		views.get("label10").vw.setLeft(marginLeft);
		views.get("label10").vw.setWidth((int)(width * 25d / 100 - width * 5d / 100));
		views.get("label9").vw.setLeft((int)(width * 26d / 100));
		views.get("label9").vw.setWidth((int)(width * 60d / 100 - width * 26d / 100));
		views.get("label9").vw.setTop(views.get("label10").vw.getTop());
		
		// This panel repeats the same pattern with imageview7 and labels 16, 17 and 18.
		views.get("myremindertime").vw.setLeft(marginLeft);
		views.get("myremindertime").vw.setWidth(totalWidth);
		views.get("imageview7").vw.setLeft((int)(views.get("imageview1").vw.getLeft() + views.get("imageview1").vw.getWidth() - views.get("imageview7").vw.getWidth()));
		views.get("imageview7").vw.setWidth(iconSize);
		views.get("imageview7").vw.setHeight(iconSize);
		views.get("imageview7").vw.setTop(views.get("label17").vw.getTop() - views.get("imageview7").vw.getHeight()/2);
		views.get("label16").vw.setLeft(marginLeft);
		views.get("label16").vw.setWidth((int)(width * 60d / 100 - width * 5d / 100));
		views.get("label18").vw.setLeft(marginLeft);
		views.get("label18").vw.setWidth((int)(width * 25d / 100 - width * 5d / 100));
		views.get("label17").vw.setLeft((int)(width * 26d / 100));
		views.get("label17").vw.setWidth((int)(width * 60d / 100 - width * 26d / 100));
		views.get("label17").vw.setTop(views.get("label18").vw.getTop());

}
}
