/*
 * Places the sign-in screen's views for the given width and height: a header panel with labels at
 * the top, a card centred horizontally and lowered past mid-screen, a label above the card, and a
 * label on the bottom edge. The card's fields and buttons are centred inside the card. Later steps
 * read positions written by earlier ones, so statement order matters.
 */
package ir.renvevan.app.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

public class LS_signin {
public static void LS_general(BA ba, android.view.View rootpanel, LayoutValues keysvals, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int newwidth, int newheight, float ratio) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
views.get("cardpanel").vw.setTop(((int)(50d / 100 * newheight - (views.get("cardpanel").vw.getHeight() / 2))));
views.get("backpanel").vw.setLeft(((int)(0)));
views.get("backpanel").vw.setWidth(((int)(0 + 100d / 100 * newwidth - (0))));
views.get("backpanel").vw.setTop(((int)(0 + 0d / 100 * newheight - (0))));
views.get("backpanel").vw.setHeight(((int)( 20d / 100 * newheight - (0))));
views.get("label1").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("label1").vw.getWidth() / 2))));
views.get("label1").vw.setTop(((int)(5d / 100 * newheight)));
views.get("label3").vw.setLeft(((int)(15d / 100 * newwidth)));
views.get("label3").vw.setWidth(((int)(85d / 100 * newwidth - (15d / 100 * newwidth))));
// label3 spans 15% to 85% of the width and starts 2 × ratio below label1's bottom edge.
views.get("label3").vw.setTop(((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 2.0 * ratio)));
// This is a temporary header position that puts its bottom 10 × ratio below label3. With label3
// top 120, height 40, ratio 1 and header height 200, the top becomes -30 and the bottom 170.
views.get("backpanel").vw.setTop(((int)(views.get("label3").vw.getTop() + views.get("label3").vw.getHeight() + 10.0 * ratio - (views.get("backpanel").vw.getHeight()))));
// Card centre sits below the screen centre by half the header panel's middle, which keeps the card
// and label4 above it clear of the header
views.get("cardpanel").vw.setTop(((int)(50d / 100 * newheight + (views.get("backpanel").vw.getTop() + views.get("backpanel").vw.getHeight() / 2) / (double)2 - (views.get("cardpanel").vw.getHeight() / 2))));
// The header returns to the top edge and keeps its 20% height; the shifted top above only fed the
// card calculation.
views.get("backpanel").vw.setTop(((int)(0d / 100 * newheight)));
views.get("backpanel").vw.getTop();
views.get("backpanel").vw.getHeight();
views.get("cardpanel").vw.getTop();
// label4's bottom sits 5 × ratio above the card's top.
views.get("label4").vw.setTop(((int)(views.get("cardpanel").vw.getTop() - 5.0 * ratio - (views.get("label4").vw.getHeight()))));
views.get("label4").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("label4").vw.getWidth() / 2))));
views.get("label2").vw.setTop(((int)(100d / 100 * newheight - (views.get("label2").vw.getHeight()))));
views.get("label2").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("label2").vw.getWidth() / 2))));
views.get("cardpanel").vw.setLeft(((int)(50d / 100 * newwidth - (views.get("cardpanel").vw.getWidth() / 2))));
// The card's left cancels out, leaving cardWidth / 2 - fieldWidth / 2, an offset from the card's
// own left edge. For example, card width 300 and field width 200 give 50.
views.get("mailsignintext").vw.setLeft(((int)(views.get("cardpanel").vw.getLeft() + views.get("cardpanel").vw.getWidth() / 2 - (views.get("cardpanel").vw.getLeft()) - (views.get("mailsignintext").vw.getWidth() / 2))));
views.get("passwordsignintext").vw.setLeft(((int)(views.get("cardpanel").vw.getLeft() + views.get("cardpanel").vw.getWidth() / 2 - (views.get("cardpanel").vw.getLeft()) - (views.get("passwordsignintext").vw.getWidth() / 2))));
views.get("loginbtn").vw.setLeft(((int)(views.get("cardpanel").vw.getLeft() + views.get("cardpanel").vw.getWidth() / 2 - (views.get("cardpanel").vw.getLeft()) - (views.get("loginbtn").vw.getWidth() / 2))));
// registerbtn is centred on loginbtn's horizontal centre rather than on the card.
views.get("registerbtn").vw.setLeft(((int)((views.get("loginbtn").vw.getLeft() + views.get("loginbtn").vw.getWidth() / 2) - (views.get("registerbtn").vw.getWidth() / 2))));
return;
}
}
