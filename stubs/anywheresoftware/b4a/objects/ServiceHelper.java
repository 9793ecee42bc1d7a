package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public ServiceHelper(Service p0) {}
    public static void init() {}
    public void StartForeground(int p0, Notification p1) {}
    public void StopAutomaticForeground() {}
    public void StopForeground(int p0) {}
    public static class StarterHelper {
        public static void addWaitForLayout(Runnable p0) {}
        public static IntentWrapper handleStartIntent(Intent p0, ServiceHelper p1, BA p2) { return null; }
        public static boolean onStartCommand(BA p0, Runnable p1) { return false; }
        public static void removeWaitForLayout() {}
        public static void runWaitForLayouts() {}
        public static boolean startFromActivity(Activity p0, BA p1, Runnable p2, boolean p3) { return false; }
        public static boolean startFromServiceCreate(BA p0, boolean p1) { return false; }
        public static void startServiceFromReceiver(Context p0, Intent p1, boolean p2, Class<?> p3) {}
    }
}
