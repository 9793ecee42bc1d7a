package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class assegmentedtab extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public B4XViewWrapper _mbase;
    public String _addtab(String p0, B4XViewWrapper.B4XBitmapWrapper p1) { return null; }
    public B4XViewWrapper _getbase() { return null; }
    public String _setcornerradiusbackground(float p0) { return null; }
    public String _setindex(int p0) { return null; }
}
