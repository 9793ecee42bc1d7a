package b4a.util;

import anywheresoftware.b4a.BA;

public class BClipboard {
    public static String getText(BA p0) { return null; }
    public static boolean hasText(BA p0) { return false; }
    public static void setText(BA p0, String p1) {}
}
