package ir.renvevan.app.designerscripts;

public class LS_profileitemlayout {


    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vws, int w_, int h_, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
vws.get("pnotify").vw.setLeft(((int)(0d + w_ * 0.10 - 0)));
vws.get("pnotify").vw.setWidth(((int)(0d + w_ * 0.90 - (0d + w_ * 0.10 - 0))));
vws.get("pnotify").vw.setTop(((int)(0d + h_ * 0.05 - 0)));
vws.get("label264121").vw.setLeft(((int)(5d * scale)));
// Vertical centering uses integer halves of both heights; for example, row top 100, row height 150
// and label height 41 give 100+75-20=155.
vws.get("pnotifylabel").vw.setTop(((int)(0d + (vws.get("pnotify").vw.getTop()) + vws.get("pnotify").vw.getHeight() / 2 - vws.get("pnotifylabel").vw.getHeight() / 2)));
// With panel left 100, panel width 800, image width 60 and w_=1000, the image's left is
// 100+800-60-20=820.
vws.get("pnotifyimage").vw.setLeft(((int)(0d + (vws.get("pnotify").vw.getLeft()) + vws.get("pnotify").vw.getWidth() - vws.get("pnotifyimage").vw.getWidth() - 0.02 * w_)));
vws.get("pnotifyimage").vw.setTop(((int)(0d + (vws.get("pnotify").vw.getTop()) + vws.get("pnotify").vw.getHeight() / 2 - vws.get("pnotifyimage").vw.getHeight() / 2)));
// This must run after the image's left is set, because the label is placed from it so that it ends
// 0.05*w_ before the image: 820-50-label width.
vws.get("pnotifylabel").vw.setLeft(((int)(0d + (vws.get("pnotifyimage").vw.getLeft()) - 0.05 * w_ - vws.get("pnotifylabel").vw.getWidth())));
vws.get("pfaq").vw.setLeft(((int)(0d + w_ * 0.10 - 0)));
vws.get("pfaq").vw.setWidth(((int)(0d + w_ * 0.90 - (0d + w_ * 0.10 - 0))));
// Stacking reads pnotify's final top and height, so each row must be placed after the row above
// it.
vws.get("pfaq").vw.setTop(((int)(0d + (vws.get("pnotify").vw.getTop()) + vws.get("pnotify").vw.getHeight() + 0.02 * h_)));
vws.get("label1342234").vw.setLeft(((int)(5d * scale)));
vws.get("pfaqlabel").vw.setTop(((int)(0d + (vws.get("pfaq").vw.getTop()) + vws.get("pfaq").vw.getHeight() / 2 - vws.get("pfaqlabel").vw.getHeight() / 2)));
vws.get("pfaqimage").vw.setLeft(((int)(0d + (vws.get("pfaq").vw.getLeft()) + vws.get("pfaq").vw.getWidth() - vws.get("pfaqimage").vw.getWidth() - 0.02 * w_)));
vws.get("pfaqimage").vw.setTop(((int)(0d + (vws.get("pfaq").vw.getTop()) + vws.get("pfaq").vw.getHeight() / 2 - vws.get("pfaqimage").vw.getHeight() / 2)));
vws.get("pfaqlabel").vw.setLeft(((int)(0d + (vws.get("pfaqimage").vw.getLeft()) - 0.05 * w_ - vws.get("pfaqlabel").vw.getWidth())));
vws.get("ptoken").vw.setLeft(((int)(0d + w_ * 0.10 - 0)));
vws.get("ptoken").vw.setWidth(((int)(0d + w_ * 0.90 - (0d + w_ * 0.10 - 0))));
vws.get("ptoken").vw.setTop(((int)(0d + (vws.get("pfaq").vw.getTop()) + vws.get("pfaq").vw.getHeight() + 0.02 * h_)));
vws.get("label1342234").vw.setLeft(((int)(5d * scale)));
vws.get("ptokenlabel").vw.setTop(((int)(0d + (vws.get("ptoken").vw.getTop()) + vws.get("ptoken").vw.getHeight() / 2 - vws.get("ptokenlabel").vw.getHeight() / 2)));
// The horizontal position comes from pfaq's left and width, which equal ptoken's because both span
// the same fractions of w_.
vws.get("ptokenimage").vw.setLeft(((int)(0d + (vws.get("pfaq").vw.getLeft()) + vws.get("pfaq").vw.getWidth() - vws.get("ptokenimage").vw.getWidth() - 0.02 * w_)));
vws.get("ptokenimage").vw.setTop(((int)(0d + (vws.get("ptoken").vw.getTop()) + vws.get("ptoken").vw.getHeight() / 2 - vws.get("ptokenimage").vw.getHeight() / 2)));
vws.get("ptokenlabel").vw.setLeft(((int)(0d + (vws.get("ptokenimage").vw.getLeft()) - 0.05 * w_ - vws.get("ptokenlabel").vw.getWidth())));
vws.get("pcache").vw.setLeft(((int)(0d + w_ * 0.10 - 0)));
vws.get("pcache").vw.setWidth(((int)(0d + w_ * 0.90 - (0d + w_ * 0.10 - 0))));
vws.get("pcache").vw.setTop(((int)(0d + (vws.get("ptoken").vw.getTop()) + vws.get("ptoken").vw.getHeight() + 0.02 * h_)));
vws.get("label1rweewr33").vw.setLeft(((int)(5d * scale)));
vws.get("pcachelabel").vw.setTop(((int)(0d + (vws.get("pcache").vw.getTop()) + vws.get("pcache").vw.getHeight() / 2 - vws.get("pcachelabel").vw.getHeight() / 2)));
vws.get("pcacheremoverimage").vw.setLeft(((int)(0d + (vws.get("pfaq").vw.getLeft()) + vws.get("pfaq").vw.getWidth() - vws.get("pcacheremoverimage").vw.getWidth() - 0.02 * w_)));
vws.get("pcacheremoverimage").vw.setTop(((int)(0d + (vws.get("pcache").vw.getTop()) + vws.get("pcache").vw.getHeight() / 2 - vws.get("pcacheremoverimage").vw.getHeight() / 2)));
vws.get("pcachelabel").vw.setLeft(((int)(0d + (vws.get("pcacheremoverimage").vw.getLeft()) - 0.05 * w_ - vws.get("pcachelabel").vw.getWidth())));
// Uses pcache's bottom, so all four rows must be stacked before this line.
vws.get("logoutbtn").vw.setTop(((int)(0d + (vws.get("pcache").vw.getTop()) + vws.get("pcache").vw.getHeight() + 10d * scale)));
// getWidth()/2 is integer division, so an odd width rounds the half down; for example, width 301
// with w_=1000 gives 500-150=350.
vws.get("logoutbtn").vw.setLeft(((int)(0d + w_ * 0.50 - vws.get("logoutbtn").vw.getWidth() / 2)));
}
}
