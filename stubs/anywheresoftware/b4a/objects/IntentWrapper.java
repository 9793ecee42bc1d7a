package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public String getAction() { return null; }
    public void Initialize(String p0, String p1) {}
    public void SetComponent(String p0) {}
    public void SetType(String p0) {}
}
