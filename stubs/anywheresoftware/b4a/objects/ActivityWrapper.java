// Stands in for B4A's ActivityWrapper: the activity's root BALayout (layouts load into it) and Finish.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper {
    final BA ba;
    public ActivityWrapper(BA ba, String eventName) { this.ba = ba; }
    ViewGroup root() { return (ViewGroup) ((ViewGroup) ba.activity.findViewById(android.R.id.content)).getChildAt(0); }
    public void Finish() { ba.activity.finish(); }
    public void LoadLayout(String name, BA ba) { LayoutBuilder.load(name, ba, root()); }
    public void reinitializeForShell(BA ba, String eventName) {}
}
