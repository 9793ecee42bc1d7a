package b4a.example3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public String _add(B4XViewWrapper p0, Object p1) { return null; }
    public B4XViewWrapper _asview() { return null; }
    public String _clear() { return null; }
}
