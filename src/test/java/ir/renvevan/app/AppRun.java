/*
 * Runs the app under Robolectric against a local server loaded from a JSON data file. It saves a
 * screenshot of main and then of each activity that later reaches the front.
 */
package ir.renvevan.app;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Not a test (run by RunApp): starts the server stand-in, launches the app and screenshots
 *  every activity that comes to the front. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
  @Test
  public void run() throws Exception {
    File data = new File(System.getProperty("renvevan.data", "stubs/server/data.json"));
    // Port 0 is passed and the actual port is read back from srv.port() to build the
    // renvevan.server URL.
    server.Server srv = server.Server.start(0, data);
    System.setProperty("renvevan.server", "http://127.0.0.1:" + srv.port() + "/");
    System.out.println("[app] server " + System.getProperty("renvevan.server") + " data " + data);
    Host.hold = true;                                                // the welcome screen, before main moves on
    Activity last = Host.start(main.class).get();
    Host.run(300);
    System.out.println("[app] front: " + last.getClass().getName());
    Host.screenshot("run-1-main");
    Host.hold = false;
    long seconds = Long.parseLong(System.getProperty("renvevan.seconds", "6"));
    int n = 1;
    // Polls every 250 ms. With the default 6 seconds, t runs from 0 to 6000 inclusive, which is 25
    // checks, and a screenshot is taken only when the front activity changes.
    for (long t = 0; t <= seconds * 1000; t += 250) {
      Activity a = Host.front();
      if (a != null && a != last) {
        last = a;
        System.out.println("[app] front: " + a.getClass().getName());
        Host.screenshot("run-" + (++n) + "-" + a.getClass().getSimpleName());
      }
      Host.run(250);
    }
  }
}
