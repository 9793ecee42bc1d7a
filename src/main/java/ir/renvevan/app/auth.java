package ir.renvevan.app;


public class auth {
    public static Class<?> getObject() { return null; }
}
