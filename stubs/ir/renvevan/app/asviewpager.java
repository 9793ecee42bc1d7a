package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class asviewpager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public String _addpage(B4XViewWrapper p0, Object p1) { return null; }
    public B4XViewWrapper _getbase() { return null; }
    public B4XViewWrapper _getpanel(int p0) { return null; }
    public int _getsize() { return 0; }
}
