package ir.renvevan.app;


public class faq {
    public static Class<?> getObject() { return null; }
}
