/*
 * Builds gradient bitmaps with bitmapcreator and sets them as a view's image, optionally clipped
 * to a rounded rectangle and outlined with a border. _setgradientbackground is the entry point: it
 * reads the view's current width and height and picks the rounded path when the corner radius is
 * positive, otherwise the plain one. The rounded path asks _creategradientbitmap for a borderless
 * gradient and then strokes the border along the rounded outline itself. _getgradientcolors
 * supplies preset color arrays by index, and _removebackgroundimages deletes image views tagged
 * with a target view. _initialize must run first, because the bitmap code needs ba and _xui.
 */
package b4a.example;

import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class gradientbackground extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it; it is filled once, by the first instance that reaches
     * innerInitialize, and later instances pass it to their BA.
     */
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Creates this instance's BA only on the first call, then runs _class_globals, by reflection in
 * shell mode or as an event otherwise, so _xui is set before any drawing method uses it.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "b4a.example.gradientbackground");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", b4a.example.gradientbackground.class).invoke(this, new Object[] {null});
    }
    else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}
public String _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
/**
 * Scans every descendant of the target's parent, not just its siblings, and removes each ImageView
 * whose tag equals the target's underlying view object; views tagged with any other object are
 * left alone.
 */
public String  _removebackgroundimages(anywheresoftware.b4a.objects.B4XViewWrapper _targetview) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _view = null;
anywheresoftware.b4a.objects.B4XViewWrapper _parent = null;
BA.IterableList _views = null;
int _i = 0;
_parent = _targetview.getParent();
_views = _parent.GetAllViewsRecursive();
{
final int step10 = 1;
// With an empty descendant list the limit is -1, so the loop body never runs.
final int limit10 = _views.getSize()-1;
_i = 0 ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_view = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _views.Get(_i));
// background images are ImageViews whose tag is the view they belong to
if (_view.getObjectOrNull() instanceof ImageView && _view.getTag().equals(_targetview.getObject())) {
_view.RemoveViewFromParent();
 };
 }
};
return "";
}
/**
 * A gradient type of "radial" in any letter case selects a radial fill; any other value is
 * upper-cased and passed to _fillgradient as-is. The border is drawn as an unfilled rectangle over
 * the whole bitmap only when the border width is positive.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _creategradientbitmap(int _width,int _height,int[] _colorarray,String _gradienttype,int _bordercolor,float _borderwidth) throws Exception{
bitmapcreator _bc = null;
_bc = new bitmapcreator();
_bc._initialize(ba,_width,_height);
switch (BA.switchObjectToInt(_gradienttype.toUpperCase(),"RADIAL")) {
case 0:
_bc._fillradialgradient(_colorarray,_bc._targetrect);
 break;
default:
_bc._fillgradient(_colorarray,_bc._targetrect,_gradienttype.toUpperCase());
 break;
}
;
if (_borderwidth>0) { 
// The width is truncated to int, so 2.7 draws a 2-pixel border and 0.5 passes the check above but
// is passed as 0.
_bc._drawrect(_bc._targetrect,_bordercolor,__c.False,(int) (_borderwidth));
 };
return _bc._getbitmap();
}
/**
 * Draws onto a temporary panel of the requested size: the gradient is clipped to a
 * rounded-rectangle path and the border is then stroked along that same path. The canvas is
 * released after its bitmap is taken.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _createroundedgradientbitmap(int _width,int _height,int[] _colorarray,String _gradienttype,int _bordercolor,float _borderwidth,float _cornerradius) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bitmaprounded = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnlbackground = null;
anywheresoftware.b4a.objects.B4XCanvas _canvas = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _gradient = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _path = null;
_pnlbackground = _xui.CreatePanel(ba,"");
_pnlbackground.SetLayoutAnimated(0,0,0,_width,_height);
_canvas = new anywheresoftware.b4a.objects.B4XCanvas();
_canvas.Initialize(_pnlbackground);
// Border width 0 here keeps a square border out of the gradient, since the border is drawn later
// along the rounded path.
_gradient = _creategradientbitmap(_width,_height,_colorarray,_gradienttype,_bordercolor,0f);
_path = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
_path.InitializeRoundedRect(_canvas.getTargetRect(),_cornerradius);
// The clip must be set before DrawBitmap so the gradient's square corners fall outside the rounded
// path.
_canvas.ClipPath(_path);
_canvas.DrawBitmap(_gradient.getObject(),_canvas.getTargetRect());
if (_borderwidth>0) { 
// Unlike the plain path, the border width stays a float here, so 0.5 still draws a thin stroke.
_canvas.DrawPath(_path,_bordercolor,__c.False,_borderwidth);
 };
_canvas.Invalidate();
// Invalidate comes before CreateBitmap so the snapshot includes the drawing, and Release only
// after it.
_bitmaprounded = _canvas.CreateBitmap();
_canvas.Release();
return _bitmaprounded;
}
/**
 * A corner radius of zero or less uses the square bitmap; the bitmap takes the view's size at the
 * moment of the call.
 */
