package anywheresoftware.b4a;


public abstract class AbsObjectWrapper<T> {
    protected T object;
    public static <W> W ConvertToWrapper(W p0, Object p1) { return null; }
    public T getObject() { return object; }
    public void setObject(T p0) {}
    public T getObjectOrNull() { return null; }
    public boolean IsInitialized() { return false; }
}
