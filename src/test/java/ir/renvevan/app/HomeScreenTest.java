/*
 * Checks home's tab switching, the link field's paste and clear controls, and the link credentials
 * dialog, each test against its own local server loaded from stubs/server/data.json. home()
 * borrows SessionAndAccountTest to store a session, launches main through Host and returns home
 * once it is in front. The tests then click views and inspect home's instance fields and statics,
 * plus the saved credentials file.
 */
package ir.renvevan.app;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Home's tabs, the link field's paste/clear, the link credentials dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
  server.Server srv;
  /**
   * Where saved link credentials are written; deleted before each test so none carry over.
   */
  final java.io.File auth = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "auth.tspl");

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the server choose; its actual port then goes into renvevan.server.
    srv = server.Server.start(0, new java.io.File("stubs/server/data.json"));
    System.setProperty("renvevan.server", "http://127.0.0.1:" + srv.port() + "/");
    auth.delete();
  }

  @After
  public void tearDown() { srv.stop(); }

  home home() throws Exception {
    // A SessionAndAccountTest whose base points at this test's server, used only for its session
    // saving.
    SessionAndAccountTest t = new SessionAndAccountTest();
    t.base = System.getProperty("renvevan.server");
    t.saveSession(null);
    Host.start(main.class);
    assertTrue("home", Host.runUntil(() -> Host.front() instanceof home, 20000));
    Host.run(500);
    return (home) Host.front();
  }

  @Test
  public void eachTabShowsItsPage() throws Exception {
    home h = home();
    Host.screenshot("home");
    // Order matches the bottom menu's children: page i must be the only visible one after tapping
    // entry i.
    Object[] pages = {h._pageloaderblog, h._pageloader0, h._pageloader, h._pageloadervip, h._pageloader2};
    // Tabs are tapped from last to first, so the first tab's page is the last one shown.
    for (int i = pages.length - 1; i >= 0; i--) {
      Host.click(h._bmenu._row.getChildAt(i));
      for (int p = 0; p < pages.length; p++)
        assertEquals("tab " + i + " page " + p, p == i, ((anywheresoftware.b4a.objects.B4XViewWrapper) pages[p]).getVisible());
      Host.run(300);
      Host.screenshot("home-tab" + i);
    }
    // These pages must hold views once their tab has been shown.
    assertTrue("academy loaded on first show", h._pageloaderblog.getNumberOfViews() > 0);
    assertTrue("plans loaded on first show", h._pageloadervip.getNumberOfViews() > 0);
  }

  @Test
  public void pasteAndClearLink() throws Exception {
    home h = home();
    View root = h.getWindow().getDecorView(), copy = root.findViewWithTag("mcopylink"), clear = root.findViewWithTag("mclear");
    ClipboardManager cm = (ClipboardManager) h.getSystemService(Context.CLIPBOARD_SERVICE);
    // Text that is not a link must leave the field empty and show a toast.
    cm.setPrimaryClip(ClipData.newPlainText("", "not a link"));
    Host.click(copy);
    assertEquals("", h._linktext.getText());
    assertNotNull("toast", ShadowToast.getTextOfLatestToast());
    cm.setPrimaryClip(ClipData.newPlainText("", "https://files.test/a.zip"));
    Host.click(copy);
    assertEquals("https://files.test/a.zip", h._linktext.getText());
    Host.click(clear);
    assertEquals("", h._linktext.getText());
  }

  static void answer(Dialog d, home h, String user, String pass, boolean save, String[] seen) {
    // Records what the fields held when the dialog opened, before overwriting them.
    seen[0] = h._authuser.getText();
    seen[1] = h._authpass.getText();
    ((TextView) h._authuser.getObject()).setText(user);
    ((TextView) h._authpass.getObject()).setText(pass);
    ((CompoundButton) h._saveauthcheckbox.getObject()).setChecked(save);
    // Submits by clicking the dialog view whose text matches this label, located by
    // SessionAndAccountTest.find.
    SessionAndAccountTest.find(d.getWindow().getDecorView(), "تایید").performClick();
  }

  @Test
  public void linkCredentials() throws Exception {
    home h = home();
    View img = (View) h._authimage.getObject();
    String[] seen = new String[2];
    Host.onNextDialog(d -> true, d -> answer(d, h, "u1", "p1", true, seen));
    Host.click(img);
    assertEquals("", seen[0]);
    // With saving checked, the file holds the user, " : " and the password, and home's statics
    // hold both values.
    assertEquals("u1 : p1", new String(java.nio.file.Files.readAllBytes(auth.toPath()), "UTF-8"));
    assertEquals("u1", home._authusername);
    assertEquals("p1", home._authpassword);
    Host.onNextDialog(d -> true, d -> answer(d, h, "u1", "p1", false, seen));
    Host.click(img);
    // The second opening shows the first values; unchecking save removes the file.
    assertArrayEquals("read back", new String[] {"u1", "p1"}, seen);
    assertFalse("not saved when not asked", auth.exists());
    // A long click on the image clears both statics.
    assertTrue(img.performLongClick());
    Host.idle();
    assertEquals("", home._authusername);
    assertEquals("", home._authpassword);
  }
}
