package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<java.util.Map> {
    public boolean ContainsKey(Object p0) { return false; }
    public Object Get(Object p0) { return null; }
    public void Initialize() {}
    public Object Put(Object p0, Object p1) { return null; }
}
