/*
 * Drives the home screen under Robolectric against a local server.Server and checks the files
 * list, the record card, the posts tab and the plans tab. The server is seeded for each test with
 * one user who has eight records. setUp builds a temporary data.json from the shared sample with
 * the users replaced, starts the server on a free port, points the app at it and signs in over
 * HTTP to get a session. home() saves that session where the app reads it, starts main and waits
 * for home. Tests reach into list items through in(), which maps a view held in a field onto the
 * same position inside any other item.
 */
package ir.renvevan.app;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Files list, record card, posts, plans; home started from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsAndContentTest {
  /**
   * The server, its base URL ending in '/', and the session parsed from the sign-in reply; all are
   * set in setUp before any test body runs.
   */
  server.Server srv;
  String base, session;

  @Before
  public void setUp() throws Exception {
    // Starts the app as a new process so that no state from an earlier test leaks into this one.
    SessionAndAccountTest.reset();
    // A fresh temporary directory per run holds data.json with an img folder beside it.
    File dir = Files.createTempDirectory("rctest").toFile(), img = new File(dir, "img");
    img.mkdirs();
    // Files.copy throws if a stub image is missing, which fails setUp before any test runs.
    for (String p : new String[] {"post1.png", "post2.png", "post3.png"}) Files.copy(new File("stubs/server/img/" + p).toPath(), new File(img, p).toPath());
    // Records dated now count as active; b.pdf keeps a fixed past date and is the record the tests
    // expect to show as expired.
    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    StringBuilder r = new StringBuilder();
    // shown newest (last) first: a.zip, c.xyz, f5..f1.txt, b.pdf
    String[][] recs = {{"b.pdf", "2024-01-10 09:30:00", "0"}, {"f1.txt", now, "1"}, {"f2.txt", now, "1"}, {"f3.txt", now, "1"},
        {"f4.txt", now, "1"}, {"f5.txt", now, "1"}, {"c.xyz", now, "0"}, {"a.zip", now, "5"}};
    // Each record also gets a file on disk: a.zip is 2097152 bytes (2 × 1024 × 1024), which the
    // list shows as 2.00 megabytes; every other file is 1000 bytes.
    for (String[] x : recs) {
      Files.write(new File(dir, x[0]).toPath(), new byte[x[0].equals("a.zip") ? 2097152 : 1000]);
      // The separator is skipped while the builder is empty, so the joined records never start
      // with a comma.
      r.append(r.length() > 0 ? "," : "").append(String.format("{\"url\":\"https://files.test/d/%s\",\"date\":\"%s\",\"numberofdownload\":\"%s\",\"name\":\"%s\",\"file\":\"%s\"}", x[0], x[1], x[2], x[0], x[0]));
    }
    // Everything from the "plans" key onward comes from the shared sample, and a single user is
    // placed before it; this relies on "plans" following the users in that file.
    String data = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8");
    data = "{\"users\":[{\"mail\":\"t@t\",\"password\":\"p\",\"fullname\":\"T\",\"planid\":\"2\",\"planstart\":\"2025-03-01 12:00:00\",\"records\":[" + r + "]}],"
        + data.substring(data.indexOf("\"plans\""));
    Files.write(new File(dir, "data.json").toPath(), data.getBytes("UTF-8"));
    // Port 0 lets the server pick a free port, which port() then reports for the base URL.
    srv = server.Server.start(0, new File(dir, "data.json"));
    base = "http://127.0.0.1:" + srv.port() + "/";
    // The app reads its server address from this property, so it must be set before home() starts
    // main.
    System.setProperty("renvevan.server", base);
    // The regex keeps only the session value; if the reply has no session field, replaceAll
    // returns the whole reply unchanged.
    session = get("auth/signin?mail=t@t&password=p").replaceAll(".*\"session\":\"([^\"]+)\".*", "$1");
  }

  @After
  public void tearDown() { srv.stop(); }

  String get(String path) throws Exception {
    try (java.io.InputStream in = new URL(base + path).openStream()) { return new String(in.readAllBytes(), "UTF-8"); }
  }

  home home() throws Exception {
    // The app reads this file named session at start, which takes it straight to home without the
    // sign-in screen.
    anywheresoftware.b4a.objects.streams.File.WriteString(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "session", session);
    Host.start(main.class);
    // After home comes to the front, 500 ms more of app time let its first loads begin before the
    // test touches it.
    SessionAndAccountTest.until("home", () -> Host.front() instanceof home);
    Host.run(500);
    return (home) Host.front();
  }

  /** The view of item that stands where field's view stands in the last loaded item (the module's fields hold the last ones). */
  static View in(View item, Object field) {
    // Climbs from the field's view to the ancestor that is a sibling of item, pushing each child
    // index. The deque then yields the indexes from the top down, so the same path is walked
    // inside item. Precondition: the field's view lies in an item under the same parent.
    View v = (View) field;
    java.util.ArrayDeque<Integer> path = new java.util.ArrayDeque<>();
    while (v.getParent() != item.getParent()) { ViewGroup p = (ViewGroup) v.getParent(); path.push(p.indexOfChild(v)); v = p; }
    for (int i : path) item = ((ViewGroup) item).getChildAt(i);
    return item;
  }
  static String text(View item, Object field) { return String.valueOf(((TextView) in(item, field)).getText()); }
  static boolean shown(View v) { return v.getVisibility() == View.VISIBLE; }
  static int centre(Bitmap b) { return b.getPixel(b.getWidth() / 2, b.getHeight() / 2); }
  static Bitmap bitmap(View iv) { return ((BitmapDrawable) ((ImageView) iv).getDrawable()).getBitmap(); }
  /**
   * Depth-first, in child order, collecting every TextView whose text equals t exactly; tests pick
   * matches by their index in this order.
   */
  static java.util.List<View> withText(View v, String t, java.util.List<View> out) {
    if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) out.add(v);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withText(((ViewGroup) v).getChildAt(i), t, out);
    return out;
  }
  /**
   * Returns the centre pixel of an asset image, a cheap fingerprint for telling which icon a list
   * item shows.
   */
  static int asset(String n) throws Exception {
    return centre(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(n)));
  }

  @Test
  public void filesList() throws Exception {
    // An existing a.zip in the app's download folder makes a.zip count as downloaded, so its mark
    // shows while c's stays hidden.
    File dl = new File(anywheresoftware.b4a.objects.streams.File.getDirRootExternal() + "/Renvevan/Downloads/a.zip");
    dl.getParentFile().mkdirs();
    dl.createNewFile();
    home h = home();
    ViewGroup items = h._clv1._items;
    // One item per record, newest first: index 0 is a.zip, 1 is c.xyz and 7 is b.pdf.
    SessionAndAccountTest.until("records", () -> items.getChildCount() == 8);
    View a = items.getChildAt(0), c = items.getChildAt(1), b = items.getChildAt(7);
    assertEquals("a.zip", text(a, h._lbltitle.getObject()));
    assertEquals("b.pdf", text(b, h._lbltitle.getObject()));
    assertEquals("۲.۰۰ مگابایت", text(a, h._card1sizelbl.getObject()));
    assertEquals("۵ دانلود", text(a, h._card1downloadlbl.getObject()));
    assertEquals("بدون دانلود", text(c, h._card1downloadlbl.getObject()));
    assertTrue("downloaded mark", shown(in(a, h._card1isexistimg.getObject())));
    assertFalse(shown(in(c, h._card1isexistimg.getObject())));
    Object icon = h._imageview12222.getObject();
    assertEquals(asset("zip-file.png"), centre(bitmap(in(a, icon))));
    assertEquals(asset("pdf-file.png"), centre(bitmap(in(b, icon))));
    assertEquals(asset("nonfile.png"), centre(bitmap(in(c, icon))));
    // Guards the icon checks above: if these two assets shared a centre pixel, those comparisons
    // would prove nothing.
    assertNotEquals(asset("zip-file.png"), asset("pdf-file.png"));
    // The label's centre must sit at half the page height, within 1 pixel.
    assertEquals("no-file label centred on its page", h._pageloader0.getHeight() / 2, h._lblshowfile.getTop() + h._lblshowfile.getHeight() / 2, 1);
    Object cp = h._coloredpanel.getObject();
    // The first gradient colour of the coloured panel tells active records from expired ones.
    assertEquals("active", 0xFF0F971C, ((GradientDrawable) in(a, cp).getBackground()).getColors()[0]);
    assertEquals("expired", 0xFFF40752, ((GradientDrawable) in(b, cp).getBackground()).getColors()[0]);
    Host.click(h._bmenu._row.getChildAt(1));
    Host.screenshot("records");
    // Scrolling down must hide fab1 and scrolling back to the top must show it; idle lets the
    // scroll callbacks run before each check.
    h._clv1._sv.scrollTo(0, 200);
    Host.idle();
    assertFalse("scrolling hides fab1", h._fab1.getVisible());
    h._clv1._sv.scrollTo(0, 0);
    Host.idle();
    assertTrue("back on top shows it", h._fab1.getVisible());
    // Adds a record named new.bin on the server directly, so the reload below has something new to
    // fetch.
    assertTrue(get("files/new?session=" + session + "&url=" + base + "gen/3000/new.bin").contains("OK"));
    Host.click((View) h._fab1.getObject());
    // The new record makes nine items and, being the newest, takes index 0.
    SessionAndAccountTest.until("reloaded", () -> items.getChildCount() == 9);
    assertEquals("new.bin", text(items.getChildAt(0), h._lbltitle.getObject()));
  }

  @Test
  public void recordCard() throws Exception {
    home h = home();
    ViewGroup items = h._clv1._items;
    SessionAndAccountTest.until("records", () -> items.getChildCount() == 8);
    // The card's body panel is searched below for its copy and show buttons.
    View body = (View) h._drcard._bodypanel().getObject();
    Host.click(h._bmenu._row.getChildAt(1));
    Host.click(items.getChildAt(0));
    assertTrue("card shown", h._drcard._xpnl_card.getVisible());
    Host.screenshot("record-card");
    String nim = h._nimlinktext.getText();
    // Only the start and end of the nim link are fixed: it begins with the server base plus dl/
    // and ends with the file name.
    assertTrue(nim, nim.startsWith(base + "dl/") && nim.endsWith("/a.zip"));
    assertEquals("https://files.test/d/a.zip", h._orglinktext.getText());
    assertEquals("۲.۰۰ مگابایت • ۵ دانلود", h._drcardinfofile.getText());
    assertTrue(h._nactive.getVisible() && !h._ndeactive.getVisible() && h._btndownload.getVisible() && !h._btnsubmit.getVisible());
    ClipboardManager cm = (ClipboardManager) h.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copy buttons are taken in view order: the first copies the nim link and the second
    // copies the original link.
    Host.click(withText(body, "کپی", new java.util.ArrayList<>()).get(0));
    assertEquals(nim, cm.getPrimaryClip().getItemAt(0).getText().toString());
    Host.click(withText(body, "کپی", new java.util.ArrayList<>()).get(1));
    assertEquals("https://files.test/d/a.zip", cm.getPrimaryClip().getItemAt(0).getText().toString());
    String[] msg = new String[2];
    // Each handler is registered before its click because the dialog may open during the click; it
    // records the message and presses the positive button.
    Host.onNextDialog(d -> true, d -> { msg[0] = ((TextView) d.findViewById(android.R.id.message)).getText().toString(); Host.button(d, BUTTON_POSITIVE).performClick(); });
    Host.click(withText(body, "نمایش", new java.util.ArrayList<>()).get(0));
    Host.onNextDialog(d -> true, d -> { msg[1] = ((TextView) d.findViewById(android.R.id.message)).getText().toString(); Host.button(d, BUTTON_POSITIVE).performClick(); });
    Host.click(withText(body, "نمایش", new java.util.ArrayList<>()).get(1));
    assertArrayEquals(new String[] {nim, "https://files.test/d/a.zip"}, msg);
    h._drcard._hide(false);
    // Item 7 is b.pdf, the expired record, so the card must swap to the expired state.
    Host.click(items.getChildAt(7));
    assertEquals("https://files.test/d/b.pdf", h._orglinktext.getText());
    assertTrue("expired", !h._nactive.getVisible() && h._ndeactive.getVisible() && !h._btndownload.getVisible() && h._btnsubmit.getVisible());
  }

  @Test
  public void posts() throws Exception {
    home h = home();
    // Bottom-menu tab 0 shows the posts list.
    Host.click(h._bmenu._row.getChildAt(0));
    ViewGroup items = h._clv2._items;
    // Waits until three posts exist and each image view holds a drawable, because the images
    // arrive after the text.
    SessionAndAccountTest.until("posts with images", () -> {
      if (items.getChildCount() < 3) return false;
      for (int i = 0; i < 3; i++) if (((ImageView) in(items.getChildAt(i), h._postimg.getObject())).getDrawable() == null) return false;
      return true;
    });
    Host.screenshot("posts");
    View p = items.getChildAt(1);
    // Item 1 must carry the second post's title, category and date; the date is in Persian digits.
    assertEquals("ادامه دانلودهای نیمه‌تمام", text(p, h._poststitle.getObject()));
    assertEquals("آموزش", text(p, h._postscats.getObject()));
    assertEquals("۱۴۰۳/۰۶/۰۲", text(p, h._postdate.getObject()));
    Bitmap img = BitmapFactory.decodeStream(new java.io.FileInputStream("stubs/server/img/post2.png"));
    // sameAs compares size and pixels, so this proves the second post got post2.png and not
    // another post's image.
    assertTrue("the post's image", img.sameAs(bitmap(in(p, h._postimg.getObject()))));
    // Clicking a post opens its link in the browser, and browserIntent captures that intent.
    p.performClick();
    assertEquals("https://renvevan.example/blog/resume", SessionAndAccountTest.browserIntent().getDataString());
  }

  @Test
  public void plans() throws Exception {
    home h = home();
    Host.click(h._bmenu._row.getChildAt(3));
    // Waits until the my-plan page has been built and its panel is visible.
    SessionAndAccountTest.until("my plan", () -> h._vipmepg._mbase != null && h._panelvipme.getVisible());
    Host.screenshot("plans");
    assertEquals(3, h._avp._getsize());
    // Plan panel 1 must contain the bronze plan name exactly once.
    View brz = (View) h._avp._getpanel(1).getObject();
    assertEquals(1, withText(brz, "برنزی", new java.util.ArrayList<>()).size());
    assertEquals(1, h._fam1._index);
    // The tags join a period and a price with '::'; tab index 1 starts selected and shows only the
    // 1-month price.
    View m1 = brz.findViewWithTag("1m::49000"), m3 = brz.findViewWithTag("3m::129000");
    assertTrue("1-month price", shown(m1) && !shown(m3));
    assertEquals("۴۹۰۰۰ تومان", ((TextView) m1).getText().toString());
    // Clicking tab 0 swaps which price is visible to the 3-month one.
    Host.click(h._fam1._tabs.get(0));
    assertTrue("3-month price", !shown(m1) && shown(m3));
    assertEquals("۱۲۹۰۰۰ تومان", ((TextView) m3).getText().toString());
    ListView mine = (ListView) h._viplist.getObject();
    String all = "";
    for (int i = 0; i < mine.getAdapter().getCount(); i++) all += mine.getAdapter().getItem(i) + "\n";
    // The rows are joined with newlines and must include the remaining volume and the expiry date.
    // The next check: 20478 of 20480 is 99.99 percent, kept as 99, so the progress is cut down
    // rather than rounded.
    assertTrue(all, all.contains("حجم باقیمانده : ۲۰ گیگابایت") && all.contains("انقضاء اشتراک : ۱۴۰۴/۰۱/۱۱"));
    // 20478 of 20480 MB left
    assertEquals(99, h._vipmepg._currentprogress);
  }
}
