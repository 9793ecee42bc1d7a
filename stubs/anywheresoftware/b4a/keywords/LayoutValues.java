// Stand-in for the B4A runtime's LayoutValues: the device's size in pixels and its scale.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale = 1f;
    public double getApproximateScreenSize() { return Math.sqrt((double) Width * Width + (double) Height * Height) / 160 / Scale; }
}
