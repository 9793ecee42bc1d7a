// Stands in for the B4X library class ASDraggableBottomCard: a card with header and body panels that rises over its parent from the bottom.
package ir.renvevan.app;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.lang.reflect.Method;
import java.util.HashMap;

public class asdraggablebottomcard extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mparent = null;
public B4XViewWrapper _xpnl_background = null;
public B4XViewWrapper _xpnl_card = null;
public B4XViewWrapper _xpnl_header = null;
public B4XViewWrapper _xpnl_body = null;
public int _width, _cardheight;
public String _orientation = "Middle";
public boolean _bodydrag = false;
public boolean _usercanclose = true;
float _downy, _dy;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.asdraggablebottomcard");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
// the body is as high as the larger of the two heights, under a header of headerheight
public String _create(B4XViewWrapper _parent, float _openheight, float _firstheight, int _headerheight, int _w, String _orient) throws Exception {
_mparent = _parent;
_width = _w;
_orientation = _orient;
int bodyh = (int) Math.max(_openheight, _firstheight);
_cardheight = _headerheight + bodyh;
_xpnl_background = B4XViewWrapper.XUI.CreatePanel(ba, "");
_xpnl_background.setColor(0x66000000);
_parent.AddView((View) _xpnl_background.getObject(), 0, 0, _parent.getWidth(), _parent.getHeight());
((View) _xpnl_background.getObject()).setOnClickListener(v -> userclose());
_xpnl_card = B4XViewWrapper.XUI.CreatePanel(ba, "");
_xpnl_header = B4XViewWrapper.XUI.CreatePanel(ba, "");
_xpnl_body = B4XViewWrapper.XUI.CreatePanel(ba, "");
_xpnl_body.setColor(0xFFFFFFFF);
_setcornerradius_header(0);
_xpnl_card.AddView((View) _xpnl_header.getObject(), 0, 0, _w, _headerheight);
_xpnl_card.AddView((View) _xpnl_body.getObject(), 0, _headerheight, _w, bodyh);
_parent.AddView((View) _xpnl_card.getObject(), left(), _parent.getHeight(), _w, _cardheight);
View.OnTouchListener drag = (v, e) -> {
if (v != _xpnl_header.getObject() && !_bodydrag) return false;
View card = (View) _xpnl_card.getObject();
switch (e.getActionMasked()) {
case MotionEvent.ACTION_DOWN: _downy = e.getRawY(); _dy = 0; break;
case MotionEvent.ACTION_MOVE: _dy = Math.max(0, e.getRawY() - _downy); card.setTranslationY(_dy); break;
default:
card.setTranslationY(0);
if (_dy > _cardheight / 3f) userclose();
}
return true;
};
((View) _xpnl_header.getObject()).setOnTouchListener(drag);
((View) _xpnl_body.getObject()).setOnTouchListener(drag);
_xpnl_background.setVisible(false);
_xpnl_card.setVisible(false);
return "";
}
int left() {
int pw = _mparent.getWidth();
return _orientation.equals("Left") ? 0 : _orientation.equals("Right") ? pw - _width : (pw - _width) / 2;
}
void userclose() {
if (!_usercanclose) return;
try {
_hide(true);
__c.CallSubNew(ba, _mcallback, _meventname + "_close");
} catch (Exception e) { throw new RuntimeException(e); }
}
public String _show(boolean _animated) throws Exception {
View card = (View) _xpnl_card.getObject();
card.setTranslationY(0);
_xpnl_background.setVisible(true);
((View) _xpnl_background.getObject()).bringToFront();
_xpnl_card.setVisible(true);
card.bringToFront();
_xpnl_card.SetLayoutAnimated(_animated ? 250 : 0, left(), _mparent.getHeight() - _cardheight, _width, _cardheight);
return "";
}
public String _hide(boolean _animated) throws Exception {
if (_xpnl_card == null) return "";
// The animated flag is ignored, so the card is moved below the parent and hidden at once, while
// ASDraggableBottomCard slides it down when Hide gets True.
_xpnl_card.SetLayoutAnimated(0, left(), _mparent.getHeight(), _width, _cardheight);
_xpnl_card.setVisible(false);
_xpnl_background.setVisible(false);
return "";
}
public B4XViewWrapper _headerpanel() throws Exception {
return _xpnl_header;
}
public B4XViewWrapper _bodypanel() throws Exception {
return _xpnl_body;
}
public String _orientation_middle() throws Exception {
return "Middle";
}
public String _setbodydrag(boolean _b) throws Exception {
_bodydrag = _b;
return "";
}
public String _setusercanclose(boolean _b) throws Exception {
_usercanclose = _b;
return "";
}
public String _setcornerradius_header(float _r) throws Exception {
GradientDrawable d = new GradientDrawable();
d.setColor(0xFFFFFFFF);
d.setCornerRadii(new float[] {_r, _r, _r, _r, 0, 0, 0, 0});
((View) _xpnl_header.getObject()).setBackground(d);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
