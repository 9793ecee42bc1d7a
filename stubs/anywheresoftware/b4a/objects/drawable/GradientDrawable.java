// Stands in for B4A's GradientDrawable wrapper: a linear gradient between the given colours.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GradientDrawable extends AbsObjectWrapper<android.graphics.drawable.GradientDrawable> {
    public void Initialize(android.graphics.drawable.GradientDrawable.Orientation o, int[] colors) {
        setObject(new android.graphics.drawable.GradientDrawable(o, colors));
    }
}
