package anywheresoftware.b4a.objects.drawable;


public class ColorDrawable {
}
