/*
 * Runs the AppRun JUnit class once and exits. An optional data file and a run length in seconds
 * are passed to it as system properties. It prints each failure's trace and exits with 0 on
 * success or 1 on failure.
 */
package ir.renvevan.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: mvn -q test-compile exec:java [-Dexec.args="DATA_FILE SECONDS"]
 *  Runs AppRun (the app under Robolectric with the server stand-in) and exits. */
public class RunApp {
  public static void main(String[] args) {
    // Defaults Robolectric to plain jars unless the caller already set this property.
    if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
    if (args.length > 0) System.setProperty("renvevan.data", args[0]);
    if (args.length > 1) System.setProperty("renvevan.seconds", args[1]);
    Result r = JUnitCore.runClasses(AppRun.class);
    for (Failure f : r.getFailures()) System.out.println("[app] FAILED: " + f.getTrace());
    System.out.println("[app] run " + (r.wasSuccessful() ? "OK" : "FAILED"));
    // Robolectric's main thread is not a daemon: without exit the JVM (or exec:java) never ends
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
