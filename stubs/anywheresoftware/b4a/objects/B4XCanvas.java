package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;

public class B4XCanvas {
    public void ClipPath(B4XCanvas.B4XPath p0) {}
    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() { return null; }
    public void DrawBitmap(Bitmap p0, B4XCanvas.B4XRect p1) {}
    public void DrawPath(B4XCanvas.B4XPath p0, int p1, boolean p2, float p3) {}
    public B4XCanvas.B4XRect getTargetRect() { return null; }
    public void Initialize(B4XViewWrapper p0) {}
    public void Invalidate() {}
    public void Release() {}
    public static class B4XPath {
        public B4XCanvas.B4XPath InitializeRoundedRect(B4XCanvas.B4XRect p0, float p1) { return null; }
    }
    public static class B4XRect {
    }
}
