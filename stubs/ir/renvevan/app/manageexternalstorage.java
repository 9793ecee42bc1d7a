// Stands in for the B4X library class ManageExternalStorage: the all-files access permission of Android 11+.
package ir.renvevan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.util.HashMap;

public class manageexternalstorage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
BA _pba;
Application.ActivityLifecycleCallbacks _watch;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.manageexternalstorage");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
_pba = _ba;
_meventname = _eventname.toLowerCase(BA.cul != null ? BA.cul : java.util.Locale.US);
_mcallback = _callback;
return "";
}
public boolean _haspermission() throws Exception {
return Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager();
}
// opens the system screen; when the app is back (an activity resumed) or, checked every 250 ms, access is there: <event>_storageavailable
public String _getpermission() throws Exception {
Context ctx = _pba.activity != null ? _pba.activity : BA.applicationContext;
Application app = (Application) ctx.getApplicationContext();
if (_watch != null) app.unregisterActivityLifecycleCallbacks(_watch);
final Application.ActivityLifecycleCallbacks w = _watch = new Application.ActivityLifecycleCallbacks() {
public void onActivityResumed(Activity a) { check(app, this); }
public void onActivityCreated(Activity a, Bundle b) { }
public void onActivityStarted(Activity a) { }
public void onActivityPaused(Activity a) { }
public void onActivityStopped(Activity a) { }
public void onActivitySaveInstanceState(Activity a, Bundle b) { }
public void onActivityDestroyed(Activity a) { }
};
app.registerActivityLifecycleCallbacks(w);
BA.handler.postDelayed(new Runnable() { public void run() { if (_watch == w && !check(app, w)) BA.handler.postDelayed(this, 250); } }, 250);
Intent i = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + ctx.getPackageName()));
if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
ctx.startActivity(i);
return "";
}
boolean check(Application app, Application.ActivityLifecycleCallbacks w) {
try {
if (_watch != w || !_haspermission()) return false;
} catch (Exception e) { throw new RuntimeException(e); }
app.unregisterActivityLifecycleCallbacks(w);
_watch = null;
_pba.raiseEventFromUI(this, _meventname + "_storageavailable");
return true;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
