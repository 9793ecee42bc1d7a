// Stands in for the B4X library class AS_TabMenuAdvanced: a bottom menu of tabs with text and on/off icons.
package ir.renvevan.app;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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

public class as_tabmenuadvanced extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public LinearLayout _row = null;
public ArrayList<_astabmenuadvanced_tab> _tabs = new ArrayList<_astabmenuadvanced_tab>();
public ArrayList<_astabmenuadvanced_tabproperties> _props = new ArrayList<_astabmenuadvanced_tabproperties>();
public _astabmenuadvanced_tabproperties _tabproperties = null;
public int _index = 0;
public static class _astabmenuadvanced_tab {
public boolean IsInitialized;
public String Text;
public B4XViewWrapper.B4XBitmapWrapper IconSelected;
public B4XViewWrapper.B4XBitmapWrapper IconUnselected;
}
public static class _astabmenuadvanced_tabproperties {
public boolean IsInitialized;
public B4XViewWrapper.B4XFont TextFont;
public int BackgroundColor;
public int SelectedColor;
public int UnselectedColor;
/**
 * BadgeColor and TextIconPadding are kept but never used in this stub, which draws no badges and
 * no gap between icon and text, unlike the library.
 */
public int BadgeColor;
public float TextIconPadding;
}
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.as_tabmenuadvanced");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
_tabproperties = _createastabmenuadvanced_tabproperties(null, 0xFFFFFFFF, 0xFF1E32BE, 0xFF9E9E9E, 0xFFFF0000, 0);
return "";
}
public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_row = new LinearLayout(ba.context);
_mbase.AddView(_row, 0, 0, -1, -1);   // fills its base panel, also when the base is resized
return "";
}
public _astabmenuadvanced_tab _createastabmenuadvanced_tab(String _text, B4XViewWrapper.B4XBitmapWrapper _on, B4XViewWrapper.B4XBitmapWrapper _off) throws Exception {
_astabmenuadvanced_tab t = new _astabmenuadvanced_tab();
t.IsInitialized = true;
t.Text = _text;
t.IconSelected = _on;
t.IconUnselected = _off;
return t;
}
public _astabmenuadvanced_tabproperties _createastabmenuadvanced_tabproperties(B4XViewWrapper.B4XFont _font, int _background, int _selected, int _unselected, int _badge, float _padding) throws Exception {
_astabmenuadvanced_tabproperties p = new _astabmenuadvanced_tabproperties();
p.IsInitialized = true;
p.TextFont = _font;
p.BackgroundColor = _background;
p.SelectedColor = _selected;
p.UnselectedColor = _unselected;
p.BadgeColor = _badge;
p.TextIconPadding = _padding;
return p;
}
public _astabmenuadvanced_tabproperties _gettabproperties() throws Exception {
return _tabproperties;
}
public String _addtabadvanced(_astabmenuadvanced_tab _tab, _astabmenuadvanced_tabproperties _p) throws Exception {
LinearLayout cell = new LinearLayout(ba.context);
cell.setOrientation(LinearLayout.VERTICAL);
cell.setGravity(Gravity.CENTER);
int s = __c.DipToCurrent(24);
cell.addView(new ImageView(ba.context), new LinearLayout.LayoutParams(s, s));
TextView tv = new TextView(ba.context);
tv.setGravity(Gravity.CENTER);
tv.setSingleLine(true);
cell.addView(tv, new LinearLayout.LayoutParams(-1, -2));
final int i = _tabs.size();
cell.setOnClickListener(v -> {
try {
_setindex(i);
_refresh();
__c.CallSubNew2(ba, _mcallback, _meventname + "_tabclick", i);
} catch (Exception e) { throw new RuntimeException(e); }
});
_tabs.add(_tab);
_props.add(_p);
_row.addView(cell, new LinearLayout.LayoutParams(0, -1, 1f));
_refresh();
return "";
}
public String _setindex(int _i) throws Exception {
_index = _i;
return "";
}
// shows the selected tab with its "on" icon and colour, the others with their "off" ones
public String _refresh() throws Exception {
_mbase.setColor(_tabproperties.BackgroundColor);
for (int i = 0; i < _tabs.size(); i++) {
_astabmenuadvanced_tab t = _tabs.get(i);
_astabmenuadvanced_tabproperties p = _props.get(i);
LinearLayout cell = (LinearLayout) _row.getChildAt(i);
ImageView iv = (ImageView) cell.getChildAt(0);
TextView tv = (TextView) cell.getChildAt(1);
boolean sel = i == _index;
cell.setBackgroundColor(p.BackgroundColor);
Bitmap bmp = sel ? bitmap(t.IconSelected) : bitmap(t.IconUnselected);
iv.setImageBitmap(bmp);
iv.setVisibility(bmp == null ? View.GONE : View.VISIBLE);
tv.setText(t.Text);
tv.setVisibility(t.Text == null || t.Text.length() == 0 ? View.GONE : View.VISIBLE);
tv.setTextColor(sel ? p.SelectedColor : p.UnselectedColor);
if (p.TextFont != null) {
tv.setTypeface(p.TextFont.ToNativeFont());
tv.setTextSize(p.TextFont.getSize());
}
}
return "";
}
static Bitmap bitmap(B4XViewWrapper.B4XBitmapWrapper b) {
return b == null ? null : b.getObjectOrNull();
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
