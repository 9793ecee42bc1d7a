// Stands in for B4A's ImageViewWrapper: an ImageView showing a Bitmap, its Gravity mapped to a scale type.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) { setObject(new ImageView(ba.context)); getObject().setScaleType(ImageView.ScaleType.FIT_XY); }
        super.innerInitialize(ba, eventName, true);
    }
    public void setBitmap(Bitmap b) { getObject().setImageBitmap(b); }
    public void setGravity(int g) { getObject().setScaleType(scale(g)); }
    static ImageView.ScaleType scale(int g) {
        if ((g & android.view.Gravity.FILL) == android.view.Gravity.FILL) return ImageView.ScaleType.FIT_XY;
        if (g == android.view.Gravity.CENTER) return ImageView.ScaleType.CENTER;
        return ImageView.ScaleType.FIT_START;
    }
}
