package flm.b4a.betterdialogs;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class BetterDialogs {
    public static void CloseDialog(int p0) {}
    public static int CustomDialog(String p0, int p1, int p2, ConcreteViewWrapper p3, int p4, int p5, int p6, Object p7, Object p8, Object p9, Object p10, boolean p11, String p12, BA p13) { return 0; }
}
