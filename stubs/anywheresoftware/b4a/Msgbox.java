package anywheresoftware.b4a;


public class Msgbox {
    public static int showModal(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative, android.graphics.Bitmap icon, android.view.View content) { return 0; }
    public static void closeModal(int result) {}
    public static boolean isDismissing;
    public static void dismiss(boolean p0) {}
}
