package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper {
    public ActivityWrapper(BA p0, String p1) {}
    public void Finish() {}
    public void LoadLayout(String p0, BA p1) {}
    public void reinitializeForShell(BA p0, String p1) {}
}
