// Stand-in for the BClipboard B4A library: text on the system clipboard.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import anywheresoftware.b4a.BA;

public class BClipboard {
    private static ClipboardManager cm() {
        return (ClipboardManager) BA.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static boolean hasText(BA ba) { return getText(ba) != null; }

    public static String getText(BA ba) {
        ClipData c = cm().getPrimaryClip();
        if (c == null || c.getItemCount() == 0) return null;
        CharSequence t = c.getItemAt(0).getText();
        return t == null ? null : t.toString();
    }

    public static void setText(BA ba, String text) { cm().setPrimaryClip(ClipData.newPlainText("", text)); }
}
