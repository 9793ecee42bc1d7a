/*
 * Runs downloads as an Android service, one file at a time. Each start either pauses the current
 * ranged download or starts downloading the static _url, _filename and _len through a rangedl
 * object. A 200 ms timer then refreshes a foreground progress notification. Queued downloads sit
 * in three parallel lists, and _set_new_task moves entry 0 into the current fields before
 * restarting through _service_start. When a tick sees the file finished, it posts a completion
 * notice and then either takes the next queued entry or stops the service. The lifecycle callbacks
 * go through one process-wide processBA, which dispatches to the static service_create,
 * service_start and service_destroy subs.
 */
package ir.renvevan.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class dlservice extends  Service {
    /**
     * Forwards any broadcast it receives into dlservice. The received intent is carried as the
     * "b4a_internal_intent" extra so the service start can still see it.
     */
    public static class dlservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (dlservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, dlservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach _service and the module
     * fields through it, so it is null whenever no instance is alive.
     */
    static dlservice mostCurrent;
    /**
     * Static, so it survives service restarts within a process; only the first onCreate in a
     * process builds it.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return dlservice.class;
    }
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup runs once: main.initializeProcessGlobals is invoked by reflection,
        // and any failure is rethrown unchecked so creation aborts instead of running with unset
        // globals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.renvevan.app", "ir.renvevan.app.dlservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart searches for the service_start sub.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.renvevan.app.dlservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (dlservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(Intent intent, int startId) {
		// The legacy callback reuses onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper will not run handleStart now, a waiting runnable is queued that
    	// raises service_create and then handleStart for this same intent.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (dlservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Sticky restarts can deliver a null intent. That arrives in _service_start as an
		// uninitialized wrapper and takes the download branch, which stops the service when no
		// URL is set.
		return Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        

    }
    /**
     * Does nothing when no service_start sub is registered; a sub declaring a parameter gets the
     * intent converted by handleStartIntent, otherwise it is raised with no arguments.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (dlservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (dlservice) Destroy **");
		// The destroy event is raised before processBA.service and mostCurrent are cleared, so
		// service_destroy can still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
 public IBinder onBind(Intent intent) {
    // Binding is not supported; clients can only start the service.
    return null;

}
/**
 * Module references start null; the static subs reach them only through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public home _home = null;
public dlmanager _dlmanager = null;
public starter _starter = null;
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
public static int _threadnum = 0;
/**
 * Current download target; an empty URL makes _service_start stop the service instead of
 * downloading.
 */
public static String _url = "";
public static long _len = 0L;
public static long _palldownload = 0L;
public static long _psecdownload = 0L;
public static String _filename = "";
public static boolean _createnewdownload = false;
public static anywheresoftware.b4a.objects.Timer _timer = null;
public static ir.renvevan.app.rangedl _dl = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
/**
 * Read by the tick: 1 shows the collecting-file text, 2 with progress 100 means finished; starts
 * reset it to 0.
 */
public static int _status = 0;
/**
 * Parallel queue lists (name, URL, length) matched by index; they must stay the same length,
 * because _set_new_task checks only the name list's size and removes index 0 from all three.
 */
public static anywheresoftware.b4a.objects.collections.List _qnamelist = null;
public static anywheresoftware.b4a.objects.collections.List _qurllist = null;
public static anywheresoftware.b4a.objects.collections.List _qlenlist = null;
/**
 * True while a download is running; cleared when the service stops or is destroyed.
 */
public static boolean _isqueue = false;
public static void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Starts the permission state machine at once and returns its wrapper; a caller waiting on
 * "complete" gets the boolean.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
rsub.resume(processBA, null);
return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Resolves to True when notifications may be shown, asking for POST_NOTIFICATIONS if needed.
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
/**
 * The parent argument is passed as null by the static caller.
 */
public ResumableSub_CheckAndRequestNotificationPermission(ir.renvevan.app.dlservice parent) {
this.parent = parent;
}
ir.renvevan.app.dlservice parent;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
int _targetsdkversion = 0;
anywheresoftware.b4j.object.JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and then either breaks to loop on or returns, which suspends
    // or resolves the sub.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
_p = new anywheresoftware.b4a.phone.Phone();
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_targetsdkversion = 0;
_notificationsenabled = false;
if (true) break;

case 1:
this.state = 6;
// Devices below API 33 (TIRAMISU) have no runtime notification permission, so the sub resolves
// True without asking.
if (_p.getSdkVersion()<android.os.Build.VERSION_CODES.TIRAMISU) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 6;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 6:
this.state = 7;
_ctxt.InitializeContext(processBA);
// Reads targetSdkVersion from the app's ApplicationInfo through reflection.
_targetsdkversion = (int) (BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).GetField("targetSdkVersion")));
if (true) break;

