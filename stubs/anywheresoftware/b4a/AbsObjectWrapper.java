// Stand-in for the B4A runtime's AbsObjectWrapper: a typed holder of the wrapped Android/Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    protected T object;

    @SuppressWarnings("unchecked")
    public static <W> W ConvertToWrapper(W w, Object o) {
        ((AbsObjectWrapper<Object>) w).setObject(o);
        return w;
    }
    /**
     * Gives null when unset, unlike B4A, which throws an initialization error.
     */
    public T getObject() { return object; }
    public void setObject(T o) { object = o; }
    public T getObjectOrNull() { return object; }
    public boolean IsInitialized() { return object != null; }
    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : "(" + object.getClass().getSimpleName() + ") " + object;
    }
}
