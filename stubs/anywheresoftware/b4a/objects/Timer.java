package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    public boolean getEnabled() { return false; }
    public void Initialize(BA p0, String p1, long p2) {}
    public void setEnabled(boolean p0) {}
}
