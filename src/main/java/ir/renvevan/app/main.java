package ir.renvevan.app;


public class main {
    public static Class<?> getObject() { return null; }
}
