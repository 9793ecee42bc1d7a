package ir.renvevan.app.designerscripts;

public class LS_scanfile {


    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vws, int w_, int h_, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
vws.get("ind2").vw.setLeft(((int)(0d + w_ * 0.50 - vws.get("ind2").vw.getWidth() / 2)));
vws.get("ind2").vw.setTop(((int)(0d + (vws.get("mypanel").vw.getTop()) + vws.get("mypanel").vw.getHeight() + 0.05 * h_)));
// Subtracts mypanel's left from the centered position; for example, w_=1000, mypanel left 50 and
// button width 200 give 500-50-100=350.
vws.get("submitbutton").vw.setLeft(((int)(0d + w_ * 0.50 - (vws.get("mypanel").vw.getLeft()) - vws.get("submitbutton").vw.getWidth() / 2)));
vws.get("label2").vw.setTop(((int)(0d + (vws.get("mypanel").vw.getTop()) + vws.get("mypanel").vw.getHeight() + 0.02 * h_)));
vws.get("panel1").vw.setTop(((int)(0d + (vws.get("mypanel").vw.getTop()) + vws.get("mypanel").vw.getHeight() + 0.05 * h_)));
vws.get("panel2").vw.setTop(((int)(0d + (vws.get("panel1").vw.getTop()) + vws.get("panel1").vw.getHeight() + 0.01 * h_)));
vws.get("panel3").vw.setTop(((int)(0d + (vws.get("panel2").vw.getTop()) + vws.get("panel2").vw.getHeight() + 0.01 * h_)));
vws.get("panel4").vw.setTop(((int)(0d + (vws.get("panel3").vw.getTop()) + vws.get("panel3").vw.getHeight() + 0.01 * h_)));
}
}
