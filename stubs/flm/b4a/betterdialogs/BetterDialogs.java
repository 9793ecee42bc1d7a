// Stand-in for the BetterDialogs B4A library: CustomDialog shows a view in a modal dialog until CloseDialog ends it.
package flm.b4a.betterdialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class BetterDialogs {
    public static void CloseDialog(int result) { Msgbox.closeModal(result); }

    // The dialog has no buttons of its own: a view inside calls CloseDialog(result); Back gives DialogResponse.CANCEL.
    public static int CustomDialog(String title, int titleHeight, int titleTextSize, ConcreteViewWrapper view, int width, int height,
            int padding, Object icon, Object positive, Object cancel, Object negative, boolean cancelable, String extra, BA ba) {
        View v = view.getObject();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        FrameLayout box = new FrameLayout(ba.context);
        box.setPadding(padding, padding, padding, padding);
        box.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Width, icon, cancelable and the title height and text size are unused here; the library
        // applies them to the dialog.
        return Msgbox.showModal(ba, "", title, s(positive), s(cancel), s(negative), null, box);
    }

    private static String s(Object o) { return o == null ? "" : String.valueOf(o); }
}
