package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {
    public void Add(Object p0) {}
    public Object Get(int p0) { return null; }
    public int getSize() { return 0; }
    public void Initialize() {}
    public void RemoveAt(int p0) {}
}
