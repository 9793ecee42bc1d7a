package anywheresoftware.b4a.phone;

import android.content.Intent;
import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() { return 0; }
    public static class LogCat {
        public static void LogCatStart(BA p0, String[] p1, String p2) {}
        public static void LogCatStop() {}
    }
    public static class PhoneIntents {
        public static Intent OpenBrowser(String p0) { return null; }
    }
}
