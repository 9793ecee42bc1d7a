package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    public int getHeight() { return 0; }
    public int getLeft() { return 0; }
    public int getTop() { return 0; }
    public int getWidth() { return 0; }
    public void setHeight(int p0) {}
    public void setLeft(int p0) {}
    public void setTop(int p0) {}
    public void setWidth(int p0) {}
    public void Initialize(BA p0, String p1) {}
    public void innerInitialize(BA p0, String p1, boolean p2) {}
    public Object getTag() { return null; }
    public void setVisible(boolean p0) {}
    public void setTag(Object p0) {}
    public boolean getVisible() { return false; }
    public void setBackground(Drawable p0) {}
    public void SetLayoutAnimated(int p0, int p1, int p2, int p3, int p4) {}
    public void setEnabled(boolean p0) {}
}
