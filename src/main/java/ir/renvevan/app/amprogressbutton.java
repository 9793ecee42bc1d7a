/*
 * A designer-built button that also shows progress. _designercreateview stacks three views on the
 * base view: a progress label of zero width, the designer's label, and a transparent top panel
 * that takes the touches. _setprogress widens the progress label and switches the text and text
 * color between the normal, progress and complete states, raising <event>_OnComplete at 100. A
 * touch shrinks the text on press, restores it on release, and raises <event>_Click when released
 * inside the button. _initialize must come before _designercreateview so ba, the callback and the
 * event name are set.
 */
package ir.renvevan.app;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class amprogressbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix for the _Click and _OnComplete subs looked up on _mcallback.
 */
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mlbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lprogress = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mprogress = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mpnlupper = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Holds the base view's original tag, because the base's tag is replaced with this object.
 */
public Object _tag = null;
public int _color = 0;
/**
 * Corner radius and border are kept together so each setter can reapply the other.
 */
public int _cornerradius = 0;
public int _borderwidth = 0;
public int _bordercolor = 0;
public String _oncompletetext = "";
public int _oncompletetextcolor = 0;
public String _normaltext = "";
public int _normaltextcolor = 0;
/**
 * Captured from the designer label and used to restore the text size after a press.
 */
public float _normaltextsize = 0f;
public String _progresstext = "";
public int _progresstextcolor = 0;
public int _animationduration = 0;
public int _progresscolor = 0;
/**
 * When false, touches are ignored; _class_globals starts it as true.
 */
public boolean _enabled = false;
public ir.renvevan.app.main _main = null;
public ir.renvevan.app.home _home = null;
public ir.renvevan.app.dlservice _dlservice = null;
public ir.renvevan.app.dlmanager _dlmanager = null;
public ir.renvevan.app.starter _starter = null;
public ir.renvevan.app.notify _notify = null;
public ir.renvevan.app.nimbahachecker _nimbahachecker = null;
public ir.renvevan.app.scanfile _scanfile = null;
public ir.renvevan.app.conrex _conrex = null;
public ir.renvevan.app.firebasemessaging _firebasemessaging = null;
public ir.renvevan.app.auth _auth = null;
public ir.renvevan.app.downloader _downloader = null;
public ir.renvevan.app.faq _faq = null;
public ir.renvevan.app.indexdownloader _indexdownloader = null;
public ir.renvevan.app.b4xcollections _b4xcollections = null;
public ir.renvevan.app.httputils2service _httputils2service = null;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "ir.renvevan.app.amprogressbutton");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", ir.renvevan.app.amprogressbutton.class).invoke(this, new Object[] {null});
    }
    else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}
public String _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lprogress = new anywheresoftware.b4a.objects.LabelWrapper();
_mprogress = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mpnlupper = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tag = new Object();
_color = 0;
_cornerradius = 0;
_borderwidth = 0;
_bordercolor = 0;
_oncompletetext = "";
_oncompletetextcolor = 0;
_normaltext = "";
_normaltextcolor = 0;
_normaltextsize = 0f;
_progresstext = "";
_progresstextcolor = 0;
_animationduration = 0;
_progresscolor = 0;
_enabled = __c.True;
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_mlbl = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject());
_lprogress.Initialize(ba,"lprogress");
_mprogress = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lprogress.getObject());
_mpnlupper = _xui.CreatePanel(ba,"mPnlUpper");
// Keep the old tag before replacing it with this instance, so code holding the base view can reach
// the button through its tag.
_tag = _mbase.getTag();
_mbase.setTag(this);
// fully transparent overlay on top that receives the touch events
_mpnlupper.setColor(0x00ffffff);
_mprogress.setText(BA.ObjectToCharSequence(""));
// Used as the duration of every text-size and layout animation.
_animationduration = (int) (BA.ObjectToNumber(_props.Get("AnimationDuration")));
_progresscolor = _xui.PaintOrColorToColor(_props.Get("ProgressColor"));
_progresstext = BA.ObjectToString(_props.Get("ProgressText"));
_progresstextcolor = _xui.PaintOrColorToColor(_props.Get("ProgressTextColor"));
_normaltext = _mlbl.getText();
_normaltextcolor = _mlbl.getTextColor();
_normaltextsize = _mlbl.getTextSize();
_oncompletetext = BA.ObjectToString(_props.Get("OnCompleteText"));
_oncompletetextcolor = _xui.PaintOrColorToColor(_props.Get("OnCompleteTextColor"));
_mprogress.setColor(_progresscolor);
_color = _xui.PaintOrColorToColor(_props.Get("Color"));
_cornerradius = _xui.PaintOrColorToColor(_props.Get("CornerRadius"));
_borderwidth = _xui.PaintOrColorToColor(_props.Get("BorderWidth"));
_bordercolor = _xui.PaintOrColorToColor(_props.Get("BorderColor"));
// Color first, then corner radius, which itself reapplies the border; the following border call
// sets it once more.
_setcolor(_color);
_setcornerradius(_cornerradius);
_setborder(_borderwidth,_bordercolor);
// Adding order sets stacking: the progress label lies under the text label, and the touch panel
// sits above both. The progress label starts at width 0.
_mbase.AddView((android.view.View)(_mprogress.getObject()),0,0,0,_mbase.getHeight());
_mbase.AddView((android.view.View)(_mlbl.getObject()),0,0,_mbase.getWidth(),_mbase.getHeight());
_mbase.AddView((android.view.View)(_mpnlupper.getObject()),0,0,_mbase.getWidth(),_mbase.getHeight());
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _mpnlupper_touch(int _action,float _x,float _y) throws Exception{
boolean _inside = false;
// Strictly inside: with width 200, x = 200 or x = 0 counts as outside, so releasing on the edge
// raises no click.
_inside = _x>0 && _x<_mbase.getWidth() && _y>0 && _y<_mbase.getHeight();
if (_enabled==__c.False) { 
return "";};
switch (_action) {
case android.view.MotionEvent.ACTION_DOWN: {
// Shrinks from the current size, so each press goes 2 lower than the size at that moment, for
// example 16 to 14.
_mlbl.SetTextSizeAnimated(_animationduration,_mlbl.getTextSize()-2);
 break; }
case android.view.MotionEvent.ACTION_UP: {
_mlbl.SetTextSizeAnimated(_animationduration,_normaltextsize);
if (_inside) { 
// The sub is checked first, then queued with CallSubDelayed so it runs after the current touch
// event finishes.
if (_xui.SubExists(ba,_mcallback,_meventname+"_Click",1)) { 
__c.CallSubDelayed(ba,_mcallback,_meventname+"_Click");
 };
 };
 break; }
}
;
return "";
}
/**
 * Keeps the base's current fill color and corner radius while changing only the border.
 */
