// Stands in for B4A's ListViewWrapper: a ListView of single-line and two-lines-and-bitmap items with values.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) {
            setObject(new ListView(ba.context));
            getObject().setAdapter(new Adapter(ba.context));
        }
        super.innerInitialize(ba, eventName, true);
    }
    Adapter adapter() { return (Adapter) getObject().getAdapter(); }
    public void AddSingleLine(CharSequence t) { adapter().add(new Object[] {t, null, null, t}); }
    public void AddTwoLinesAndBitmap2(CharSequence t1, CharSequence t2, Bitmap b, Object value) { adapter().add(new Object[] {t1, t2, b, value}); }
    public void Clear() { adapter().items.clear(); adapter().notifyDataSetChanged(); }
    public ListViewWrapper.SingleLineLayout getSingleLineLayout() { return adapter().restyle().single; }
    public ListViewWrapper.TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return adapter().restyle().two; }

    /**
     * These layouts have no ItemHeight field, unlike B4A's ListView layouts; row heights here are
     * fixed by the Adapter constructor at 50dip for single-line rows and 60dip for
     * two-lines-and-bitmap rows.
     */
    public static class SingleLineLayout {
        public LabelWrapper Label;
    }
    public static class TwoLinesAndBitmapLayout {
        public ImageViewWrapper ImageView;
        public LabelWrapper Label;
        public LabelWrapper SecondLabel;
    }

    static <W extends ViewWrapper> W wrap(W w, View v) { w.setObject(v); return w; }

    /** Items are {line1, line2 or null, bitmap, value}; rows copy the style of the layout objects' template views. */
    static class Adapter extends BaseAdapter {
        final ArrayList<Object[]> items = new ArrayList<>();
        final Context ctx;
        final SingleLineLayout single = new SingleLineLayout();
        final TwoLinesAndBitmapLayout two = new TwoLinesAndBitmapLayout();
        boolean posted;
        int singleH, twoH;
        Adapter(Context c) {
            ctx = c;
            float d = c.getResources().getDisplayMetrics().density;
            single.Label = wrap(new LabelWrapper(), label(c, 0xFF000000, 18));
            single.Label.getObject().setGravity(android.view.Gravity.CENTER_VERTICAL);
            singleH = Math.round(50 * d);
            two.Label = wrap(new LabelWrapper(), label(c, 0xFF000000, 18));
            two.SecondLabel = wrap(new LabelWrapper(), label(c, 0xFF808080, 14));
            two.ImageView = wrap(new ImageViewWrapper(), new ImageView(c));
            two.ImageView.getObject().setScaleType(ImageView.ScaleType.FIT_XY);
            twoH = Math.round(60 * d);
        }
        static TextView label(Context c, int color, float sp) { TextView t = new TextView(c); t.setTextColor(color); t.setTextSize(sp); return t; }
        void add(Object[] o) { items.add(o); notifyDataSetChanged(); }
        /** The caller is about to change the style: redraw the rows afterwards. */
        Adapter restyle() {
            if (!posted) { posted = true; new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { posted = false; notifyDataSetChanged(); }); }
            return this;
        }
        public int getCount() { return items.size(); }
        public Object getItem(int i) { return items.get(i)[3]; }
        public long getItemId(int i) { return i; }
        public int getViewTypeCount() { return 2; }
        public int getItemViewType(int i) { return items.get(i)[1] == null ? 0 : 1; }
        public View getView(int i, View old, ViewGroup parent) {
            Object[] o = items.get(i);
            float d = ctx.getResources().getDisplayMetrics().density;
            if (o[1] == null) {
                TextView t = copy(single.Label.getObject(), old instanceof TextView ? (TextView) old : new TextView(ctx));
                t.setText((CharSequence) o[0]);
                t.setMinimumHeight(singleH);
                t.setPadding(Math.round(5 * d), 0, Math.round(5 * d), 0);
                return t;
            }
            PanelWrapper.Panel p = old instanceof PanelWrapper.Panel ? (PanelWrapper.Panel) old : new PanelWrapper.Panel(ctx);
            p.removeAllViews();
            p.setLayoutParams(new ListView.LayoutParams(-1, twoH));
            int s = Math.round(5 * d), h = twoH, ih = h - 2 * s;
            p.setPadding(0, 0, s, 0);
            ImageView iv = new ImageView(ctx);
            iv.setScaleType(two.ImageView.getObject().getScaleType());
            iv.setImageBitmap((Bitmap) o[2]);
            PanelWrapper.addView(p, iv, s, s, ih, ih);
            PanelWrapper.addView(p, text(two.Label.getObject(), o[0]), ih + 2 * s, s, -1, ih / 2);
            PanelWrapper.addView(p, text(two.SecondLabel.getObject(), o[1]), ih + 2 * s, s + ih / 2, -1, ih / 2);
            return p;
        }
        TextView text(TextView style, Object s) { TextView t = copy(style, new TextView(ctx)); t.setText((CharSequence) s); return t; }
        static TextView copy(TextView from, TextView to) {
            to.setTextColor(from.getTextColors());
            to.setTextSize(TypedValue.COMPLEX_UNIT_PX, from.getTextSize());
            to.setGravity(from.getGravity());
            to.setTypeface(from.getTypeface());
            return to;
        }
    }
}
