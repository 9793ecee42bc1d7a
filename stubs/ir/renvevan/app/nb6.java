package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public String _addbuttonaction(CanvasWrapper.BitmapWrapper p0, String p1, Object p2, String p3) { return null; }
    public NotificationWrapper _build(String p0, String p1, String p2, Object p3) { return null; }
    public nb6 _initialize(BA p0, String p1, String p2, String p3) { return null; }
    public String _onlyalertonce(boolean p0) { return null; }
    public String _progress(int p0, int p1, boolean p2) { return null; }
    public nb6 _smallicon(CanvasWrapper.BitmapWrapper p0) { return null; }
}
