// Stands in for B4A's XUI B4XCanvas (with B4XPath, B4XRect): draws on a Bitmap that is the target view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class B4XCanvas {
    Bitmap bmp;
    Canvas cvs;
    View target;
    final B4XRect rect = new B4XRect();
    public void Initialize(B4XViewWrapper v) {
        target = v.v();
        int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
        bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cvs = new Canvas(bmp);
        rect.Initialize(0, 0, w, h);
        target.setBackground(new BitmapDrawable(target.getResources(), bmp));
    }
    /**
     * The canvas state is saved before clipping, but this stub has no RemoveClip to restore it,
     * unlike B4X's B4XCanvas, so the clip stays in force for every later draw on this canvas.
     */
    public void ClipPath(B4XCanvas.B4XPath p) { cvs.save(); cvs.clipPath(p.path); }
    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bmp.copy(Bitmap.Config.ARGB_8888, false));
        return b;
    }
    public void DrawBitmap(Bitmap b, B4XCanvas.B4XRect r) { cvs.drawBitmap(b, null, r.r, new Paint(Paint.FILTER_BITMAP_FLAG)); }
    public void DrawPath(B4XCanvas.B4XPath p, int color, boolean filled, float stroke) {
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(color);
        pt.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        pt.setStrokeWidth(stroke);
        cvs.drawPath(p.path, pt);
    }
    public B4XCanvas.B4XRect getTargetRect() { return rect; }
    public void Invalidate() { target.invalidate(); }
    public void Release() { cvs = null; }

    public static class B4XPath {
        final Path path = new Path();
        public B4XCanvas.B4XPath InitializeRoundedRect(B4XCanvas.B4XRect r, float radius) {
            path.reset();
            path.addRoundRect(r.r, radius, radius, Path.Direction.CW);
            return this;
        }
    }
    public static class B4XRect {
        final RectF r = new RectF();
        public void Initialize(float l, float t, float rt, float b) { r.set(l, t, rt, b); }
        public float getLeft() { return r.left; }
        public float getTop() { return r.top; }
        public float getRight() { return r.right; }
        public float getBottom() { return r.bottom; }
        public float getWidth() { return r.width(); }
        public float getHeight() { return r.height(); }
    }
}
