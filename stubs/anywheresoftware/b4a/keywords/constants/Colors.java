package anywheresoftware.b4a.keywords.constants;


public class Colors {
    public static final int Black = 0;
    public static final int Gray = 0;
    public static int RGB(int p0, int p1, int p2) { return 0; }
}
