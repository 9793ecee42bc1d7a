// Stands in for the B4X library class xCustomListView (b4a.example3.customlistview): items stacked in a ScrollView.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Method;
import java.util.HashMap;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public ScrollView _sv = null;
public LinearLayout _items = null;
public java.util.ArrayList<Object> _values = new java.util.ArrayList<Object>();
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "b4a.example3.customlistview");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
/**
 * This stub ignores both the designer properties and the label. xCustomListView itself reads
 * settings such as DividerColor and PressedColor from the properties.
 */
public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_sv = new ScrollView(ba.context);
_items = new LinearLayout(ba.context);
_items.setOrientation(LinearLayout.VERTICAL);
_sv.addView(_items, new FrameLayout.LayoutParams(-1, -2));
_sv.setOnScrollChangeListener((v, x, y, ox, oy) -> { if (y != oy) raise("_scrollchanged", y); });
_mbase.AddView(_sv, 0, 0, -1, -1);   // fills its base panel, also when the base is resized
return "";
}
public String _add(B4XViewWrapper _pnl, Object _value) throws Exception {
View v = (View) _pnl.getObject();
int h = _pnl.getHeight() > 0 ? _pnl.getHeight() : v.getHeight();
if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
final int index = _values.size();
_values.add(_value);
_items.addView(v, new LinearLayout.LayoutParams(-1, h));
v.setOnClickListener(x -> raise("_itemclick", index, _values.get(index)));
return "";
}
public String _clear() throws Exception {
_items.removeAllViews();
_values.clear();
_sv.scrollTo(0, 0);
return "";
}
public B4XViewWrapper _asview() throws Exception {
return _mbase;
}
private void raise(String ev, Object... a) {
try {
if (a.length == 1) __c.CallSubNew2(ba, _mcallback, _meventname + ev, a[0]);
else __c.CallSubNew3(ba, _mcallback, _meventname + ev, a[0], a[1]);
} catch (Exception e) { throw new RuntimeException(e); }
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
