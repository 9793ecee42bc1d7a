/*
 * Screen that sends a file link to the server for a scan and shows the returned file details in
 * four result panels. It shares the usual B4A activity plumbing: onCreate waits for a measured
 * layout, afterFirstLayout raises globals, activity_create and activity_resume, and mostCurrent
 * points at the visible instance. _activity_create can prefill the link from the static _link.
 * _submitbutton_click hides the panels and starts an httpjob. _jobdone then either shows the
 * server's error text with its code, or fills the four labels and shows the panels again.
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
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import de.amberhome.objects.appcompat.ACColoredButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import java.lang.ref.WeakReference;

public class scanfile extends AppCompatActivity implements B4AActivity {
    public static scanfile mostCurrent;
    public static BA processBA;
    public static WeakReference<Activity> previousOne;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Process-wide, so the value outlives any instance. A non-empty value is consumed once by
     * _activity_create.
     */
    public static String _link = "";
    public PanelWrapper _mypanel = null;
    public ACEditTextWrapper _linktext = null;
    public ACColoredButtonWrapper _submitbutton = null;
    public LabelWrapper _label2 = null;
    public AVLoadingIndicatorViewWrapper _ind2 = null;
    /**
     * Result panels, always toggled together by _showpanels.
     */
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public PanelWrapper _panel3 = null;
    public PanelWrapper _panel4 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _label6 = null;
    /**
     * Created in _globals and reused for every submit.
     */
    public httpjob _req = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process context is made once; later creates reuse it and only close a stale previous
        // instance.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.scanfile");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            // Finishing the remembered instance keeps a single scanfile screen alive.
            previousOne.get().finish();
        }
        processBA.setActivityPaused(true);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A zero width means the layout is not measured yet, so the runnable checks again 5 ms
            // later.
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

    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        // A fresh activity context is made for each instance and registered weakly with the shared
        // process context.
        activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.scanfile");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // Raised before activity_create, so _req already exists by the time the submit button can
        // be pressed.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (scanfile) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Skips resuming if the create event left this instance no longer in front.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return scanfile.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips instances that never completed the first layout or were replaced, so
        // activity_pause is raised only for the front screen that received activity_create.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        previousOne = isFinishing() ? null : new WeakReference<Activity>(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // activityBA is null until afterFirstLayout, which raises the first resume itself.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
            processBA.raiseEvent(_activity, "activity_resume");
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Reflection on the main class of this package; any exception is rethrown as a
            // RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _process_globals() throws Exception {
        // Resets the pending link whenever process globals run.
        _link = "";
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._req = new httpjob();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("scanfile", mostCurrent.activityBA);
        // A pending link fills the field and is then cleared, so recreating the screen later does
        // not show it again.
        if (_link != null && !_link.equals("")) {
            mostCurrent._linktext.setText(BA.ObjectToCharSequence(_link));
            _link = "";
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _showpanels(boolean _visible) throws Exception {
        // Hiding on submit and showing only after an "OK" reply means details from an earlier scan
        // never appear while a new request runs.
        mostCurrent._panel1.setVisible(_visible);
        mostCurrent._panel2.setVisible(_visible);
        mostCurrent._panel3.setVisible(_visible);
        mostCurrent._panel4.setVisible(_visible);
        return "";
    }

    public static String _submitbutton_click() throws Exception {
        String link = mostCurrent._linktext.getText().trim();
        // A blank or whitespace-only link only shows a toast; nothing is sent.
        if (link.equals("")) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f"), true);
            return "";
        }
        _showpanels(false);
        mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
        mostCurrent._ind2.setVisible(true);
        // The button stays disabled until _jobdone, which keeps one scan request in flight at a
        // time.
        mostCurrent._submitbutton.setEnabled(false);
        // The job is named "scan", and getObject() gives this class as its target so the reply
        // reaches _jobdone here.
        mostCurrent._req._initialize(processBA, "scan", getObject());
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "files/scan", "url=" + link));
        return "";
    }

    public static String _jobdone(httpjob _j) throws Exception {
        if (mostCurrent == null)
            return "";
        // Restored before the success check, so input is usable again after a network failure too.
        mostCurrent._ind2.setVisible(false);
        mostCurrent._submitbutton.setEnabled(true);
        if (!_j._success) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637"), true);
            return "";
        }
        JSONParser jp = new JSONParser();
        jp.Initialize(_j._getstring());
        Map d = jp.NextObject();
        // Any result other than "OK" shows the text and the code on two lines in _label2, and the
        // panels stay hidden from the submit.
        if (!d.Get("result").equals("OK")) {
            mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.ObjectToString(d.Get("text"))
                    + "\n\u06a9\u062f \u062e\u0637\u0627 : " + BA.ObjectToString(d.Get("code"))));
            return "";
        }
        mostCurrent._label3.setText(BA.ObjectToCharSequence("\ud83d\udcc4 \u0646\u0627\u0645 \u0641\u0627\u06cc\u0644 : " + BA.ObjectToString(d.Get("name"))));
        // size is shown as sent, passed through conrex._number_en_to_per and followed by a fixed
        // suffix.
        mostCurrent._label4.setText(BA.ObjectToCharSequence("\ud83d\udce6 \u062d\u062c\u0645 : "
                + conrex._number_en_to_per(mostCurrent.activityBA, BA.ObjectToString(d.Get("size"))) + " \u0645\u06af\u0627\u0628\u0627\u06cc\u062a"));
        mostCurrent._label5.setText(BA.ObjectToCharSequence("\ud83d\uddc2 \u0646\u0648\u0639 \u0641\u0627\u06cc\u0644 : " + BA.ObjectToString(d.Get("type"))));
        // fetchable equal to "1" picks the first of two fixed messages; any other value, such as
        // "0", picks the second.
        mostCurrent._label6.setText(BA.ObjectToCharSequence(d.Get("fetchable").equals("1")
                ? "\u2705 \u0633\u0631\u0648\u0631 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0627\u06cc\u0646 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0646\u062f" : "\u274c \u0633\u0631\u0648\u0631 \u0646\u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0627\u06cc\u0646 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0646\u062f"));
        // The panels appear only after all four labels are filled.
        _showpanels(true);
        return "";
    }
}
