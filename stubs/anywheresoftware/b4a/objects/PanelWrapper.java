// Stands in for B4A's PanelWrapper: an absolute-positioning panel (children placed by left/top margins and px sizes).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new Panel(ba.context));
        super.innerInitialize(ba, eventName, true);
    }
    public void AddView(View v, int l, int t, int w, int h) { addView(getObject(), v, l, t, w, h); }
    public void LoadLayout(String name, BA ba) { LayoutBuilder.load(name, ba, getObject()); }

    static void addView(ViewGroup g, View v, int l, int t, int w, int h) {
        // A view that already has a parent is moved here, where B4A's AddView leaves it in place
        // and Android then throws an IllegalStateException.
        removeFromParent(v);
        setLayout(v, l, t, w, h);
        g.addView(v);
    }

    /** FrameLayout whose children are placed at their margins; keeps its own set size inside a ScrollView. */
    public static class Panel extends FrameLayout {
        public Panel(Context c) { super(c); }
        @Override
        protected void onMeasure(int w, int h) {
            ViewGroup.LayoutParams p = getLayoutParams();
            if (p != null && p.width >= 0 && MeasureSpec.getMode(w) == MeasureSpec.UNSPECIFIED) w = MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY);
            if (p != null && p.height >= 0 && MeasureSpec.getMode(h) == MeasureSpec.UNSPECIFIED) h = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
            super.onMeasure(w, h);
        }
    }
}
