// Stands in for B4A's ScrollViewWrapper: a vertical ScrollView holding one inner panel.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) {
            setObject(new ScrollView(ba.context));
            getObject().addView(new PanelWrapper.Panel(ba.context), new FrameLayout.LayoutParams(-1, 0));
        }
        super.innerInitialize(ba, eventName, true);
    }
    public void FullScroll(boolean bottom) { getObject().fullScroll(bottom ? View.FOCUS_DOWN : View.FOCUS_UP); }
    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }
}
