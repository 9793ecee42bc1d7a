package anywheresoftware.b4a.keywords;


public class Regex {
    public static String[] Split(String p0, String p1) { return null; }
}
