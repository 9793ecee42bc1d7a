package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public void AddView(View p0, int p1, int p2, int p3, int p4) {}
    public BA.IterableList GetAllViewsRecursive() { return null; }
    public int getColor() { return 0; }
    public int getHeight() { return 0; }
    public int getNumberOfViews() { return 0; }
    public B4XViewWrapper getParent() { return null; }
    public Object getTag() { return null; }
    public String getText() { return null; }
    public int getTextColor() { return 0; }
    public float getTextSize() { return 0; }
    public boolean getVisible() { return false; }
    public int getWidth() { return 0; }
    public void LoadLayout(String p0, BA p1) {}
    public void RemoveViewFromParent() {}
    public void SetBitmap(Bitmap p0) {}
    public void setColor(int p0) {}
    public void SetColorAndBorder(int p0, int p1, int p2, int p3) {}
    public void setHeight(int p0) {}
    public void SetLayoutAnimated(int p0, int p1, int p2, int p3, int p4) {}
    public void setTag(Object p0) {}
    public void setText(CharSequence p0) {}
    public void setTextColor(int p0) {}
    public void SetTextSizeAnimated(int p0, float p1) {}
    public void setVisible(boolean p0) {}
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
    public static class B4XFont {
    }
    public static class XUI {
        public static int Color_ARGB(int p0, int p1, int p2, int p3) { return 0; }
        public static B4XViewWrapper.B4XFont CreateDefaultFont(float p0) { return null; }
        public static B4XViewWrapper.B4XFont CreateFont(Typeface p0, float p1) { return null; }
        public static B4XViewWrapper CreatePanel(BA p0, String p1) { return null; }
        public static B4XViewWrapper.B4XBitmapWrapper LoadBitmapResize(String p0, String p1, int p2, int p3, boolean p4) { return null; }
        public static Object MsgboxAsync(BA p0, CharSequence p1, CharSequence p2) { return null; }
        public int PaintOrColorToColor(Object p0) { return 0; }
        public boolean SubExists(BA p0, Object p1, String p2, int p3) { return false; }
    }
}
