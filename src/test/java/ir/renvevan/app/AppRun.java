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
    server.Server srv = server.Server.start(0, data);
    System.setProperty("renvevan.server", "http://127.0.0.1:" + srv.port() + "/");
    System.out.println("[app] server " + System.getProperty("renvevan.server") + " data " + data);
    Host.start(main.class);
    long seconds = Long.parseLong(System.getProperty("renvevan.seconds", "6"));
    Activity last = null;
    int n = 0;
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
