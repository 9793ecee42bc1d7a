package ir.renvevan.app;


public class nimbahachecker {
    public static Class<?> getObject() { return null; }
}
