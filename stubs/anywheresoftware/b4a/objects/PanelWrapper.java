package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void AddView(View p0, int p1, int p2, int p3, int p4) {}
    public void LoadLayout(String p0, BA p1) {}
}
