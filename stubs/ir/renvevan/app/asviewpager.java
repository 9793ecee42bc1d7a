// Stands in for the B4X library class ASViewPager: panels side by side, swiped one page at a time.
package ir.renvevan.app;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class asviewpager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public HorizontalScrollView _hsv = null;
public LinearLayout _row = null;
public ArrayList<View> _pages = new ArrayList<View>();
public ArrayList<Object> _tags = new ArrayList<Object>();
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.asviewpager");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_hsv = new HorizontalScrollView(ba.context);
_hsv.setHorizontalScrollBarEnabled(false);
_row = new LinearLayout(ba.context);
_hsv.addView(_row, new FrameLayout.LayoutParams(-2, -1));
// after a swipe the pager settles on the nearest page
_hsv.setOnTouchListener((v, e) -> {
if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) _hsv.post(() -> {
int w = Math.max(1, _hsv.getWidth());
_hsv.smoothScrollTo(Math.round(_hsv.getScrollX() / (float) w) * w, 0);
});
return false;
});
_mbase.AddView(_hsv, 0, 0, _mbase.getWidth(), _mbase.getHeight());
((View) _base).addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
ViewGroup.LayoutParams p = _hsv.getLayoutParams();
if (p.width == r - l && p.height == b - t) return;
p.width = r - l;
p.height = b - t;
for (View pg : _pages) pg.getLayoutParams().width = r - l;
_hsv.post(_hsv::requestLayout);
});
return "";
}
public String _addpage(B4XViewWrapper _pnl, Object _tag) throws Exception {
View v = (View) _pnl.getObject();
if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
_row.addView(v, new LinearLayout.LayoutParams(_mbase.getWidth(), -1));
_pages.add(v);
_tags.add(_tag);
return "";
}
public B4XViewWrapper _getpanel(int _index) throws Exception {
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pages.get(_index));
}
public int _getsize() throws Exception {
return _pages.size();
}
public B4XViewWrapper _getbase() throws Exception {
return _mbase;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
