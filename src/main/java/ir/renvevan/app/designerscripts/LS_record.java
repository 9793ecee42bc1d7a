package ir.renvevan.app.designerscripts;

public class LS_record {


    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map Props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vws, int w_, int h_, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Scales every view in vws at the 0.3 rate set above; the left, width and top assignments that
// follow overwrite the scaled values for the views they touch.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vws);
vws.get("label1").vw.setLeft(((int)(0d + w_ * 0.70 - 0)));
vws.get("label1").vw.setWidth(((int)(0d + w_ * 0.95 - (0d + w_ * 0.70 - 0))));
vws.get("label2").vw.setLeft(((int)(0d + w_ * 0.70 - 0)));
vws.get("label2").vw.setWidth(((int)(0d + w_ * 0.95 - (0d + w_ * 0.70 - 0))));
vws.get("scanfileslbl").vw.setLeft(((int)(0d + w_ * 0.05 - 0)));
vws.get("drcardinfofile").vw.setLeft(((int)(0d + w_ * 0.30 - 0)));
vws.get("drcardinfofile").vw.setWidth(((int)(0d + w_ * 0.95 - (0d + w_ * 0.30 - 0))));
vws.get("label1").vw.setLeft(((int)(0d + w_ * 0.70 - 0)));
vws.get("label1").vw.setWidth(((int)(0d + w_ * 0.95 - (0d + w_ * 0.70 - 0))));
vws.get("orglinktext").vw.setLeft(((int)(0d + w_ * 0.05 - 0)));
vws.get("orglinktext").vw.setWidth(((int)(0d + w_ * 0.95 - (0d + w_ * 0.05 - 0))));
vws.get("nimlinktext").vw.setLeft(((int)(0d + w_ * 0.05 - 0)));
vws.get("nimlinktext").vw.setWidth(((int)(0d + w_ * 0.95 - (0d + w_ * 0.05 - 0))));
vws.get("nactive").vw.setLeft(((int)(0d + w_ * 0.05 - 0)));
vws.get("nactive").vw.setWidth(((int)(0d + w_ * 0.20 - (0d + w_ * 0.05 - 0))));
vws.get("ndeactive").vw.setLeft(((int)(0d + w_ * 0.05 - 0)));
vws.get("ndeactive").vw.setWidth(((int)(0d + w_ * 0.20 - (0d + w_ * 0.05 - 0))));
// The h_*0 terms add nothing, so each top from here on is measured only from other views and
// scale.
vws.get("label1").vw.setTop(((int)(0d + h_ * 0 + 5d * scale)));
vws.get("nimlinktext").vw.setTop(((int)(0d + h_ * 0 + (vws.get("label1").vw.getTop()) + vws.get("label1").vw.getHeight())));
vws.get("nlabel3").vw.setTop(((int)(0d + h_ * 0 + (vws.get("label1").vw.getTop()))));
vws.get("nlabel4").vw.setTop(((int)(0d + h_ * 0 + (vws.get("label1").vw.getTop()))));
// Placed left of label1 with a 2*scale gap. With label1 left 700, scale 2 and width 30, this gives
// 700-4-30=666, and nlabel4 then abuts it at 666-30=636.
vws.get("nlabel3").vw.setLeft(((int)(0d + h_ * 0 + (vws.get("label1").vw.getLeft()) - 2d * scale - vws.get("nlabel3").vw.getWidth())));
vws.get("nlabel4").vw.setLeft(((int)(0d + h_ * 0 + (vws.get("nlabel3").vw.getLeft()) - vws.get("nlabel4").vw.getWidth())));
// The second block begins 10*scale below the first link text, which is 20 pixels at scale 2.
vws.get("label2").vw.setTop(((int)(0d + h_ * 0 + (vws.get("nimlinktext").vw.getTop()) + vws.get("nimlinktext").vw.getHeight() + 10d * scale)));
vws.get("orglinktext").vw.setTop(((int)(0d + h_ * 0 + (vws.get("label2").vw.getTop()) + vws.get("label2").vw.getHeight())));
vws.get("nlabel5").vw.setLeft(((int)(0d + h_ * 0 + (vws.get("label2").vw.getLeft()) - 2d * scale - vws.get("nlabel5").vw.getWidth())));
vws.get("nlabel6").vw.setLeft(((int)(0d + h_ * 0 + (vws.get("nlabel5").vw.getLeft()) - vws.get("nlabel6").vw.getWidth())));
vws.get("nlabel6").vw.setTop(((int)(0d + h_ * 0 + (vws.get("label2").vw.getTop()))));
vws.get("nlabel5").vw.setTop(((int)(0d + h_ * 0 + (vws.get("label2").vw.getTop()))));
vws.get("drcardinfofile").vw.setTop(((int)(0d + h_ * 0 + (vws.get("orglinktext").vw.getTop()) + vws.get("orglinktext").vw.getHeight() + 2d * scale)));
vws.get("nactive").vw.setTop(((int)(0d + h_ * 0 + (vws.get("drcardinfofile").vw.getTop()))));
vws.get("ndeactive").vw.setTop(((int)(0d + h_ * 0 + (vws.get("drcardinfofile").vw.getTop()))));
// This button and the two below get the same top and the same span from 0.30*w_ to 0.70*w_, so all
// three occupy one spot.
vws.get("btndownload").vw.setTop(((int)(0d + h_ * 0 + (vws.get("drcardinfofile").vw.getTop()) + vws.get("drcardinfofile").vw.getHeight() + 5d * scale)));
// Centered on the btndownload top set just above; placing this line earlier would center on an
// older value.
vws.get("againdownload").vw.setTop(((int)(0d + h_ * 0 + (vws.get("btndownload").vw.getTop()) + vws.get("btndownload").vw.getHeight() / 2 - vws.get("againdownload").vw.getHeight() / 2)));
// Aligns with nactive, whose left was set earlier to 0.05*w_.
vws.get("againdownload").vw.setLeft(((int)(0d + (vws.get("nactive").vw.getLeft()) - 0)));
vws.get("btndownload").vw.setLeft(((int)(0d + w_ * 0.30 - 0)));
vws.get("btndownload").vw.setWidth(((int)(0d + w_ * 0.70 - (0d + w_ * 0.30 - 0))));
vws.get("btnsharefile").vw.setLeft(((int)(0d + w_ * 0.30 - 0)));
vws.get("btnsharefile").vw.setWidth(((int)(0d + w_ * 0.70 - (0d + w_ * 0.30 - 0))));
vws.get("btnsharefile").vw.setTop(((int)(0d + h_ * 0 + (vws.get("drcardinfofile").vw.getTop()) + vws.get("drcardinfofile").vw.getHeight() + 5d * scale)));
vws.get("btnsubmit").vw.setTop(((int)(0d + h_ * 0 + (vws.get("drcardinfofile").vw.getTop()) + vws.get("drcardinfofile").vw.getHeight() + 5d * scale)));
vws.get("btnsubmit").vw.setLeft(((int)(0d + w_ * 0.30 - 0)));
vws.get("btnsubmit").vw.setWidth(((int)(0d + w_ * 0.70 - (0d + w_ * 0.30 - 0))));
// Vertically centered on label2, whose top is set only after the first block is placed.
vws.get("scanfileslbl").vw.setTop(((int)(0d + (vws.get("label2").vw.getTop()) + vws.get("label2").vw.getHeight() / 2 - vws.get("scanfileslbl").vw.getHeight() / 2)));
}
}
