package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class asdraggablebottomcard extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public B4XViewWrapper _bodypanel() { return null; }
    public String _create(B4XViewWrapper p0, float p1, float p2, int p3, int p4, String p5) { return null; }
    public B4XViewWrapper _headerpanel() { return null; }
    public String _hide(boolean p0) { return null; }
    public String _initialize(BA p0, Object p1, String p2) { return null; }
    public String _orientation_middle() { return null; }
    public String _setbodydrag(boolean p0) { return null; }
    public String _setcornerradius_header(float p0) { return null; }
    public String _setusercanclose(boolean p0) { return null; }
    public String _show(boolean p0) { return null; }
}
