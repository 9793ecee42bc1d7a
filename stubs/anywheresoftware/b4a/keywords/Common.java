package anywheresoftware.b4a.keywords;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static Object CallSubNew(BA ba, Object component, String sub) { return null; }
    public static Object CallSubNew2(BA ba, Object component, String sub, Object a) { return null; }
    public static Object CallSubNew3(BA ba, Object component, String sub, Object a, Object b) { return null; }
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object a) {}
    public static void CallSubDelayed3(BA ba, Object component, String sub, Object a, Object b) {}
    public static boolean SubExists(BA ba, Object component, String sub) { return false; }
    public static B4AApplication Application;
    public static Colors Colors;
    public static DateTime DateTime;
    public static float Density;
    public static DialogResponse DialogResponse;
    public static final boolean False = false;
    public static File File;
    public static Gravity Gravity;
    public static Object Null;
    public static Regex Regex;
    public static final boolean True = true;
    public static String BytesToString(byte[] p0, int p1, int p2, String p3) { return null; }
    public static void CallSubDelayed(BA p0, Object p1, String p2) {}
    public static Map createMap(Object[] p0) { return null; }
    public static int DipToCurrent(int p0) { return 0; }
    public static LayoutValues GetDeviceLayoutValues(BA p0) { return null; }
    public static B4AException LastException(BA p0) { return null; }
    public static CanvasWrapper.BitmapWrapper LoadBitmap(String p0, String p1) { return null; }
    public static void LogImpl(String p0, String p1, int p2) {}
    public static void Msgbox(CharSequence p0, CharSequence p1, BA p2) {}
    public static int Msgbox2(CharSequence p0, CharSequence p1, String p2, String p3, String p4, Bitmap p5, BA p6) { return 0; }
    public static boolean Not(boolean p0) { return false; }
    public static int PerXToCurrent(float p0, BA p1) { return 0; }
    public static int PerYToCurrent(float p0, BA p1) { return 0; }
    public static void ProgressDialogHide() {}
    public static void ProgressDialogShow(BA p0, CharSequence p1) {}
    public static void ReturnFromResumableSub(BA.ResumableSub p0, Object p1) {}
    public static double Round2(double p0, int p1) { return 0; }
    public static Object Sender(BA p0) { return null; }
    public static void Sleep(BA p0, BA.ResumableSub p1, int p2) {}
    public static String SmartStringFormatter(String p0, Object p1) { return null; }
    public static void StartActivity(BA p0, Object p1) {}
    public static void StartService(BA p0, Object p1) {}
    public static void StopService(BA p0, Object p1) {}
    public static void ToastMessageShow(CharSequence p0, boolean p1) {}
    public static void WaitFor(String p0, BA p1, BA.ResumableSub p2, Object p3) {}
    public interface DesignerCustomView {
        void _initialize(BA p0, Object p1, String p2);
        void DesignerCreateView(PanelWrapper p0, LabelWrapper p1, Map p2);
    }
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
