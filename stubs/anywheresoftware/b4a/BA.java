package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class BA {
    public Object eventsTarget;
    public String className;
    public BA processBA;
    public BA(Context p0, BALayout p1, BA p2, String p3, String p4) {}
    public BA(BA p0, Object p1, java.util.HashMap<String,java.lang.reflect.Method> p2, String p3) {}
    public Activity activity;
    public static Context applicationContext;
    public Context context;
    public static java.util.Locale cul;
    public static Handler handler;
    public java.util.HashMap<String,java.lang.reflect.Method> htSubs;
    public static ThreadLocal<Object> senderHolder;
    public Service service;
    public BA.SharedProcessBA sharedProcessBA;
    public static <T extends Enum<T>> T getEnumFromString(Class<T> p0, String p1) { return null; }
    public static boolean isShellModeRuntimeCheck(BA p0) { return false; }
    public void loadHtSubs(Class<?> p0) {}
    public static void LogInfo(String p0) {}
    public static String NumberToString(double p0) { return null; }
    public static String NumberToString(int p0) { return null; }
    public static String NumberToString(long p0) { return null; }
    public static boolean ObjectToBoolean(Object p0) { return false; }
    public static CharSequence ObjectToCharSequence(Object p0) { return null; }
    public static long ObjectToLongNumber(Object p0) { return 0; }
    public static double ObjectToNumber(Object p0) { return 0; }
    public static String ObjectToString(Object p0) { return null; }
    public void onActivityResult(int p0, int p1, Intent p2) {}
    public Object raiseEvent(Object p0, String p1, Object... p2) { return null; }
    public Object raiseEvent2(Object p0, boolean p1, String p2, boolean p3, Object... p4) { return null; }
    public void raiseEventFromDifferentThread(Object p0, Object p1, int p2, String p3, boolean p4, Object[] p5) {}
    public Object raiseEventFromUI(Object p0, String p1, Object... p2) { return null; }
    public boolean runHook(String p0, Object p1, Object[] p2) { return false; }
    public void setActivityPaused(boolean p0) {}
    public void setLastException(Exception p0) {}
    public boolean subExists(String p0) { return false; }
    public static int switchObjectToInt(Object p0, Object... p1) { return 0; }
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface Author {
        String value();
    }
    public interface IterableList {
        Object Get(int p0);
        int getSize();
    }
    public static abstract class ResumableSub {
        public int catchState;
        public int state;
        public abstract void resume(BA p0, Object[] p1) throws Exception;
    }
    public static class SharedProcessBA {
        public java.lang.ref.WeakReference<BA> activityBA;
    }
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface ShortName {
        String value();
    }
    public interface SubDelegator {
        public static final Object SubNotFound = new Object();
        Object callSub(String p0, Object p1, Object[] p2) throws Exception;
    }
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface Version {
        float value();
    }
}
