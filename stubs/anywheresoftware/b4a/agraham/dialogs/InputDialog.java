package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;
import anywheresoftware.b4a.BA;

public class InputDialog {
    public String getInput() { return null; }
    public void setHint(String p0) {}
    public void setInput(String p0) {}
    public void setInputType(int p0) {}
    public int Show(String p0, String p1, String p2, String p3, String p4, BA p5, Bitmap p6) { return 0; }
}
