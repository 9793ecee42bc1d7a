/*
 * Screen that loads the notification list from the server as soon as it is created and draws one
 * card per entry in a scroll view. The lifecycle plumbing is the same as in the other B4A
 * activities. onCreate waits for a measured layout, afterFirstLayout raises globals,
 * activity_create and activity_resume in that order, and mostCurrent tracks the visible instance.
 * _activity_create starts the request. _jobdone parses the JSON array, stacks one notifyitem
 * layout per entry, formats each date through _persiandate and sizes the scroll panel to fit.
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
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.b4a.manamsoftware.PersianDate.ManamPersianDate;

import de.donmanfred.AVLoadingIndicatorViewWrapper;

import java.lang.ref.WeakReference;

public class notify extends AppCompatActivity implements B4AActivity {
    /**
     * Cleared in onPause and checked by _jobdone, so a reply that arrives after the screen has
     * left is dropped.
     */
    public static notify mostCurrent;
    public static BA processBA;
    public static WeakReference<Activity> previousOne;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    public LabelWrapper _titlelabel = null;
    public ScrollViewWrapper _notifylist = null;
    public AVLoadingIndicatorViewWrapper _ind = null;
    public PanelWrapper _itempanel = null;
    /**
     * These three fields are reassigned each time notifyitem is loaded, so they always refer to
     * the views of the most recently loaded card.
     */
    public LabelWrapper _title = null;
    public LabelWrapper _date = null;
    public LabelWrapper _description = null;
    public httpjob _req = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The shared process context is built only once; a later create only closes the stale
        // instance kept in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.notify");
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
        // The runnable is posted only when startFromActivity returns true; otherwise it has only
        // been handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Returns at once if the layout was already handled or no instance is in front.
            // Otherwise it reposts itself every 5 ms until the width is non-zero.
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

    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.notify");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // _globals creates _req, and _activity_create uses it straight away, so this event must
        // come first.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (notify) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If the create event left this instance paused or replaced, the resume step is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return notify.class;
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
        // A paused instance that is not finishing is remembered weakly, so a later onCreate can
        // finish it.
        previousOne = isFinishing() ? null : new WeakReference<Activity>(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Resume is raised here only after the first layout; before that, afterFirstLayout raises
        // it.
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

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._req = new httpjob();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("notifylayout", mostCurrent.activityBA);
        // The request starts on every create, including when the screen is recreated. The
        // indicator stays visible until _jobdone runs.
        mostCurrent._ind.setVisible(true);
        mostCurrent._req._initialize(processBA, "notify", getObject());
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "app/notifications", ""));
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _jobdone(httpjob _j) throws Exception {
        if (mostCurrent == null)
            return "";
        // The indicator is hidden before the success check, so it stops on failure too. A failure
        // shows a toast and leaves the list empty.
        mostCurrent._ind.setVisible(false);
        if (!_j._success) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637"), true);
            return "";
        }
        JSONParser jp = new JSONParser();
        jp.Initialize(_j._getstring());
        // The body must be a JSON array of objects, and each element is wrapped as a Map below.
        List l = jp.NextArray();
        // Cards take the scroll view's width as measured when the reply arrives.
        int w = mostCurrent._notifylist.getWidth();
        int top = 0;
        for (int i = 0; i < l.getSize(); i++) {
            Map d = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) l.Get(i));
            String desc = BA.ObjectToString(d.Get("description"));
            // Height adds one 22-dip line per 40 characters of description on top of 80 dip. For
            // example, 90 characters gives 90/40 = 2, plus 1 is 3 lines, so 80 + 66 = 146 dip. An
            // empty description still gets one line, 102 dip.
            int h = Common.DipToCurrent(80 + 22 * (desc.length() / 40 + 1));
            PanelWrapper p = new PanelWrapper();
            p.Initialize(mostCurrent.activityBA, "");
            // The panel is added with its w by h bounds before notifyitem is loaded into it, so
            // the layout loads into a panel that already has its size.
            mostCurrent._notifylist.getPanel().AddView((View) p.getObject(), 0, top, w, h);
            p.LoadLayout("notifyitem", mostCurrent.activityBA);
            // Set right after LoadLayout, while _title, _date and _description point at this
            // card's views.
            mostCurrent._title.setText(BA.ObjectToCharSequence(d.Get("title")));
            mostCurrent._date.setText(BA.ObjectToCharSequence(_persiandate(BA.ObjectToString(d.Get("date")))));
            mostCurrent._description.setText(BA.ObjectToCharSequence(desc));
            // A 6-dip gap follows each card, so top ends as the total height including one
            // trailing gap.
            top += h + Common.DipToCurrent(6);
        }
        // Sizes the scrollable inner panel to the stacked cards. With an empty array its height is
        // 0.
        mostCurrent._notifylist.getPanel().setHeight(top);
        return "";
    }

    public static String _persiandate(String _date) throws Exception {
        // Expects a date, one space and a time, as in "2021-03-21 14:05:00". The part before the
        // space splits on "-" into "2021", "03" and "21", each parsed through double to int. Input
        // without a space makes indexOf return -1, and substring throws.
        String[] s = Regex.Split("-", _date.substring(0, _date.indexOf(" ")));
        String pd = new ManamPersianDate().GregorianToPersian((int) Double.parseDouble(s[0]),
                (int) Double.parseDouble(s[1]), (int) Double.parseDouble(s[2]));
        // Appends the five characters after the space, "14:05" in the example, and passes the
        // whole text through conrex._number_en_to_per. A time part shorter than five characters
        // makes substring throw.
        return conrex._number_en_to_per(mostCurrent.activityBA, pd + " - " + _date.substring(_date.indexOf(" ") + 1, _date.indexOf(" ") + 6));
    }
}
