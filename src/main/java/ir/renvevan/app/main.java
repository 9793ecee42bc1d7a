/*
 * Runs the start screen and bootstraps the process. initializeProcessGlobals, which every activity
 * calls from afterFirstLayout, runs each listed module's _process_globals once per process.
 * _activity_create checks for a saved session: without one it opens auth, otherwise it requests
 * users/me. On an OK JSON reply, the whole reply and its user are stored in conrex and home opens;
 * any other reply opens auth. A failed connection leaves a status message that can be tapped to
 * retry. The lifecycle wiring matches auth, including the posted ResumeMessage.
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import de.donmanfred.AVLoadingIndicatorViewWrapper;

import java.lang.ref.WeakReference;

public class main extends AppCompatActivity implements B4AActivity {
    public static main mostCurrent;
    public static BA processBA;
    public static WeakReference<Activity> previousOne;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    /**
     * Makes the module loop in initializeProcessGlobals run only once per process, however many
     * activities call it.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    public Common __c = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public AVLoadingIndicatorViewWrapper _ind = null;
    public httpjob _req = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this)
                previous.finish();
        }
        // Paused stays true until afterFirstLayout finishes, so no resume reaches handlers before
        // the views exist.
        processBA.setActivityPaused(true);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, then pins its params and runs
     * afterFirstLayout once for the current instance.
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
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * On the first activity of the process, the local initializeProcessGlobals sets every module's
     * process state before main's own globals and activity_create run. activity_resume is skipped
     * if this instance stopped being current during activity_create.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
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
        return main.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A finishing instance is not kept, so a later onCreate does not try to finish it.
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
        // Posting lets ResumeMessage drop the event if this instance is no longer current when the
        // message runs.
        if (activityBA != null)
            BA.handler.post(new ResumeMessage(this));
    }

    /**
     * Holds only a weak reference, so a queued resume does not keep the activity reachable. The
     * resume is raised only if that same activity is still current.
     */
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

    public static void initializeProcessGlobals() {
        // The flag is set before the loop, so a failure partway through is not retried on a later
        // call. Modules run in the listed order, so conrex's collections and colors exist before
        // auth, faq or indexdownloader set their own.
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
        // modules without process globals are skipped
        for (String m : new String[] {"main", "starter", "home", "dlmanager", "dlservice", "conrex", "auth", "notify",
                "faq", "nimbahachecker", "scanfile", "indexdownloader"}) {
            try {
                // Joins each name to the package and invokes its static _process_globals; any
                // failure other than a missing method is rethrown unchecked.
                Class.forName("ir.renvevan.app." + m).getMethod("_process_globals").invoke(null);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        // Runs on every afterFirstLayout, so each instance gets its own httpjob.
        mostCurrent._req = new httpjob();
        return "";
    }

    /**
     * The layout loads before the session check, so views exist in either branch. An empty
     * session, whether the file is missing or holds empty text, opens auth, and _open then
     * finishes this activity.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("welcomelayout", mostCurrent.activityBA);
        if (conrex._getsession(mostCurrent.activityBA).equals("")) {
            _open(auth.getObject());
            return "";
        }
        _load_user();
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Shows the indicator and a status text, then requests users/me with only the session; the
     * finished job is handled in _jobdone.
     */
    public static String _load_user() throws Exception {
        mostCurrent._ind.setVisible(true);
        mostCurrent._label2.setText(BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a ..."));
        mostCurrent._req._initialize(processBA, "me", getObject());
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "users/me", ""));
        return "";
    }

    /**
     * A tap on the status label retries only while the indicator is hidden, meaning no request is
     * in flight, so the shared _req is never started twice.
     */
    public static String _label2_click() throws Exception {
        if (!mostCurrent._ind.getVisible()) {
            _load_user();
        }
        return "";
    }

    /**
     * Starts the target and finishes this activity, so the start screen does not stay in the back
     * stack.
     */
    public static String _open(Class<?> _target) throws Exception {
        Common.StartActivity(processBA, _target);
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * The reply is dropped when no instance is current. On a connection failure the indicator
     * hides and the status label shows a message, so a tap on it retries. A reply with any result
     * other than OK opens auth, whose activity_create clears the saved session. On OK, the whole
     * reply map becomes conrex._repo and its user entry becomes conrex._user before home opens.
     */
    public static String _jobdone(httpjob _j) throws Exception {
        if (mostCurrent == null)
            return "";
        mostCurrent._ind.setVisible(false);
        if (!_j._success) {
            mostCurrent._label2.setText(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f\u061b \u0628\u0631\u0627\u06cc \u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f"));
            return "";
        }
        JSONParser jp = new JSONParser();
        jp.Initialize(_j._getstring());
        Map d = jp.NextObject();
        if (!d.Get("result").equals("OK")) {
            _open(auth.getObject());
            return "";
        }
        conrex._repo = d;
        conrex._user = d.Get("user");
        _open(home.getObject());
        return "";
    }
}
