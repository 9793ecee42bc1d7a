/*
 * Holds static helpers and process-wide state that the activities share. These are the session
 * string kept in the internal file 'session', the server base URL, request URL building, digit
 * conversion and default menu colors. getObject throws because everything here is static and
 * called directly. _process_globals must run before _repo, _files or _icon are used; main runs it
 * once per process.
 */
package ir.renvevan.app;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class conrex {
    private static conrex mostCurrent = new conrex();
    public Common __c = null;
    public static Map _repo = null;
    public static List _files = null;
    public static CanvasWrapper.BitmapWrapper _icon = null;
    public static Object _user = null;
    public static int _backgroundmenu = 0;
    public static int _selectedcolor = 0;
    public static int _unselectedcolor = 0;

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _process_globals() throws Exception {
        _repo = new Map();
        _files = new List();
        _icon = new CanvasWrapper.BitmapWrapper();
        if (File.Exists(File.getDirAssets(), "icon.png")) {
            _icon.Initialize(File.getDirAssets(), "icon.png");
        }
        _user = "";
        _backgroundmenu = Colors.RGB(255, 255, 255);
        _selectedcolor = Colors.RGB(30, 50, 190);
        _unselectedcolor = Colors.RGB(140, 146, 160);
        return "";
    }

    public static String _number_en_to_per(BA _ba, String _s) {
        StringBuilder sb = new StringBuilder(_s);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.setCharAt(i, (char) ('\u06f0' + c - '0'));
            }
        }
        return sb.toString();
    }

    /**
     * A system property named renvevan.server, when set, overrides the URL in the string resource.
     */
    public static String _server_url(BA _ba) {
        String s = System.getProperty("renvevan.server");
        return s != null ? s : BA.applicationContext.getString(R.string.server_url);
    }

    // params are kept as given: url= comes last and is not encoded
    public static String _gen_query(BA _ba, String _path, String _params) {
        // Produces base + path + ?session=<saved session>&params. For example, path users/me with
        // empty params gives <base>users/me?session=abc& with a trailing &.
        return _server_url(_ba) + _path + "?session=" + _getsession(_ba) + "&" + _params;
    }

    /**
     * A missing file counts as no session and gives an empty string; stored text is trimmed.
     */
    public static String _getsession(BA _ba) {
        if (!File.Exists(File.getDirInternal(), "session")) {
            return "";
        }
        return File.ReadString(File.getDirInternal(), "session").trim();
    }

    /**
     * An empty session deletes the file instead of writing an empty one, so _getsession then
     * treats it as missing.
     */
    public static String _setsession(BA _ba, String _session) {
        if (_session.equals("")) {
            File.Delete(File.getDirInternal(), "session");
        } else {
            File.WriteString(File.getDirInternal(), "session", _session);
        }
        return "";
    }

    /**
     * Creates the same nested directory under both the external root and the internal cache.
     */
    public static String _create_default_directory(BA _ba) {
        File.MakeDir(File.getDirRootExternal(), "Renvevan/Downloads");
        File.MakeDir(File.getDirInternalCache(), "Renvevan/Downloads");
        return "";
    }
}
