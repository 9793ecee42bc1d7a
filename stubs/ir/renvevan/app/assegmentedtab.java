// Stands in for the B4X library class ASSegmentedTab: a row of tabs, the selected one highlighted.
package ir.renvevan.app;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class assegmentedtab extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public LinearLayout _row = null;
public ArrayList<TextView> _tabs = new ArrayList<TextView>();
public int _index = -1;
public float _cornerradius = 0;
public int _selectioncolor, _backgroundcolor, _textcolor, _selectedtextcolor;
Typeface _tf;
float _ts;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.assegmentedtab");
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
TextView l = _lbl == null ? null : (TextView) _lbl.getObjectOrNull();
_tf = l != null ? l.getTypeface() : null;
_ts = l != null ? l.getTextSize() : __c.DipToCurrent(14);
_selectioncolor = asnumberprogressbar.prop(_props, "SelectionColor", 0xFF1E32BE);
_backgroundcolor = asnumberprogressbar.prop(_props, "BackgroundColor", 0xFFE0E0E0);
_textcolor = asnumberprogressbar.prop(_props, "TextColor", 0xFF000000);
_selectedtextcolor = asnumberprogressbar.prop(_props, "SelectedTextColor", 0xFFFFFFFF);
_row = new LinearLayout(ba.context);
_mbase.AddView(_row, 0, 0, -1, -1);   // fills its base panel, also when the base is resized
paint();
return "";
}
public String _addtab(String _text, B4XViewWrapper.B4XBitmapWrapper _icon) throws Exception {
TextView t = new TextView(ba.context);
t.setText(_text);
t.setGravity(Gravity.CENTER);
t.setSingleLine(true);
if (_tf != null) t.setTypeface(_tf);
t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, _ts);
Bitmap bmp = _icon == null ? null : _icon.getObjectOrNull();
if (bmp != null) t.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ba.context.getResources(), bmp), null, null, null);
final int i = _tabs.size();
t.setOnClickListener(v -> { try { _setindex(i); } catch (Exception e) { throw new RuntimeException(e); } });
_tabs.add(t);
_row.addView(t, new LinearLayout.LayoutParams(0, -1, 1f));
paint();
return "";
}
// selecting another tab raises tabchanged, also when the code selects it
public String _setindex(int _i) throws Exception {
if (_i == _index) return "";
_index = _i;
paint();
__c.CallSubNew2(ba, _mcallback, _meventname + "_tabchanged", _i);
return "";
}
public String _setcornerradiusbackground(float _r) throws Exception {
_cornerradius = _r;
paint();
return "";
}
public B4XViewWrapper _getbase() throws Exception {
return _mbase;
}
void paint() {
((View) _mbase.getObject()).setBackground(round(_backgroundcolor));
for (int i = 0; i < _tabs.size(); i++) {
_tabs.get(i).setBackground(i == _index ? round(_selectioncolor) : null);
_tabs.get(i).setTextColor(i == _index ? _selectedtextcolor : _textcolor);
}
}
GradientDrawable round(int c) {
GradientDrawable d = new GradientDrawable();
d.setColor(c);
d.setCornerRadius(_cornerradius);
return d;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
