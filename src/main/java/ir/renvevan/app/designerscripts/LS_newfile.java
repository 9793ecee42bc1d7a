/*
 * Lays out a card near the top with a caption, a text field and a centred submit button stacked
 * inside it. Action buttons sit under the card, two small controls sit above the text field, and
 * three info panels stack up from the bottom, each with a square icon and a row of labels.
 * Positions are fractions of width and height or offsets from views placed earlier, so the
 * statement order matters: a view must be placed before any view that reads its position. Views
 * not set here keep the sizes scaleAll gave them.
 */
package ir.renvevan.app.designerscripts;

import java.util.Map;

public class LS_newfile {
public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View parent,anywheresoftware.b4a.keywords.LayoutValues LV, 
        Map ManagedObjects,  Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("newfilecard").vw.setLeft((int)(0.05 * width));
views.get("newfilecard").vw.setWidth((int)(0.95 * width - 0.05 * width));
views.get("newfilesubmitbutton").vw.setLeft((int)(0.5 * width - (views.get("newfilesubmitbutton").vw.getWidth()/2)));
views.get("linktext").vw.setLeft((int)(0.1 * width));
views.get("linktext").vw.setWidth((int)(0.9 * width - 0.1 * width));
// label1 spans 50% to 92% of the width, so with width 1000 it gets left 500 and width 420.
views.get("label1").vw.setLeft((int)(0.5 * width));
views.get("label1").vw.setWidth((int)(0.92 * width - 0.5 * width));
views.get("newfilecard").vw.setTop((int)((double)height * 0.05));
// This starts the vertical chain inside the card: label1 sits 2% of the height below the card top,
// the text field 2% below label1, and the submit button 5% below the text field. With height 2000
// and card top 100, label1 starts at 140.
views.get("label1").vw.setTop((int)(views.get("newfilecard").vw.getTop() + 0.02 * height));
views.get("linktext").vw.setTop((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 0.02 * height));
views.get("newfilesubmitbutton").vw.setTop((int)(views.get("linktext").vw.getTop() + views.get("linktext").vw.getHeight() + (double)height * 0.05));
// the three info panels are stacked upwards from near the bottom edge
views.get("myriminderpanel").vw.setTop((int)(((double)height * 0.97 - views.get("myriminderpanel").vw.getHeight())));
// Each panel sits 2% of the height above the one below it. With height 2000 and panels 200 high,
// the bottom panel's top is 1740, this one's is 1500 and the top panel's is 1260.
views.get("myvaluepanel").vw.setTop((int)((views.get("myriminderpanel").vw.getTop() - 0.02 * height - views.get("myvaluepanel").vw.getHeight())));
views.get("myfilespanel").vw.setTop((int)((views.get("myvaluepanel").vw.getTop() - 0.02 * height - views.get("myfilespanel").vw.getHeight())));
views.get("indexdownloaderbtn").vw.setTop((int)((views.get("newfilecard").vw.getTop()+views.get("newfilecard").vw.getHeight() + 2.0 *  scale)));
// Right-aligns this button inside the card with a 2% width margin: the card's right edge, minus
// 0.02*width, minus the button's own width.
views.get("indexdownloaderbtn").vw.setLeft((int)((views.get("newfilecard").vw.getLeft() + views.get("newfilecard").vw.getWidth() - 0.02 * width - views.get("indexdownloaderbtn").vw.getWidth())));
views.get("lisencedbtn").vw.setTop((int)((views.get("indexdownloaderbtn").vw.getTop() + views.get("indexdownloaderbtn").vw.getHeight() + 2.0 *  scale)));
views.get("lisencedbtn").vw.setLeft((int)((views.get("newfilecard").vw.getLeft() + views.get("newfilecard").vw.getWidth() - 0.02 * width - views.get("lisencedbtn").vw.getWidth())));
// downloaderbtn shares the row of indexdownloaderbtn but is left-aligned 2% of the width inside
// the card.
views.get("downloaderbtn").vw.setTop((int)(views.get("indexdownloaderbtn").vw.getTop()));
views.get("downloaderbtn").vw.setLeft((int)(views.get("newfilecard").vw.getLeft() + 0.02 * width));
views.get("myfilespanel").vw.setLeft((int)(0.05 * width));
views.get("myfilespanel").vw.setWidth((int)(0.95 * width - 0.05 * width));
views.get("imageview1").vw.setLeft((int)((views.get("myfilespanel").vw.getLeft() + views.get("myfilespanel").vw.getWidth() - 0.05 * width - views.get("imageview1").vw.getWidth())));
// square 48dip icons
views.get("imageview1").vw.setWidth((int)(48.0 * scale));
views.get("imageview1").vw.setHeight((int)(48.0 * scale));
// Moves the icon so its midpoint lies on label3's current top edge, using the 48*scale height set
// just above.
views.get("imageview1").vw.setTop((int)((views.get("label3").vw.getTop()-views.get("imageview1").vw.getHeight()/2+0)));
views.get("label2").vw.setLeft((int)(0.05 * width));
views.get("label2").vw.setWidth((int)(0.6 * width - 0.05 * width));
views.get("label4").vw.setLeft((int)(0.05 * width));
views.get("label4").vw.setWidth((int)(0.25 * width - 0.05 * width));
// label3 runs from 26% to 60% of the width, one percent right of where label4 ends at 25%, and
// takes label4's top so the two form a row. With width 1000 its width is 340.
views.get("label3").vw.setLeft((int)((double)width * 0.26));
views.get("label3").vw.setWidth((int)(0.6 * width - (double)width * 0.26));
views.get("label3").vw.setTop((int)(views.get("label4").vw.getTop()));
views.get("myvaluepanel").vw.setLeft((int)(0.05 * width));
views.get("myvaluepanel").vw.setWidth((int)(0.95 * width - 0.05 * width));
views.get("imageview2").vw.setLeft((int)((views.get("myfilespanel").vw.getLeft() + views.get("myfilespanel").vw.getWidth() - 0.05 * width - views.get("imageview2").vw.getWidth())));
views.get("imageview2").vw.setWidth((int)(48.0 * scale));
views.get("imageview2").vw.setHeight((int)(48.0 * scale));
views.get("imageview2").vw.setTop((int)((views.get("label6").vw.getTop()-views.get("imageview2").vw.getHeight()/2+0)));
views.get("label5").vw.setLeft((int)(0.05 * width));
views.get("label5").vw.setWidth((int)(0.6 * width - 0.05 * width));
views.get("label7").vw.setLeft((int)(0.05 * width));
views.get("label7").vw.setWidth((int)(0.25 * width - 0.05 * width));
views.get("label6").vw.setLeft((int)((double)width * 0.26));
views.get("label6").vw.setWidth((int)(0.6 * width - (double)width * 0.26));
views.get("label6").vw.setTop((int)(views.get("label7").vw.getTop()));
views.get("myriminderpanel").vw.setLeft((int)(0.05 * width));
views.get("myriminderpanel").vw.setWidth((int)(0.95 * width - 0.05 * width));
views.get("imageview3").vw.setLeft((int)((views.get("myfilespanel").vw.getLeft() + views.get("myfilespanel").vw.getWidth() - 0.05 * width - views.get("imageview3").vw.getWidth())));
views.get("imageview3").vw.setWidth((int)(48.0 * scale));
views.get("imageview3").vw.setHeight((int)(48.0 * scale));
views.get("imageview3").vw.setTop((int)((views.get("label9").vw.getTop()-views.get("imageview3").vw.getHeight()/2+0)));
views.get("label8").vw.setLeft((int)(0.05 * width));
views.get("label8").vw.setWidth((int)(0.6 * width - 0.05 * width));
views.get("label10").vw.setLeft((int)(0.05 * width));
views.get("label10").vw.setWidth((int)(0.25 * width - 0.05 * width));
views.get("label9").vw.setLeft((int)((double)width * 0.26));
views.get("label9").vw.setWidth((int)(0.6 * width - (double)width * 0.26));
views.get("label9").vw.setTop((int)(views.get("label10").vw.getTop()));
views.get("ind").vw.setLeft((int)(0.5 * width - (views.get("ind").vw.getWidth()/2)));
views.get("ind").vw.setTop((int)(views.get("newfilesubmitbutton").vw.getTop()));
// Places mcopylink directly above the text field, 1*scale above its top and aligned to its left
// edge.
views.get("mcopylink").vw.setTop((int)((views.get("linktext").vw.getTop() - scale * 1.0 - views.get("mcopylink").vw.getHeight())));
views.get("mcopylink").vw.setLeft((int)(views.get("linktext").vw.getLeft()));
// mclear's bottom edge lines up with mcopylink's bottom, and mclear starts where mcopylink ends on
// the right.
views.get("mclear").vw.setTop((int)(views.get("mcopylink").vw.getTop() + views.get("mcopylink").vw.getHeight() - views.get("mclear").vw.getHeight()));
views.get("mclear").vw.setLeft((int)(views.get("mcopylink").vw.getLeft() + views.get("mcopylink").vw.getWidth()));
}
}
