/*
 * Opens the screens reached from home and checks what they show: the index downloader fed from the
 * clipboard, the nim-baha link checker, the scan-file screen, the notifications list and the FAQ.
 * Each test reuses SessionAndAccountTest's server set-up and starts home with a saved session.
 * Screens are read by joining the texts of their TextViews. Dialogs are answered by handlers
 * registered before the click that opens them. Expected numbers go through the app's conrex
 * conversion so they match the digits the screens show.
 */
package ir.renvevan.app;

import static ir.renvevan.app.SessionAndAccountTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Index downloader, nim-baha checker, scan file, notifications, FAQ; each opened from home. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  SessionAndAccountTest s = new SessionAndAccountTest();
  /**
   * Copied from the helper only after its setUp has started the server.
   */
  String base;

  @Before
  public void setUp() throws Exception {
    s.setUp();
    base = s.base;
  }

  @After
  public void tearDown() { s.tearDown(); }

  static void until(String what, BooleanSupplier c) { assertTrue(what, Host.runUntil(c, 20000)); }

  /**
   * Waits for an activity of class c to be in front and runs 100 ms more so it can settle before
   * it is returned.
   */
  static <T> T front(Class<T> c) {
    until("front " + c.getSimpleName(), () -> c.isInstance(Host.front()));
    Host.run(100);
    return c.cast(Host.front());
  }

  /** Starts the app from its launcher with the sample user's session saved. */
  home home() throws Exception {
    s.saveSession(null);
    Host.start(main.class);
    return front(home.class);
  }

  /** All the text a view shows, its TextViews' texts joined by "|". */
  static String texts(View v) {
    // A TextView ends the walk with its own text. Any other view returns its children's texts
    // joined; a leaf that is not a TextView gives an empty string.
    if (v instanceof TextView) return ((TextView) v).getText() + "|";
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
    return sb.toString();
  }

  static String screen() { return texts(Host.front().getWindow().getDecorView()); }

  /** The dashboard's fourth panel (scan file): under panel001. */
  static View panel004(home h) {
    // Among panel001's siblings, takes the clickable one with the same left edge whose top lies
    // below panel001's top and less than one panel height past its bottom, that is, the next row
    // in the same column.
    View p1 = (View) h._panel001.getObject();
    ViewGroup g = (ViewGroup) p1.getParent();
    for (int i = 0; i < g.getChildCount(); i++) {
      View c = g.getChildAt(i);
      if (c != p1 && c.hasOnClickListeners() && c.getLeft() == p1.getLeft() && c.getTop() > p1.getTop() && c.getTop() < p1.getBottom() + p1.getHeight()) return c;
    }
    throw new AssertionError("no panel004");
  }

  static void type(Object editText, String s) { ((TextView) editText).setText(s); }

  static String toast() { return ShadowToast.getTextOfLatestToast(); }

  /**
   * Converts with the app's own conrex routine so that expected strings match what the screens
   * show.
   */
  static String fa(String s) { return conrex._number_en_to_per(null, s); }

  /**
   * Returns an empty string when no alert dialog has been shown yet.
   */
  static String dialogMessage() {
    return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
        : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  /** Answers the modal dialog that shows text, whenever it comes (home's reply may come within the click). */
  static void answerWhen(String text, int which) {
    // Matches only an AlertDialog whose message contains text, then presses the given button.
    Host.onNextDialog(d -> d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text),
        d -> Host.button(d, which).performClick());
  }

  /** Copies a link, then opens the index downloader from panel002 and submits the link in its dialog. */
  void askIndex(home h, String link) {
    ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
        .setPrimaryClip(ClipData.newPlainText("", link));
    // The handler is registered before the click because the dialog opens during it, and it is
    // answered with BUTTON_NEGATIVE.
    Host.answerNextDialog(DialogInterface.BUTTON_NEGATIVE);
    Host.click((View) h._panel002.getObject());
  }

  @Test
  public void indexDownloader() throws Exception {
    home h = home();
    askIndex(h, base + "pub/");
    indexdownloader ix = front(indexdownloader.class);
    // The screen's label must show the link taken from the clipboard.
    assertEquals(base + "pub/", ix._label1.getText());
    ListView lv = (ListView) ix._filelist.getObject();
    until("files listed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
    String rows = "";
    for (int i = 0; i < 4; i++) rows += texts(lv.getAdapter().getView(i, null, lv));
    // Rows start unchecked; sizes are given in megabytes to two decimals, in the app's digits.
    assertTrue(rows, rows.contains("⬜ post1.png|" + fa("0.01") + " مگابایت|"));
    assertTrue(rows, rows.contains("⬜ sample.bin|" + fa("1.14") + " مگابایت|"));
    // Clicking row 3 marks sample.bin as chosen.
    lv.performItemClick(null, 3, 3);
    assertTrue(texts(lv.getAdapter().getView(3, null, lv)).startsWith("✅ sample.bin|"));
    Host.click((View) ix._newfilesubmitbutton.getObject());
    front(home.class);
    // After the submit, home reloads the records until the first record's url is the chosen
    // file's.
    until("records reloaded with the chosen file", () -> conrex._files != null && conrex._files.getSize() > 0
        && (base + "gen/1200000/sample.bin").equals(((java.util.Map<?, ?>) conrex._files.Get(0)).get("url")));
    assertFalse(home._loadresource);
  }

  @Test
  public void emptyIndexIsTold() throws Exception {
    home h = home();
    // The register page holds no file list; the test expects the no-data dialog and home to stay
    // in front.
    answerWhen("هیچ داده برگشتی ندارد", DialogInterface.BUTTON_POSITIVE);
    askIndex(h, base + "register");
    until("told", () -> dialogMessage().contains("هیچ داده برگشتی ندارد"));
    Host.run(500);
    assertSame(h, Host.front());
  }

  @Test
  public void nimbahaChecker() throws Exception {
    home h = home();
    Host.click((View) h._panel003.getObject());
    nimbahachecker n = front(nimbahachecker.class);
    // Submitting an empty field only shows a toast.
    Host.click((View) n._submitbutton.getObject());
    assertEquals("لینک را وارد کنید", toast());
    type(n._linktext.getObject(), "http://dl.aparat.com/v/film.mp4");
    Host.click((View) n._submitbutton.getObject());
    until("answer", () -> !"".equals(n._label1.getText()));
    assertEquals("✅ دانلود از این سایت نیم‌بها محاسبه می‌شود\nمیزبان : dl.aparat.com", n._label1.getText());
    type(n._linktext.getObject(), base + "gen/10/a.bin");
    Host.click((View) n._submitbutton.getObject());
    until("answer", () -> String.valueOf(n._label1.getText()).endsWith("127.0.0.1"));
    assertTrue(String.valueOf(n._label1.getText()).startsWith("❌ این سایت نیم‌بها نیست"));
  }

  @Test
  public void scanFile() throws Exception {
    home h = home();
    Host.click(panel004(h));
    scanfile s = front(scanfile.class);
    // Opened from the dashboard, the link field starts empty.
    assertEquals("", s._linktext.getText());
    Host.click((View) s._submitbutton.getObject());
    assertEquals("لینک را وارد کنید", toast());
    type(s._linktext.getObject(), base + "gen/1200000/sample.bin");
    Host.click((View) s._submitbutton.getObject());
    until("found", () -> s._panel4.getVisible());
    // The four result panels' texts, joined, give the name, the size, the type and the server's
    // verdict.
    assertEquals("📄 نام فایل : sample.bin|📦 حجم : " + fa("1.14") + " مگابایت|🗂 نوع فایل : application/octet-stream|"
        + "✅ سرور می‌تواند این فایل را دریافت کند|",
        texts((View) s._panel1.getObject()) + texts((View) s._panel2.getObject()) + texts((View) s._panel3.getObject())
            + texts((View) s._panel4.getObject()));
    // A missing image must put the refusal in label2 and hide the first result panel.
    type(s._linktext.getObject(), base + "img/missing.png");
    Host.click((View) s._submitbutton.getObject());
    until("refused", () -> String.valueOf(s._label2.getText()).startsWith("فایل در دسترس نیست"));
    assertFalse(s._panel1.getVisible());
    // Back on home, waits for the records to load before switching to the files tab.
    s.finish();
    Host.idle();
    front(home.class);
    until("records", () -> conrex._files != null && conrex._files.getSize() > 0);
    home._bmenu_tabclick(1);
    Host.idle();
    // Tapping the record opens its card; the card's scan action must open scanfile with the
    // record's original link already filled in.
    tap("renvevan-guide.png");
    Host.run(500);
    String link = h._orglinktext.getText();
    assertEquals("https://files.example/guide/renvevan-guide.png", link);
    tap("اسکن فایل");
    assertEquals(link, front(scanfile.class)._linktext.getText());
  }

  @Test
  public void notifications() throws Exception {
    home();
    // Bottom-menu tab 4 holds the profile entries for notifications and FAQ.
    home._bmenu_tabclick(4);
    Host.idle();
    tap("اعلان‌ها");
    notify n = front(notify.class);
    until("listed", () -> screen().contains("به‌روزرسانی سرورها"));
    // Once the list is shown, the loading indicator must be hidden.
    assertFalse(n._ind.getVisible());
    // The first notification's title, date and body must appear in that order, with the date in
    // the app's digits.
    assertTrue(screen(), screen().contains("به رنوان خوش آمدید|" + fa("1403/06/11 - 10:15") + "|لینک فایل را وارد کنید"));
  }

  @Test
  public void faq() throws Exception {
    home();
    home._bmenu_tabclick(4);
    Host.idle();
    tap("سوالات متداول");
    faq f = front(faq.class);
    until("listed", () -> screen().contains("دانلود نیمه‌تمام چه می‌شود؟"));
    assertEquals("سوالات متداول", f._titlelabel.getText());
    // The question and its answer must appear as adjacent texts.
    assertTrue(screen().contains("لینک نیم‌بها چیست؟|دانلود از سرورهای داخلی نیمی از حجم اینترنت شما را مصرف می‌کند.|"));
  }
}
