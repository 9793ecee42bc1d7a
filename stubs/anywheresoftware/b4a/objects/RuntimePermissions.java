package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String p0) { return false; }
    public void CheckAndRequest(BA p0, String p1) {}
}
