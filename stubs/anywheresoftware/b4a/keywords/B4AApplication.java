package anywheresoftware.b4a.keywords;


public class B4AApplication {
    public static String getLabelName() { return null; }
    public static int getVersionCode() { return 0; }
}
