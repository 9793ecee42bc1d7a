/*
 * Plays the Android system's side for tests under Robolectric: it launches the activities and
 * services the app starts, keeps the activity stack in acts, delivers service start and stop
 * commands, and puts intents meant for other apps into outside. Every entry point calls
 * shadowApp(), which notices Robolectric's new Application for each test and clears all static
 * state, including the app modules' own statics. idle() alternates the main looper with step()
 * until both are quiet, while run() and runUntil() also move the looper's clock in ticks of STEP.
 * Modal dialogs are answered by a helper thread armed before the call that shows them, which posts
 * the answer back to the main looper.
 */
package ir.renvevan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Does Android's part under Robolectric: starts the activities and services the app asks for,
 *  keeps the activity stack, runs the main looper and moves its clock. No app logic. */
public final class Host {
  /**
   * Simulated milliseconds a runUntil() tick moves the clock, and the most a run() tick moves it.
   */
  static final long STEP = 50;                      // simulated ms per clock step
  static final List<ActivityController<?>> acts = new ArrayList<>();   // bottom .. top (front)
  /**
   * One controller per service class: repeated starts reuse it, so onCreate runs once until the
   * service is stopped.
   */
  static final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
  /**
   * Dialogs already answered, compared by identity and guarded by its own lock because helper
   * threads read it; keeps two armed answers off one dialog.
   */
  static final Set<Dialog> claimed = Collections.newSetFromMap(new IdentityHashMap<>());
  static Application app;
  /**
   * Only activity launches and reaps wait while this is set; services are still handled.
   */
  static boolean hold;                              // true: activity changes wait (to look at the screen first)
  /**
   * Start ids handed to onStartCommand, counting from 1 within a test.
   */
  static int startId;

  private Host() {}

  static ShadowLooper looper() { return shadowOf(Looper.getMainLooper()); }

  static ShadowApplication shadowApp() {
    Application a = RuntimeEnvironment.getApplication();
    // Identity changes only when Robolectric hands out a new Application, i.e. at a new test; then
    // every static list and map is emptied and newProcess() resets the app's modules.
    if (a != app) { app = a; acts.clear(); services.clear(); claimed.clear(); outside.clear(); startId = 0; newProcess(); }   // new test
    return shadowOf(a);
  }

  /** Builds and sets up an activity (as the launcher would), then idles. */
  public static ActivityController<?> start(Class<? extends Activity> cls) {
    shadowApp();
    ActivityController<?> c = launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    idle();
    return c;
  }

  static ActivityController<?> launch(Class<? extends Activity> cls, Intent intent) {
    ActivityController<?> top = acts.isEmpty() ? null : acts.get(acts.size() - 1);
    // Same class on top: it gets onNewIntent between pause and resume instead of a second
    // instance.
    if (top != null && top.get().getClass() == cls) {          // launchMode singleTop
      top.pause().newIntent(intent).resume();
      return top;
    }
    // With CLEAR_TOP and that class in the stack, everything above it is finished and reaped, and
    // the matched activity receives the intent.
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
      for (int i = acts.size() - 1; i >= 0; i--)
        if (acts.get(i).get().getClass() == cls) {
          for (int j = acts.size() - 1; j > i; j--) acts.get(j).get().finish();
          reap();
          ActivityController<?> c = acts.get(acts.size() - 1);
          c.newIntent(intent);
          return c;
        }
    // The old top is paused before setup() creates and resumes the new one, and stopped only
    // after; a finishing top is left to reap().
    if (top != null && !top.get().isFinishing()) top.pause();
    ActivityController<?> c = Robolectric.buildActivity(cls, intent).setup();
    if (top != null && !top.get().isFinishing()) top.stop();
    acts.add(c);
    return c;
  }

  /** Destroys finished activities; resumes the new front one if the front one went. */
  static boolean reap() {
    boolean any = false;
    // Walks from the top down, so indexes still to be visited stay valid as entries are removed.
    for (int i = acts.size() - 1; i >= 0; i--) {
      ActivityController<?> c = acts.get(i);
      if (!c.get().isFinishing() && !c.get().isDestroyed()) continue;
      boolean front = i == acts.size() - 1;
      acts.remove(i);
      any = true;
      // Activities already destroyed are only dropped; others are paused if in front, then stopped
      // and destroyed.
      if (!c.get().isDestroyed()) {
        if (front) c.pause();
        c.stop().destroy();
      }
      // Example: with [home, dlmanager] and dlmanager finishing, dlmanager is destroyed and home
      // is restarted and resumed.
      if (front && !acts.isEmpty()) acts.get(acts.size() - 1).restart().resume();
    }
    return any;
  }

