// Stand-in for B4A's FirebaseAnalytics wrapper: there is no analytics service here, so events are accepted and dropped.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseAnalyticsWrapper {
    public void Initialize() { }

    public void SendEvent(String name, Map params) { }
}
