package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class manageexternalstorage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public String _getpermission() { return null; }
    public boolean _haspermission() { return false; }
    public String _initialize(BA p0, Object p1, String p2) { return null; }
}
