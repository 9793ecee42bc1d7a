// Stands in for B4A's ViewWrapper: wraps an Android View (position/size in px via LayoutParams, visibility, tag, events).
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    public int getHeight() { return size(getObject(), false); }
    public int getLeft() { return mlp(getObject()).leftMargin; }
    public int getTop() { return mlp(getObject()).topMargin; }
    public int getWidth() { return size(getObject(), true); }
    public void setHeight(int h) { ViewGroup.MarginLayoutParams p = mlp(getObject()); p.height = h; getObject().setLayoutParams(p); }
    public void setLeft(int x) { ViewGroup.MarginLayoutParams p = mlp(getObject()); p.leftMargin = x; getObject().setLayoutParams(p); }
    public void setTop(int y) { ViewGroup.MarginLayoutParams p = mlp(getObject()); p.topMargin = y; getObject().setLayoutParams(p); }
    public void setWidth(int w) { ViewGroup.MarginLayoutParams p = mlp(getObject()); p.width = w; getObject().setLayoutParams(p); }
    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName.toLowerCase(BA.cul), false); }
    @SuppressWarnings("unchecked")
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (getObjectOrNull() == null) setObject((T) new View(ba.context));
        if (eventName != null && eventName.length() > 0) wire(ba, eventName.toLowerCase(BA.cul), getObject());
    }
    public Object getTag() { Object t = getObject().getTag(); return t == null ? "" : t; }
    public void setVisible(boolean v) { getObject().setVisibility(v ? View.VISIBLE : View.GONE); }
    public void setTag(Object t) { getObject().setTag(t); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    /**
     * The ms argument is ignored, so the view jumps to its new place and size at once, where B4A
     * animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int ms, int l, int t, int w, int h) { setLayout(getObject(), l, t, w, h); }
    public void setEnabled(boolean e) { getObject().setEnabled(e); }

    static void removeFromParent(View v) { if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v); }

    /** Position and size in px of a child of an absolute-positioning parent. */
    static void setLayout(View v, int l, int t, int w, int h) {
        ViewGroup.MarginLayoutParams p = mlp(v);
        p.leftMargin = l; p.topMargin = t; p.width = w; p.height = h;
        v.setLayoutParams(p);
    }

    static ViewGroup.MarginLayoutParams mlp(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof ViewGroup.MarginLayoutParams) return (ViewGroup.MarginLayoutParams) p;
        FrameLayout.LayoutParams f = p == null ? new FrameLayout.LayoutParams(-2, -2) : new FrameLayout.LayoutParams(p);
        f.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
        return f;
    }

    /** Size from the LayoutParams (not laid out yet), else the real size, else the parent's for MATCH_PARENT. */
    static int size(View v, boolean w) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? -2 : w ? p.width : p.height;
        if (s >= 0) return s;
        int a = w ? v.getWidth() : v.getHeight();
        if (a > 0 || s != -1 || !(v.getParent() instanceof View)) return a;
        return size((View) v.getParent(), w);
    }

    /** Wires the view's listeners to the subs `<ev>_click`, ... that exist behind ba. The sender is the view. */
    static void wire(final BA ba, final String ev, final View v) {
        if (ba.subExists(ev + "_click")) v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
        if (ba.subExists(ev + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(v, ev + "_longclick"); return true; });
        if (ba.subExists(ev + "_touch")) v.setOnTouchListener((x, e) -> {
            ba.raiseEvent(v, ev + "_touch", e.getAction(), e.getX(), e.getY());
            return true;
        });
        if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            if (ba.subExists(ev + "_itemclick"))
                av.setOnItemClickListener((p, x, pos, id) -> ba.raiseEvent(v, ev + "_itemclick", pos, p.getItemAtPosition(pos)));
            if (ba.subExists(ev + "_itemlongclick"))
                av.setOnItemLongClickListener((p, x, pos, id) -> { ba.raiseEvent(v, ev + "_itemlongclick", pos, p.getItemAtPosition(pos)); return true; });
        }
        if (v instanceof CompoundButton && ba.subExists(ev + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((x, c) -> ba.raiseEvent(v, ev + "_checkedchange", c));
        if (v instanceof EditText) {
            if (ba.subExists(ev + "_textchanged")) ((TextView) v).addTextChangedListener(new TextWatcher() {
                String old = "";
                public void beforeTextChanged(CharSequence s, int a, int b, int c) { old = s.toString(); }
                public void onTextChanged(CharSequence s, int a, int b, int c) {}
                public void afterTextChanged(Editable s) { ba.raiseEvent(v, ev + "_textchanged", old, s.toString()); }
            });
            if (ba.subExists(ev + "_enterpressed"))
                ((TextView) v).setOnEditorActionListener((x, id, e) -> { ba.raiseEvent(v, ev + "_enterpressed"); return true; });
        }
    }
}
