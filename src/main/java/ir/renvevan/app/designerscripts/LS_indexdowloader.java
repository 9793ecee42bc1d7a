/*
 * Builds a header panel holding a centred label and a centred button. A full-width list fills the
 * space below the header, and an indicator view is centred horizontally with its top at
 * mid-height. The header is first sized to 20% of the height, then resized to end 10*scale under
 * the button once the button's position is known.
 */
package ir.renvevan.app.designerscripts;

import java.util.Map;

public class LS_indexdowloader {
public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View parent,anywheresoftware.b4a.keywords.LayoutValues LV, 
        Map ManagedObjects,  Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("backpanel").vw.setLeft((int)((((double)(0 + width) / 100 * 0))));
views.get("backpanel").vw.setWidth((int)((double)width * 1.0 - views.get("backpanel").vw.getLeft()));
views.get("backpanel").vw.setTop((int)((((double)(0 + height) / 100 * 0))));
views.get("backpanel").vw.setHeight((int)(0.2 * height - views.get("backpanel").vw.getTop()));
// Centres label1 horizontally: with width 1080 and a label 400 wide, left is 540 - 200 = 340, and
// getWidth()/2 uses integer division.
views.get("label1").vw.setLeft((int)((double)width * 0.5 - (views.get("label1").vw.getWidth()/2)));
views.get("label1").vw.setTop((int)(0.05 * height));
views.get("newfilesubmitbutton").vw.setLeft((int)((double)width * 0.5 - (views.get("newfilesubmitbutton").vw.getWidth()/2)));
views.get("newfilesubmitbutton").vw.setTop((int)((views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()) + 2.0*scale));
views.get("backpanel").vw.setTop((int)(views.get("backpanel").vw.getTop()));
// back panel grows to end just below the submit button
views.get("backpanel").vw.setHeight((int)((views.get("newfilesubmitbutton").vw.getTop()+views.get("newfilesubmitbutton").vw.getHeight()) + scale*10.0 - views.get("backpanel").vw.getTop()));
views.get("filelist").vw.setLeft((int)(0));
views.get("filelist").vw.setWidth((int)((double)width * 1.0 - 0.0));
// The list starts at the header's final bottom and takes the remaining height, so it must follow
// the header resize.
views.get("filelist").vw.setTop((int)(views.get("backpanel").vw.getTop()+views.get("backpanel").vw.getHeight()));
views.get("filelist").vw.setHeight((int)((double)height * 1.0 - (views.get("backpanel").vw.getTop()+views.get("backpanel").vw.getHeight())));
views.get("ind").vw.setLeft((int)((double)width * 0.5 - (views.get("ind").vw.getWidth()/2)));
views.get("ind").vw.setTop((int)((double)height * 0.5));
}
}
