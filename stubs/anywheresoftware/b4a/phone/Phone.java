// Stand-in for the B4A Phone library: SDK version, browser intent, and LogCat fed with the app's own log lines.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import anywheresoftware.b4a.BA;
import java.nio.charset.StandardCharsets;

public class Phone {
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    public static class LogCat {
        private static boolean raising;

        // There is no device log here: each line the app logs goes to <eventName>_logcatdata(bytes, length) on the main thread.
        public static void LogCatStart(BA ba, String[] args, String eventName) {
            // args is ignored here, whereas the B4A LogCat passes it to the logcat command.
            String ev = eventName.toLowerCase(BA.cul) + "_logcatdata";
            BA.logListener = line -> {
                if (raising) return;
                byte[] b = (line + "\n").getBytes(StandardCharsets.UTF_8);
                BA.handler.post(() -> {
                    raising = true;
                    try { ba.raiseEvent(null, ev, b, b.length); } finally { raising = false; }
                });
            };
        }

        public static void LogCatStop() { BA.logListener = null; }
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) { return new Intent(Intent.ACTION_VIEW, Uri.parse(url)); }
    }
}
