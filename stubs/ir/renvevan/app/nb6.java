// Stands in for the B4X library class NB6 (notification builder) over android.app.Notification.Builder.
package ir.renvevan.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.lang.reflect.Method;
import java.util.HashMap;

public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public Notification.Builder _nb = null;
public String _channelid = "";
Context ctx;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.nb6");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
// importance: "MIN", "LOW", "DEFAULT" or "HIGH"; a new builder each time
public nb6 _initialize(BA _ba, String _channel, String _label, String _importance) throws Exception {
innerInitialize(_ba);
ctx = _ba.context != null ? _ba.context : BA.applicationContext;
_channelid = _channel + "_" + _importance;
int imp = _importance.equals("HIGH") ? NotificationManager.IMPORTANCE_HIGH : _importance.equals("LOW") ? NotificationManager.IMPORTANCE_LOW
: _importance.equals("MIN") ? NotificationManager.IMPORTANCE_MIN : NotificationManager.IMPORTANCE_DEFAULT;
if (Build.VERSION.SDK_INT >= 26) {
((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(_channelid, _label, imp));
_nb = new Notification.Builder(ctx, _channelid);
} else {
_nb = new Notification.Builder(ctx).setPriority(imp - 3);
}
_nb.setSmallIcon(ctx.getApplicationInfo().icon != 0 ? ctx.getApplicationInfo().icon : android.R.drawable.stat_sys_download);
return this;
}
public nb6 _smallicon(CanvasWrapper.BitmapWrapper _icon) throws Exception {
Bitmap b = _icon == null ? null : _icon.getObjectOrNull();
if (b != null) _nb.setSmallIcon(Icon.createWithBitmap(b));
return this;
}
public String _progress(int _value, int _max, boolean _indeterminate) throws Exception {
_nb.setProgress(_max, _value, _indeterminate);
return "";
}
public String _onlyalertonce(boolean _b) throws Exception {
_nb.setOnlyAlertOnce(_b);
return "";
}
// a button that starts the service with the given action
public String _addbuttonaction(CanvasWrapper.BitmapWrapper _icon, String _title, Object _service, String _action) throws Exception {
Intent i = new Intent(ctx, (Class<?>) _service).setAction(_action);
PendingIntent pi = PendingIntent.getService(ctx, _action.hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
Bitmap b = _icon == null ? null : _icon.getObjectOrNull();
_nb.addAction(new Notification.Action.Builder(b == null ? null : Icon.createWithBitmap(b), _title, pi).build());
return "";
}
// a click opens the activity; the tag travels in the intent as "Notification_Tag"
public NotificationWrapper _build(String _title, String _content, String _tag, Object _activity) throws Exception {
Intent i = new Intent(ctx, (Class<?>) _activity).putExtra("Notification_Tag", _tag).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
_nb.setContentTitle(_title).setContentText(_content).setContentIntent(PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
NotificationWrapper n = new NotificationWrapper();
n.setObject(_nb.build());
return n;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
