package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
    public static String Combine(String p0, String p1) { return null; }
    public static Object Copy2Async(BA p0, java.io.InputStream p1, java.io.OutputStream p2) { return null; }
    public static boolean Delete(String p0, String p1) { return false; }
    public static boolean Exists(String p0, String p1) { return false; }
    public static String getDirAssets() { return null; }
    public static String getDirInternal() { return null; }
    public static String getDirInternalCache() { return null; }
    public static String getDirRootExternal() { return null; }
    public static boolean IsDirectory(String p0, String p1) { return false; }
    public static long LastModified(String p0, String p1) { return 0; }
    public static List ListFiles(String p0) { return null; }
    public static void MakeDir(String p0, String p1) {}
    public static File.InputStreamWrapper OpenInput(String p0, String p1) { return null; }
    public static File.OutputStreamWrapper OpenOutput(String p0, String p1, boolean p2) { return null; }
    public static String ReadString(String p0, String p1) { return null; }
    public static long Size(String p0, String p1) { return 0; }
    public static void WriteString(String p0, String p1, String p2) {}
    public static class InputStreamWrapper extends AbsObjectWrapper<java.io.InputStream> {
        public int BytesAvailable() { return 0; }
        public int ReadBytes(byte[] p0, int p1, int p2) { return 0; }
    }
    public static class OutputStreamWrapper extends AbsObjectWrapper<java.io.OutputStream> {
        public void Close() {}
        public void Flush() {}
        public void WriteBytes(byte[] p0, int p1, int p2) {}
    }
}
