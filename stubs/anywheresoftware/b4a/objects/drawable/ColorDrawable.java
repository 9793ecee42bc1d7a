// Stands in for B4A's ColorDrawable wrapper (a solid colour drawable); the app only creates it.
package anywheresoftware.b4a.objects.drawable;

public class ColorDrawable extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.drawable.ColorDrawable> {
    public ColorDrawable() { setObject(new android.graphics.drawable.ColorDrawable()); }
}
