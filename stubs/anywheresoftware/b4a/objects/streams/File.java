// Stand-in for B4A's File object: the app's assets, internal, cache and external folders, and stream wrappers.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class File {
    private static final String ASSETS = "AssetsDir";

    @SuppressWarnings("unchecked")
    static <E extends Throwable> RuntimeException sneak(Throwable t) throws E { throw (E) t; }

    private static java.io.File f(String dir, String name) { return new java.io.File(dir, name); }

    private static InputStream in(String dir, String name) throws java.io.IOException {
        return ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(f(dir, name));
    }

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getAbsolutePath(); }
    public static String getDirInternalCache() { return BA.applicationContext.getCacheDir().getAbsolutePath(); }
    public static String getDirRootExternal() { return Environment.getExternalStorageDirectory().getAbsolutePath(); }
    public static String Combine(String dir, String name) { return f(dir, name).getPath(); }
    public static boolean Delete(String dir, String name) { return f(dir, name).delete(); }
    public static boolean IsDirectory(String dir, String name) { return f(dir, name).isDirectory(); }
    public static long LastModified(String dir, String name) { return f(dir, name).lastModified(); }
    public static long Size(String dir, String name) { return f(dir, name).length(); }
    public static void MakeDir(String parent, String dir) { f(parent, dir).mkdirs(); }

    public static boolean Exists(String dir, String name) {
        if (!ASSETS.equals(dir)) return f(dir, name).exists();
        try (InputStream s = in(dir, name)) { return true; } catch (Exception e) { return false; }
    }

    public static List ListFiles(String dir) {
        List l = new List();
        l.Initialize();
        try {
            String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
            // A folder that cannot be listed gives an initialized empty list in this stub, unlike
            // B4A, which returns an uninitialized list.
            if (names != null) {
                java.util.Arrays.sort(names);
                for (String n : names) l.Add(n);
            }
        } catch (java.io.IOException e) { throw sneak(e); }
        return l;
    }

    public static InputStreamWrapper OpenInput(String dir, String name) {
        InputStreamWrapper w = new InputStreamWrapper();
        try { w.setObject(in(dir, name)); } catch (java.io.IOException e) { throw sneak(e); }
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) {
        OutputStreamWrapper w = new OutputStreamWrapper();
        try { w.setObject(new FileOutputStream(f(dir, name), append)); } catch (java.io.IOException e) { throw sneak(e); }
        return w;
    }

    public static String ReadString(String dir, String name) {
        try (InputStream s = in(dir, name)) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            copy(s, b);
            return b.toString("UTF-8");
        } catch (java.io.IOException e) { throw sneak(e); }
    }

    public static void WriteString(String dir, String name, String text) {
        try (OutputStream o = new FileOutputStream(f(dir, name))) {
            o.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) { throw sneak(e); }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    // Copies on a background thread (the input is closed), then raises "complete"(success) with the returned object as sender.
    public static Object Copy2Async(BA ba, InputStream in, OutputStream out) {
        Object sender = new Object();
        new Thread(() -> {
            boolean ok = true;
            try (InputStream i = in) { copy(i, out); out.flush(); } catch (Exception e) { ok = false; }
            ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, new Object[] {ok});
        }, "Copy2Async").start();
        return sender;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public int BytesAvailable() {
            try { return getObject().available(); } catch (java.io.IOException e) { throw sneak(e); }
        }

        public int ReadBytes(byte[] buffer, int start, int length) {
            try {
                int total = 0;
                for (int n; total < length && (n = getObject().read(buffer, start + total, length - total)) > 0; ) total += n;
                return total == 0 && length > 0 ? -1 : total;
            } catch (java.io.IOException e) { throw sneak(e); }
        }

        public void Close() {
            try { getObject().close(); } catch (java.io.IOException e) { throw sneak(e); }
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int start, int length) {
            try { getObject().write(buffer, start, length); } catch (java.io.IOException e) { throw sneak(e); }
        }

        public void Flush() {
            try { getObject().flush(); } catch (java.io.IOException e) { throw sneak(e); }
        }

        public void Close() {
            try { getObject().close(); } catch (java.io.IOException e) { throw sneak(e); }
        }
    }
}
