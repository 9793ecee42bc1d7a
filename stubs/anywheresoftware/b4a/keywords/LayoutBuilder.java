// Stands in for B4A's LayoutBuilder: loads assets/<name>.json layouts (the project's JSON form of a designer layout), autoscale, designer scripts.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutBuilder {
    static double rate;
    public static void scaleAll(java.util.Map<String,LayoutBuilder.ViewWrapperAndAnchor> views) {
        DisplayMetrics m = BA.applicationContext.getResources().getDisplayMetrics();
        double f = 1 + rate * ((m.widthPixels + m.heightPixels) / (750.0 * m.density) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> v = a.vw;
            v.setLeft((int) (v.getLeft() * f));
            v.setTop((int) (v.getTop() * f));
            if (v.getObject().getLayoutParams().width >= 0) v.setWidth((int) (v.getWidth() * f));
            if (v.getObject().getLayoutParams().height >= 0) v.setHeight((int) (v.getHeight() * f));
            if (v.getObject() instanceof TextView) {
                TextView t = (TextView) v.getObject();
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
            }
        }
    }
    public static void setScaleRate(double r) { rate = r; }
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
    }

    static RuntimeException unchecked(Throwable e) {
        while ((e instanceof InvocationTargetException || e instanceof ExceptionInInitializerError) && e.getCause() != null) e = e.getCause();
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    /** Loads assets/<name>.json into parent, fills the target's `_<name>` fields, runs LS_<name>. */
    public static void load(String name, BA ba, ViewGroup parent) {
        String n = name.toLowerCase(Locale.ROOT);
        Context ctx = parent.getContext();
        // The layout is read as JSON text from assets/<name>.json, whereas B4A's LayoutBuilder
        // reads the binary .bal file that its designer saves.
        try (InputStream in = ctx.getAssets().open(n + ".json")) {
            JSONObject j = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            Loader l = new Loader();
            l.ba = ba;
            l.scale = ctx.getResources().getDisplayMetrics().density;
            l.target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
            l.tcls = l.target != null ? l.target.getClass() : Class.forName(ba.className);
            l.callback = ba.eventsTarget != null ? ba.eventsTarget : Class.forName(ba.className);
            l.views(j.getJSONArray("views"), parent);
            Class<?> ls;
            try {
                ls = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + n);
            } catch (ClassNotFoundException e) {
                return;
            }
            ls.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
                    .invoke(null, ba, parent, Common.GetDeviceLayoutValues(ba), new java.util.HashMap<>(), l.map,
                            wrap(parent).getWidth(), wrap(parent).getHeight(), l.scale);
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    static void add(ViewGroup parent, View v, int l, int t, int w, int h) {
        PanelWrapper p = new PanelWrapper();
        p.setObject(parent);
        p.AddView(v, l, t, w, h);
    }

    static ConcreteViewWrapper wrap(View v) { ConcreteViewWrapper w = new ConcreteViewWrapper(); w.setObject(v); return w; }

    static class Loader {
        BA ba;
        float scale;
        Object target, callback;
        Class<?> tcls;
        final LinkedHashMap<String, ViewWrapperAndAnchor> map = new LinkedHashMap<>();

        int px(JSONObject e, String k) { double d = e.optDouble(k, 0); return d < 0 ? (int) d : Math.round((float) d * scale); }

        void views(JSONArray a, ViewGroup parent) throws Exception {
            for (int i = 0; i < a.length(); i++) view(a.getJSONObject(i), parent);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        void view(JSONObject e, ViewGroup parent) throws Exception {
            String nm = e.getString("name").toLowerCase(Locale.ROOT), type = e.optString("type", "Panel");
            String ev = e.optString("event", nm);
            Field f = null;
            try { f = tcls.getField("_" + nm); } catch (NoSuchFieldException x) { }
            Class<?> fc = f == null ? null : f.getType();
            int l = px(e, "left"), t = px(e, "top"), w = px(e, "width"), h = px(e, "height");
            View v;
            Object value;
            ViewGroup inner = null;
            if (type.equals("CustomView")) {
                PanelWrapper base = new PanelWrapper();
                base.Initialize(ba, "");
                v = base.getObject();
                add(parent, v, l, t, w, h);
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                props(lbl.getObject(), e);
                java.util.HashMap<String, Object> pm = new java.util.HashMap<>();
                JSONObject pj = e.optJSONObject("props");
                if (pj != null) for (Iterator<String> it = pj.keys(); it.hasNext();) {
                    String k = it.next();
                    Object o = pj.get(k);
                    pm.put(k, o instanceof Number ? (Object) ((Number) o).doubleValue() : o);
                }
                pm.put("eventname", e.optString("event", e.getString("name")));
                anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
                props.setObject(pm);
                value = Class.forName(e.getString("custom")).getDeclaredConstructor().newInstance();
                if (value instanceof Common.DesignerCustomView) {
                    ((Common.DesignerCustomView) value)._initialize(ba, callback, ev);
                    ((Common.DesignerCustomView) value).DesignerCreateView(base, lbl, props);
                } else {
                    value.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(value, ba, callback, ev);
                    value.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, props.getClass()).invoke(value, v, lbl, props);
                }
                inner = (ViewGroup) v;
                try { inner = ((PanelWrapper) value.getClass().getMethod("getPanel").invoke(value)).getObject(); } catch (NoSuchMethodException x) { }
            } else {
                ViewWrapper vw;
                if (fc != null && ViewWrapper.class.isAssignableFrom(fc)) {
                    vw = (ViewWrapper) fc.getDeclaredConstructor().newInstance();
                    vw.Initialize(ba, ev);
                } else vw = byType(type, ev);
                v = (View) vw.getObject();
                props(v, e);
                add(parent, v, l, t, w, h);
                value = vw;
                if (fc == B4XViewWrapper.class) { value = new B4XViewWrapper(); ((B4XViewWrapper) value).setObject(v); }
                if (v instanceof ViewGroup) inner = (ViewGroup) v;
                if (vw instanceof ScrollViewWrapper) {
                    PanelWrapper p = ((ScrollViewWrapper) vw).getPanel();
                    p.setHeight(e.has("innerHeight") ? px(e, "innerHeight") : h);
                    inner = p.getObject();
                }
            }
            ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
            a.vw = wrap(v);
            map.put(nm, a);
            if (f != null && fc.isInstance(value)) f.set(target, value);
            JSONArray ch = e.optJSONArray("children");
            if (ch != null && inner != null) views(ch, inner);
        }

        ViewWrapper<?> byType(String type, String ev) {
            ViewWrapper vw;
            Context c = ba.context;
            switch (type) {
                case "Label": vw = new LabelWrapper(); break;
                case "Button": vw = new ButtonWrapper(); break;
                case "ImageView": vw = new ImageViewWrapper(); break;
                case "ListView": vw = new ListViewWrapper(); break;
                case "ScrollView": vw = new ScrollViewWrapper(); break;
                case "EditText": case "CheckBox":
                    vw = new ConcreteViewWrapper();
                    vw.setObject(type.equals("EditText") ? new EditText(c) : new CheckBox(c));
                    vw.innerInitialize(ba, ev.toLowerCase(Locale.ROOT), true);
                    return vw;
                default: vw = new PanelWrapper();
            }
            vw.Initialize(ba, ev);
            return vw;
        }

        void props(View v, JSONObject e) throws Exception {
            if (e.has("color")) {
                int c = color(e.get("color"));
                if (v instanceof Button) {
                    // A coloured button: its colour while enabled, a plain light one while disabled, and none of
                    // the theme frame's padding, which would cut the text of a low button.
                    StateListDrawable s = new StateListDrawable();
                    s.addState(new int[] {-android.R.attr.state_enabled}, shape(0xFFE6E6E6, e));
                    s.addState(new int[0], shape(c, e));
                    v.setBackground(s);
                    v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
                } else if (e.has("cornerRadius")) v.setBackground(shape(c, e));
                else v.setBackgroundColor(c);
            }
            if (!e.optBoolean("visible", true)) v.setVisibility(View.GONE);
            v.setEnabled(e.optBoolean("enabled", true));
            if (e.has("tag")) v.setTag(e.getString("tag"));
            if (v instanceof ImageView) {
                if (e.has("image")) ((ImageView) v).setImageBitmap(CanvasWrapper.BitmapWrapper.load("", e.getString("image")));
                if (e.has("gravity")) {
                    ImageViewWrapper iw = new ImageViewWrapper();
                    iw.setObject((ImageView) v);
                    iw.setGravity(gravity(e.getString("gravity")));
                }
            }
            if (!(v instanceof TextView)) return;
            TextView t = (TextView) v;
            if (e.has("text")) t.setText(e.getString("text"));
            if (e.has("textColor")) t.setTextColor(color(e.get("textColor")));
            if (e.has("textSize")) t.setTextSize((float) e.getDouble("textSize"));
            if (e.has("gravity")) t.setGravity(gravity(e.getString("gravity")));
            if (e.has("typeface")) t.setTypeface(TypefaceWrapper.LoadFromAssets(e.getString("typeface")));
            if (e.has("hint")) t.setHint(e.getString("hint"));
            if (e.has("singleLine")) t.setSingleLine(e.getBoolean("singleLine"));
            if (e.optBoolean("password")) t.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            if (v instanceof CompoundButton) ((CompoundButton) v).setChecked(e.optBoolean("checked"));
        }

        GradientDrawable shape(int c, JSONObject e) {
            GradientDrawable g = new GradientDrawable();
            g.setColor(c);
            g.setCornerRadius(px(e, "cornerRadius"));
            return g;
        }

        static int color(Object o) { return o instanceof Number ? (int) ((Number) o).longValue() : Color.parseColor(o.toString()); }

        static int gravity(String s) {
            int g = 0;
            for (String p : s.toLowerCase(Locale.ROOT).split("\\|")) {
                switch (p.trim()) {
                    case "left": g |= android.view.Gravity.LEFT; break;
                    case "right": g |= android.view.Gravity.RIGHT; break;
                    case "top": g |= android.view.Gravity.TOP; break;
                    case "bottom": g |= android.view.Gravity.BOTTOM; break;
                    case "center": g |= android.view.Gravity.CENTER; break;
                    case "center_vertical": g |= android.view.Gravity.CENTER_VERTICAL; break;
                    case "center_horizontal": g |= android.view.Gravity.CENTER_HORIZONTAL; break;
                    case "fill": g |= android.view.Gravity.FILL; break;
                }
            }
            return g;
        }
    }
}