case 7:
this.state = 12;
// An app targeting below 33 also resolves True even on a newer device. For example, device SDK 34
// with target 31 goes from state 6 to 7 to 9 and returns True.
if (_targetsdkversion<android.os.Build.VERSION_CODES.TIRAMISU) { 
this.state = 9;
;}
if (true) break;

case 9:
this.state = 12;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 12:
this.state = 13;
// Asks the "notification" system service whether notifications are already enabled; if they are,
// the flow stops at state 15 with True and shows no prompt.
_notificationsmanager = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ctxt.RunMethod("getSystemService",new Object[]{"notification"}));
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (true) break;

case 13:
this.state = 18;
if (_notificationsenabled) { 
this.state = 15;
;}
if (true) break;

case 15:
this.state = 18;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 18:
this.state = 19;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
// Shows the system prompt only when the permission is not held; the answer still comes back
// through activity_permissionresult.
_rp.CheckAndRequest(processBA,"android.permission.POST_NOTIFICATIONS");
// Suspends until activity_permissionresult fires. result[0] is the permission name and result[1] is
// the grant flag, read in state 21.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 19;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
anywheresoftware.b4a.keywords.Common.LogImpl("26422541",_permission+": "+BA.ObjectToString(_result),0);
if (true) {
// The grant flag from the permission result becomes the value of the whole sub.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_result);return;};
 if (true) break;

case 19:
this.state = -1;
;
if (true) break;

            }
        }
    
}
}
/**
 * Default state for the process: four threads, an empty target, and new-download mode on so the
 * first start does not resume.
 */
public static String  _process_globals() throws Exception{
_threadnum = 4;
_url = "";
_filename = "";
_len = 0L;
_palldownload = 0L;
_psecdownload = 0L;
_createnewdownload = anywheresoftware.b4a.keywords.Common.True;
_timer = new anywheresoftware.b4a.objects.Timer();
_dl = new ir.renvevan.app.rangedl();
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_status = 0;
_qnamelist = new anywheresoftware.b4a.objects.collections.List();
_qurllist = new anywheresoftware.b4a.objects.collections.List();
_qlenlist = new anywheresoftware.b4a.objects.collections.List();
_isqueue = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Initializes the queue lists on each service creation; process_globals only constructs the
 * wrappers.
 */
public static String  _service_create() throws Exception{
_qnamelist.Initialize();
_qurllist.Initialize();
_qlenlist.Initialize();
return "";
}
/**
 * Clears the downloader's URL and the running flag so a destroyed service does not count as an
 * active download.
 */
public static String  _service_destroy() throws Exception{
_isqueue = anywheresoftware.b4a.keywords.Common.False;
_dl._url = "";
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The "pause" action comes from the notification button built in the tick. It pauses the ranged
// download, drops foreground notification 6 and stops the timer, so no further ticks run.
if (_startingintent.IsInitialized() && _startingintent.getAction().equals("pause")) { 
_dl._pause_download();
mostCurrent._service.StopForeground(6);
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("دانلود متوقف شد."),anywheresoftware.b4a.keywords.Common.False);
 }else {
if (_url.equals("")) { 
_isqueue = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StopService(processBA,dlservice.getObject());
if (true) return "";
 };
// Every non-pause start with a URL downloads the current _url, _filename and _len. That includes
// the null-intent start from _set_new_task.
_isqueue = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._conrex._create_default_directory(processBA);
// Initializes the downloader with the current target, copies the new-or-resume flag, and resets
// progress to 0 so the first tick does not show a stale percentage.
_dl._initialize(processBA,_url,_filename);
_dl._createnewdownload = _createnewdownload;
_dl._remprogress = 0;
_dl._start(_len);
// Progress notification is refreshed by t_tick.
_timer.Initialize(processBA,"t",200L);
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_status = 0;
 };
return "";
}
// Takes the first queued download off the queue and starts it.
public static String  _set_new_task() throws Exception{
// An empty queue leaves the current state untouched.
if (_qnamelist.getSize()==0) { 
if (true) return "";};
mostCurrent._dlmanager._isnewfile = anywheresoftware.b4a.keywords.Common.True;
// Example: with queue names [A, B], A becomes the current file and the queue is left as [B].
_url = BA.ObjectToString(_qurllist.Get(0));
_len = BA.ObjectToLongNumber(_qlenlist.Get(0));
_filename = BA.ObjectToString(_qnamelist.Get(0));
_status = 0;
_psecdownload = 0L;
_palldownload = 0L;
_createnewdownload = anywheresoftware.b4a.keywords.Common.True;
_qurllist.RemoveAt(0);
_qnamelist.RemoveAt(0);
_qlenlist.RemoveAt(0);
// The wrapped null intent is uninitialized, so _service_start skips the pause check and takes the
// download branch with the fields just set.
_service_start(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(anywheresoftware.b4a.keywords.Common.Null)));
return "";
}
public static void  _t_tick() throws Exception{
// Each tick runs a fresh state machine, so nothing carries over between ticks except the static
// fields.
new ResumableSub_t_tick(null).resume(processBA, null);
 }
