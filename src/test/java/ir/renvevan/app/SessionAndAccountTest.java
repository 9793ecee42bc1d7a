/*
 * Checks the start and account flows against a local server.Server: starting with or without a
 * saved session, an unreachable server, sign-in field checks, register, logout, link submission,
 * plan purchase and the profile tab. It also holds the set-up and view helpers the other tests
 * borrow. setUp starts the server on a free port with the shared sample data, points the app at it
 * through renvevan.server and deletes any saved session. The tap helpers click the view a finger
 * would hit, so a tap only reaches a view that is visible and clickable.
 */
package ir.renvevan.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, sign in, log out, submit a link, buy a plan, profile; against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndAccountTest {
  /**
   * Credentials of the sample user in the shared data file; saveSession(null) signs in with them.
   */
  static final String MAIL = "demo@renvevan.test", PASS = "demo1234";
  server.Server srv;
  String base;

  @Before
  public void setUp() throws Exception {
    srv = server.Server.start(0, new java.io.File("stubs/server/data.json"));
    base = "http://127.0.0.1:" + srv.port() + "/";
    System.setProperty("renvevan.server", base);
    // Deleting the session file makes every test start signed out unless it saves a session
    // itself.
    new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "session").delete();
  }

  @After
  public void tearDown() { srv.stop(); }

  /**
   * Runs app time until the condition holds or 20000 ms pass, and fails with the given label
   * otherwise.
   */
  static void until(String what, BooleanSupplier c) { assertTrue(what, Host.runUntil(c, 20000)); }

  static Activity front(Class<?> c) {
    until("front " + c.getSimpleName(), () -> c.isInstance(Host.front()));
    return Host.front();
  }

  /** Sessions as the server hands them out, saved where the app keeps them. */
  void saveSession(String s) throws Exception {
    // Null means sign in over HTTP and keep the session from the reply; any other value is saved
    // as given, even one the server would refuse.
    if (s == null) {
      try (InputStream in = new URL(base + "auth/signin?mail=" + MAIL + "&password=" + PASS).openStream()) {
        s = new String(in.readAllBytes(), "UTF-8").replaceAll(".*\"session\":\"([^\"]+)\".*", "$1");
      }
    }
    File.WriteString(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "session", s);
  }

  static boolean hasSession() { return new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "session").exists(); }

  /** A user's tap on the text: clicks the topmost clickable view under its centre. */
  static void tap(String text) { Host.click(under(text)); }

  /**
   * Finds the first shown TextView with exactly this text, then hit-tests at its centre in window
   * coordinates.
   */
  static View under(String text) {
    View root = Host.front().getWindow().getDecorView();
    TextView t = find(root, text);
    assertNotNull("no view with text " + text, t);
    int[] a = new int[2];
    t.getLocationInWindow(a);
    View hit = hit(root, a[0] + t.getWidth() / 2, a[1] + t.getHeight() / 2, null);
    assertNotNull("nothing clickable under " + text, hit);
    return hit;
  }

  static TextView find(View v, String text) {
    if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView r = find(((ViewGroup) v).getChildAt(i), text);
        if (r != null) return r;
      }
    return null;
  }

  /**
   * Walks the tree in drawing order and keeps the last clickable view that contains the point, so
   * a child or a later sibling wins over the view behind it. Hidden subtrees are skipped whole.
   */
  static View hit(View v, int x, int y, View best) {
    if (!v.isShown()) return best;
    int[] a = new int[2];
    v.getLocationInWindow(a);
    if (v.hasOnClickListeners() && x >= a[0] && y >= a[1] && x < a[0] + v.getWidth() && y < a[1] + v.getHeight()) best = v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) best = hit(((ViewGroup) v).getChildAt(i), x, y, best);
    return best;
  }

  /**
   * Returns the first view in depth-first order whose tag equals tag and that has a click
   * listener; tag must not be null.
   */
  static View withTag(View v, Object tag) {
    if (tag.equals(v.getTag()) && v.hasOnClickListeners()) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View r = withTag(((ViewGroup) v).getChildAt(i), tag);
        if (r != null) return r;
      }
    return null;
  }

  /** Kept for the other tests: Host now starts each test as a new process. */
  static void reset() { Host.newProcess(); }

  /** The last intent for another app (the browser). */
  static Intent browserIntent() {
    // Host.outside collects intents sent to other apps; the newest one is removed, so the next
    // call sees the one before it.
    until("browser opened", () -> !Host.outside.isEmpty());
    Intent i = Host.outside.remove(Host.outside.size() - 1);
    assertEquals(Intent.ACTION_VIEW, i.getAction());
    return i;
  }

  static void type(Object editText, String s) { ((TextView) editText).setText(s); }

  auth signInScreen() {
    Host.start(main.class);
    return (auth) front(auth.class);
  }

  home signIn() {
    auth a = signInScreen();
    type(a._mailsignintext.getObject(), MAIL);
    type(a._passwordsignintext.getObject(), PASS);
    tap("ورود");
    return (home) front(home.class);
  }

  @Test
  public void startWithoutSessionOpensAuth_withSessionOpensHome() throws Exception {
    // Merely opening the auth screen must not save a session.
    signInScreen().finish();
    assertFalse(hasSession());
    // A session the server refuses must lead to auth and the removal of the saved file.
    saveSession("expired-session");
    Host.start(main.class);
    front(auth.class);
    assertFalse("a refused session is ended", hasSession());
    saveSession(null);
    Host.start(main.class);
    home h = (home) front(home.class);
    assertEquals("کاربر نمونه", conrex._repo.Get("fullname"));
    assertEquals("۱", h._label3.getText());
  }

  @Test
  public void serverUnreachableIsTold() throws Exception {
    saveSession("s");
    // The app must report the failed connection on main and stay there.
    System.setProperty("renvevan.server", "http://127.0.0.1:1/");
    Host.start(main.class);
    main m = (main) Host.front();
    until("told", () -> String.valueOf(m._label2.getText()).contains("ارتباط با سرور برقرار نشد"));
    assertSame(m, Host.front());
  }

  @Test
  public void signInChecksTheFields() throws Exception {
    auth a = signInScreen();
    // Empty fields are caught before any request, with a toast.
    tap("ورود");
    assertEquals("ایمیل و رمز عبور را وارد کنید", ShadowToast.getTextOfLatestToast());
    type(a._mailsignintext.getObject(), MAIL);
    type(a._passwordsignintext.getObject(), "wrong");
    tap("ورود");
    // A wrong password is refused through a toast, and the screen stays on auth.
    until("refused", () -> "ایمیل یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
    assertSame(a, Host.front());
    type(a._passwordsignintext.getObject(), PASS);
    tap("ورود");
    front(home.class);
    assertTrue(hasSession());
    assertEquals(MAIL, conrex._repo.Get("mail"));
  }

  @Test
  public void registerOpensTheSite() {
    signInScreen();
    tap("ثبت نام در سایت");
    assertEquals(base + "register", browserIntent().getDataString());
  }

  @Test
  public void logout() throws Exception {
    home h = signIn();
    home._bmenu_tabclick(4);
    Host.idle();
    tap("خروج از حساب");
    front(auth.class);
    assertTrue(h.isFinishing() || h.isDestroyed());
    assertFalse(hasSession());
  }

  @Test
  public void submitLink() throws Exception {
    home h = signIn();
    String link = base + "img/post1.png";
    type(h._linktext.getObject(), link);
    Host.click((View) h._newfilesubmitbutton.getObject());
    // The new record must appear on the files tab and be first in conrex._files.
    until("new record on the files tab", () -> link.equals(h._orglinktext.getText()));
    assertTrue(h._pageloader0.getVisible());
    assertEquals("628", String.valueOf(h._detsize.getText()));
    assertEquals(link, ((java.util.Map<?, ?>) conrex._files.Get(0)).get("url"));
    type(h._linktext.getObject(), base + "img/missing.png");
    // The handler is set before the click that may bring the 404 refusal dialog.
    Host.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
    Host.click((View) h._newfilesubmitbutton.getObject());
    until("refusal shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null
        && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("404"));
    assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("فایل در این لینک یافت نشد"));
  }

  @Test
  public void buyPlan() throws Exception {
    home h = signIn();
    home._bmenu_tabclick(3);
    // Buy buttons are found by their tag, which holds the plan id; clicking one opens a pay link
    // for that plan.
    until("plans", () -> withTag(h.getWindow().getDecorView(), "3") != null);
    View buy = withTag(h.getWindow().getDecorView(), "3");
    Host.click(buy);
    assertTrue(browserIntent().getDataString().startsWith(base + "pay/3"));
    // An id with no matching plan must be refused with a dialog.
    buy.setTag("99");
    buy.performClick();
    Host.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
    until("refused", () -> ShadowAlertDialog.getLatestAlertDialog() != null
        && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("این اشتراک برای خرید موجود نیست"));
  }

  @Test
  public void profile() throws Exception {
    home h = signIn();
    home._bmenu_tabclick(4);
    Host.idle();
    assertEquals("کاربر نمونه", h._fullname.getText());
    assertEquals(MAIL, h._emaillabel.getText());
    // A partial-download chunk in the cache folder must be removed by the clear-cache entry.
    java.io.File chunk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "Renvevan/Downloads/cd-a.bin/0-9.pd");
    chunk.getParentFile().mkdirs();
    assertTrue(chunk.createNewFile());
    tap("پاک کردن حافظه کش");
    assertFalse(chunk.exists());
    // The token entry shows a dialog, answered positive, and then opens its address in the
    // browser.
    Host.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
    tap("دریافت توکن");
    assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("توکن"));
    assertEquals("https://portal.example/api", browserIntent().getDataString());
    // Notifications and FAQ both open from the profile tab; finishing the first returns there for
    // the second.
    tap("اعلان‌ها");
    front(notify.class);
    Host.front().finish();
    Host.idle();
    tap("سوالات متداول");
    front(faq.class);
  }
}
