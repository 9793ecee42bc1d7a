package ir.renvevan.app;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class conrex {
    public static int _backgroundmenu;
    public static List _files;
    public static CanvasWrapper.BitmapWrapper _icon;
    public static Map _repo;
    public static int _selectedcolor;
    public static int _unselectedcolor;
    public static Object _user;
    public static String _create_default_directory(BA p0) { return null; }
    public static String _gen_query(BA p0, String p1, String p2) { return null; }
    public static String _number_en_to_per(BA p0, String p1) { return null; }
}
