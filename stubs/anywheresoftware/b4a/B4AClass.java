// Stand-in for the B4A runtime's B4AClass: base of the B4X classes (their BA and the activity BA they run under).
package anywheresoftware.b4a;

public interface B4AClass {
    public static abstract class ImplB4AClass implements B4AClass {
        public BA ba;
        public BA getActivityBA() {
            java.lang.ref.WeakReference<BA> w = ba.sharedProcessBA.activityBA;
            return w != null && w.get() != null ? w.get() : ba;
        }
    }
}
