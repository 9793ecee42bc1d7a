// Stand-in for agraham's Dialogs library InputDialog: a modal dialog with one text field.
package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String hint = "", input = "";
    private int inputType = 1;

    public void setHint(String h) { hint = h; }
    public void setInput(String s) { input = s; }
    public void setInputType(int t) { inputType = t; }
    public String getInput() { return input; }

    // Blocks until a button is pressed; returns DialogResponse.POSITIVE / CANCEL / NEGATIVE.
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText et = new EditText(ba.context);
        et.setInputType(inputType);
        et.setHint(hint);
        et.setText(input);
        int r = Msgbox.showModal(ba, message, title, positive, cancel, negative, icon, et);
        input = et.getText().toString();
        return r;
    }
}
