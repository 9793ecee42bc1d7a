// Stand-in for the B4A runtime's B4AException: wraps a Throwable (the Error object of Application_Error and LastException).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Throwable> {
    public B4AException() {}
    public B4AException(Throwable t) { setObject(t); }
}
