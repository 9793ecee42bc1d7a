package ir.renvevan.app;


public class scanfile {
    public static String _link;
    public static Class<?> getObject() { return null; }
}