// Updates the progress notification and, once the file is complete, continues with the queue or stops the service.
public static class ResumableSub_t_tick extends BA.ResumableSub {
public ResumableSub_t_tick(ir.renvevan.app.dlservice parent) {
this.parent = parent;
}
ir.renvevan.app.dlservice parent;
boolean _haspermission = false;
nb6 _n = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The tick suspends until the permission sub completes; result[0] holds its boolean.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
this.state = 21;
return;
case 21:
this.state = 1;
_haspermission = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Without permission the progress notification is skipped and the tick goes on to the
// completion check.
if (anywheresoftware.b4a.keywords.Common.Not(_haspermission)) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 11;
// An unconfigured builder is still assigned so that _n is non-null in state 13, which
// re-initializes it before building.
_n = new nb6();
 if (true) break;

case 4:
this.state = 5;
;
_n = new nb6();
// Progress builder on the "default" channel with the app label and DEFAULT importance. It shows
// progress out of 100 and alerts once, and its button sends the "pause" action to this service.
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._smallicon(mostCurrent._conrex._icon);
_n._progress(_dl._remprogress,100,anywheresoftware.b4a.keywords.Common.False);
_n._onlyalertonce(anywheresoftware.b4a.keywords.Common.True);
_n._addbuttonaction((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"توقف دانلود",dlservice.getObject(),"pause");
 if (true) break;

case 5:
this.state = 10;
// While status is 1 a fixed collecting text is shown; otherwise the body is the percentage, e.g.
// progress 42 gives "42" followed by the fixed suffix.
if (_status==1) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
_notif = _n._build(_filename,"در حال جمع آوری فایل ...","",mostCurrent._dlmanager.getObject());
 if (true) break;

case 9:
this.state = 10;
_notif = _n._build(_filename,BA.NumberToString(_dl._remprogress)+" درصد","",mostCurrent._dlmanager.getObject());
 if (true) break;

case 10:
this.state = 11;
;
// Notification id 6 is the same id that the pause branch removes from the foreground and that
// completion cancels.
mostCurrent._service.StartForeground(6,_notif.getObject());
_notif.Notify(6);
 if (true) break;

case 11:
this.state = 20;
// Both conditions are needed: progress 100 with status 1 still shows the collecting text and does
// not finish.
if (_dl._remprogress==100 && _status==2) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Replaces the progress notice with a HIGH-importance notice under id 9 that opens home, and marks
// the file ended for dlmanager.
_notif.Cancel(6);
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH")._smallicon(mostCurrent._conrex._icon);
_n._build("The file was downloaded successfully !","فایل با موفقیت دانلود شد.","tag",mostCurrent._home.getObject()).Notify(9);
mostCurrent._dlmanager._enddlfile = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 14:
this.state = 19;
// On an empty queue, this timer is stopped along with the service (home's _t_tick then hides its panel
// and stops its timer). Otherwise the timer is disabled first, and _set_new_task re-initializes and
// enables it through _service_start.
if (_qnamelist.getSize()==0) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_isqueue = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StopService(processBA,dlservice.getObject());
 if (true) break;

case 18:
this.state = 19;
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Starting the next entry re-enables the timer, so the following tick tracks the new file.
_set_new_task();
 if (true) break;

case 19:
this.state = 20;
;
 if (true) break;

case 20:
this.state = -1;
;
if (true) break;

            }
        }
    
}
}
}
