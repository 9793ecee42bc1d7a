package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class as_tabmenuadvanced extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public String _addtabadvanced(_astabmenuadvanced_tab p0, _astabmenuadvanced_tabproperties p1) { return null; }
    public _astabmenuadvanced_tab _createastabmenuadvanced_tab(String p0, B4XViewWrapper.B4XBitmapWrapper p1, B4XViewWrapper.B4XBitmapWrapper p2) { return null; }
    public _astabmenuadvanced_tabproperties _createastabmenuadvanced_tabproperties(B4XViewWrapper.B4XFont p0, int p1, int p2, int p3, int p4, float p5) { return null; }
    public _astabmenuadvanced_tabproperties _gettabproperties() { return null; }
    public String _refresh() { return null; }
    public String _setindex(int p0) { return null; }
    public static class _astabmenuadvanced_tab {
    }
    public static class _astabmenuadvanced_tabproperties {
        public int BackgroundColor;
        public B4XViewWrapper.B4XFont TextFont;
    }
}
