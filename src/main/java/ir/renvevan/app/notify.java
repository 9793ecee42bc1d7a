package ir.renvevan.app;


public class notify {
    public static Class<?> getObject() { return null; }
}
