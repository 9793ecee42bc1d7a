// Stand-in for the B4A runtime's Colors keyword: ARGB colour constants and RGB().
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int Gray = 0xFF888888;
    public static int RGB(int r, int g, int b) { return 0xFF000000 | (r & 255) << 16 | (g & 255) << 8 | b & 255; }
}
