package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bitmapcreator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public B4XCanvas.B4XRect _targetrect;
    public String _drawrect(B4XCanvas.B4XRect p0, int p1, boolean p2, int p3) { return null; }
    public String _fillgradient(int[] p0, B4XCanvas.B4XRect p1, String p2) { return null; }
    public String _fillradialgradient(int[] p0, B4XCanvas.B4XRect p1) { return null; }
    public B4XViewWrapper.B4XBitmapWrapper _getbitmap() { return null; }
    public String _initialize(BA p0, int p1, int p2) { return null; }
}
