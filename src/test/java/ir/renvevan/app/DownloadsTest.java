/*
 * Drives the app's download flow end to end under Robolectric against a local HTTP server seeded
 * with one user whose records point at generated files. Each test signs in over HTTP, stores the
 * session in the app's files directory, starts main through Host and waits for home's record list.
 * It then taps records and buttons and answers dialogs as a user would. File contents come from a
 * Random seeded by the file name, so finish() can rebuild the expected bytes and compare them with
 * what landed in external storage. The server and its files are shared by all tests, while Host
 * resets the app's process state for each test.
 */
package ir.renvevan.app;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloads through home, dlmanager, dlservice and rangedl against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
  /**
   * Temporary folder holding the generated files and the data.json the server reads; finish()
   * reads the files back here to learn each expected size.
   */
  static File dir;
  /**
   * base is the server's root URL ending in '/', shared by every test; session is overwritten by
   * each start() with the value from the latest sign-in.
   */
  static String base, session;
  /**
   * The size column is both the number of bytes written to disk and a path segment of the record's
   * URL; an expired flag of "1" gives the record a fixed past date instead of the current time.
   */
  static final String[][] RECS = {   // name, size, expired
    {"old.pdf", "3000", "1"}, {"big.bin", "1200000", "0"}, {"cut.bin", "1200000", "0"}, {"qa.bin", "1200000", "0"},
    {"qb.txt", "300000", "0"}, {"qc.txt", "200000", "0"}, {"note.txt", "100000", "0"}, {"pan.bin", "1200000", "0"},
    {"pz.bin", "99000000", "0"}, {"my%20file.pdf?x=1", "1000", "0"}};

  /**
   * Runs once for the class, so all tests share one server, one data file and whatever the server
   * keeps between them.
   */
  @BeforeClass
  public static void server() throws Exception {
    dir = Files.createTempDirectory("dltest").toFile();
    int port;
    // Binding port 0 lets the OS pick a free port; the socket is closed at once so the server can
    // take the same number.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    base = "http://127.0.0.1:" + port + "/";
    // Formatted with Locale.US so the date text of the records and the plan start does not depend
    // on the default locale.
    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    StringBuilder r = new StringBuilder();
    for (String[] x : RECS) {
      // Each file gets exactly its listed size of reproducible bytes, e.g. big.bin gets 1200000
      // bytes.
      Files.write(new File(dir, x[0]).toPath(), bytes(x[0], Integer.parseInt(x[1])));
      // One record object per row, comma-separated after the first, with url base + "gen/" + size
      // + "/" + name, e.g. ".../gen/1200000/big.bin", and every download count at "0".
      r.append(r.length() > 0 ? "," : "").append("{\"url\":\"").append(base).append("gen/").append(x[1]).append('/').append(x[0])
          .append("\",\"date\":\"").append(x[2].equals("1") ? "2024-01-10 09:30:00" : now)
          .append("\",\"numberofdownload\":\"0\",\"name\":\"").append(x[0]).append("\",\"file\":\"").append(x[0]).append("\"}");
    }
    // A single user whose records are the list built above and whose planid matches the only plan;
    // the other top-level lists are empty.
    Files.write(new File(dir, "data.json").toPath(), ("{\"users\":[{\"mail\":\"d@t\",\"password\":\"p\",\"fullname\":\"T\",\"planid\":\"1\","
        + "\"planstart\":\"" + now + "\",\"records\":[" + r + "]}],\"plans\":[{\"planid\":\"1\",\"planname\":\"F\",\"price\":\"0\","
        + "\"price3\":\"0\",\"capacity\":\"2\",\"expiry\":\"24\",\"maxspeed\":\"2\"}],\"posts\":[],\"notifications\":[],\"faq\":[],"
        + "\"nimbaha\":[]}").getBytes("UTF-8"));
    server.Server.start(port, new File(dir, "data.json"));
    // Publishes base under renvevan.server; HomeScreenTest sets the same property for its own
    // server.
    System.setProperty("renvevan.server", base);
  }

  /**
   * The same name and length always give the same bytes, since the Random is seeded with the
   * name's hashCode; finish() relies on this to rebuild expected content without storing it.
   */
  static byte[] bytes(String name, int n) {
    byte[] b = new byte[n];
    new Random(name.hashCode()).nextBytes(b);
    return b;
  }

  // ---- the app as a user runs it ----
  static void start(boolean storage) throws Exception {
    // Signs in over plain HTTP with the seeded user's mail and password before the app is
    // launched.
    String s = new String(new URL(base + "auth/signin?mail=d@t&password=p").openStream().readAllBytes(), "UTF-8");
    // Keeps only the quoted value after "session" in the JSON reply; if the pattern does not
    // match, replaceAll leaves the reply unchanged.
    session = s.replaceAll(".*\"session\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    // Stored in the app's files directory under the name "session" before main is launched.
    Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "session").toPath(), session.getBytes("UTF-8"));
    storage(storage);
    Host.start(main.class);
    // Waits up to 20 s of real time until home is in front, conrex._files holds at least every
    // seeded record and clv1 shows one row per entry; that last check is what lets openRecord map
    // a list index to a row.
    assertTrue(Host.runUntil(() -> Host.front() instanceof home && conrex._files != null
        && conrex._files.getSize() >= RECS.length && home.mostCurrent._clv1._items.getChildCount() == conrex._files.getSize(), 20000));
    // Taps the bottom menu's entry at index 1 before the tests work with records.
    Host.click(home.mostCurrent._bmenu._row.getChildAt(1));
  }

  static void storage(boolean allowed) {
    // Robolectric's AppOpsManager shadow then reports ALLOWED or IGNORED for
    // MANAGE_EXTERNAL_STORAGE for this app's own uid and package; it can be switched mid-test, as
    // downloadsAFileInThreeRanges does.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
        allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
  }

  /**
   * Finds the first conrex._files entry whose url ends with "/" + name and clicks the clv1 row at
   * the same index, so list and data must be in the same order; the test fails when no url
   * matches.
   */
  static void openRecord(String name) {
    for (int i = 0; i < conrex._files.getSize(); i++)
      if (String.valueOf(((java.util.Map<?, ?>) conrex._files.Get(i)).get("url")).endsWith("/" + name)) {
        Host.click(home.mostCurrent._clv1._items.getChildAt(i));
        return;
      }
    fail("no record " + name);
  }

  /**
   * Unwraps a b4a ViewWrapper to the Android View it holds, for clicks and visibility checks.
   */
  static View v(anywheresoftware.b4a.objects.ViewWrapper<?> w) { return (View) w.getObject(); }
  /**
   * Where a finished download is expected: Renvevan/Downloads under external storage.
   */
  static File ext(String name) { return new File(Environment.getExternalStorageDirectory(), "Renvevan/Downloads/" + name); }
  /**
   * Per-download chunk folder in the app's cache, named "cd-" plus the save name; finish()
   * requires it to be gone.
   */
  static File cache(String name) { return new File(RuntimeEnvironment.getApplication().getCacheDir(), "Renvevan/Downloads/cd-" + name); }
  /**
   * The notification with that id as posted through NotificationManager, or null when none is
   * showing; these tests look at ids 6 and 9.
   */
  static Notification note(int id) {
    return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id);
  }

  /** Answers the next modal dialog: optional text into its field, then the button; next is armed before the click. */
  static void answer(int which, String text, Runnable next) {
    // Accepts any new dialog; the text, the follow-up arming and the click all run on the main
    // looper once the helper thread posts them.
    Host.onNextDialog(d -> true, d -> {
      if (text != null) edit(d.getWindow().getDecorView()).setText(text);
      // Arming before the click matters: the click may show the next dialog at once, and
      // onNextDialog only takes dialogs newer than the one showing when it was armed.
      if (next != null) next.run();
      Host.button(d, which).performClick();
    });
  }

  /**
   * Depth-first search for the first EditText under v, or null when there is none.
   */
  static EditText edit(View v) {
    if (v instanceof EditText) return (EditText) v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        EditText e = edit(((ViewGroup) v).getChildAt(i));
        if (e != null) return e;
      }
    return null;
  }

  /** Clicks btndownload (or againdownload) and takes the file name as offered. */
  static void download(View button) {
    // The negative button takes the offered name unchanged; it is armed before the click because
    // the name dialog is modal.
    answer(BUTTON_NEGATIVE, null, null);
    Host.click(button);
    // A short run of simulated time lets dlmanager be launched and come to the front.
    Host.run(100);
    assertTrue(Host.front() instanceof dlmanager);
  }

  /**
   * True once dlservice._status is 2 and Host no longer holds a running dlservice instance, so the
   * service must also have stopped.
   */
  static boolean done() { return dlservice._status == 2 && Host.service(dlservice.class) == null; }

  static void finish(String name, String saveAs) throws Exception {
    // Waits up to 60 s of real time, then runs 500 ms more of simulated time before the files are
    // checked.
    assertTrue(Host.runUntil(DownloadsTest::done, 60000));
    Host.run(500);
    // The expected length comes from the served file in dir, e.g. 1200000 for big.bin, and its
    // bytes are regenerated with bytes(); saveAs differs from name when the user chose another
    // name.
    assertArrayEquals(bytes(name, Files.readAllBytes(new File(dir, name).toPath()).length), Files.readAllBytes(ext(saveAs).toPath()));
    // The chunk folder must be removed once the file has been assembled.
    assertFalse(cache(saveAs).exists());
  }

  static Intent opened() {
    Host.idle();
    // Takes the newest intent sent outside the app and removes it, so each call sees a fresh one;
    // fails when none was sent.
    assertFalse(Host.outside.isEmpty());
    return Host.outside.remove(Host.outside.size() - 1);
  }

  static String rowText(ListView lv, int i) {
    // Asks the adapter for a fresh row view (no convertView) and joins the text of its direct
    // TextView children, each followed by '|'.
    ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
    StringBuilder sb = new StringBuilder();
    for (int k = 0; k < row.getChildCount(); k++)
      if (row.getChildAt(k) instanceof TextView) sb.append(((TextView) row.getChildAt(k)).getText()).append('|');
    return sb.toString();
  }

  // ---- jobs ----

  /** Storage permission, the name dialog (over 100 characters refused), three ranges, the list. */
  @Test
  public void downloadsAFileInThreeRanges() throws Exception {
    // Starts with storage access refused so the permission dialog comes before the name dialog.
    start(false);
    openRecord("big.bin");
    Host.answerNextDialog(BUTTON_POSITIVE);                       // "I allow" storage access
    Host.click(v(home.mostCurrent._btndownload));
    // While access is still refused, the tap must not reach dlmanager.
    assertFalse(Host.front() instanceof dlmanager);
    // The first name, 101 characters long, is rejected; the follow-up answer is armed inside it so
    // the second name dialog gets "my big.bin".
    answer(BUTTON_NEGATIVE, "x".repeat(101), () -> answer(BUTTON_NEGATIVE, "my big.bin", null));
    storage(true);                                                 // the user allows it in the settings: the tap goes on
    Host.run(1000);
    // The rejection shows a toast that mentions the 100-character limit.
    assertTrue(ShadowToast.getTextOfLatestToast().contains("100"));
    Host.run(100);
    assertTrue(Host.front() instanceof dlmanager);
    // 1200000 bytes split at 524288 and 1048576 gives three ranges, each ended by '@'; the last
    // ends at 1200001, one past the size.
    assertEquals("0-524288@524288-1048576@1048576-1200001@", new String(Files.readAllBytes(new File(cache("my big.bin"), "ranges").toPath())));
    // Notification 6 shows while the download runs; its first action carries the pause label
    // checked below.
    assertTrue(Host.runUntil(() -> note(6) != null, 10000));
    assertEquals("توقف دانلود", String.valueOf(note(6).actions[0].title));
    Host.answerNextDialog(BUTTON_POSITIVE);                        // "see it later"
    finish("big.bin", "my big.bin");
    assertNull(note(6));
    assertNotNull(note(9));
    ListView lv = (ListView) v(dlmanager.mostCurrent._filelist);
    assertEquals(1, lv.getCount());
    assertEquals("my big.bin", lv.getAdapter().getItem(0));
    String row = rowText(lv, 0);
    // The row starts with the save name, then 1200000 bytes shown as "1 MB" and the extension.
    assertTrue(row, row.startsWith("my big.bin|1 MB • bin • 14"));
  }

  /** Notification 6's pause action pauses, actionbtn resumes; actionbtn pauses and resumes too. */
  @Test
  public void pausesAndResumes() throws Exception {
    start(true);
    // At 99000000 bytes this is the largest seeded file.
    openRecord("pz.bin");
    answer(BUTTON_NEGATIVE, null, null);
    Host.click(v(home.mostCurrent._btndownload));
    assertTrue(Host.runUntil(() -> note(6) != null, 10000));
    // The progress text must read as a speed in MB/s, then downloaded over total MB, then a
    // percentage in brackets.
    assertTrue(dlmanager.mostCurrent._pg._normaltext, dlmanager.mostCurrent._pg._normaltext.matches(".* MB/s - .*/.* MB \\[%\\d+\\]"));
    // Sends the pause action the way the system would when the user taps it.
    Host.sendPendingIntent(note(6).actions[0].actionIntent);
    assertEquals("دانلود متوقف شد.", ShadowToast.getTextOfLatestToast());
    assertNull(note(6));
    stands();
    assertEquals("ادامه دانلود", dlmanager.mostCurrent._actionbtn.getText());
    Host.click(v(dlmanager.mostCurrent._actionbtn));               // go on: the next ranges are asked for
    assertEquals("توقف دانلود", dlmanager.mostCurrent._actionbtn.getText());
    Host.click(v(dlmanager.mostCurrent._actionbtn));               // and paused again at once
    assertTrue(dlservice._dl._pausedownload);
    stands();
    Host.click(v(dlmanager.mostCurrent._actionbtn));
    // Armed for the dialog shown when the download completes.
    Host.answerNextDialog(BUTTON_POSITIVE);
    finish("pz.bin", "pz.bin");
  }

  /** While paused, no chunk is added (after the requests under way have landed) and the file is not assembled. */
  static void stands() {
    // The first second lets requests already sent store their chunks, so the count taken next is
    // settled.
    Host.run(1000);
    int n = cache("pz.bin").list().length;
    System.out.println("[test] paused with " + n + " files");
    Host.run(3000);
    // Three more simulated seconds must add no file to the chunk folder.
    assertEquals(n, cache("pz.bin").list().length);
    assertFalse(ext("pz.bin").exists());
  }

  /** Leaves cut.bin's first chunk (its first n bytes) and the ranges still to fetch in the cache, then taps
   *  btndownload and goes on from them; returns the chunk folder. */
  static File resumeCut(int n) throws Exception {
    start(true);
    File cd = cache("cut.bin");
    cd.mkdirs();
    // Writes the first n bytes of cut.bin's real content as the chunk for range 0-524288.
    Files.write(new File(cd, "0-524288.pd").toPath(), java.util.Arrays.copyOfRange(bytes("cut.bin", 1200000), 0, n));
    // Only the two later ranges stay listed, so range 0 counts as already fetched.
    Files.write(new File(cd, "ranges").toPath(), "524288-1048576@1048576-1200001@".getBytes());
    openRecord("cut.bin");
    // The name dialog takes the offered name, then the dialog about leftover chunks gets its
    // neutral button.
    answer(BUTTON_NEGATIVE, null, () -> answer(BUTTON_NEUTRAL, null, null));   // name, then "go on downloading"
    Host.click(v(home.mostCurrent._btndownload));
    return cd;
  }

  /** Chunks left by a stopped download; the dialog asks, going on fetches only the missing ranges. */
  @Test
  public void resumesFromLeftChunks() throws Exception {
    // 524289 bytes is the length this test accepts as a whole chunk for range 0-524288;
    // wrongSizeIsNotFinished passes 1000 instead.
    resumeCut(524289);
    assertFalse(dlservice._createnewdownload);
    Host.answerNextDialog(BUTTON_POSITIVE);
    finish("cut.bin", "cut.bin");
    // Reads the user's records back from the server with the session from start().
    String recs = new String(new URL(base + "files/records?session=" + session).openStream().readAllBytes(), "UTF-8");
    // Cuts the reply from cut.bin's first mention to the end of its record object, and drops
    // spaces so the check does not depend on JSON spacing.
    recs = recs.substring(recs.indexOf("cut.bin"));
    assertTrue(recs, recs.substring(0, recs.indexOf('}')).replace(" ", "").contains("\"numberofdownload\":\"0\""));   // range 0 not fetched
  }

  /** A chunk cut short makes every assembly the wrong size: the chunks stay and the file is not marked finished. */
  @Test
  public void wrongSizeIsNotFinished() throws Exception {
    // Only 1000 bytes of the first chunk are left, so no assembly can reach the expected size.
    File cd = resumeCut(1000);
    Host.run(100);
    // Finishing dlmanager returns to home while dlservice keeps running.
    dlmanager.mostCurrent.finish();                                // back to home
    File last = new File(cd, "1048576-1200001.pd");
    // Waits until the status leaves 0 or the last range's chunk is written, then gives the service
    // 3 more simulated seconds.
    assertTrue(Host.runUntil(() -> dlservice._status != 0 || last.exists(), 30000));
    Host.run(3000);
    // Status 1, the last chunk still present and no file in Downloads show the download was not
    // marked finished.
    assertEquals(1, dlservice._status);
    assertTrue(last.exists());
    assertFalse(ext("cut.bin").exists());
  }

  /** A start with no URL (a sticky restart) stops the service; with notifications refused a file still finishes. */
  @Test
  public void startWithoutUrlAndWithoutNotifications() throws Exception {
    // Notifications are refused for the whole test, before the app starts.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    start(true);
    // A start intent with no extras; step() creates dlservice and calls onStartCommand with it.
    RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), dlservice.class));
    Host.idle();
    // The service must have stopped itself and left its timer off.
    assertNull(Host.service(dlservice.class));
    assertFalse(dlservice._timer.getEnabled());
    openRecord("qc.txt");
    download(v(home.mostCurrent._btndownload));
    Host.answerNextDialog(BUTTON_POSITIVE);
    finish("qc.txt", "qc.txt");
    assertNull(note(6));
  }

  /** A second file is queued while one runs, a third is queued and removed; both queued files come out whole. */
  @Test
  public void queuesFiles() throws Exception {
    start(true);
    // qa.bin starts first and runs for 300 ms before the test goes back to home.
    openRecord("qa.bin");
    download(v(home.mostCurrent._btndownload));
    Host.run(300);
    dlmanager.mostCurrent.finish();                                // back to home
    Host.idle();
    // While qa.bin runs, these records' download button shows the queue label and a tap queues the
    // file without leaving home.
    for (String n : new String[] {"qb.txt", "qc.txt"}) {
      openRecord(n);
      assertEquals("صف دانلود", home.mostCurrent._btndownload.getText());
      answer(BUTTON_NEGATIVE, null, null);
      Host.click(v(home.mostCurrent._btndownload));
      assertTrue(Host.front() instanceof home);
    }
    assertEquals(2, dlservice._qnamelist.getSize());
    openRecord("qc.txt");
    // A queued record's button now shows the remove label; tapping it takes qc.txt off the queue
    // and leaves qb.txt.
    assertEquals("حذف‌ازصف", home.mostCurrent._btndownload.getText());
    Host.click(v(home.mostCurrent._btndownload));
    assertEquals(1, dlservice._qnamelist.getSize());
    assertEquals("qb.txt", dlservice._qnamelist.Get(0));
    Host.sendPendingIntent(note(6).contentIntent);                  // the user taps the progress notification
    assertTrue(Host.front() instanceof dlmanager);
    // Waits until qa.bin is in Downloads and the service has moved on to qb.txt, the remaining
    // queued file.
    assertTrue(Host.runUntil(() -> ext("qa.bin").exists() && "qb.txt".equals(dlservice._filename), 30000));
    Host.answerNextDialog(BUTTON_POSITIVE);
    finish("qb.txt", "qb.txt");
    // qa.bin finished earlier; finish() still checks that the service is done and that its bytes
    // are whole.
    finish("qa.bin", "qa.bin");
    assertFalse(ext("qc.txt").exists());
  }

  /** home's files tab shows the progress panel while a download runs and hides it at the end. */
  @Test
  public void homeShowsProgress() throws Exception {
    start(true);
    openRecord("pan.bin");
    download(v(home.mostCurrent._btndownload));
    // Returns to home while pan.bin downloads.
    dlmanager.mostCurrent.finish();
    Host.idle();
    assertTrue(Host.front() instanceof home);
    assertTrue(v(home.mostCurrent._dlbackpanel).getVisibility() == View.VISIBLE);
    // The detail text must show a size in MB, then the panel must hide when the download ends,
    // leaving the bar at 100.
    assertTrue(Host.runUntil(() -> home.mostCurrent._userfiledetail.getText().contains("MB"), 20000));
    assertTrue(Host.runUntil(() -> v(home.mostCurrent._dlbackpanel).getVisibility() != View.VISIBLE, 30000));
    assertEquals(100, home.mostCurrent._progressbar._currentprogress);
    finish("pan.bin", "pan.bin");
  }

  /** againdownload downloads again, btnsharefile opens with the MIME type, a missing file is told;
   *  job 20: dlmanager's list opens a file on click, names it on a long click, and offers to open the finished one. */
  @Test
  public void downloadedFileAgainShareAndList() throws Exception {
    start(true);
    File f = ext("note.txt");
    f.getParentFile().mkdirs();
    // A one-byte file in Downloads is enough for home to show the share button for note.txt.
    Files.write(f.toPath(), new byte[] {1});
    Files.write(ext("my file.pdf").toPath(), new byte[] {1});     // saved under the cleaned name of its link
    openRecord("my%20file.pdf?x=1");
    Host.click(v(home.mostCurrent._btnsharefile));
    assertEquals("application/pdf", opened().getType());
    openRecord("note.txt");
    assertEquals(View.VISIBLE, v(home.mostCurrent._btnsharefile).getVisibility());
    Host.click(v(home.mostCurrent._btnsharefile));
    Intent i = opened();
    assertEquals("text/plain", i.getType());
    assertEquals(Intent.ACTION_VIEW, i.getAction());
    // againdownload fetches note.txt again over the one-byte copy; finish() below checks the full
    // content replaced it.
    download(v(home.mostCurrent._againdownload));
    answer(BUTTON_NEUTRAL, null, null);                            // "view" the finished file
    finish("note.txt", "note.txt");
    // The completion dialog's neutral button sent a text/plain view intent for the new file.
    assertEquals("text/plain", opened().getType());
    ListView lv = (ListView) v(dlmanager.mostCurrent._filelist);
    // A click on the first list row opens that file outside the app.
    lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
    assertEquals("text/plain", opened().getType());
    // Armed first because the long click shows a dialog; its message must be the file name.
    Host.answerNextDialog(BUTTON_POSITIVE);
    lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
    Host.idle();
    assertEquals("note.txt", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    dlmanager.mostCurrent.finish();
    Host.idle();
    openRecord("note.txt");
    // With the file deleted, the share button shows the not-found dialog instead of opening
    // anything.
    assertTrue(f.delete());
    Host.answerNextDialog(BUTTON_POSITIVE);
    Host.click(v(home.mostCurrent._btnsharefile));
    assertEquals("فایل مورد نظر یافت نشد", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
  }

  /** An expired record's btnsubmit submits its link again. */
  @Test
  public void expiredRecordSubmitsAgain() throws Exception {
    start(true);
    openRecord("old.pdf");
    // Count before submitting; the resubmitted link must add exactly one entry.
    int n = conrex._files.getSize();
    assertEquals(View.VISIBLE, v(home.mostCurrent._btnsubmit).getVisibility());
    Host.click(v(home.mostCurrent._btnsubmit));
    assertTrue(Host.runUntil(() -> conrex._files.getSize() == n + 1, 20000));
    // The new entry comes first in conrex._files, with the old record's URL and status "0".
    java.util.Map<?, ?> m = (java.util.Map<?, ?>) conrex._files.Get(0);
    assertEquals(base + "gen/3000/old.pdf", m.get("url"));
    assertEquals("0", m.get("status"));
  }
}
