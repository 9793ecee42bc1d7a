/*
 * Shows a scrollable list of FAQ entries. They come from the server's app/faq endpoint as a JSON
 * array of objects with title and description. onCreate sets up the process BA, WaitForLayout
 * waits for a measured root layout, and afterFirstLayout raises globals, activity_create and
 * activity_resume, which reach the static underscore-prefixed handlers. _activity_create loads the
 * layout and starts the request; _jobdone hides the indicator and builds one panel per entry
 * inside the scroll view. Handlers read the static mostCurrent, which is null while the activity
 * is paused.
 */
package ir.renvevan.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import de.donmanfred.AVLoadingIndicatorViewWrapper;

import java.lang.ref.WeakReference;

public class faq extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause; _jobdone checks it before touching
     * views.
     */
    public static faq mostCurrent;
    public static BA processBA;
    /**
     * Kept by onPause when the activity is not finishing and set to null when it is. A later
     * onCreate finishes the kept instance if it still exists.
     */
    public static WeakReference<Activity> previousOne;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * No view field is assigned in this class. _jobdone relies on _title and _description
     * referring to the item just loaded into each new panel.
     */
    public LabelWrapper _titlelabel = null;
    public ScrollViewWrapper _notifylist = null;
    public AVLoadingIndicatorViewWrapper _ind = null;
    public PanelWrapper _itempanel = null;
    public LabelWrapper _title = null;
    public LabelWrapper _description = null;
    public httpjob _req = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.faq");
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
     * Polls every 5 ms until the root layout has a width, then fixes its params to the measured
     * size and runs afterFirstLayout once for the current instance.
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
     * Order matters: activityBA and _activity must exist before globals and activity_create run,
     * and process globals come first. If another instance became current during activity_create,
     * activity_resume is skipped.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.faq");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (faq) Create " + (isFirst ? "(first time)" : "") + " **");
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
        return faq.class;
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
        // A non-finishing instance is remembered so the next onCreate can close it; a finishing
        // one is forgotten at once.
        previousOne = isFinishing() ? null : new WeakReference<Activity>(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Unlike auth and main, the resume event is raised immediately rather than posted. Before
        // afterFirstLayout there is no activityBA, and the first resume comes from there instead.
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
     * This module keeps no process-level state; main still calls the method in its module loop.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._req = new httpjob();
        return "";
    }

    /**
     * Loads the layout, sets the title, shows the loading indicator and starts the request with no
     * extra parameters, so the URL ends with a bare '&' after the session.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("notifylayout", mostCurrent.activityBA);
        mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("\u0633\u0648\u0627\u0644\u0627\u062a \u0645\u062a\u062f\u0627\u0648\u0644"));
        mostCurrent._ind.setVisible(true);
        mostCurrent._req._initialize(processBA, "faq", getObject());
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "app/faq", ""));
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Any reply hides the indicator first. A successful body must be a JSON array, and each
     * element is read as a map with title and description.
     */
    public static String _jobdone(httpjob _j) throws Exception {
        if (mostCurrent == null)
            return "";
        mostCurrent._ind.setVisible(false);
        if (!_j._success) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637"), true);
            return "";
        }
        JSONParser jp = new JSONParser();
        jp.Initialize(_j._getstring());
        List l = jp.NextArray();
        // Every item takes the scroll view's width and is placed at the running top offset.
        int w = mostCurrent._notifylist.getWidth();
        int top = 0;
        for (int i = 0; i < l.getSize(); i++) {
            Map d = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) l.Get(i));
            String desc = BA.ObjectToString(d.Get("description"));
            // Height is a fixed 50 dip plus one 22 dip line for each started 40 characters of
            // description. A description of 0 to 39 characters gives 72 dip, and one of 85
            // characters gives 50 + 22 * 3 = 116 dip.
            int h = Common.DipToCurrent(50 + 22 * (desc.length() / 40 + 1));
            PanelWrapper p = new PanelWrapper();
            p.Initialize(mostCurrent.activityBA, "");
            mostCurrent._notifylist.getPanel().AddView((View) p.getObject(), 0, top, w, h);
            p.LoadLayout("faqitem", mostCurrent.activityBA);
            mostCurrent._title.setText(BA.ObjectToCharSequence(d.Get("title")));
            mostCurrent._description.setText(BA.ObjectToCharSequence(desc));
            // Adds a 6 dip gap after each item, so after the loop top holds the total content
            // height.
            top += h + Common.DipToCurrent(6);
        }
        // Setting the inner panel to the total height lets the scroll view cover every item; an
        // empty array leaves it at 0.
        mostCurrent._notifylist.getPanel().setHeight(top);
        return "";
    }
}
