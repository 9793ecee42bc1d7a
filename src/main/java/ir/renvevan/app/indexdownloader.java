package ir.renvevan.app;

import anywheresoftware.b4a.objects.collections.JSONParser;

public class indexdownloader {
    public static JSONParser _jsonparser;
    public static String _url;
    public static Class<?> getObject() { return null; }
}
