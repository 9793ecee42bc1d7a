package anywheresoftware.b4a;

import android.content.Context;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    protected void onLayout(boolean c, int l, int t, int r, int b) {}
    public BALayout(Context p0) { super(p0);}
    public static void setDeviceScale(float p0) {}
}
