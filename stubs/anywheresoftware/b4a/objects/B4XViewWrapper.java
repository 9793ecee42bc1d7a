// Stands in for B4A's XUI library: B4XView over an Android View, XUI helpers, B4XBitmap and B4XFont.
package anywheresoftware.b4a.objects;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.util.ArrayList;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    View v() { return (View) getObject(); }
    TextView tv() { return (TextView) getObject(); }
    public void AddView(View c, int l, int t, int w, int h) { PanelWrapper.addView((ViewGroup) v(), c, l, t, w, h); }
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> l = new ArrayList<>();
        all((ViewGroup) v(), l);
        return new BA.IterableList() {
            public Object Get(int i) { return l.get(i); }
            public int getSize() { return l.size(); }
        };
    }
    static void all(ViewGroup g, ArrayList<View> l) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            l.add(c);
            if (c instanceof ViewGroup) all((ViewGroup) c, l);
        }
    }
    public int getColor() {
        Drawable d = v().getBackground();
        if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
        if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) return ((GradientDrawable) d).getColor().getDefaultColor();
        return 0;
    }
    public int getHeight() { return ViewWrapper.size(v(), false); }
    public int getNumberOfViews() { return ((ViewGroup) v()).getChildCount(); }
    public B4XViewWrapper getParent() { B4XViewWrapper p = new B4XViewWrapper(); p.setObject(v().getParent()); return p; }
    public Object getTag() { Object t = v().getTag(); return t == null ? "" : t; }
    public String getText() { return tv().getText().toString(); }
    public int getTextColor() { return tv().getCurrentTextColor(); }
    public float getTextSize() { return tv().getTextSize() / v().getResources().getDisplayMetrics().scaledDensity; }
    public boolean getVisible() { return v().getVisibility() == View.VISIBLE; }
    public int getWidth() { return ViewWrapper.size(v(), true); }
    public void LoadLayout(String name, BA ba) { LayoutBuilder.load(name, ba, (ViewGroup) v()); }
    public void RemoveViewFromParent() { ViewWrapper.removeFromParent(v()); }
    public void SetBitmap(Bitmap b) {
        if (v() instanceof ImageView) ((ImageView) v()).setImageBitmap(b);
        else v().setBackground(new BitmapDrawable(v().getResources(), b));
    }
    public void setColor(int c) {
        if (v().getBackground() instanceof GradientDrawable) ((GradientDrawable) v().getBackground()).setColor(c);
        else v().setBackgroundColor(c);
    }
    public void SetColorAndBorder(int c, int bw, int bc, int r) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(c);
        g.setStroke(bw, bc);
        g.setCornerRadius(r);
        v().setBackground(g);
    }
    public void setHeight(int h) { ViewGroup.MarginLayoutParams p = ViewWrapper.mlp(v()); p.height = h; v().setLayoutParams(p); }
    /**
     * The duration is ignored, and the view jumps to its new bounds at once, unlike B4X's B4XView,
     * which animates the change over the given milliseconds.
     */
    public void SetLayoutAnimated(int ms, int l, int t, int w, int h) { ViewWrapper.setLayout(v(), l, t, w, h); }
    public void setTag(Object t) { v().setTag(t); }
    public void setText(CharSequence s) { tv().setText(s); }
    public void setTextColor(int c) { tv().setTextColor(c); }
    /**
     * The duration is ignored, and the new size applies at once, unlike B4X's B4XView, which
     * animates the text size over the given milliseconds.
     */
    public void SetTextSizeAnimated(int ms, float sp) { tv().setTextSize(sp); }
    public void setVisible(boolean b) { v().setVisibility(b ? View.VISIBLE : View.GONE); }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
    public static class B4XFont extends AbsObjectWrapper<Typeface> {
        float size;
        B4XFont(Typeface t, float s) { setObject(t); size = s; }
        public Typeface ToNativeFont() { return getObject(); }
        public float getSize() { return size; }
    }
    public static class XUI {
        public static int Color_ARGB(int a, int r, int g, int b) { return Color.argb(a, r, g, b); }
        public static B4XViewWrapper.B4XFont CreateDefaultFont(float s) { return new B4XFont(Typeface.DEFAULT, s); }
        public static B4XViewWrapper.B4XFont CreateFont(Typeface t, float s) { return new B4XFont(t, s); }
        public static B4XViewWrapper CreatePanel(BA ba, String ev) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, ev);
            B4XViewWrapper x = new B4XViewWrapper();
            x.setObject(p.getObject());
            return x;
        }
        public static B4XViewWrapper.B4XBitmapWrapper LoadBitmapResize(String dir, String file, int w, int h, boolean keepRatio) {
            Bitmap b = CanvasWrapper.BitmapWrapper.load(dir, file);
            if (w > 0 && h > 0) {
                if (keepRatio) {
                    float s = Math.min((float) w / b.getWidth(), (float) h / b.getHeight());
                    w = Math.max(1, Math.round(b.getWidth() * s));
                    h = Math.max(1, Math.round(b.getHeight() * s));
                }
                b = Bitmap.createScaledBitmap(b, w, h, true);
            }
            B4XBitmapWrapper r = new B4XBitmapWrapper();
            r.setObject(b);
            return r;
        }
        /** A non-modal message box with an OK button; returns the dialog. */
        public static Object MsgboxAsync(BA ba, CharSequence msg, CharSequence title) {
            // The OK button gets a null listener, so a tap only closes the dialog and raises no
            // Msgbox_Result event, unlike XUI's MsgboxAsync, whose result is awaited with Wait
            // For.
            AlertDialog d = new AlertDialog.Builder(Msgbox.activityOf(ba)).setMessage(msg).setTitle(title)
                    .setPositiveButton("OK", null).create();
            d.show();
            return d;
        }
        public int PaintOrColorToColor(Object o) {
            if (o instanceof Number) return (int) ((Number) o).longValue();
            String s = String.valueOf(o).trim();
            if (s.startsWith("#")) return Color.parseColor(s);
            if (s.startsWith("0x") || s.startsWith("0X")) return (int) Long.parseLong(s.substring(2), 16);
            return o == null || s.isEmpty() ? 0 : (int) (long) Double.parseDouble(s);
        }
        public boolean SubExists(BA ba, Object component, String sub, int args) { return Common.SubExists(ba, component, sub); }
    }
}