public String  _setgradientbackground(anywheresoftware.b4a.objects.B4XViewWrapper _targetview,int[] _colorarray,String _gradienttype,int _bordercolor,float _borderwidth,float _cornerradius) throws Exception{
if (_cornerradius>0) { 
_targetview.SetBitmap(_createroundedgradientbitmap(_targetview.getWidth(),_targetview.getHeight(),_colorarray,_gradienttype,_bordercolor,_borderwidth,_cornerradius).getObject());
 }else {
_targetview.SetBitmap(_creategradientbitmap(_targetview.getWidth(),_targetview.getHeight(),_colorarray,_gradienttype,_bordercolor,_borderwidth).getObject());
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns a preset array for indexes 0 to 20. Index 11, negative indexes and indexes above 20 fall
 * to the default three-color array. Index 16 returns an empty array, and the other arrays hold 2
 * to 7 colors.
 */
public int[]  _getgradientcolors(int _themeindex) throws Exception{
int[] _colors = null;
switch (_themeindex) {
case 0: {
_colors = new int[]{0xff9f26e7,0xffd287da};
 break; }
case 1: {
_colors = new int[]{0xffff8c93,0xfffeb187};
 break; }
case 2: {
_colors = new int[]{0xffd1332f,0xffce7f7d};
 break; }
case 3: {
_colors = new int[]{0xff3b5aac,0xff94aae4};
 break; }
case 4: {
_colors = new int[]{0xff6d8bc6,0xffccdbfa};
 break; }
case 5: {
_colors = new int[]{0xff5be8f1,0xffdaeeef};
 break; }
case 6: {
_colors = new int[]{0xfffeac00,0xfff3fd00};
 break; }
case 7: {
_colors = new int[]{0xff09504c,0xff2c949e};
 break; }
case 8: {
_colors = new int[]{0xff313709,0xff576010,0xff91af21};
 break; }
case 9: {
_colors = new int[]{0xff963c16,0xffe29d4d};
 break; }
case 10: {
_colors = new int[]{0xffdc3e11,0xfffbc910};
 break; }
case 12: {
_colors = new int[]{0xff9c6e19,0xffebe5b1,0xffdbcc6f};
 break; }
case 13: {
_colors = new int[]{0xff787878,0xffeaeaea,0xffdddddd};
 break; }
case 14: {
_colors = new int[]{0xff787878,0xff787878,0xffeaeaea,0xffaaaaaa,0xffdddddd,0xff787878};
 break; }
case 15: {
_colors = new int[]{0xff0009b5,0xff0053f8,0xff001fcd,0xff000a3b};
 break; }
case 16: {
_colors = new int[]{};
 break; }
case 17: {
_colors = new int[]{0xffa65828,0xffdb9e6a,0xffbf7d4b};
 break; }
case 18: {
_colors = new int[]{0xff04edfc,0xffeed43f,0xffffffff,0xfffe54b7};
 break; }
case 19: {
_colors = new int[]{0xffae0001,0xfff6ae02,0xfff0e66d,0xffc959a1,0xff3c879e,0xff46b42d,0xffba3644};
 break; }
case 20: {
_colors = new int[]{0xff195265,0xff5a9cac,0xfffffffd,0xffa0dae6,0xffa0dae6,0xff024f7b};
 break; }
default: {
_colors = new int[]{0xff000000,0xff505050,0xffffffff};
 break; }
}
;
return _colors;
}
/**
 * Records the sender and reports that no sub is handled by this method.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
