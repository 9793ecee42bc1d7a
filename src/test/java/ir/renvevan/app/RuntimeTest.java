/*
 * Checks how the running app behaves over time and under errors, using SessionAndAccountTest's
 * setUp and tearDown for the server. It covers the home dashboard cycling through four panels, the
 * crash report when main's job handler gets a reply that is not JSON, the trimming of the
 * collected log, and each post's image landing in its own post. Time is the Robolectric clock
 * advanced by Host, so intervals are read with SystemClock.uptimeMillis.
 */
package ir.renvevan.app;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** On the B4A runtime: the dashboard's timer rotation, the crash report of an uncaught error,
 *  and the Wait For rule the posts' images rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuntimeTest {
  /**
   * Provides the shared server set-up and session saving through this instance.
   */
  SessionAndAccountTest s = new SessionAndAccountTest();

  @Before
  public void setUp() throws Exception { s.setUp(); }

  @After
  public void tearDown() { s.tearDown(); }

  home home() throws Exception {
    s.saveSession(null);
    Host.start(main.class);
    return (home) SessionAndAccountTest.front(home.class);
  }

  /**
   * Names the first visible dashboard panel, checked in a fixed order, or "none"; the rotation
   * test compares these names.
   */
  static String shown(home h) {
    return h._myfilespanel.getVisible() ? "files" : h._myriminderpanel.getVisible() ? "reminder"
        : h._myvaluepanel.getVisible() ? "value" : h._myremindertime.getVisible() ? "time" : "none";
  }

  @Test
  public void dashboardRotatesEvery8Seconds() throws Exception {
    home h = home();
    String[] cycle = {"files", "time", "reminder", "value"};
    String now = shown(h);
    long last = 0;
    for (int n = 0; n < 5; n++) {
      String was = now;
      // Waits up to 20000 ms of app time for the panel to change from the one last seen.
      assertTrue("rotates", Host.runUntil(() -> !shown(h).equals(was), 20000));
      now = shown(h);
      // The new panel must be the next in the cycle; the modulo 4 wraps from value back to files.
      assertEquals("after " + was, cycle[(java.util.Arrays.asList(cycle).indexOf(was) + 1) % 4], now);
      long t = SystemClock.uptimeMillis();
      // From the second change on, the gap between changes must be 8000 ms within one Host.STEP,
      // since time advances in steps.
      if (n > 0) assertEquals("interval", 8000, t - last, Host.STEP);
      last = t;
    }
  }

  @Test
  public void uncaughtErrorCopiesLogAndTrace() throws Exception {
    // a server that answers users/me with a page that is not JSON: main's jobdone fails, nothing catches it
    HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Every path answers 200 with the same HTML body, so the request succeeds at the HTTP level
    // and fails only when the reply is parsed.
    bad.createContext("/", x -> {
      byte[] b = "<html>busy</html>".getBytes();
      x.sendResponseHeaders(200, b.length);
      x.getResponseBody().write(b);
      x.close();
    });
    bad.start();
    try {
      System.setProperty("renvevan.server", "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
      // Any saved session makes main ask the server for the user, which brings in the bad reply.
      s.saveSession("any");
      Host.start(main.class);
      // The crash handler shows a toast and puts the log and the stack trace on the clipboard.
      assertTrue("toast", Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
      assertEquals("گزارش خطا کپی شد.", ShadowToast.getTextOfLatestToast());
      ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
      String clip = cm.getPrimaryClip().getItemAt(0).getText().toString();
      assertTrue("log: " + clip, clip.contains("** Activity (main) Create (first time) **"));
      assertTrue("trace: " + clip, clip.contains("at ir.renvevan.app.main._jobdone("));
      // After the report the app must stay on main rather than close.
      Host.run(1000);
      assertTrue("the app goes on", Host.front() instanceof main);
    } finally {
      // Stops the server even when an assertion fails; a delay of 0 closes it at once.
      bad.stop(0);
    }
  }

  /** The crash report's log keeps only its newest 4000 characters once it passes 5000. */
  @Test
  public void logIsTrimmed() throws Exception {
    Host.start(main.class);
    // Each line is about 98 characters, so 60 lines come to about 5900, past the 5000 limit, and
    // trimming must take place.
    for (int i = 0; i < 60; i++) anywheresoftware.b4a.keywords.Common.LogImpl("1", "line " + i + " " + "x".repeat(90), 0);
    Host.idle();
    int n = starter._logs.getLength();
    // The length must stay between 4000 and 5000, and the newest line must remain at the end.
    assertTrue("length " + n, n >= 4000 && n <= 5000);
    assertTrue(starter._logs.ToString().endsWith("line 59 " + "x".repeat(90) + "\n"));
  }

  /** Each post's image job is awaited with Wait For on that job: every image lands in its own post. */
  @Test
  public void waitForResumesOnlyForItsJob() throws Exception {
    home h = home();
    Host.click(h._bmenu._row.getChildAt(0));
    List<ImageView> imgs = new ArrayList<>();
    assertTrue("images", Host.runUntil(() -> {
      imgs.clear();
      // The list is rebuilt on every poll so that views added later are counted.
      try { find((View) h._clv2._asview().getObject(), imgs); } catch (Exception e) { throw new RuntimeException(e); }
      return imgs.size() == 3 && imgs.stream().allMatch(i -> i.getDrawable() instanceof BitmapDrawable);
    }, 20000));
    // Image i must match post(i+1).png pixel for pixel; a job resumed for the wrong post would put
    // its image in another post.
    for (int i = 0; i < 3; i++) {
      byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/img/post" + (i + 1) + ".png"));
      Bitmap want = BitmapFactory.decodeByteArray(png, 0, png.length);
      Bitmap got = ((BitmapDrawable) imgs.get(i).getDrawable()).getBitmap();
      assertTrue("post " + i, want.sameAs(got));
    }
  }

  /**
   * Depth-first collection of ImageViews in child order, which is the order of the posts.
   */
  static void find(View v, List<ImageView> out) {
    if (v instanceof ImageView) out.add((ImageView) v);
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
  }
}
