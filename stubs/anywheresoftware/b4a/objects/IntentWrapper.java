// Stand-in for the B4A runtime's IntentWrapper: an android.content.Intent with B4A's member names.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public String getAction() { String a = getObject().getAction(); return a == null ? "" : a; }
    public void Initialize(String action, String uri) {
        setObject(new Intent(action));
        if (uri != null && uri.length() > 0) getObject().setData(Uri.parse(uri));
    }
    public void SetComponent(String component) { getObject().setComponent(ComponentName.unflattenFromString(component)); }
    public void SetType(String type) { getObject().setDataAndType(getObject().getData(), type); }
}
