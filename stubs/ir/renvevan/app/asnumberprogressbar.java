package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class asnumberprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public String _setcurrentprogress(int p0) { return null; }
}
