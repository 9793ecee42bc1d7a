package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

public class ListViewWrapper extends ViewWrapper<ListView> {
    public void AddSingleLine(CharSequence p0) {}
    public void AddTwoLinesAndBitmap2(CharSequence p0, CharSequence p1, Bitmap p2, Object p3) {}
    public void Clear() {}
    public ListViewWrapper.SingleLineLayout getSingleLineLayout() { return null; }
    public ListViewWrapper.TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return null; }
    public static class SingleLineLayout {
        public LabelWrapper Label;
    }
    public static class TwoLinesAndBitmapLayout {
        public ImageViewWrapper ImageView;
        public LabelWrapper Label;
        public LabelWrapper SecondLabel;
    }
}