  /** One round of Android's work; true if something happened. */
  @SuppressWarnings("unchecked")
  static boolean step() {
    ShadowApplication sa = shadowApp();
    // While hold is set, started activities stay queued in the shadow application until it is
    // cleared.
    boolean any = !hold && reap();
    Intent i;
    while (!hold && (i = sa.getNextStartedActivity()) != null) {
      any = true;
      Class<?> cls = classOf(i);
      if (cls != null) launch((Class<? extends Activity>) cls, i);
      reap();
    }
    while ((i = sa.getNextStartedService()) != null) {
      any = true;
      Class<?> cls = classOf(i);
      // Intents for other apps were already recorded by classOf().
      if (cls == null) continue;
      ServiceController<?> c = services.get(cls);
      if (c == null) services.put(cls, c = Robolectric.buildService((Class<? extends Service>) cls, i).create());
      // Each start delivers the intent with flags 0 and the next start id.
      c.withIntent(i).startCommand(0, ++startId);
    }
    while ((i = sa.getNextStoppedService()) != null) {
      ServiceController<?> c = services.remove(classOf(i));
      if (c != null) { c.destroy(); any = true; }
    }
    // Iterates a copy of the keys because entries are removed inside the loop.
    for (Class<?> k : new ArrayList<>(services.keySet())) {
      ServiceController<?> c = services.get(k);
      // A service that called stopSelf is destroyed here, so service() returns null for it
      // afterwards.
      if (shadowOf(c.get()).isStoppedBySelf()) { services.remove(k); c.destroy(); any = true; }
    }
    return any;
  }

  /** Intents for other apps (browser, file viewer): kept for the tests to read. */
  public static final List<Intent> outside = new ArrayList<>();

  static Class<?> classOf(Intent i) {
    try {
      // Another package, a class that cannot be loaded, or an intent with no component (its null
      // getComponent() makes this line throw) all end up in outside.
      if (!i.getComponent().getPackageName().equals(app.getPackageName())) throw new ClassNotFoundException();
      return Class.forName(i.getComponent().getClassName());
    } catch (Exception e) {
      System.out.println("[host] outside intent " + i);
      outside.add(i);
      return null;
    }
  }

  /** A new test is a new process: the modules' process state starts empty, as after Android starts the app. */
  static void newProcess() {
    // Registers the external storage path as an external dir with Robolectric's environment
    // shadow.
    org.robolectric.shadows.ShadowEnvironment.addExternalDir(android.os.Environment.getExternalStorageDirectory().getPath());
    for (String m : new String[] {"main", "auth", "home", "dlmanager", "dlservice", "starter", "notify", "faq",
        "nimbahachecker", "scanfile", "indexdownloader"})
      try {
        Class<?> k = Class.forName("ir.renvevan.app." + m);
        for (java.lang.reflect.Field f : k.getDeclaredFields()) {
          String n = f.getName();
          if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
          f.setAccessible(true);
          if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne")) f.set(null, null);
          else if (n.equals("isFirst")) f.set(null, true);
          else if (n.equals("afterFirstLayout") || n.equals("processGlobalsRun")) f.set(null, false);
        }
      } catch (ReflectiveOperationException e) {
        // Every listed module must exist in ir.renvevan.app; a missing one fails the test here.
        throw new IllegalStateException(e);
      }
  }

  /** Runs everything that is due now (no clock move), starting what the app asks for. */
  public static void idle() {
    // At most 1000 rounds, so work that keeps posting more cannot hang a test; it returns once a
    // round starts nothing and the looper has nothing due.
    for (int n = 0; n < 1000; n++) {
      looper().idle();
      if (!step() && looper().isIdle()) return;
    }
  }

  /** Runs about ms of simulated time in small clock steps, letting background threads work. */
  public static void run(long ms) {
    long end = SystemClock.uptimeMillis() + ms;
    while (SystemClock.uptimeMillis() < end) tick(Math.min(STEP, end - SystemClock.uptimeMillis()));
    idle();
  }

  /** Runs (moving the clock) until cond holds or maxRealMs of real time pass; returns cond. */
  public static boolean runUntil(BooleanSupplier cond, long maxRealMs) {
    // The limit is real wall-clock time, not simulated time, so waiting on background threads
    // stays bounded.
    long end = System.currentTimeMillis() + maxRealMs;
    idle();
    // The condition is checked before each tick, so one that already holds costs no clock move.
    while (!cond.getAsBoolean()) {
      if (System.currentTimeMillis() > end) return false;
      tick(STEP);
    }
    return true;
  }

