package de.amberhome.objects.floatingactionbutton;

import android.graphics.drawable.Drawable;
import android.view.View;
import anywheresoftware.b4a.objects.ViewWrapper;

public class FloatingActionButtonWrapper extends ViewWrapper<View> {
    public void Hide(boolean p0) {}
    public void setColor(int p0) {}
    public void setColorPressed(int p0) {}
    public void setColorRipple(int p0) {}
    public void setIcon(Drawable p0) {}
    public void setType(int p0) {}
    public void Show(boolean p0) {}
}
