package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() { return null; }
    public void setGravity(int p0) {}
    public void setText(CharSequence p0) {}
    public void setTextColor(int p0) {}
    public void setTextSize(float p0) {}
    public void setTypeface(Typeface p0) {}
}
