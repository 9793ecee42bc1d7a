// Stands in for B4A's Msgbox: modal dialogs that pump the main message queue until a button is pressed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    static final int OPEN = Integer.MIN_VALUE;
    static final ArrayList<int[]> open = new ArrayList<>();
    public static boolean isDismissing;

    /** Shows an AlertDialog (buttons with empty text left out) and returns the pressed button's BUTTON_* value. */
    public static int showModal(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative, android.graphics.Bitmap icon, View content) {
        final int[] res = {OPEN};
        Context c = activityOf(ba);
        DialogInterface.OnClickListener l = (d, which) -> res[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(c).setOnCancelListener(d -> res[0] = DialogInterface.BUTTON_NEUTRAL);
        if (title != null && title.length() > 0) b.setTitle(title);
        if (message != null && message.length() > 0) b.setMessage(message);
        if (icon != null) b.setIcon(new BitmapDrawable(c.getResources(), icon));
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            b.setView(content);
        }
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, l);
        AlertDialog d = b.create();
        open.add(res);
        try {
            d.show();
            pump(res);
        } finally {
            open.remove(res);
            if (d.isShowing()) d.dismiss();
        }
        return res[0] == OPEN ? DialogInterface.BUTTON_NEUTRAL : res[0];
    }

    /** Runs the main queue's messages until res is set (android-build.md 6b: nested Looper.loop() hangs). */
    static void pump(int[] res) {
        try {
            MessageQueue q = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            recycle.setAccessible(true);
            while (res[0] == OPEN) {
                Message m = (Message) next.invoke(q);
                if (m == null) return;
                m.getTarget().dispatchMessage(m);
                recycle.invoke(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    /** Ends the innermost open modal dialog with the given result. */
    public static void closeModal(int result) { if (!open.isEmpty()) open.get(open.size() - 1)[0] = result; }

    public static void dismiss(boolean flag) {
        isDismissing = flag;
        for (int[] r : open) if (r[0] == OPEN) r[0] = DialogInterface.BUTTON_NEUTRAL;
    }

    /** The activity to show dialogs on: the BA's activity, else its process' current activity. */
    public static Context activityOf(BA ba) {
        if (ba.activity != null) return ba.activity;
        BA p = ba.processBA != null ? ba.processBA : ba;
        if (p.sharedProcessBA != null && p.sharedProcessBA.activityBA != null) {
            BA a = p.sharedProcessBA.activityBA.get();
            if (a != null && a.activity != null) return a.activity;
        }
        return ba.context;
    }
}
