package anywheresoftware.b4a.objects;

import android.app.Notification;
import anywheresoftware.b4a.AbsObjectWrapper;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    public void Cancel(int p0) {}
    public void Notify(int p0) {}
}
