// Stands in for the B4X library class ASNumberProgressBar: a progress line with its number drawn at the progress end.
package ir.renvevan.app;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Method;
import java.util.HashMap;

public class asnumberprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public B4XViewWrapper _mbase = null;
public int _currentprogress = 0;
public int _max = 100;
public int _progresscolor = 0xFF1E32BE;
public int _trackcolor = 0xFFE0E0E0;
public int _textcolor = 0xFF000000;
public float _textsize = 0;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.asnumberprogressbar");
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
_textsize = l != null ? l.getTextSize() : __c.DipToCurrent(12);
_textcolor = l != null ? l.getCurrentTextColor() : _textcolor;
_progresscolor = prop(_props, "ProgressColor", _progresscolor);
_trackcolor = prop(_props, "TrackColor", _trackcolor);
_textcolor = prop(_props, "TextColor", _textcolor);
_max = prop(_props, "Max", _max);
((View) _base).setBackground(new Bar());
return "";
}
public String _setcurrentprogress(int _p) throws Exception {
_currentprogress = Math.max(0, Math.min(_max, _p));
if (_mbase != null) ((View) _mbase.getObject()).invalidate();
return "";
}
static int prop(Map m, String k, int def) {
Object o = null;
try { o = m.Get(k); } catch (Exception e) { }
if (o instanceof Number) return (int) ((Number) o).longValue();
if (o instanceof String && ((String) o).length() > 0) return ((String) o).startsWith("#") ? Color.parseColor((String) o) : (int) Long.parseLong((String) o);
return def;
}
// the bar: a thick line up to the progress, the number, then the thin rest of the track
class Bar extends Drawable {
final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
public void draw(Canvas c) {
Rect b = getBounds();
String s = _currentprogress + "%";
p.setTextSize(_textsize);
float tw = p.measureText(s), gap = _textsize / 3, cy = b.exactCenterY(), lh = Math.max(2, b.height() / 4f);
float x = (b.width() - tw - 2 * gap) * _currentprogress / Math.max(1, _max);
p.setColor(_progresscolor);
c.drawRect(b.left, cy - lh / 2, b.left + x, cy + lh / 2, p);
p.setColor(_textcolor);
c.drawText(s, b.left + x + gap, cy - (p.descent() + p.ascent()) / 2, p);
p.setColor(_trackcolor);
c.drawRect(b.left + x + tw + 2 * gap, cy - lh / 4, b.right, cy + lh / 4, p);
}
public void setAlpha(int a) { }
public void setColorFilter(ColorFilter f) { }
public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
