package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    public static void scaleAll(java.util.Map<String,LayoutBuilder.ViewWrapperAndAnchor> p0) {}
    public static void setScaleRate(double p0) {}
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
    }
}
