// Stand-in for B4A's RuntimePermissions: checks with the system and asks the front activity for a missing permission.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The answer arrives as activity_permissionresult(permission, granted) on ba; when asking, the activity raises it.
    public void CheckAndRequest(BA ba, String permission) {
        Context c = Msgbox.activityOf(ba);
        boolean granted = Check(permission);
        if (granted || !(c instanceof Activity))
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, granted});
        else
            ((Activity) c).requestPermissions(new String[] {permission}, 1);
    }
}
