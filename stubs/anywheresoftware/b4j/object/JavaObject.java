package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    public Object GetField(String p0) { return null; }
    public JavaObject InitializeContext(BA p0) { return null; }
    public JavaObject InitializeNewInstance(String p0, Object[] p1) { return null; }
    public JavaObject InitializeStatic(String p0) { return null; }
    public Object RunMethod(String p0, Object[] p1) { return null; }
    public JavaObject RunMethodJO(String p0, Object[] p1) { return null; }
}