public String  _setborder(int _w,int _c) throws Exception{
_borderwidth = _w;
_bordercolor = _c;
_mbase.SetColorAndBorder(_mbase.getColor(),_w,_c,_cornerradius);
return "";
}
/**
 * Turns on outline clipping so children such as the progress label are cut to the rounded
 * background, then sets the radius with a zero-width border.
 */
public String  _setcircleclip(anywheresoftware.b4a.objects.B4XViewWrapper _v,int _radius) throws Exception{
JavaObject _jo = null;
_jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject());
// clip the children to the rounded outline of the view
_jo.RunMethod("setClipToOutline",new Object[]{__c.True});
_v.SetColorAndBorder(_v.getColor(),0,0,_radius);
return "";
}
public String  _setcolor(int _c) throws Exception{
_color = _c;
_mbase.setColor(_color);
return "";
}
public String  _setcornerradius(int _r) throws Exception{
_cornerradius = _r;
_setcircleclip(_mbase,_cornerradius);
// Needed because _setcircleclip leaves the base with no border.
_setborder(_borderwidth,_bordercolor);
return "";
}
/**
 * Each text and color setter stores its value and shows it right away, whatever the current state;
 * _setprogress reapplies the matching pair.
 */
public String  _setnormaltext(String _s) throws Exception{
_normaltext = _s;
_mlbl.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  _setnormaltextcolor(int _c) throws Exception{
_normaltextcolor = _c;
_mlbl.setTextColor(_c);
return "";
}
public String  _setoncompletetext(String _s) throws Exception{
_oncompletetext = _s;
_mlbl.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  _setoncompletetextcolor(int _c) throws Exception{
_oncompletetextcolor = _c;
_mlbl.setTextColor(_c);
return "";
}
/**
 * One percent of the base width drives the bar width. At p of 0 or less, the bar is moved one
 * percent left of the base's edge. Between 0 and 100, width 300 and p = 40 gives a width of 3 × 40
 * = 120. At 100 or more, the width is 101 percent, 303, and _OnComplete is queued on every such
 * call. A NaN value matches none of the ranges.
 */
public String  _setprogress(float _p) throws Exception{
double _w = 0;
_w = _mbase.getWidth();
_w = _w/(double)100;
if (_p<=0) { 
_setnormaltext(_normaltext);
_setnormaltextcolor(_normaltextcolor);
_mprogress.SetLayoutAnimated(_animationduration,(int) (-1*_w),0,(int) (_w),_mbase.getHeight());
 };
if (_p<100 && _p>0) { 
_setprogresstext(_progresstext);
_setprogresstextcolor(_progresstextcolor);
_mprogress.SetLayoutAnimated(_animationduration,0,0,(int) (_p*_w),_mbase.getHeight());
 };
if (_p>=100) { 
_setoncompletetext(_oncompletetext);
_setoncompletetextcolor(_oncompletetextcolor);
_mprogress.SetLayoutAnimated(_animationduration,0,0,(int) (_w+100*_w),_mbase.getHeight());
if (_xui.SubExists(ba,_mcallback,_meventname+"_OnComplete",1)) { 
__c.CallSubDelayed(ba,_mcallback,_meventname+"_OnComplete");
 };
 };
return "";
}
public String  _setprogresscolor(int _c) throws Exception{
_progresscolor = _c;
_mprogress.setColor(_progresscolor);
return "";
}
public String  _setprogresstext(String _s) throws Exception{
_progresstext = _s;
_mlbl.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  _setprogresstextcolor(int _c) throws Exception{
_progresstextcolor = _c;
_mlbl.setTextColor(_c);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Does nothing, so the child views keep their sizes when the base is resized.
 */
public String  _base_resize(double _width,double _height) throws Exception{
return "";
}
}