  static void tick(long ms) {
    idle();
    // Moves the main looper's clock by at least 1 ms and runs what falls due.
    looper().idleFor(Duration.ofMillis(Math.max(1, ms)));
    idle();
    // The short real sleep gives background threads time to work between ticks.
    try { Thread.sleep(5); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }

  public static Activity front() {
    shadowApp();
    return acts.isEmpty() ? null : acts.get(acts.size() - 1).get();
  }

  public static <T> T front(Class<T> cls) { return cls.cast(front()); }

  /** The running instance of a started service, or null. */
  public static <T extends Service> T service(Class<T> cls) {
    shadowApp();
    ServiceController<?> c = services.get(cls);
    return c == null ? null : cls.cast(c.get());
  }

  /** Sends a PendingIntent as Android would: starts the activity or service, or broadcasts. */
  public static void sendPendingIntent(PendingIntent pi) {
    // Works on a copy of the saved intent so the PendingIntent keeps its own.
    Intent i = new Intent(shadowOf(pi).getSavedIntent());
    Application a = RuntimeEnvironment.getApplication();
    // NEW_TASK is added because the start comes from the Application context, not an activity;
    // idle() then launches it through step().
    if (shadowOf(pi).isActivityIntent()) a.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    else if (shadowOf(pi).isServiceIntent() || shadowOf(pi).isForegroundServiceIntent()) a.startService(i);
    else a.sendBroadcast(i);
    idle();
  }

  /** A user's tap. A modal dialog it opens needs answerNextDialog first. */
  public static void click(View v) {
    // Throws when performClick reports no listener, so a tap on an inert view is not silently
    // ignored.
    if (!v.performClick()) throw new IllegalStateException("view has no click listener: " + v);
    idle();
  }

  /** Presses a button (DialogInterface.BUTTON_POSITIVE/NEGATIVE/NEUTRAL) of the dialog showing now. */
  public static void answerDialog(int which) {
    Dialog d = ShadowDialog.getLatestDialog();
    if (d == null || !d.isShowing()) throw new IllegalStateException("no dialog showing");
    // Claimed first so an armed onNextDialog helper does not also answer it.
    synchronized (claimed) { claimed.add(d); }
    button(d, which).performClick();
    idle();
  }

  /** Answers the next modal dialog that shows: call BEFORE the call that shows it. */
  public static void answerNextDialog(int which) {
    onNextDialog(d -> {
      View b = button(d, which);
      return b != null && b.getVisibility() == View.VISIBLE;      // not a progress dialog without that button
    }, d -> button(d, which).performClick());
  }

  /** Acts on the next new dialog that shows and that `wanted` accepts: call BEFORE the call that shows it.
   *  A helper thread waits for it and posts `act` to the main looper, which the dialog's nested loop dispatches. */
  public static void onNextDialog(Predicate<Dialog> wanted, Consumer<Dialog> act) {
    shadowApp();
    // Whatever dialog shows at arming time is excluded, so only a newer one is taken.
    Dialog before = ShadowDialog.getLatestDialog();
    Handler main = new Handler(Looper.getMainLooper());
    Thread t = new Thread(() -> {
      long end = System.currentTimeMillis() + 60_000;
      while (System.currentTimeMillis() < end) {
        Dialog d = ShadowDialog.getLatestDialog();
        synchronized (claimed) {
          // Check and claim happen under the lock, so two armed helpers never take the same
          // dialog.
          if (d != null && d != before && d.isShowing() && !claimed.contains(d) && wanted.test(d)) {
            claimed.add(d);
            main.post(() -> act.accept(d));
            return;
          }
        }
        // Polls every 20 ms for up to 60 s of real time, then gives up with a log line.
        try { Thread.sleep(20); } catch (InterruptedException e) { return; }
      }
      System.out.println("[host] no dialog came");
    }, "dialog-answer");
    // Daemon, so a helper still waiting cannot keep the JVM alive after the tests.
    t.setDaemon(true);
    t.start();
  }

  static View button(Dialog d, int which) {
    try {
      // getButton is looked up by reflection so any dialog class offering it works; without it the
      // result is null.
      return (View) d.getClass().getMethod("getButton", int.class).invoke(d, which);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }

  /** Writes target/screenshots/name.png of the front activity (needs @GraphicsMode(NATIVE)). */
  public static String screenshot(String name) {
    looper().idle();
    View root = front().getWindow().getDecorView();
    // A window never laid out is measured and laid out at 320 by 470 pixels so there is something
    // to draw.
    if (root.getWidth() == 0) {
      root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 320, 470);
    }
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File f = new File("target/screenshots/" + name + ".png");
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      // Written as PNG under target/screenshots, creating the folder if needed.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
    System.out.println("[host] screenshot " + f.getAbsolutePath());
    return f.getAbsolutePath();
  }
}
