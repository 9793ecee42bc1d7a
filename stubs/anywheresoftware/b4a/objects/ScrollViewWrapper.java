package anywheresoftware.b4a.objects;

import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public void FullScroll(boolean p0) {}
    public PanelWrapper getPanel() { return null; }
}
