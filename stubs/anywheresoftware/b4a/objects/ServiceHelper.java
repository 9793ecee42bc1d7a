// Stand-in for the B4A runtime's ServiceHelper: foreground state of a service, and the starter-first start-up order of modules.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ServiceHelper {
    final Service service;

    public ServiceHelper(Service s) { service = s; }
    public static void init() {}
    public void StartForeground(int id, Notification n) { service.startForeground(id, n); }
    @SuppressWarnings("deprecation")
    public void StopAutomaticForeground() { service.stopForeground(true); }
    @SuppressWarnings("deprecation")
    public void StopForeground(int id) { service.stopForeground(true); }

    public static class StarterHelper {
        static final ArrayList<Runnable> waiting = new ArrayList<>();

        /** True when the starter service of this application has been created. */
        static boolean starterReady(Context c) {
            try {
                BA s = (BA) Class.forName(c.getPackageName() + ".starter").getField("processBA").get(null);
                return s != null && s.service != null && s.service.getApplication() == c.getApplicationContext();
            } catch (Exception e) {
                return true;
            }
        }
        /** Starts the starter (if needed); false means: wait for runWaitForLayouts. */
        static boolean ensureStarter(Context c) {
            if (starterReady(c)) return true;
            try {
                c.startService(new Intent(c, Class.forName(c.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }
        public static void addWaitForLayout(Runnable r) { waiting.add(r); }
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper sh, BA ba) {
            if (intent != null && intent.hasExtra("b4a_internal_intent")) intent = intent.getParcelableExtra("b4a_internal_intent");
            return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
        }
        public static boolean onStartCommand(BA ba, Runnable start) {
            if (!starterReady(ba.service)) return false;
            start.run();
            return true;
        }
        public static void removeWaitForLayout() {} // runWaitForLayouts has already dequeued it
        public static void runWaitForLayouts() {
            while (!waiting.isEmpty()) waiting.remove(0).run();
        }
        public static boolean startFromActivity(Activity a, BA processBA, Runnable wl, boolean isRestarting) {
            if (ensureStarter(a)) return true;
            addWaitForLayout(wl);
            return false;
        }
        public static boolean startFromServiceCreate(BA ba, boolean isStarter) { return isStarter || ensureStarter(ba.service); }
        public static void startServiceFromReceiver(Context c, Intent i, boolean isStarter, Class<?> cls) { c.startService(i); }
    }
}
