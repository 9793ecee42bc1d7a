package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Object callSub(String s, Object t, Object[] p) throws Exception { return BA.SubDelegator.SubNotFound; }
    public String _jobname;
    public boolean _success;
    public Object _tag;
    public String _download(String p0) { return null; }
    public CanvasWrapper.BitmapWrapper _getbitmap() { return null; }
    public File.InputStreamWrapper _getinputstream() { return null; }
    public RequestType _getrequest() { return null; }
    public String _getstring() { return null; }
    public String _initialize(BA p0, String p1, Object p2) { return null; }
    public String _poststring(String p0, String p1) { return null; }
    public String _release() { return null; }
    public static class RequestType {
        public void InitializeGet(String p0) {}
        public void SetHeader(String p0, String p1) {}
    }
}
