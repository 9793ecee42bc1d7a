/*
 * Runs as the process's starter Android service. On its first creation it builds the shared BA
 * runtime object, calls the main module's global initializer by reflection and registers this
 * class's subs. It then raises script events such as service_create and service_start, which reach
 * the static methods below. Those methods start a logcat reader that fills a rolling text buffer,
 * and on an application error they copy that buffer plus the stack trace to the clipboard. A
 * nested broadcast receiver forwards the intents it receives to the service.
 */
package ir.renvevan.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.util.BClipboard;

import java.lang.reflect.Method;

public class starter extends Service{

    /**
     * Holds the latest instance, set in onCreate; the start sub reaches the per-instance helper
     * through it.
     */
    static starter mostCurrent;
    /**
     * Shared by every instance and created only once per process; later instances reuse it.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return starter.class;
    }
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.renvevan.app", "ir.renvevan.app.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls initializeProcessGlobals on the package's main class; any reflection
                // failure becomes a RuntimeException, so service creation stops here.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so that raised events, and the htSubs lookup in
            // handleStart, can find subs such as service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.renvevan.app.starter", processBA, _service, Common.Density);
		// Unpauses, then raises service_create, which starts analytics, the log buffer and the
		// logcat reader, before the hooks and any queued layout waiters run.
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the helper does not accept the start runnable, a waiter is queued instead. That
        // waiter raises service_create again, handles the intent and then calls
        // removeWaitForLayout.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after it is killed unless
		// new start intents arrive.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // A sub that declares parameters receives the intent wrapped by the helper; otherwise
            // the sub is raised with no arguments.
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no script event is raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public Common __c = null;
public main _main = null;
public home _home = null;
public dlservice _dlservice = null;
public dlmanager _dlmanager = null;
public notify _notify = null;
public nimbahachecker _nimbahachecker = null;
public scanfile _scanfile = null;
public conrex _conrex = null;
public firebasemessaging _firebasemessaging = null;
public auth _auth = null;
public downloader _downloader = null;
public faq _faq = null;
public indexdownloader _indexdownloader = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public static int _err = 0;
/**
 * Shared between the logcat callback, which fills it, and the error handler, which copies it.
 */
public static StringBuilderWrapper _logs = null;
public static Phone.LogCat _logcat = null;
public static String _emailaddress = "";
public static FirebaseAnalyticsWrapper _analytics = null;
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
// wait 500 ms before stopping the logcat reader
new JavaObject().InitializeStatic("java.lang.Thread").RunMethod("sleep", new Object[]{500L});
Phone.LogCat.LogCatStop();
// The stack trace goes after the captured log lines, and the whole buffer is then copied and
// announced with a long toast.
_logs.Append(_stacktrace);
BClipboard.setText(processBA,BA.ObjectToString(_logs));
Common.ToastMessageShow(BA.ObjectToCharSequence("گزارش خطا کپی شد."),true);
return true;
}
public static String  _logcat_logcatdata(byte[] _data,int _totalnumberofbytes) throws Exception{
// Decodes only the first totalnumberofbytes bytes of the chunk as UTF-8.
_logs.Append(Common.BytesToString(_data,0,_totalnumberofbytes,"utf8"));
// keep only the most recent 4000 characters once the buffer grows past 5000
if (_logs.getLength()>5000) { 
// For a length of 5200, characters 0 to 1199 are removed, which leaves 4000.
_logs.Remove(0,_logs.getLength()-4000);};
return "";
}
public static String  _process_globals() throws Exception{
_err = 0;
_logs = new StringBuilderWrapper();
_logcat = new Phone.LogCat();
_emailaddress = "user@mail.example";
_analytics = new FirebaseAnalyticsWrapper();
return "";
}
public static String  _service_create() throws Exception{
_analytics.Initialize();
_logs.Initialize();
// These logcat arguments select raw output, fatal entries from every tag and verbose entries for
// the B4A tag. The "logcat" prefix routes the chunks to the logcat data sub.
Phone.LogCat.LogCatStart(processBA,new String[]{"-v","raw","*:F","B4A:v"},"logcat");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// Ends the automatic foreground state each time the service is started.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Forwards each received broadcast to the service, attaching the original intent as the
 * b4a_internal_intent extra when that intent is not null.
 */
public static class starter_BR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (starter) OnReceive **");
        Intent in = new Intent(context, starter.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
    }

}
}
