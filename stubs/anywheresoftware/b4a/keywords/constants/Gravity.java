package anywheresoftware.b4a.keywords.constants;


public class Gravity {
    public static final int CENTER = 0;
    public static final int FILL = 0;
    public static final int LEFT = 0;
    public static final int RIGHT = 0;
}
