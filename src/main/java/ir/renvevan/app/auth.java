/*
 * Runs the sign-in screen. It shows a mail field and a password field, sends them to the server's
 * auth/signin endpoint, and when the JSON reply has result OK it saves the returned session
 * through conrex and starts main. Opening the screen first clears any saved session. The Android
 * lifecycle methods drive the B4A runtime: onCreate builds the process-wide BA, WaitForLayout
 * polls until the root layout has a size, and afterFirstLayout then raises globals,
 * activity_create and activity_resume. Those events reach the underscore-prefixed static handlers.
 * The handlers act on whichever instance the static mostCurrent points to.
 */
package ir.renvevan.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.appcompat.ACEditTextWrapper;

import java.net.URLEncoder;

import java.lang.ref.WeakReference;

public class auth extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and set to null in onPause. _jobdone uses the null to leave the
     * views alone when a reply arrives while the screen is paused.
     */
    public static auth mostCurrent;
    /**
     * Built once per process on the first onCreate and then shared by every later instance; all
     * events are raised through it.
     */
    public static BA processBA;
    /**
     * Stored by onPause when the activity is not finishing, so that a later onCreate can finish
     * that older instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Makes WaitForLayout run afterFirstLayout only once per onCreate; each onCreate resets it to
     * false.
     */
    static boolean afterFirstLayout;
    /**
     * Stays true only until the first activity_create of the process, and is passed to that event
     * as its firsttime argument.
     */
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    public Common __c = null;
    /**
     * This class never assigns the view fields below. They must be set by loading the 'auth' and
     * 'signin' layouts before any click handler uses them.
     */
    public PanelWrapper _signinpanel = null;
    public ACEditTextWrapper _mailsignintext = null;
    public ACEditTextWrapper _passwordsignintext = null;
    public ButtonWrapper _loginbtn = null;
    /**
     * _globals creates it again on every afterFirstLayout, and each sign-in attempt of the
     * instance reuses it.
     */
    public httpjob _req = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads this class's handler
        // methods by reflection. A later creation instead finishes an earlier instance that
        // onPause kept, if it still exists and is not this one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.auth");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this)
                previous.finish();
        }
        // Paused stays true until afterFirstLayout has finished, so no resume event reaches
        // handlers before the views exist.
        processBA.setActivityPaused(true);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared activity BA, so nothing targets the previous instance's context until
        // afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here after 5 ms only when startFromActivity returns true;
        // otherwise wl is left with that helper, which received it as an argument.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Re-posts itself every 5 ms until the root layout reports a non-zero width. It does nothing
     * once the sequence has run or when no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured size into the layout params as fixed pixel values before the
            // start sequence runs.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Runs the start sequence in a fixed order: per-activity BA, activity wrapper, every module's
     * process globals, this instance's globals, activity_create, then activity_resume. If this
     * instance stopped being current during activity_create, the resume step is skipped.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.auth");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance's layouts create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Delegates to main, which runs each module's _process_globals once per process, so the
        // conrex state exists before globals and activity_create run.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (auth) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return auth.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing happens when the start sequence never ran or another instance is current, so
        // activity_pause only reaches the instance that got activity_create.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent null, a late _jobdone returns without touching views.
        mostCurrent = null;
        if (!isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // The resume is posted rather than raised directly, and ResumeMessage drops it if this
        // instance is no longer current when it runs. While activityBA is still null, the first
        // activity_resume comes from afterFirstLayout instead.
        if (activityBA != null)
            BA.handler.post(new ResumeMessage(this));
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Calls main.initializeProcessGlobals by reflection, building the class name from the package
     * name. Any failure, including a missing class, is rethrown as an unchecked RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on every afterFirstLayout, so each instance gets its own httpjob.
     */
    public static String _globals() throws Exception {
        mostCurrent._req = new httpjob();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // auth is opened without a session or to log out: the saved session ends here
        conrex._setsession(mostCurrent.activityBA, "");
        mostCurrent._activity.LoadLayout("auth", mostCurrent.activityBA);
        mostCurrent._signinpanel.LoadLayout("signin", mostCurrent.activityBA);
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _loginbtn_click() throws Exception {
        String mail = mostCurrent._mailsignintext.getText().trim();
        String pass = mostCurrent._passwordsignintext.getText();
        if (mail.equals("") || pass.equals("")) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0645\u06cc\u0644 \u0648 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f"), false);
            return "";
        }
        mostCurrent._loginbtn.setEnabled(false);
        mostCurrent._req._initialize(processBA, "signin", getObject());
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "auth/signin",
                "mail=" + URLEncoder.encode(mail, "UTF-8") + "&password=" + URLEncoder.encode(pass, "UTF-8")));
        return "";
    }

    /**
     * Appends 'register' directly to the server URL with no separator and opens it in a browser.
     */
    public static String _registerbtn_click() throws Exception {
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(conrex._server_url(mostCurrent.activityBA) + "register"));
        return "";
    }

    /**
     * Returns at once when no instance is current, so a reply that arrives after onPause is
     * dropped. A failed connection shows a toast. A reply whose result is not OK shows its text
     * field. On OK, the session is saved before main starts, because main's activity_create reads
     * it to choose between auth and loading the user.
     */
    public static String _jobdone(httpjob _j) throws Exception {
        if (mostCurrent == null)
            return "";
        mostCurrent._loginbtn.setEnabled(true);
        if (!_j._success) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f"), true);
            return "";
        }
        JSONParser jp = new JSONParser();
        jp.Initialize(_j._getstring());
        Map d = jp.NextObject();
        if (!d.Get("result").equals("OK")) {
            Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(d.Get("text"))), true);
            return "";
        }
        conrex._setsession(mostCurrent.activityBA, BA.ObjectToString(d.Get("session")));
        Common.StartActivity(processBA, main.getObject());
        mostCurrent._activity.Finish();
        return "";
    }
}
