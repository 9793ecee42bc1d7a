/*
 * Lets the user pick files from a JSON list and asks the server to add each chosen one through
 * files/new. The list is read with NextArray from the static _jsonparser, and the static _url is
 * shown as the label text; if reading fails or yields nothing, the screen finishes at once.
 * Tapping a row toggles a chosen key in that file's map and redraws the list. Submit sends one
 * request per chosen file and counts them in the static _pending. _jobdone collects errors until
 * the count reaches zero, then shows them and finishes. The lifecycle wiring matches faq.
 */
package ir.renvevan.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import de.amberhome.objects.appcompat.ACColoredButtonWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import java.lang.ref.WeakReference;

public class indexdownloader extends AppCompatActivity implements B4AActivity {
    public static indexdownloader mostCurrent;
    public static BA processBA;
    public static WeakReference<Activity> previousOne;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * These four are static, so they outlive any single instance. Only _process_globals resets
     * them, once per process.
     */
    public static JSONParser _jsonparser;
    public static String _url = "";
    /**
     * Counts requests that were sent and not yet answered. Submit adds one per request and
     * _jobdone subtracts one per reply; the final step waits for zero.
     */
    public static int _pending;
    /**
     * Collects one line per failed reply, joined with newlines; each submit clears it.
     */
    public static String _errors = "";
    public PanelWrapper _backpanel = null;
    public LabelWrapper _label1 = null;
    public ACColoredButtonWrapper _newfilesubmitbutton = null;
    public ListViewWrapper _filelist = null;
    public AVLoadingIndicatorViewWrapper _ind = null;
    /**
     * Each element is the map of one file, read for name, size and url, and it also holds the
     * chosen key while the file is selected.
     */
    public List _files = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.indexdownloader");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            previousOne.get().finish();
        }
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
     * afterFirstLayout once.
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
     * Same ordered start sequence as faq; activity_resume is skipped if this instance stopped
     * being current during activity_create.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.indexdownloader");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (indexdownloader) Create " + (isFirst ? "(first time)" : "") + " **");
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
        return indexdownloader.class;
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
        // A non-finishing instance is remembered for the next onCreate to close; a finishing one
        // is forgotten.
        previousOne = isFinishing() ? null : new WeakReference<Activity>(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Raises resume immediately once the start sequence has created activityBA.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
            processBA.raiseEvent(_activity, "activity_resume");
        }
    }

    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs once per process through main, so a new parser replaces any earlier one and _pending
     * starts at 0.
     */
    public static String _process_globals() throws Exception {
        _jsonparser = new JSONParser();
        _url = "";
        _pending = 0;
        _errors = "";
        return "";
    }

    /**
     * Gives each instance an empty list before activity_create replaces it.
     */
    public static String _globals() throws Exception {
        mostCurrent._files = new List();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("indexdowloader", mostCurrent.activityBA);
        mostCurrent._label1.setText(BA.ObjectToCharSequence(_url));
        // Any failure from NextArray is stored as the last exception and leaves an empty list,
        // which then closes the screen.
        try {
            mostCurrent._files = _jsonparser.NextArray();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._files.Initialize();
        }
        // With nothing to choose, the activity finishes without showing the list.
        if (mostCurrent._files.getSize() == 0) {
            mostCurrent._activity.Finish();
            return "";
        }
        _showfiles();
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Returns the map at index i, where i runs from 0 to getSize() - 1. _showfiles and submit read
     * from _files the chosen key that the click handler sets through this map.
     */
    public static Map _file(int _i) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) mostCurrent._files.Get(_i));
    }

    /**
     * Rebuilds every row from scratch. The first line is one of two marker characters, depending
     * on the chosen key, followed by the name. The second line is the size with its digits
     * converted by conrex. The row value is the index.
     */
    public static String _showfiles() throws Exception {
        mostCurrent._filelist.Clear();
        for (int i = 0; i < mostCurrent._files.getSize(); i++) {
            Map d = _file(i);
            mostCurrent._filelist.AddTwoLinesAndBitmap2(
                    BA.ObjectToCharSequence((d.ContainsKey("chosen") ? "\u2705 " : "\u2b1c ") + BA.ObjectToString(d.Get("name"))),
                    BA.ObjectToCharSequence(conrex._number_en_to_per(mostCurrent.activityBA, BA.ObjectToString(d.Get("size")))
                            + " \u0645\u06af\u0627\u0628\u0627\u06cc\u062a"), (Bitmap) Common.Null, i);
        }
        return "";
    }

    /**
     * Toggles on whether the key is present, not on its value: removing it unselects and putting
     * true selects. The whole list is then redrawn so the marker updates.
     */
    public static String _filelist_itemclick(int _position, Object _value) throws Exception {
        Map d = _file(_position);
        if (d.ContainsKey("chosen"))
            d.getObject().remove("chosen");
        else
            d.Put("chosen", true);
        _showfiles();
        return "";
    }

    /**
     * Credentials from home are placed before the url parameter only when a user name is set. Each
     * chosen file starts its own httpjob, all tied to this class. For example, three chosen files
     * send three requests and add 3 to whatever value _pending already holds. If _pending is 0
     * after the loop, a toast shows. Otherwise the indicator replaces the button, so the same
     * batch cannot be submitted again from this screen.
     */
    public static String _newfilesubmitbutton_click() throws Exception {
        String authstr = !home._authusername.equals("")
                ? "user=" + home._authusername + "&&password=" + home._authpassword + "&&" : "";
        _errors = "";
        for (int i = 0; i < mostCurrent._files.getSize(); i++) {
            Map d = _file(i);
            if (!d.ContainsKey("chosen"))
                continue;
            httpjob j = new httpjob();
            j._initialize(processBA, "new", getObject());
            j._download(conrex._gen_query(mostCurrent.activityBA, "files/new", authstr + "url=" + BA.ObjectToString(d.Get("url"))));
            _pending++;
        }
        if (_pending == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u0627\u06cc\u0644\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a"), true);
            return "";
        }
        mostCurrent._ind.setVisible(true);
        mostCurrent._newfilesubmitbutton.setVisible(false);
        return "";
    }

    /**
     * Every reply decrements _pending first, whether or not an instance is current. A failed
     * connection adds a fixed line to _errors. A reply with result OK sets home._loadresource; any
     * other reply adds its text and code as one line. Only the reply that brings _pending to zero
     * while an instance is current hides the indicator, shows any collected errors in a message
     * box, and finishes the activity.
     */
    public static String _jobdone(httpjob _j) throws Exception {
        _pending--;
        if (!_j._success) {
            _errors += "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637\n";
        } else {
            JSONParser jp = new JSONParser();
            jp.Initialize(_j._getstring());
            Map d = jp.NextObject();
            if (d.Get("result").equals("OK"))
                home._loadresource = true;
            else
                _errors += BA.ObjectToString(d.Get("text")) + " - \u06a9\u062f \u062e\u0637\u0627 : " + BA.ObjectToString(d.Get("code")) + "\n";
        }
        if (_pending > 0 || mostCurrent == null)
            return "";
        mostCurrent._ind.setVisible(false);
        if (!_errors.equals(""))
            Common.Msgbox(BA.ObjectToCharSequence(_errors), BA.ObjectToCharSequence("\u0628\u0631\u0648\u0632 \u062e\u0637\u0627"), mostCurrent.activityBA);
        mostCurrent._activity.Finish();
        return "";
    }
}
