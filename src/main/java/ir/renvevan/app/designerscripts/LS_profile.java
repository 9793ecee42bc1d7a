/*
 * Positions the profile screen's views from the parent's width w_, height h_ and density scale. It
 * places a full-width header, centers an avatar panel, and stacks name and email labels under it.
 * The header is then resized to fit them, and a scroll area fills the rest. Each step reads
 * positions set by earlier steps, so reordering lines changes the result.
 */
package ir.renvevan.app.designerscripts;

public class LS_profile {


    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vws, int w_, int h_, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
vws.get("backpanel").vw.setLeft(((int)(0d + w_ * 0.00 - 0)));
vws.get("backpanel").vw.setWidth(((int)(0d + w_ * 1.00 - (0d + w_ * 0.00 - 0))));
// The top starts 5% of h_ above the parent's edge; for example, h_=2000 gives -100.
vws.get("backpanel").vw.setTop(((int)(0d + h_ * 0 - 0.05 * h_)));
vws.get("backpanel").vw.setHeight(((int)(0d + h_ * 0.33 - (0d + h_ * 0 - 0.05 * h_))));
vws.get("profpanellaor").vw.setLeft(((int)(0d + w_ * 0.50 - vws.get("profpanellaor").vw.getWidth() / 2)));
vws.get("profpanellaor").vw.setTop(((int)(0d + w_ * 0.15)));
vws.get("fullname").vw.setLeft(((int)(0d + w_ * 0.50 - vws.get("fullname").vw.getWidth() / 2)));
vws.get("fullname").vw.setTop(((int)(0d + (vws.get("profpanellaor").vw.getTop()) + vws.get("profpanellaor").vw.getHeight() - 5d * scale)));
vws.get("emaillabel").vw.setLeft(((int)(0d + w_ * 0.50 - vws.get("emaillabel").vw.getWidth() / 2)));
vws.get("emaillabel").vw.setTop(((int)(0d + (vws.get("fullname").vw.getTop()) + vws.get("fullname").vw.getHeight() - 8d * scale)));
// Replaces the 0.38*h_ height set above with the email label's top plus its height plus 5*scale.
vws.get("backpanel").vw.setHeight(((int)(0d + (vws.get("emaillabel").vw.getTop()) + vws.get("emaillabel").vw.getHeight() + 5d * scale)));
vws.get("profsc").vw.setLeft(((int)(0d + w_ * 0.00 - 0)));
vws.get("profsc").vw.setWidth(((int)(0d + w_ * 1.00 - (0d + w_ * 0.00 - 0))));
// The scroll area starts where the resized header ends, so this line must follow that resize.
vws.get("profsc").vw.setTop(((int)(0d + h_ * 0 + (vws.get("backpanel").vw.getTop()) + vws.get("backpanel").vw.getHeight())));
vws.get("profsc").vw.setHeight(((int)(0d + h_ * 1.00 - (0d + h_ * 0 + (vws.get("backpanel").vw.getTop()) + vws.get("backpanel").vw.getHeight()))));
}
}
