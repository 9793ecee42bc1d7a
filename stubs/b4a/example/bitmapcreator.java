// Stands in for the B4X library class BitmapCreator (b4a.example.bitmapcreator): fills and rectangles drawn into an ARGB bitmap.
package b4a.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.lang.reflect.Method;
import java.util.HashMap;

public class bitmapcreator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public int _mwidth, _mheight;
public B4XCanvas.B4XRect _targetrect = null;
public Bitmap _bmp = null;
Canvas cvs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "b4a.example.bitmapcreator");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
public String _initialize(BA _ba, int _width, int _height) throws Exception {
innerInitialize(_ba);
_mwidth = Math.max(1, _width);
_mheight = Math.max(1, _height);
_bmp = Bitmap.createBitmap(_mwidth, _mheight, Bitmap.Config.ARGB_8888);
cvs = new Canvas(_bmp);
_targetrect = new B4XCanvas.B4XRect();
_targetrect.Initialize(0, 0, _mwidth, _mheight);
return "";
}
// orientation as GradientDrawable's: TOP_BOTTOM, TR_BL, RIGHT_LEFT, BR_TL, BOTTOM_TOP, BL_TR, LEFT_RIGHT, TL_BR
public String _fillgradient(int[] _clrs, B4XCanvas.B4XRect _rect, String _orientation) throws Exception {
RectF r = rf(_rect);
float x0 = r.left, y0 = r.top, x1 = r.left, y1 = r.top;
switch (_orientation) {
case "TOP_BOTTOM": y1 = r.bottom; break;
case "BOTTOM_TOP": y0 = r.bottom; break;
case "LEFT_RIGHT": x1 = r.right; break;
case "RIGHT_LEFT": x0 = r.right; break;
case "TL_BR": x1 = r.right; y1 = r.bottom; break;
case "BR_TL": x0 = r.right; y0 = r.bottom; break;
case "TR_BL": x0 = r.right; y1 = r.bottom; break;
case "BL_TR": y0 = r.bottom; x1 = r.right; break;
default: throw new IllegalArgumentException("Unknown orientation: " + _orientation);
}
Paint p = new Paint();
p.setShader(new LinearGradient(x0, y0, x1, y1, two(_clrs), null, Shader.TileMode.CLAMP));
cvs.drawRect(r, p);
return "";
}
public String _fillradialgradient(int[] _clrs, B4XCanvas.B4XRect _rect) throws Exception {
RectF r = rf(_rect);
Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
p.setShader(new RadialGradient(r.centerX(), r.centerY(), Math.max(1, Math.max(r.width(), r.height()) / 2), two(_clrs), null, Shader.TileMode.CLAMP));
cvs.drawRect(r, p);
return "";
}
public String _drawrect(B4XCanvas.B4XRect _rect, int _color, boolean _filled, int _strokewidth) throws Exception {
RectF r = rf(_rect);
Paint p = new Paint();
p.setColor(_color);
p.setStyle(_filled ? Paint.Style.FILL : Paint.Style.STROKE);
p.setStrokeWidth(_strokewidth);
// the outline lies inside the rectangle
if (!_filled) r.inset(_strokewidth / 2f, _strokewidth / 2f);
cvs.drawRect(r, p);
return "";
}
public B4XViewWrapper.B4XBitmapWrapper _getbitmap() throws Exception {
B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
b.setObject(_bmp);
return b;
}
static RectF rf(B4XCanvas.B4XRect r) {
return new RectF(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
}
static int[] two(int[] c) {
return c.length == 1 ? new int[] {c[0], c[0]} : c;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
