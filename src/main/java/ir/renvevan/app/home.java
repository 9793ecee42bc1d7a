/*
 * Runs the app's main tabbed screen: a bottom tab menu shows one of five page containers (posts,
 * file records, new-link form, subscription plans, profile), each filled from a layout file.
 * Android lifecycle callbacks are forwarded to the B4A runtime in processBA, which raises
 * activity_create, activity_resume and activity_pause to the static underscore handlers; these
 * always act on the live instance in mostCurrent. All server requests reuse the httpjob in _req,
 * and _jobdone routes each reply by job name to a handler that parses JSON into cards, lists and
 * labels. Download actions fill shared fields of dlservice and dlmanager, and timers poll their
 * progress.
 */
package ir.renvevan.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.gradientbackground;
import b4a.example3.customlistview;
import b4a.util.BClipboard;

import com.b4a.manamsoftware.PersianDate.ManamPersianDate;
import com.talnorix.mscardview.CardViewWrapper;

import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACColoredButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import flm.b4a.betterdialogs.BetterDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class home extends AppCompatActivity implements B4AActivity {
    /**
     * Login sent with new-link requests: when _authusername is non-empty,
     * _newfilesubmitbutton_click puts both in front of the query. The auth dialog sets them; a
     * long click on the auth image and _globals reset them to "".
     */
    public static String _authpassword = "";
    public static String _authusername = "";
    public static Map _gifscache;
    /**
     * Set by ResumableSub_get_permitt from the outcome of the storage permission check;
     * _btndownload_click goes no further while it is false.
     */
    public static boolean _haspermitt;
    /**
     * Read on each activity_resume: when true it is cleared first and the record list is fetched
     * again, so the reload happens once per setting.
     */
    public static boolean _loadresource;
    public static int _scrollindex;
    /**
     * Raised after the server accepts a new link. The next "records" reply then switches to the
     * records tab, opens the record at index 0 in the bottom card and clears the flag.
     */
    public static boolean _showmdrcard;
    /**
     * Download polling timers, created in _process_globals and given their interval in
     * _activity_resume: _timer raises t_tick every 200 ms for the progress bar and _timer2 raises
     * t2_tick every second for the speed text. _timer3, started in _load_main, rotates the four
     * statistic panels every 8 seconds.
     */
    public static Timer _timer;
    public static Timer _timer2;
    public static Timer _timer3;
    /**
     * Stops WaitForLayout from calling afterFirstLayout twice; every onCreate resets it to false.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Passed to activity_create as FirstTime; it is true only until the first create event of the
     * process has been raised.
     */
    static boolean isFirst = true;
    /**
     * The instance whose view fields the static handlers read and write. It is set in onCreate and
     * onResume and cleared in onPause unless dontPause is set.
     */
    public static home mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is a different object, so only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime, built once by the first onCreate and then reused by every later
     * instance; events, hooks and timers all go through it.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    /**
     * Filled by addMenuItem while activity_create runs and turned into real menu entries by
     * onCreateOptionsMenu; it stays null until the first item arrives.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether an activity_keypress handler exists (the next field does the same
     * for activity_keyup). Null means not looked up yet, so each instance does the lookup only
     * once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public as_tabmenuadvanced _bmenu = null;
    public CardViewWrapper _card = null;
    public B4XViewWrapper _pageloader = null;
    public CardViewWrapper _newfilecard = null;
    public ACEditTextWrapper _linktext = null;
    public ACColoredButtonWrapper _newfilesubmitbutton = null;
    public B4XViewWrapper _myfilespanel = null;
    public B4XViewWrapper _myvaluepanel = null;
    public B4XViewWrapper _myriminderpanel = null;
    public B4XViewWrapper _label3 = null;
    public B4XViewWrapper _label6 = null;
    public B4XViewWrapper _label9 = null;
    public B4XViewWrapper _pageloader0 = null;
    public B4XViewWrapper _pageloader2 = null;
    /**
     * The single HTTP job shared by every request of this screen. Each request re-initializes it
     * with a job name, and _jobdone later switches on that name.
     */
    public httpjob _req = null;
    public ScrollViewWrapper _recordsscroll = null;
    public B4XViewWrapper _rechpanel = null;
    public ListViewWrapper _filelist = null;
    public AVLoadingIndicatorViewWrapper _ind = null;
    /**
     * Draggable bottom card over the records page; it shows the selected record's links, size and
     * action buttons.
     */
    public asdraggablebottomcard _drcard = null;
    public ACEditTextWrapper _nimlinktext = null;
    public ACEditTextWrapper _orglinktext = null;
    public LabelWrapper _drcardinfofile = null;
    public LabelWrapper _ndeactive = null;
    public LabelWrapper _nactive = null;
    public ACColoredButtonWrapper _btndownload = null;
    public PanelWrapper _drpanel = null;
    public LabelWrapper _fullname = null;
    public LabelWrapper _emaillabel = null;
    public ScrollViewWrapper _profsc = null;
    public LabelWrapper _detsize = null;
    public PanelWrapper _dlbackpanel = null;
    public asnumberprogressbar _progressbar = null;
    public LabelWrapper _userfilesave = null;
    public LabelWrapper _lblshowfile = null;
    public ACColoredButtonWrapper _btnsubmit = null;
    public LabelWrapper _userfiledetail = null;
    public LabelWrapper _againdownload = null;
    public ACColoredButtonWrapper _btnsharefile = null;
    /**
     * Record cards built by _createitem; each item's value is its index into conrex._files.
     */
    public customlistview _clv1 = null;
    public B4XViewWrapper _lblcontent = null;
    public B4XViewWrapper _imageview12222 = null;
    public B4XViewWrapper _lbltitle = null;
    public PanelWrapper _coloredpanel = null;
    public LabelWrapper _card1downloadlbl = null;
    public LabelWrapper _card1sizelbl = null;
    public ImageViewWrapper _card1isexistimg = null;
    public B4XViewWrapper _pageloadervip = null;
    public B4XViewWrapper _pageloaderblog = null;
    public ListViewWrapper _viplist = null;
    /**
     * Pager holding one page per plan, added by _set_vip; _set_myplan later stretches its base
     * height.
     */
    public asviewpager _avp = null;
    public PanelWrapper _panelvip = null;
    public LabelWrapper _vippricelbl = null;
    public LabelWrapper _viptitlelbl = null;
    public LabelWrapper _indviplbl = null;
    public ACColoredButtonWrapper _vipbuybtn = null;
    public AVLoadingIndicatorViewWrapper _indvip = null;
    public PanelWrapper _panelvipme = null;
    public asnumberprogressbar _vipmepg = null;
    public ImageViewWrapper _postimg = null;
    public LabelWrapper _postdate = null;
    public LabelWrapper _postscats = null;
    public LabelWrapper _poststitle = null;
    public PanelWrapper _postpanel = null;
    public AVLoadingIndicatorViewWrapper _indpost = null;
    /**
     * Post list; each item's value is the post URL that _clv2_itemclick opens.
     */
    public customlistview _clv2 = null;
    public LabelWrapper _indpostlbl = null;
    public PanelWrapper _panel001 = null;
    public PanelWrapper _panel002 = null;
    public PanelWrapper _panel003 = null;
    public LabelWrapper _label17 = null;
    public PanelWrapper _myremindertime = null;
    public ACCheckBoxWrapper _authcheckbox = null;
    public ImageViewWrapper _authimage = null;
    public ACEditTextWrapper _authuser = null;
    public ACEditTextWrapper _authpass = null;
    public BetterDialogs _bg = null;
    public ACCheckBoxWrapper _saveauthcheckbox = null;
    public FloatingActionButtonWrapper _fab1 = null;
    public ScrollViewWrapper _planscv = null;
    public PanelWrapper _panelvipmech = null;
    /**
     * Two-segment selector added in _set_myplan; its index decides which tagged price labels
     * _fam1_tabchanged shows.
     */
    public assegmentedtab _fam1 = null;
    public B4XViewWrapper _vipprice3lbl = null;
    public LabelWrapper _vipmepricelbl = null;
    public main _main = null;
    public dlservice _dlservice = null;
    public dlmanager _dlmanager = null;
    public starter _starter = null;
    public notify _notify = null;
    public nimbahachecker _nimbahachecker = null;
    public scanfile _scanfile = null;
    public conrex _conrex = null;
    public firebasemessaging _firebasemessaging = null;
    public auth _auth = null;
    public downloader _downloader = null;
    public faq _faq = null;
    public indexdownloader _indexdownloader = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * Creates or reuses the runtime, installs an empty root layout and waits for its first layout
     * pass before anything else is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process creates processBA and loads its handler table. Later
        // instances reuse it and instead finish a different earlier instance that paused without
        // finishing, so two copies never run side by side.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.home");
            processBA.loadHtSubs(getClass());
            // The screen density is recorded once so that dip values convert to pixels for this
            // device.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (home).");
                previous.finish();
            }
        }
        // The runtime stays paused until afterFirstLayout has built the activity BA and raised
        // activity_create, so no event reaches views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView; Android rejects it with an exception
        // afterwards.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the old activity BA link; afterFirstLayout stores a new weak reference once the
        // new BA exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout size is only known after the first layout pass, so WaitForLayout polls for
        // it. wl is also handed to startFromActivity, and the first poll is scheduled here, 5 ms
        // out, only when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then pins its layout params to
     * the measured size and calls afterFirstLayout exactly once. It stops quietly if the work is
     * already done or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copying the measured width and height into the params keeps the root at these pixel
            // dimensions from now on.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity-level BA and ActivityWrapper, runs process globals and then per-activity
     * globals, raises activity_create and then activity_resume, and finally asks Android to
     * rebuild the options menu. The order matters: activity_create reads the view wrappers that
     * _globals creates, and resume must follow create.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending; only the
        // current one builds anything.
        if (this != mostCurrent)
            return;
        // The activity BA binds the runtime to this instance's layout. processBA keeps only a weak
        // reference to it, so a finished activity can still be collected.
        activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.home");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the runtime's view id counter before this activity loads its views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode only: the shell is announced on the first start, and the activity wrapper is
        // rebound for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.renvevan.app.home", processBA, activityBA, _activity,
                    Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the per-activity globals and the create event, because
        // those handlers read the timers and maps created there.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (home) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared right after the first create, so every later create gets FirstTime false.
        isFirst = false;
        // activity_create can finish or replace this instance; in that case no resume event is
        // raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (home) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection so that menu items added during
        // activity_create appear; a failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Turns menuItems into real menu entries. A hook may take over completely; otherwise each
     * entry raises "<eventname>_click" through its listener. With no items the method returns
     * false and no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists, so it is never clickable without a handler.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has already built the menu itself.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        // Items flagged addToBar ask for a place in the action bar when there is
                        // room; on older APIs they stay in the overflow menu.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with the runtime's culture setting before the "_click"
            // suffix is added, so mixed-case names still find their handler.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button arrives as android.R.id.home and is consumed here; every
        // other item falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Bound to one menu item; when clicked it raises the stored lower-case event name plus
     * "_click", with the item title as sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Class handle passed as the event target to http jobs, the drag card and the permission
     * helper.
     */
    public static Class<?> getObject() {
        return home.class;
    }

    /**
     * Hooks see the key first. Then, if an activity_keypress handler exists, the back key on API
     * 18+ is always consumed and handled on a later message, while other keys are handled at once
     * and reach the default only when the handler returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // Posting the back key lets the handler run after this callback has returned true;
            // whether the activity then finishes is decided in HandleKeyDelayed.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raises activity_keypress with the key code. A null or true result counts as consumed; false
     * on the back key finishes the activity, and false on any other key returns false so the
     * caller uses the default handling.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Same pattern as onKeyDown for activity_keyup, without deferring the back key: a handler
     * result of null or true consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the intent that first
        // launched the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Ignored before afterFirstLayout has run and for instances that are no longer current.
     * Otherwise activity_pause is raised with UserClosed equal to isFinishing, and unless
     * dontPause is set the runtime is paused and mostCurrent cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are closed first so none outlives the paused screen.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (home) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (home) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current and raises the resume event through a posted ResumeMessage once
     * the activity BA exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterFirstLayout)
            // Posting instead of raising directly lets onResume return first; ResumeMessage then
            // checks that this instance is still the current one.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the instance weakly and raises activity_resume only if that same instance is still
     * mostCurrent both before and after the runtime is unpaused. A resume queued for an instance
     * that was replaced or paused again in the meantime is dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            home current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (home) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Results go to the runtime's own onActivityResult first; the hook then receives only the
     * request and result codes, not the data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals to create fresh view wrappers for this
     * instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult event per permission, carrying its name and whether it
     * was granted. The two arrays are read in step by index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // This two-element array is what ResumableSub_get_permitt reads back as result[0] and
            // result[1] in its state 19.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Runs initializeProcessGlobals of the package's main class through reflection; any failure,
     * including a missing class, is rethrown unchecked.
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
     * Loads the "home" layout, fills the tab menu and builds three pages up front; posts and plans
     * wait until their tab is first opened. Both log lines only report whether conrex._repo is
     * null and the FirstTime flag.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("home", mostCurrent.activityBA);
        Common.LogImpl("2589826", BA.ObjectToString(conrex._repo == null), 0);
        Common.LogImpl("2589827", BA.ObjectToString(_firsttime), 0);
        // The menu background comes from conrex; _create_menu_item uses the same color in each
        // tab's properties.
        mostCurrent._bmenu._gettabproperties().BackgroundColor = conrex._backgroundmenu;
        // Tabs are added in order, so their positions become the indices 0 to 4 that
        // _bmenu_tabclick switches on. The third tab has an icon but empty text and a larger font
        // size.
        _create_menu_item("\u0622\u06a9\u0627\u062f\u0645\u06cc", "graduation-cap", 14);
        _create_menu_item("\u0641\u0627\u06cc\u0644\u200c\u0647\u0627", "link-horizontal", 14);
        _create_menu_item("", "apps-add", 18);
        _create_menu_item("\u0627\u0634\u062a\u0631\u0627\u06a9", "crown", 14);
        _create_menu_item("\u067e\u0631\u0648\u0641\u0627\u06cc\u0644", "man-head", 14);
        // Starts on index 2, the new-link form, and redraws the menu with that selection.
        mostCurrent._bmenu._setindex(2);
        mostCurrent._bmenu._refresh();
        // The drag card must be initialized here, before _load_records creates and lays it out.
        mostCurrent._drcard._initialize(mostCurrent.activityBA, getObject(), "drcard");
        _load_main();
        _load_records();
        _load_profile();
        return "";
    }

    /**
     * When the activity pauses for any reason other than the user closing it, the download panel
     * is hidden and the file list gets the full height back. _activity_resume shows the panel
     * again while a queue is active.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (!_userclosed) {
            mostCurrent._filelist.setTop(0);
            mostCurrent._filelist.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._dlbackpanel.setVisible(false);
        }
        return "";
    }

    /**
     * Reloads records once if _loadresource was set. While dlservice reports a queue, both polling
     * timers start and the download panel sits above the file list.
     */
    public static String _activity_resume() throws Exception {
        if (_loadresource) {
            _loadresource = false;
            _load_all_records();
        }
        // The list is moved down by the panel's height and shortened by the same amount: with a
        // 1000 px screen and a 150 px panel, it starts at 150 and is 850 tall.
        if (dlservice._isqueue) {
            _timer.Initialize(processBA, "t", 200L);
            _timer.setEnabled(true);
            _timer2.Initialize(processBA, "t2", 1000L);
            _timer2.setEnabled(true);
            mostCurrent._dlbackpanel.setVisible(true);
            mostCurrent._filelist.setTop(mostCurrent._dlbackpanel.getHeight());
            mostCurrent._filelist.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._dlbackpanel.getHeight());
        }
        return "";
    }

    /**
     * Rebuilds both lists from conrex._files. Each card's value is its loop index i, which
     * _filelist_itemclick uses to find the record again. An empty array leaves both lists empty.
     */
    public static String _add_all_records() throws Exception {
        mostCurrent._filelist.Clear();
        mostCurrent._clv1._clear();
        // last is -1 for an empty array, so the loop body never runs.
        int last = conrex._files.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            Map record = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) conrex._files.Get(i));
            // File name derivation: %20 becomes a space, the text after the last slash is kept,
            // and any query is cut off. For "a/b/My%20Doc.pdf?t=1" the name becomes "My Doc.pdf".
            String url = BA.ObjectToString(record.Get("url")).replace("%20", " ");
            String name;
            if (url.contains("/")) {
                name = url.substring(url.lastIndexOf("/") + 1);
            } else {
                name = url;
            }
            if (name.contains("?")) {
                // Once a query was cut, url is replaced by the bare name, so the extension below
                // comes from the name rather than the whole address.
                url = name.substring(0, name.indexOf("?"));
                name = url;
            }
            // Decides whether the card's tick is shown: true when a file of that exact name exists
            // in the downloads folder under the external storage root.
            boolean isExists = File.Exists(File.getDirRootExternal() + "/Renvevan/Downloads/", name);
            // Names over 70 characters are cut to 68 plus an ellipsis, 71 in all; the existence
            // check above already ran on the full name.
            if (name.length() > 70) {
                name = name.substring(0, 68) + "...";
            }
            String title = name.trim();
            // Status "1" picks one label text and any other value picks the other; the same
            // status, read as a number, becomes the card's badge.
            String status = record.Get("status").equals("1") ? "\u274c \u0645\u0646\u0642\u0636\u06cc"
                    : "\u2705 \u0641\u0639\u0627\u0644";
            String downloads = conrex._number_en_to_per(mostCurrent.activityBA,
                    BA.ObjectToString(record.Get("numberofdownload")));
            CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
            String path;
            // The icon asset is "<extension in lower case>-file.png" when such an asset exists,
            // otherwise "nonfile.png"; "Report.PDF" gives "pdf-file.png". A URL without a query
            // keeps its host, so a name without a dot can yield an extension such as "com/file",
            // which has no asset and falls back.
            if (url.contains(".")) {
                String ext = url.substring(url.lastIndexOf(".") + 1);
                if (File.Exists(File.getDirAssets(), ext.toLowerCase() + "-file.png")) {
                    bmp.Initialize(File.getDirAssets(), ext.toLowerCase() + "-file.png");
                    path = ext.toLowerCase() + "-file.png";
                } else {
                    bmp.Initialize(File.getDirAssets(), "nonfile.png");
                    path = "nonfile.png";
                }
            } else {
                bmp.Initialize(File.getDirAssets(), "nonfile.png");
                path = "nonfile.png";
            }
            String info = conrex._number_en_to_per(mostCurrent.activityBA, BA.ObjectToString(record.Get("size")))
                    + " \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u2022 " + status + " \u2022 " + downloads
                    + " \u062f\u0627\u0646\u0644\u0648\u062f";
            // The card width is the list view's current width. Size and download count are passed
            // already converted by _number_en_to_per, and the card loads its own scaled copy of
            // the icon from the asset name in path.
            mostCurrent._clv1._add(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createitem(mostCurrent._clv1._asview().getWidth(), title, path, info,
                            (int) BA.ObjectToNumber(record.Get("status")),
                            conrex._number_en_to_per(mostCurrent.activityBA, BA.ObjectToString(record.Get("size"))),
                            downloads, isExists).getObject()), i);
        }
        // Text style for the plain list's two-line item layout, set after the list has been
        // cleared.
        mostCurrent._filelist.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
        mostCurrent._filelist.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Black);
        mostCurrent._filelist.getTwoLinesAndBitmap().SecondLabel.setGravity(Gravity.RIGHT);
        mostCurrent._filelist.getTwoLinesAndBitmap().SecondLabel.setTypeface(TypefaceWrapper.LoadFromAssets("IRAN-Sans.ttf"));
        mostCurrent._filelist.getTwoLinesAndBitmap().SecondLabel.setTextSize(14.0F);
        mostCurrent._filelist.getTwoLinesAndBitmap().Label.setTextSize(17.0F);
        mostCurrent._filelist.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.FILL);
        return "";
    }

    public static String _againdownload_click() throws Exception {
        _btndownload_click();
        return "";
    }

    /**
     * Closes the open BetterDialogs dialog with result 6, the value _authimage_click treats as
     * confirmation.
     */
    public static String _authbtn_click() throws Exception {
        BetterDialogs.CloseDialog(6);
        return "";
    }

    /**
     * Shows a full-screen credential dialog, prefilled from the internal file auth.tspl when it
     * exists. On confirmation the file is rewritten or deleted according to the save checkbox, the
     * image switches to the "pass1" icon, and the typed values become the credentials that
     * _newfilesubmitbutton_click sends.
     */
    public static String _authimage_click() throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        panel.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        panel.LoadLayout("authurloptions", mostCurrent.activityBA);
        if (File.Exists(File.getDirInternal(), "auth.tspl")) {
            Common.LogImpl("24456454", "load data", 0);
            // The file holds "user : pass". Splitting at the first colon with a limit of 2 and
            // trimming restores both values, so a password containing a colon stays whole.
            String[] parts = File.ReadString(File.getDirInternal(), "auth.tspl").split(":", 2);
            mostCurrent._authuser.setText(BA.ObjectToCharSequence(parts[0].trim()));
            mostCurrent._authpass.setText(BA.ObjectToCharSequence(parts[1].trim()));
        }
        ConcreteViewWrapper cvw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) panel.getObject());
        // 6 is the positive result of BetterDialogs
        if (BetterDialogs.CustomDialog("authentication", Common.DipToCurrent(100), Common.DipToCurrent(30), cvw,
                Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(320), Common.DipToCurrent(10),
                Common.Null, Common.Null, Common.Null, Common.Null, false, "", mostCurrent.activityBA) == 6) {
            // The save checkbox decides whether the credentials outlive this session in a file.
            if (mostCurrent._saveauthcheckbox.getChecked()) {
                // Stored as plain text in the app's internal folder, in the "user : pass" form
                // that the loader above splits.
                File.WriteString(File.getDirInternal(), "auth.tspl",
                        mostCurrent._authuser.getText() + " : " + mostCurrent._authpass.getText());
            } else {
                if (File.Exists(File.getDirInternal(), "auth.tspl")) {
                    File.Delete(File.getDirInternal(), "auth.tspl");
                }
            }
            mostCurrent._authimage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "pass1.png").getObject());
            _authpassword = mostCurrent._authpass.getText();
            _authusername = mostCurrent._authuser.getText();
        }
        return "";
    }

    /**
     * Forgets the credentials for this session and restores the "pass0" icon. A saved auth.tspl is
     * left in place and will prefill the next dialog.
     */
    public static String _authimage_longclick() throws Exception {
        _authpassword = "";
        _authusername = "";
        mostCurrent._authimage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "pass0.png").getObject());
        return "";
    }

    /**
     * Makes exactly one of the five page containers visible: 0 posts, 1 records, 2 new-link form,
     * 3 plans, 4 profile. Posts and plans load on first visit only, since their loaders do nothing
     * once the container already holds views.
     */
    public static String _bmenu_tabclick(int _index) throws Exception {
        switch (_index) {
            case 0: {
                mostCurrent._pageloader0.setVisible(false);
                mostCurrent._pageloader.setVisible(false);
                mostCurrent._pageloader2.setVisible(false);
                mostCurrent._pageloaderblog.setVisible(true);
                mostCurrent._pageloadervip.setVisible(false);
                _load_posts();
                break;
            }
            case 1: {
                mostCurrent._pageloader0.setVisible(true);
                mostCurrent._pageloader.setVisible(false);
                mostCurrent._pageloader2.setVisible(false);
                mostCurrent._pageloaderblog.setVisible(false);
                mostCurrent._pageloadervip.setVisible(false);
                break;
            }
            case 2: {
                mostCurrent._pageloader0.setVisible(false);
                mostCurrent._pageloader.setVisible(true);
                mostCurrent._pageloader2.setVisible(false);
                mostCurrent._pageloaderblog.setVisible(false);
                mostCurrent._pageloadervip.setVisible(false);
                break;
            }
            case 3: {
                mostCurrent._pageloader0.setVisible(false);
                mostCurrent._pageloader.setVisible(false);
                mostCurrent._pageloader2.setVisible(false);
                mostCurrent._pageloaderblog.setVisible(false);
                mostCurrent._pageloadervip.setVisible(true);
                _load_vip();
                break;
            }
            case 4: {
                mostCurrent._pageloader0.setVisible(false);
                mostCurrent._pageloader.setVisible(false);
                mostCurrent._pageloader2.setVisible(true);
                mostCurrent._pageloaderblog.setVisible(false);
                mostCurrent._pageloadervip.setVisible(false);
                break;
            }
        }
        return "";
    }

    /**
     * Starts the storage permission check first. If permission is not yet granted, the click waits
     * for the check to complete and starts over only when it was granted, so every path below runs
     * with _haspermitt true.
     */
    public static String _btndownload_click() throws Exception {
        Common.ResumableSubWrapper rs = _get_permitt();
        // When permission was already held, the check completes before a wait could be set up, but
        // _haspermitt is then already true and this branch is skipped.
        if (!_haspermitt) {
            // the click goes on when get_permitt completes with the permission granted
            Common.WaitFor("complete", processBA, new BA.ResumableSub() {
                public void resume(BA ba, Object[] result) throws Exception { if (_haspermitt) _btndownload_click(); }
            }, rs);
            return "";
        }
        // This caption is the one _filelist_itemclick sets when the selected link is already
        // queued. In that state the button takes the link out of the queue instead of downloading.
        if (mostCurrent._btndownload.getText().equals("\u062d\u0630\u0641\u200c\u0627\u0632\u0635\u0641")) {
            // walk backwards so removals do not shift the entries still to be checked
            for (int i = dlservice._qurllist.getSize() - 1; i >= 0; i--) {
                // The three queue lists are parallel, so an entry is removed at the same index
                // from all three to keep them in step.
                if (dlservice._qurllist.Get(i).equals(mostCurrent._nimlinktext.getText())) {
                    dlservice._qurllist.RemoveAt(i);
                    dlservice._qlenlist.RemoveAt(i);
                    dlservice._qnamelist.RemoveAt(i);
                    Common.LogImpl("22949132", BA.NumberToString(i), 0);
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u0627\u06cc\u0644 \u0627\u0632 \u0635\u0641 \u062f\u0627\u0646\u0644\u0648\u062f \u062d\u0630\u0641 \u0634\u062f"),
                            false);
                }
            }
            return "";
        }
        // The proposed file name comes from the original link: the text after the last slash, with
        // the query cut and %20 turned into spaces. The user may edit it in the dialog.
        String link = mostCurrent._orglinktext.getText();
        String name = link.substring(link.lastIndexOf("/") + 1);
        String file = (name.contains("?") ? name.substring(0, name.indexOf("?")) : name).replace("%20", " ");
        InputDialog in = new InputDialog();
        in.setInputType(InputType.TYPE_CLASS_TEXT);
        in.setHint(file);
        in.setInput(file);
        // The action button offers queueing while dlservice's timer is running and a fresh start
        // otherwise.
        String actionText = dlservice._timer.getEnabled() ? "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0635\u0641"
                : "\u0634\u0631\u0648\u0639 \u062f\u0627\u0646\u0644\u0648\u062f";
        int res = in.Show("\u062f\u0631\u0635\u0648\u0631\u062a \u0646\u06cc\u0627\u0632 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0646\u0627\u0645 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0647\u06cc\u062f",
                "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u0627\u0646\u0644\u0648\u062f", "", "", actionText,
                mostCurrent.activityBA, conrex._icon.getObject());
        // the action button is passed as the negative button
        if (res != DialogResponse.NEGATIVE) {
            return "";
        }
        String input = in.getInput();
        // Names over 100 characters are rejected with a toast. The whole click then runs again,
        // including the permission check, so the dialog reopens with the default name.
        if (input.length() > 100) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u062a\u0639\u062f\u0627\u062f \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631\u0647\u0627\u06cc \u0645\u062c\u0627\u0632 \u0641\u0627\u06cc\u0644 \u0628\u06cc\u0634 \u0627\u0632 100 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0627\u0633\u062a ."),
                    true);
            _btndownload_click();
            return "";
        }
        // While a download runs, the server-side link, size and chosen name are appended to the
        // three queue lists together.
        if (dlservice._timer.getEnabled()) {
            dlservice._qurllist.Add(mostCurrent._nimlinktext.getText());
            // The size label's text is parsed as a long by ObjectToLongNumber.
            dlservice._qlenlist.Add(BA.ObjectToLongNumber(mostCurrent._detsize.getText()));
            dlservice._qnamelist.Add(input);
        } else {
            // Otherwise dlservice gets the link, size and name directly with status 0, the resume
            // question is asked, and the download manager screen opens.
            dlmanager._isnewfile = true;
            dlservice._url = mostCurrent._nimlinktext.getText();
            dlservice._len = BA.ObjectToLongNumber(mostCurrent._detsize.getText());
            dlservice._filename = input;
            dlservice._status = 0;
            _check_resume_download(input);
            Common.StartActivity(processBA, dlmanager.getObject());
        }
        return "";
    }

    /**
     * Shares the local copy of the selected record, deriving the file name from the original link
     * the same way _btndownload_click does.
     */
    public static String _btnsharefile_click() throws Exception {
        String link = mostCurrent._orglinktext.getText();
        String name = link.substring(link.lastIndexOf("/") + 1);
        _share_file((name.contains("?") ? name.substring(0, name.indexOf("?")) : name).replace("%20", " "));
        return "";
    }

    /**
     * Used for expired records: closes the card, switches to the new-link tab, puts the original
     * link into the form and submits it as a new file.
     */
    public static String _btnsubmit_click() throws Exception {
        mostCurrent._drcard._hide(false);
        mostCurrent._bmenu._setindex(2);
        mostCurrent._bmenu._refresh();
        _bmenu_tabclick(2);
        mostCurrent._linktext.setText(BA.ObjectToCharSequence(mostCurrent._orglinktext.getText()));
        _newfilesubmitbutton_click();
        return "";
    }

    /**
     * Defaults to a new download. If a partial-data folder "cd-<name>" exists in the internal
     * cache downloads folder, the user is asked, and a NEGATIVE or CANCEL answer clears
     * _createnewdownload for dlservice. A POSITIVE answer, or no folder at all, keeps the flag
     * true.
     */
    public static String _check_resume_download(String _name) throws Exception {
        dlservice._createnewdownload = true;
        if (File.IsDirectory(File.getDirInternalCache() + "/Renvevan/Downloads/", "cd-" + _name)) {
            int res = Common.Msgbox2(BA.ObjectToCharSequence("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u062f\u0627\u0645\u0647 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f \u061f"),
                    BA.ObjectToCharSequence("\u062f\u0627\u0646\u0644\u0648\u062f\u0631"), "\u062e\u06cc\u0631",
                    "\u0627\u062f\u0627\u0645\u0647 \u062f\u0627\u0646\u0644\u0648\u062f", "", conrex._icon.getObject(),
                    mostCurrent.activityBA);
            if (res == DialogResponse.NEGATIVE) {
                dlservice._createnewdownload = false;
                Common.LogImpl("23014662", "Resume Download", 0);
                return "";
            } else if (res == DialogResponse.CANCEL) {
                dlservice._createnewdownload = false;
                Common.LogImpl("23014662", "Resume Download", 0);
                return "";
            }
        }
        Common.LogImpl("23014666", "Start new Download", 0);
        return "";
    }

    /**
     * Hides the refresh button while a card is open, then handles the click like a plain list
     * click.
     */
    public static String _clv1_itemclick(int _index, Object _value) throws Exception {
        mostCurrent._fab1.Hide(true);
        mostCurrent._fab1.setVisible(false);
        _filelist_itemclick(_index, _value);
        return "";
    }

    /**
     * The refresh button shows only when the card list is scrolled to the very top (offset 0) and
     * hides at any other offset.
     */
    public static String _clv1_scrollchanged(int _offset) throws Exception {
        if (_offset == 0) {
            mostCurrent._fab1.setVisible(true);
            mostCurrent._fab1.Show(true);
        } else {
            mostCurrent._fab1.Hide(true);
            mostCurrent._fab1.setVisible(false);
        }
        return "";
    }

    /**
     * The item value is the post URL that _set_post stored with the item.
     */
    public static String _clv2_itemclick(int _index, Object _value) throws Exception {
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(BA.ObjectToString(_value)));
        return "";
    }

    /**
     * Adds one tab with icons loaded from "<icon>1.png" and "<icon>0.png" in the assets, or empty
     * bitmaps when _icon is "". Colors come from conrex.
     */
    public static String _create_menu_item(String _text, String _icon, int _fontsize) throws Exception {
        B4XViewWrapper.B4XBitmapWrapper bitmapOn = new B4XViewWrapper.B4XBitmapWrapper();
        B4XViewWrapper.B4XBitmapWrapper bitmapOff = new B4XViewWrapper.B4XBitmapWrapper();
        if (!_icon.equals("")) {
            bitmapOn = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new B4XViewWrapper.B4XBitmapWrapper(),
                    (Bitmap) Common.LoadBitmap(File.getDirAssets(), _icon + "1.png").getObject());
            bitmapOff = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new B4XViewWrapper.B4XBitmapWrapper(),
                    (Bitmap) Common.LoadBitmap(File.getDirAssets(), _icon + "0.png").getObject());
        }
        as_tabmenuadvanced._astabmenuadvanced_tab tab = mostCurrent._bmenu._createastabmenuadvanced_tab(_text,
                bitmapOn, bitmapOff);
        as_tabmenuadvanced._astabmenuadvanced_tabproperties tab1Prop = mostCurrent._bmenu._createastabmenuadvanced_tabproperties(
                B4XViewWrapper.XUI.CreateDefaultFont(_fontsize), conrex._backgroundmenu, conrex._selectedcolor,
                conrex._unselectedcolor, B4XViewWrapper.XUI.Color_ARGB(255, 60, 64, 67), 0.0F);
        // The font built from _fontsize is replaced here by the asset typeface at size 12, so
        // every tab's text ends up at that size.
        tab1Prop.TextFont = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.LoadFromAssets("IRAN-Sans.ttf"), 12.0F);
        mostCurrent._bmenu._addtabadvanced(tab, tab1Prop);
        return "";
    }

    /**
     * Builds one 100 dip record card of width _w from the "Card1" layout. Loading the layout
     * rebinds the shared view fields (_coloredpanel, _lbltitle and the rest) to this card's views,
     * so they must be filled here, before the next card is built. Badge 0 selects one two-color
     * top-to-bottom gradient, and any other badge selects another.
     */
    public static PanelWrapper _createitem(int _w, String _txt1, String _icon, String _txt3, int _badge, String _sz,
            String _dwn, boolean _isexist) throws Exception {
        B4XViewWrapper card1 = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        card1.SetLayoutAnimated(0, 0, 0, _w, Common.DipToCurrent(100));
        card1.LoadLayout("Card1", mostCurrent.activityBA);
        GradientDrawable gd1 = new GradientDrawable();
        int[] clrs1 = new int[2];
        if (_badge == 0) {
            clrs1[0] = Colors.RGB(15, 151, 28);
            clrs1[1] = Colors.RGB(48, 198, 124);
        } else {
            clrs1[0] = Colors.RGB(244, 7, 82);
            clrs1[1] = Colors.RGB(244, 76, 125);
        }
        gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM"),
                clrs1);
        mostCurrent._coloredpanel.setBackground(gd1.getObject());
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_txt1));
        mostCurrent._card1sizelbl.setText(BA.ObjectToCharSequence(_sz + " \u0645\u06af\u0627\u0628\u0627\u06cc\u062a"));
        mostCurrent._card1downloadlbl.setText(BA.ObjectToCharSequence(_dwn + " \u062f\u0627\u0646\u0644\u0648\u062f"));
        // A download count equal to this one-character constant gets a separate caption instead of
        // the number.
        if (_dwn.equals("\u06f0")) {
            mostCurrent._card1downloadlbl.setText(BA.ObjectToCharSequence("\u0628\u062f\u0648\u0646 \u062f\u0627\u0646\u0644\u0648\u062f"));
        }
        mostCurrent._card1isexistimg.setVisible(_isexist);
        // The icon asset is scaled to the image view's current size, keeping its aspect ratio.
        mostCurrent._imageview12222.SetBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), _icon,
                mostCurrent._imageview12222.getWidth(), mostCurrent._imageview12222.getHeight(), true).getObject());
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) card1.getObject());
    }

    /**
     * Deletes everything inside _dir depth first: each subfolder is emptied by the recursive call
     * before it is deleted itself. _dir itself is kept, and an empty folder needs no work.
     */
    public static String _deletefiles(String _dir) throws Exception {
        BA.IterableList flist = File.ListFiles(_dir);
        int size = flist.getSize();
        for (int i = 0; i < size; i++) {
            String name = BA.ObjectToString(flist.Get(i));
            if (File.IsDirectory(_dir, name)) {
                _deletefiles(File.Combine(_dir, name));
            }
            File.Delete(_dir, name);
        }
        return "";
    }

    /**
     * Starts the download and returns at once. The resumable sub sets the bitmap once the job
     * finishes, and a failed download leaves the image as it was.
     */
    public static void _downloadandsetimage(String _url, ImageViewWrapper _imgv) throws Exception {
        new ResumableSub_DownloadAndSetImage(null, _url, _imgv).resume(processBA, null);
    }

    public static String _downloaderbtn_click() throws Exception {
        Common.StartActivity(processBA, dlmanager.getObject());
        return "";
    }

    /**
     * Fetches the record list again; the toast shows immediately, before the reply arrives.
     */
    public static String _fab1_click() throws Exception {
        _load_all_records();
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u067e\u0631\u062f\u0627\u0632\u0634 ..."),
                false);
        return "";
    }

    /**
     * Walks every view on every pager page. Views tagged "3m::…" or "90days" show only for segment
     * 0, views tagged "1m::…" only for any other segment, and views with other tags are left
     * alone. _set_vip writes these tags on the price labels.
     */
    public static String _fam1_tabchanged(int _selectedindex) throws Exception {
        int lastPage = mostCurrent._avp._getsize() - 1;
        for (int i = 0; i <= lastPage; i++) {
            BA.IterableList views = mostCurrent._avp._getpanel(i).GetAllViewsRecursive();
            int size = views.getSize();
            for (int s = 0; s < size; s++) {
                B4XViewWrapper v = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        views.Get(s));
                String tag = BA.ObjectToString(v.getTag());
                if (tag.startsWith("3m::") || tag.equals("90days")) {
                    Common.LogImpl("241549830", tag, 0);
                    if (_selectedindex == 0) {
                        v.setVisible(true);
                    } else {
                        v.setVisible(false);
                    }
                } else if (tag.startsWith("1m::")) {
                    if (_selectedindex == 0) {
                        v.setVisible(false);
                    } else {
                        v.setVisible(true);
                    }
                }
            }
        }
        return "";
    }

    /**
     * _value is the index into conrex._files that _add_all_records stored. Captions, links and
     * info text are filled from that record, and which buttons show depends on queue membership,
     * record status and whether the file was already downloaded.
     */
    public static String _filelist_itemclick(int _index, Object _value) throws Exception {
        if (dlservice._isqueue) {
            mostCurrent._btndownload.setText(BA.ObjectToCharSequence("\u0635\u0641 \u062f\u0627\u0646\u0644\u0648\u062f"));
            mostCurrent._againdownload.setText(BA.ObjectToCharSequence("\u0635\u0641 \u062f\u0627\u0646\u0644\u0648\u062f"));
        } else {
            mostCurrent._againdownload.setText(BA.ObjectToCharSequence("\u062f\u0627\u0646\u0644\u0648\u062f \u0645\u062c\u062f\u062f"));
            mostCurrent._btndownload.setText(BA.ObjectToCharSequence("\u062f\u0627\u0646\u0644\u0648\u062f \u0641\u0627\u06cc\u0644"));
        }
        int index = (int) BA.ObjectToNumber(_value);
        Map d = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) conrex._files.Get(index));
        mostCurrent._nimlinktext.setText(BA.ObjectToCharSequence(BA.ObjectToString(d.Get("server"))
                + BA.ObjectToString(d.Get("filecode"))));
        mostCurrent._orglinktext.setText(BA.ObjectToCharSequence(d.Get("url")));
        mostCurrent._detsize.setText(BA.ObjectToCharSequence(d.Get("detsize")));
        // If the server-side link is already in the queue, both captions switch to the
        // remove-from-queue caption that _btndownload_click checks for.
        if (dlservice._qurllist.IsInitialized()) {
            int last = dlservice._qurllist.getSize() - 1;
            for (int i = 0; i <= last; i++) {
                if (dlservice._qurllist.Get(i).equals(mostCurrent._nimlinktext.getText())) {
                    mostCurrent._btndownload.setText(BA.ObjectToCharSequence("\u062d\u0630\u0641\u200c\u0627\u0632\u0635\u0641"));
                    mostCurrent._againdownload.setText(BA.ObjectToCharSequence("\u062d\u0630\u0641\u200c\u0627\u0632\u0635\u0641"));
                }
            }
        }
        String downloads = conrex._number_en_to_per(mostCurrent.activityBA, BA.ObjectToString(d.Get("numberofdownload")));
        mostCurrent._drcardinfofile.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(mostCurrent.activityBA,
                BA.ObjectToString(d.Get("size"))) + " \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u2022 " + downloads
                + " \u062f\u0627\u0646\u0644\u0648\u062f"));
        mostCurrent._againdownload.setVisible(false);
        mostCurrent._btnsharefile.setVisible(false);
        // Status "1": resubmit replaces download, and an existing local copy swaps resubmit for
        // share. Any other status offers download, or, with an existing local copy, download again
        // plus share.
        if (d.Get("status").equals("1")) {
            mostCurrent._ndeactive.setVisible(true);
            mostCurrent._nactive.setVisible(false);
            mostCurrent._btndownload.setVisible(false);
            mostCurrent._btnsubmit.setVisible(true);
            String link = mostCurrent._orglinktext.getText();
            String name = link.substring(link.lastIndexOf("/") + 1);
            String file = (name.contains("?") ? name.substring(0, name.indexOf("?")) : name).replace("%20", " ");
            if (File.Exists(File.getDirRootExternal() + "/Renvevan/Downloads/", file)) {
                mostCurrent._btnsubmit.setVisible(false);
                mostCurrent._btnsharefile.setVisible(true);
            }
        } else {
            mostCurrent._btnsubmit.setVisible(false);
            mostCurrent._btndownload.setVisible(true);
            mostCurrent._ndeactive.setVisible(false);
            mostCurrent._nactive.setVisible(true);
            String link = mostCurrent._orglinktext.getText();
            String name = link.substring(link.lastIndexOf("/") + 1);
            String file = (name.contains("?") ? name.substring(0, name.indexOf("?")) : name).replace("%20", " ");
            if (File.Exists(File.getDirRootExternal() + "/Renvevan/Downloads/", file)) {
                mostCurrent._btndownload.setVisible(false);
                mostCurrent._againdownload.setVisible(true);
                mostCurrent._btnsharefile.setVisible(true);
            }
        }
        mostCurrent._drcard._show(false);
        return "";
    }

    /**
     * Wraps the permission sub so callers can wait for its "complete" event. By the time this
     * returns, the sub has already run up to its first wait, or to its end.
     */
    public static Common.ResumableSubWrapper _get_permitt() throws Exception {
        ResumableSub_get_permitt rsub = new ResumableSub_get_permitt(null);
        rsub.resume(processBA, null);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Creates fresh, unbound wrappers for all view fields of the current instance; LoadLayout
     * later binds them to real views. It also resets the credentials and _showmdrcard, so these do
     * not survive a recreation of the activity.
     */
    public static String _globals() throws Exception {
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._bmenu = new as_tabmenuadvanced();
        mostCurrent._card = new CardViewWrapper();
        mostCurrent._pageloader = new B4XViewWrapper();
        mostCurrent._newfilecard = new CardViewWrapper();
        mostCurrent._linktext = new ACEditTextWrapper();
        mostCurrent._newfilesubmitbutton = new ACColoredButtonWrapper();
        mostCurrent._myfilespanel = new B4XViewWrapper();
        mostCurrent._myvaluepanel = new B4XViewWrapper();
        mostCurrent._myriminderpanel = new B4XViewWrapper();
        mostCurrent._label3 = new B4XViewWrapper();
        mostCurrent._label6 = new B4XViewWrapper();
        mostCurrent._label9 = new B4XViewWrapper();
        mostCurrent._pageloader0 = new B4XViewWrapper();
        mostCurrent._pageloader2 = new B4XViewWrapper();
        mostCurrent._req = new httpjob();
        mostCurrent._recordsscroll = new ScrollViewWrapper();
        mostCurrent._rechpanel = new B4XViewWrapper();
        mostCurrent._filelist = new ListViewWrapper();
        mostCurrent._ind = new AVLoadingIndicatorViewWrapper();
        mostCurrent._drcard = new asdraggablebottomcard();
        mostCurrent._nimlinktext = new ACEditTextWrapper();
        mostCurrent._orglinktext = new ACEditTextWrapper();
        mostCurrent._drcardinfofile = new LabelWrapper();
        mostCurrent._ndeactive = new LabelWrapper();
        mostCurrent._nactive = new LabelWrapper();
        mostCurrent._btndownload = new ACColoredButtonWrapper();
        _showmdrcard = false;
        mostCurrent._drpanel = new PanelWrapper();
        mostCurrent._fullname = new LabelWrapper();
        mostCurrent._emaillabel = new LabelWrapper();
        mostCurrent._profsc = new ScrollViewWrapper();
        mostCurrent._detsize = new LabelWrapper();
        mostCurrent._dlbackpanel = new PanelWrapper();
        mostCurrent._progressbar = new asnumberprogressbar();
        mostCurrent._userfilesave = new LabelWrapper();
        mostCurrent._lblshowfile = new LabelWrapper();
        mostCurrent._btnsubmit = new ACColoredButtonWrapper();
        mostCurrent._userfiledetail = new LabelWrapper();
        mostCurrent._againdownload = new LabelWrapper();
        mostCurrent._btnsharefile = new ACColoredButtonWrapper();
        mostCurrent._clv1 = new customlistview();
        mostCurrent._lblcontent = new B4XViewWrapper();
        mostCurrent._imageview12222 = new B4XViewWrapper();
        mostCurrent._lbltitle = new B4XViewWrapper();
        mostCurrent._coloredpanel = new PanelWrapper();
        mostCurrent._card1downloadlbl = new LabelWrapper();
        mostCurrent._card1sizelbl = new LabelWrapper();
        mostCurrent._card1isexistimg = new ImageViewWrapper();
        mostCurrent._pageloadervip = new B4XViewWrapper();
        mostCurrent._pageloaderblog = new B4XViewWrapper();
        mostCurrent._viplist = new ListViewWrapper();
        mostCurrent._avp = new asviewpager();
        mostCurrent._panelvip = new PanelWrapper();
        mostCurrent._vippricelbl = new LabelWrapper();
        mostCurrent._viptitlelbl = new LabelWrapper();
        mostCurrent._indviplbl = new LabelWrapper();
        mostCurrent._vipbuybtn = new ACColoredButtonWrapper();
        mostCurrent._indvip = new AVLoadingIndicatorViewWrapper();
        mostCurrent._panelvipme = new PanelWrapper();
        mostCurrent._vipmepg = new asnumberprogressbar();
        mostCurrent._postimg = new ImageViewWrapper();
        mostCurrent._postdate = new LabelWrapper();
        mostCurrent._postscats = new LabelWrapper();
        mostCurrent._poststitle = new LabelWrapper();
        mostCurrent._postpanel = new PanelWrapper();
        mostCurrent._indpost = new AVLoadingIndicatorViewWrapper();
        mostCurrent._clv2 = new customlistview();
        mostCurrent._indpostlbl = new LabelWrapper();
        mostCurrent._panel001 = new PanelWrapper();
        mostCurrent._panel002 = new PanelWrapper();
        mostCurrent._panel003 = new PanelWrapper();
        mostCurrent._label17 = new LabelWrapper();
        mostCurrent._myremindertime = new PanelWrapper();
        mostCurrent._authcheckbox = new ACCheckBoxWrapper();
        mostCurrent._authimage = new ImageViewWrapper();
        mostCurrent._authuser = new ACEditTextWrapper();
        mostCurrent._authpass = new ACEditTextWrapper();
        mostCurrent._bg = new BetterDialogs();
        _authpassword = "";
        _authusername = "";
        mostCurrent._saveauthcheckbox = new ACCheckBoxWrapper();
        _scrollindex = 0;
        mostCurrent._fab1 = new FloatingActionButtonWrapper();
        mostCurrent._planscv = new ScrollViewWrapper();
        mostCurrent._panelvipmech = new PanelWrapper();
        mostCurrent._fam1 = new assegmentedtab();
        mostCurrent._vipprice3lbl = new B4XViewWrapper();
        mostCurrent._vipmepricelbl = new LabelWrapper();
        return "";
    }

    /**
     * Asks for an index URL, prefilled from the clipboard when the clipboard text starts with
     * "http", and sends it as an "index" job.
     */
    public static String _indexdownloaderbtn_click() throws Exception {
        InputDialog in = new InputDialog();
        in.setInputType(InputType.TYPE_CLASS_TEXT);
        in.setHint("https://...");
        if (BClipboard.hasText(mostCurrent.activityBA)
                && BClipboard.getText(mostCurrent.activityBA).startsWith("http")) {
            in.setInput(BClipboard.getText(mostCurrent.activityBA));
        }
        int res = in.Show("\u0644\u0637\u0641\u0627 \u062f\u0631 \u0641\u06cc\u0644\u062f \u067e\u0627\u06cc\u06cc\u0646 \u0644\u06cc\u0646\u06a9 \u0627\u06cc\u0646\u062f\u06a9\u0633 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                "\u0646\u06cc\u0645 \u0628\u0647\u0627 \u06af\u0631\u0648\u0647\u06cc", "", "",
                "\u062b\u0628\u062a \u062f\u0631\u062e\u0648\u0627\u0633\u062a", mostCurrent.activityBA,
                conrex._icon.getObject());
        // the submit button is passed as the negative button
        if (res != DialogResponse.NEGATIVE) {
            return "";
        }
        // An empty input only shows a toast; spinner and submit button stay as they were.
        if (in.getInput().equals("")) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f"),
                    true);
            return "";
        }
        mostCurrent._ind.setVisible(true);
        mostCurrent._newfilesubmitbutton.setVisible(false);
        mostCurrent._req._initialize(processBA, "index", getObject());
        // The URL rides along in the job's tag, so _jobdone can hand it to the index downloader.
        mostCurrent._req._tag = in.getInput();
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "files/indexdownloader",
                "url=" + in.getInput()));
        return "";
    }

    /**
     * Routes HTTP replies by the job name set when each request started. "records" refills the
     * record list, "new" reacts to a submitted link and "index" opens the index downloader; plans,
     * payment and posts go to their own handlers. Names not listed are ignored.
     */
    public static String _jobdone(httpjob _j) throws Exception {
        if (_j._jobname.equals("posts")) {
            _set_post(_j);
            return "";
        }
        if (_j._jobname.equals("newpayment")) {
            _set_payment(_j);
            return "";
        }
        if (_j._jobname.equals("vipplan")) {
            _set_vip(_j);
            return "";
        }
        if (_j._jobname.equals("myplan")) {
            _set_myplan(_j);
            return "";
        }
        if (_j._jobname.equals("records")) {
            // A parse failure shows the placeholder label instead of the list; the drag-card
            // follow-up below runs either way.
            if (_j._success) {
                try {
                    mostCurrent._lblshowfile.setVisible(false);
                    JSONParser j1 = new JSONParser();
                    j1.Initialize(_j._getstring());
                    conrex._files = j1.NextArray();
                    _add_all_records();
                } catch (Exception e) {
                    processBA.setLastException(e);
                    mostCurrent._lblshowfile.setVisible(true);
                    Common.LogImpl("21507357", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                }
                // Follow-up of a successfully submitted link: switch to the records tab and open
                // the record at index 0.
                if (_showmdrcard) {
                    mostCurrent._bmenu._setindex(1);
                    mostCurrent._bmenu._refresh();
                    _bmenu_tabclick(1);
                    _filelist_itemclick(0, 0);
                    _showmdrcard = false;
                }
            } else {
                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                        BA.ObjectToCharSequence("\u0645\u0634\u06a9\u0644\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f \u060c \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0642\u0637\u0639 \u0634\u062f\u0647 \u06cc\u0627 \u0633\u0631\u0648\u0631\u0647\u0627\u06cc \u0645\u0627 \u0628\u0647 \u0645\u0634\u06a9\u0644 \u062e\u0648\u0631\u062f\u0647 \u0628\u0627\u0634\u0646\u062f \u061b \u0644\u0637\u0641\u0627 \u062f\u0642\u0627\u06cc\u0642 \u062f\u06cc\u06af\u0631\u06cc \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f."),
                        BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637"));
            }
        } else if (_j._jobname.equals("new")) {
            if (_j._success) {
                JSONParser j1 = new JSONParser();
                j1.Initialize(_j._getstring());
                Map d = j1.NextObject();
                // "OK" triggers a fresh records fetch and arms _showmdrcard; any other result
                // shows the server's text and code.
                if (d.Get("result").equals("OK")) {
                    mostCurrent._req._initialize(processBA, "records", getObject());
                    mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "files/records", "limit=50"));
                    _showmdrcard = true;
                } else {
                    Common.Msgbox2(BA.ObjectToCharSequence(BA.ObjectToString(d.Get("text"))
                            + "\n\u06a9\u062f\u062e\u0637\u0627 : " + BA.ObjectToString(d.Get("code"))),
                            BA.ObjectToCharSequence("\u0628\u0631\u0648\u0632 \u062e\u0637\u0627"),
                            "\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645", "", "", (Bitmap) Common.Null,
                            mostCurrent.activityBA);
                }
            } else {
                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                        BA.ObjectToCharSequence("\u0645\u0634\u06a9\u0644\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f \u060c \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0642\u0637\u0639 \u0634\u062f\u0647 \u06cc\u0627 \u0633\u0631\u0648\u0631\u0647\u0627\u06cc \u0645\u0627 \u0628\u0647 \u0645\u0634\u06a9\u0644 \u062e\u0648\u0631\u062f\u0647 \u0628\u0627\u0634\u0646\u062f \u061b \u0644\u0637\u0641\u0627 \u062f\u0642\u0627\u06cc\u0642 \u062f\u06cc\u06af\u0631\u06cc \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f."),
                        BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637"));
            }
            // Spinner and submit button are restored for every outcome of a "new" reply.
            mostCurrent._ind.setVisible(false);
            mostCurrent._newfilesubmitbutton.setVisible(true);
        } else if (_j._jobname.equals("index")) {
            if (_j._success) {
                // An empty body or an empty JSON array means the request found nothing.
                if (_j._getstring().equals("") || _j._getstring().equals("[]")) {
                    Common.Msgbox(BA.ObjectToCharSequence("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u062f\u0631\u062e\u0648\u0627\u0633\u062a\u06cc \u06a9\u0647 \u062b\u0628\u062a \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f \u060c \u0647\u06cc\u0686 \u062f\u0627\u062f\u0647 \u0628\u0631\u06af\u0634\u062a\u06cc \u0646\u062f\u0627\u0631\u062f \u060c \u0644\u0637\u0641\u0627 \u0627\u0632 \u0635\u062d\u062a \u0622\u062f\u0631\u0633 \u0648\u0631\u0648\u062f\u06cc \u0627\u06cc\u0646\u062f\u06a9\u0633 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f."),
                            BA.ObjectToCharSequence("\u0628\u062f\u0648\u0646 \u0646\u062a\u06cc\u062c\u0647"),
                            mostCurrent.activityBA);
                } else {
                    JSONParser j1 = new JSONParser();
                    j1.Initialize(_j._getstring());
                    // The parser and URL are handed over through indexdownloader's static fields.
                    // The activity start takes effect only after this handler returns, so setting
                    // them after the call still reaches the new screen.
                    Common.StartActivity(processBA, indexdownloader.getObject());
                    indexdownloader._jsonparser = j1;
                    indexdownloader._url = BA.ObjectToString(_j._tag);
                }
            } else {
                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                        BA.ObjectToCharSequence("\u0645\u0634\u06a9\u0644\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f \u060c \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0642\u0637\u0639 \u0634\u062f\u0647 \u06cc\u0627 \u0633\u0631\u0648\u0631\u0647\u0627\u06cc \u0645\u0627 \u0628\u0647 \u0645\u0634\u06a9\u0644 \u062e\u0648\u0631\u062f\u0647 \u0628\u0627\u0634\u0646\u062f \u061b \u0644\u0637\u0641\u0627 \u062f\u0642\u0627\u06cc\u0642 \u062f\u06cc\u06af\u0631\u06cc \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f."),
                        BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637"));
            }
            mostCurrent._ind.setVisible(false);
            mostCurrent._newfilesubmitbutton.setVisible(true);
        }
        return "";
    }

    public static String _lisencedbtn_click() throws Exception {
        Common.StartActivity(processBA, nimbahachecker.getObject());
        return "";
    }

    /**
     * Same request as in _load_records: the first 50 records, answered under the job name
     * "records".
     */
    public static String _load_all_records() throws Exception {
        mostCurrent._req._initialize(processBA, "records", getObject());
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "files/records", "limit=50"));
        return "";
    }

    /**
     * Loads the new-link form, starts the panel rotation, paints four statistic panels and the
     * new-file card with gradients and fills the numbers from conrex._repo. Any exception is only
     * logged, and the steps after it stay undone.
     */
    public static String _load_main() throws Exception {
        try {
            mostCurrent._pageloader.LoadLayout("newfile2", mostCurrent.activityBA);
            // Every 8 seconds _timer3_tick advances the statistic panel cycle.
            _timer3.Initialize(processBA, "timer3", 8000L);
            _timer3.setEnabled(true);
            mostCurrent._ind.setVisible(false);

            gradientbackground b = new gradientbackground();
            b._initialize(processBA);
            b._setgradientbackground(mostCurrent._myfilespanel, new int[] {Colors.RGB(247, 119, 140), Colors.RGB(249, 58, 90)},
                    "RIGHT_LEFT", Colors.Black, Common.DipToCurrent(0), Common.DipToCurrent(10));
            b._setgradientbackground(mostCurrent._myvaluepanel, new int[] {Colors.RGB(72, 214, 168), Colors.RGB(2, 150, 102)},
                    "RIGHT_LEFT", Colors.Black, Common.DipToCurrent(0), Common.DipToCurrent(10));
            b._setgradientbackground(mostCurrent._myriminderpanel, new int[] {Colors.RGB(56, 198, 247), Colors.RGB(2, 150, 206)},
                    "RIGHT_LEFT", Colors.Black, Common.DipToCurrent(0), Common.DipToCurrent(10));
            B4XViewWrapper reminderTime = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    mostCurrent._myremindertime.getObject());
            b._setgradientbackground(reminderTime, new int[] {Colors.RGB(102, 16, 242), Colors.RGB(111, 66, 193)},
                    "RIGHT_LEFT", Colors.Black, Common.DipToCurrent(0), Common.DipToCurrent(10));

            mostCurrent._label3.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(mostCurrent.activityBA,
                    BA.ObjectToString(conrex._repo.Get("numberoffiles")))));
            mostCurrent._label6.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(mostCurrent.activityBA,
                    BA.ObjectToString(conrex._repo.Get("downloadamount")))));
            mostCurrent._label9.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(mostCurrent.activityBA,
                    BA.ObjectToString(conrex._repo.Get("capacity")))));
            mostCurrent._label17.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(mostCurrent.activityBA,
                    BA.ObjectToString(conrex._repo.Get("reminderplan")))));

            B4XViewWrapper newFileCard = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    mostCurrent._newfilecard.getObject());
            b._setgradientbackground(newFileCard, new int[] {Colors.RGB(52, 73, 94), Colors.RGB(44, 62, 80)},
                    "RIGHT_LEFT", Colors.Black, Common.DipToCurrent(0), Common.DipToCurrent(10));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("2851991", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Runs its body only once per activity: layout and request happen only while the posts
     * container is still empty.
     */
    public static String _load_posts() throws Exception {
        if (mostCurrent._pageloaderblog.getNumberOfViews() == 0) {
            mostCurrent._pageloaderblog.LoadLayout("posts", mostCurrent.activityBA);
            mostCurrent._req._initialize(processBA, "posts", getObject());
            mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "app/posts", ""));
        }
        return "";
    }

    /**
     * If the profile values cannot be read from conrex._repo, the screen finishes and the main
     * activity starts; the code after the catch still runs.
     */
    public static String _load_profile() throws Exception {
        mostCurrent._pageloader2.LoadLayout("profile", mostCurrent.activityBA);
        try {
            mostCurrent._fullname.setText(BA.ObjectToCharSequence(conrex._repo.Get("fullname")));
            mostCurrent._emaillabel.setText(BA.ObjectToCharSequence(conrex._repo.Get("mail")));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("2720902", "->" + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            mostCurrent._activity.Finish();
            Common.StartActivity(processBA, main.getObject());
        }
        mostCurrent._profsc.getPanel().LoadLayout("profileitemlayout", mostCurrent.activityBA);
        // The inner panel is made exactly as tall as the scroll view, which is then scrolled to
        // the end.
        mostCurrent._profsc.getPanel().setHeight(mostCurrent._profsc.getHeight());
        mostCurrent._profsc.FullScroll(true);
        return "";
    }

    /**
     * Loads the records page, requests the first 50 records and creates the drag card over that
     * page. The refresh button is styled, then hidden until _clv1_scrollchanged sees offset 0.
     */
    public static String _load_records() throws Exception {
        mostCurrent._pageloader0.LoadLayout("allrecords", mostCurrent.activityBA);
        mostCurrent._req._initialize(processBA, "records", getObject());
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "files/records", "limit=50"));
        mostCurrent._drcard._setbodydrag(true);
        double loaderHeight = mostCurrent._pageloader0.getHeight();
        // One fifth and one half of the page height are passed as the card's two sizes (200 and
        // 500 px for a 1000 px page), then 50 dip and the page width less 20 px.
        mostCurrent._drcard._create(mostCurrent._pageloader0, (float) (loaderHeight / 5.0),
                (float) (loaderHeight / 2.0), Common.DipToCurrent(50), mostCurrent._pageloader0.getWidth() - 20,
                mostCurrent._drcard._orientation_middle());
        mostCurrent._drcard._bodypanel().LoadLayout("record", mostCurrent.activityBA);
        mostCurrent._drcard._headerpanel().LoadLayout("drcardheaderlayout", mostCurrent.activityBA);
        mostCurrent._drcard._setusercanclose(true);
        // A radius of half the header height rounds the header's ends fully.
        mostCurrent._drcard._setcornerradius_header((float) (mostCurrent._drcard._headerpanel().getHeight() / 2.0));
        XmlLayoutBuilder xmltools = new XmlLayoutBuilder();
        // The refresh icon comes from the app's drawable resources by name.
        mostCurrent._fab1.setIcon(xmltools.GetDrawable("icons8_refresh"));
        mostCurrent._fab1.setColor(Colors.RGB(30, 50, 190));
        mostCurrent._fab1.setColorPressed(Colors.RGB(50, 70, 210));
        mostCurrent._fab1.setColorRipple(Colors.RGB(90, 110, 250));
        // normal sized button
        mostCurrent._fab1.setType(0);
        mostCurrent._fab1.setVisible(false);
        return "";
    }

    /**
     * Loads the plan page once and requests all plans; the reply in _set_vip then requests the
     * user's own plan.
     */
    public static String _load_vip() throws Exception {
        if (mostCurrent._pageloadervip.getNumberOfViews() == 0) {
            mostCurrent._pageloadervip.LoadLayout("vip", mostCurrent.activityBA);
            mostCurrent._planscv.getPanel().LoadLayout("vipstore", mostCurrent.activityBA);
            mostCurrent._req._initialize(processBA, "vipplan", getObject());
            mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "plans/all", ""));
        }
        return "";
    }

    /**
     * Opens the auth screen and closes this one; the session credentials and any saved auth.tspl
     * are left as they are.
     */
    public static String _logoutbtn_click() throws Exception {
        Common.StartActivity(processBA, auth.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _mclear_click() throws Exception {
        mostCurrent._linktext.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _mcopylink_click() throws Exception {
        if (BClipboard.hasText(mostCurrent.activityBA)) {
            if (BClipboard.getText(mostCurrent.activityBA).startsWith("http://")
                    || BClipboard.getText(mostCurrent.activityBA).startsWith("https://")) {
                mostCurrent._linktext.setText(BA.ObjectToCharSequence(BClipboard.getText(mostCurrent.activityBA)));
            } else {
                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9\u06cc \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"),
                        false);
            }
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9\u06cc \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"),
                    false);
        }
        return "";
    }

    /**
     * The four statistic panels form a cycle in which each click hides one and shows the next:
     * files, reminder time, reminder, value, then files again. _timer3_tick drives the same cycle.
     */
    public static String _myfilespanel_click() throws Exception {
        mostCurrent._myremindertime.setVisible(true);
        mostCurrent._myfilespanel.setVisible(false);
        return "";
    }

    public static String _myremindertime_click() throws Exception {
        mostCurrent._myriminderpanel.setVisible(true);
        mostCurrent._myremindertime.setVisible(false);
        return "";
    }

    public static String _myriminderpanel_click() throws Exception {
        mostCurrent._myriminderpanel.setVisible(false);
        mostCurrent._myvaluepanel.setVisible(true);
        return "";
    }

    public static String _myvaluepanel_click() throws Exception {
        mostCurrent._myfilespanel.setVisible(true);
        mostCurrent._myvaluepanel.setVisible(false);
        return "";
    }

    /**
     * Sends the link in the form as a "new" job; the spinner stays until _jobdone handles the
     * reply.
     */
    public static String _newfilesubmitbutton_click() throws Exception {
        mostCurrent._ind.setVisible(true);
        mostCurrent._newfilesubmitbutton.setVisible(false);
        mostCurrent._req._initialize(processBA, "new", getObject());
        // With a username set, the query starts with the credentials: user "a" and password "b"
        // give "user=a&&password=b&&url=" followed by the link.
        String authstr = !_authusername.equals("")
                ? "user=" + _authusername + "&&password=" + _authpassword + "&&" : "";
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "files/new",
                authstr + "url=" + mostCurrent._linktext.getText()));
        return "";
    }

    /**
     * _nlabel3 and _nlabel4 copy or display the server-side link, _nlabel5 and _nlabel6 the
     * original one.
     */
    public static String _nlabel3_click() throws Exception {
        BClipboard.setText(mostCurrent.activityBA, mostCurrent._nimlinktext.getText());
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9 \u06a9\u067e\u06cc \u0634\u062f"),
                false);
        return "";
    }

    public static String _nlabel4_click() throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._nimlinktext.getText()),
                BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9 \u0646\u06cc\u0645 \u0628\u0647\u0627"),
                mostCurrent.activityBA);
        return "";
    }

    public static String _nlabel5_click() throws Exception {
        BClipboard.setText(mostCurrent.activityBA, mostCurrent._orglinktext.getText());
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9 \u06a9\u067e\u06cc \u0634\u062f"),
                false);
        return "";
    }

    public static String _nlabel6_click() throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._orglinktext.getText()),
                BA.ObjectToCharSequence("\u0644\u06cc\u0646\u06a9 \u0627\u0635\u0644\u06cc"), mostCurrent.activityBA);
        return "";
    }

    /**
     * The dashboard panels forward to the matching button handlers.
     */
    public static String _panel001_click() throws Exception {
        _downloaderbtn_click();
        return "";
    }

    public static String _panel002_click() throws Exception {
        _indexdownloaderbtn_click();
        return "";
    }

    public static String _panel003_click() throws Exception {
        _lisencedbtn_click();
        return "";
    }

    public static String _panel004_click() throws Exception {
        Common.StartActivity(processBA, scanfile.getObject());
        return "";
    }

    /**
     * Empties the whole internal cache folder. This also removes the partial-download folders that
     * _check_resume_download looks for, so nothing can be resumed afterwards.
     */
    public static String _pcache_click() throws Exception {
        _deletefiles(File.getDirInternalCache());
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u062d\u0627\u0641\u0638\u0647 \u06a9\u0634 \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u067e\u0627\u06a9 \u0634\u062f"),
                true);
        return "";
    }

    public static String _pfaq_click() throws Exception {
        Common.StartActivity(processBA, faq.getObject());
        return "";
    }

    public static String _pnotify_click() throws Exception {
        Common.StartActivity(processBA, notify.getObject());
        return "";
    }

    /**
     * Process-level state: the timers are only created here and get their event names and
     * intervals when first initialized.
     */
    public static String _process_globals() throws Exception {
        _gifscache = new Map();
        _haspermitt = false;
        _timer = new Timer();
        _loadresource = false;
        _timer2 = new Timer();
        _timer3 = new Timer();
        return "";
    }

    /**
     * Shows the instructions in a blocking message box, then opens a web page in the browser.
     */
    public static String _ptoken_click() throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u062a\u0648\u06a9\u0646 \u0627\u0628\u062a\u062f\u0627 \u0628\u0647 \u0648\u0628 \u0633\u0627\u06cc\u062a \u0646\u06cc\u0645\u06cc \u0646\u0648 \u0645\u0631\u0627\u062c\u0639\u0647 \u0648 \u067e\u0633 \u0627\u0632 \u0648\u0631\u0648\u062f \u0628\u0647 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0627\u0632 \u062f\u0631 \u0628\u062e\u0634 \u0645\u0646\u0648\u0647\u0627 \u06af\u0632\u06cc\u0646\u0647 \u0631\u0627\u0628\u0637 \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0648 \u062a\u0648\u06a9\u0646 \u0631\u0627 \u06a9\u067e\u06cc \u06a9\u0646\u06cc\u062f."),
                BA.ObjectToCharSequence("\u0631\u0627\u0647\u0646\u0645\u0627\u06cc\u06cc"), mostCurrent.activityBA);
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://portal.example/api"));
        return "";
    }

    /**
     * Passes the original link to the scan screen through its static field before starting it.
     */
    public static String _scanfileslbl_click() throws Exception {
        scanfile._link = mostCurrent._orglinktext.getText();
        Common.StartActivity(processBA, scanfile.getObject());
        return "";
    }

    /**
     * Shows the user's current plan from the first array element, lays out the plan page top to
     * bottom and adds the two-segment price selector. A failed request is simply sent again, with
     * no limit on retries.
     */
    public static String _set_myplan(httpjob _j) throws Exception {
        if (_j._success) {
            try {
                JSONParser j1 = new JSONParser();
                j1.Initialize(_j._getstring());
                List result = j1.NextArray();
                Map r = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) result.Get(0));
                // Loading the layout rebinds the shared plan fields to this item's views.
                mostCurrent._panelvipme.LoadLayout("vipitemme", mostCurrent.activityBA);
                mostCurrent._viptitlelbl.setTextSize(14.0F);
                mostCurrent._vippricelbl.setTextSize(14.0F);
                mostCurrent._viptitlelbl.setText(BA.ObjectToCharSequence(r.Get("planname")));
                mostCurrent._vipmepricelbl.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(
                        mostCurrent.activityBA, BA.ObjectToString(r.Get("price"))) + " \u062a\u0648\u0645\u0627\u0646"));
                // A price of "0" shows the free caption and disables the buy button.
                if (r.Get("price").equals("0")) {
                    mostCurrent._vipmepricelbl.setText(BA.ObjectToCharSequence("\u0631\u0627\u06cc\u06af\u0627\u0646"));
                    mostCurrent._vipbuybtn.setText(BA.ObjectToCharSequence("\u0631\u0627\u06cc\u06af\u0627\u0646"));
                    mostCurrent._vipbuybtn.setTextColor(Colors.Gray);
                    mostCurrent._vipbuybtn.setEnabled(false);
                }
                // cap is divided by 1024 and rounded to two places: 1536 gives 1.5.
                String volume = conrex._number_en_to_per(mostCurrent.activityBA,
                        BA.NumberToString(Common.Round2(BA.ObjectToNumber(r.Get("cap")) / 1024.0, 2)))
                        + " \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a";
                // The date is expected as "Y-M-D time". The part before the first space is split
                // on "-" and converted to the Persian calendar; a value without a space throws and
                // ends in the catch below.
                String date = BA.ObjectToString(r.Get("date"));
                String d = date.substring(0, date.indexOf(" "));
                String[] s = Regex.Split("-", d);
                String persianDate = new ManamPersianDate().GregorianToPersian((int) Double.parseDouble(s[0]),
                        (int) Double.parseDouble(s[1]), (int) Double.parseDouble(s[2]));
                String expiry = conrex._number_en_to_per(mostCurrent.activityBA, persianDate);
                mostCurrent._viplist.AddSingleLine(BA.ObjectToCharSequence("\ud83d\udce6 \u062d\u062c\u0645 \u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647 : "
                        + volume));
                mostCurrent._viplist.AddSingleLine(BA.ObjectToCharSequence("\u23f0 \u0627\u0646\u0642\u0636\u0627\u0621 \u0627\u0634\u062a\u0631\u0627\u06a9 : "
                        + expiry));
                mostCurrent._viplist.getSingleLineLayout().Label.setGravity(Gravity.CENTER);
                mostCurrent._viplist.getSingleLineLayout().Label.setTypeface(TypefaceWrapper.LoadFromAssets("IRAN-Sans.ttf"));
                mostCurrent._viplist.getSingleLineLayout().Label.setTextSize(12.0F);
                mostCurrent._viplist.getSingleLineLayout().Label.setTextColor(Colors.RGB(3, 27, 78));
                mostCurrent._panelvip.setHeight(mostCurrent._vipbuybtn.getTop());
                // Shows cap as a percentage of capacity times 1024: cap 512 with capacity 2 gives
                // 512 × 100 / 2048 = 25.
                mostCurrent._vipmepg._setcurrentprogress((int) (BA.ObjectToNumber(r.Get("cap")) * 100.0
                        / (BA.ObjectToNumber(r.Get("capacity")) * 1024.0)));
                mostCurrent._avp._getbase().setVisible(true);
                mostCurrent._indvip.setVisible(false);
                mostCurrent._panelvipme.setVisible(true);
                mostCurrent._indviplbl.setVisible(true);
                Common.LogImpl("21245225", BA.NumberToString(mostCurrent._panelvip.getHeight()), 0);
                // Final plan panel height: the buy button's bottom edge plus 1% of the screen
                // height.
                mostCurrent._panelvip.setHeight(mostCurrent._vipbuybtn.getHeight() + mostCurrent._vipbuybtn.getTop()
                        + Common.PerYToCurrent(1.0F, mostCurrent.activityBA));
                mostCurrent._fam1._setcornerradiusbackground((float) (mostCurrent._fam1._getbase().getHeight() / 2.0));
                mostCurrent._fam1._addtab("\u0633\u0647\u200c\u0645\u0627\u0647\u0647",
                        (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) Common.Null));
                mostCurrent._fam1._addtab("\u06cc\u06a9\u200c\u0645\u0627\u0647\u0647",
                        (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) Common.Null));
                // Starts on segment 1, the one for which _fam1_tabchanged shows the "1m::" prices.
                mostCurrent._fam1._setindex(1);
                mostCurrent._avp._getbase().setHeight(mostCurrent._panelvip.getHeight()
                        + Common.PerYToCurrent(3.0F, mostCurrent.activityBA));
                // Blocks are stacked: the hint label sits just below selector plus pager, the
                // own-plan panel below the label, and the scroll panel's height adds them up.
                mostCurrent._indviplbl.setTop(mostCurrent._fam1._mbase.getHeight()
                        + mostCurrent._avp._getbase().getHeight()
                        - Common.PerYToCurrent(1.0F, mostCurrent.activityBA));
                mostCurrent._panelvipme.setTop(mostCurrent._indviplbl.getTop() + mostCurrent._indviplbl.getHeight());
                mostCurrent._panelvipme.setHeight(mostCurrent._viplist.getHeight() + mostCurrent._viplist.getTop()
                        + Common.PerYToCurrent(30.0F, mostCurrent.activityBA));
                mostCurrent._planscv.getPanel().setHeight(mostCurrent._indviplbl.getTop()
                        + mostCurrent._indviplbl.getHeight() + mostCurrent._panelvipmech.getTop()
                        + mostCurrent._panelvipmech.getHeight() + Common.PerYToCurrent(1.0F, mostCurrent.activityBA));
                // Reports a "plans" analytics event with the user and the app's version code.
                starter._analytics.SendEvent("plans", Common.createMap(new Object[] {"user", conrex._user, "versioncode",
                        B4AApplication.getVersionCode()}));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("21245239", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        } else {
            mostCurrent._req._initialize(processBA, "myplan", getObject());
            mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "plans/me", ""));
        }
        return "";
    }

    /**
     * Hides the progress dialog opened by _vipbuybtn_click. A "FAIL" result shows the server's
     * text and code; anything else opens the returned payment URL in the browser.
     */
    public static String _set_payment(httpjob _j) throws Exception {
        Common.ProgressDialogHide();
        if (_j._success) {
            try {
                JSONParser j1 = new JSONParser();
                j1.Initialize(_j._getstring());
                Map d = j1.NextObject();
                if (d.Get("result").equals("FAIL")) {
                    Common.Msgbox2(BA.ObjectToCharSequence(BA.ObjectToString(d.Get("text"))
                            + "\n\u06a9\u062f\u062e\u0637\u0627 : " + BA.ObjectToString(d.Get("code"))),
                            BA.ObjectToCharSequence("\u0628\u0631\u0648\u0632 \u062e\u0637\u0627"),
                            "\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645", "", "", (Bitmap) Common.Null,
                            mostCurrent.activityBA);
                } else {
                    Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(BA.ObjectToString(d.Get("url"))));
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("21310735", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        } else {
            B4XViewWrapper.XUI.MsgboxAsync(processBA,
                    BA.ObjectToCharSequence("\u0645\u0634\u06a9\u0644\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f \u060c \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0642\u0637\u0639 \u0634\u062f\u0647 \u06cc\u0627 \u0633\u0631\u0648\u0631\u0647\u0627\u06cc \u0645\u0627 \u0628\u0647 \u0645\u0634\u06a9\u0644 \u062e\u0648\u0631\u062f\u0647 \u0628\u0627\u0634\u0646\u062f \u061b \u0644\u0637\u0641\u0627 \u062f\u0642\u0627\u06cc\u0642 \u062f\u06cc\u06af\u0631\u06cc \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f."),
                    BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637"));
        }
        return "";
    }

    /**
     * Fills the post list from the reply; a failed request is sent again at once.
     */
    public static String _set_post(httpjob _j) throws Exception {
        if (_j._success) {
            try {
                JSONParser jr = new JSONParser();
                jr.Initialize(_j._getstring());
                List result = jr.NextArray();
                mostCurrent._indpost.setVisible(false);
                mostCurrent._indpostlbl.setVisible(false);
                // a throw-away item is loaded first to measure the item height
                B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
                // Measuring item panel, full screen width and height, loaded once so the post
                // panel's laid-out height can be read.
                p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                        Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
                p.LoadLayout("postsitems", mostCurrent.activityBA);
                // Item height is the measured post panel height plus 2% of the screen height.
                int h = mostCurrent._postpanel.getHeight() + Common.PerYToCurrent(2.0F, mostCurrent.activityBA);
                int last = result.getSize() - 1;
                for (int i = 0; i <= last; i++) {
                    Map d = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) result.Get(i));
                    Common.LogImpl("21048591", BA.ObjectToString(d.Get("title")), 0);
                    B4XViewWrapper item = B4XViewWrapper.XUI.CreatePanel(processBA, "");
                    item.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), h);
                    // Loading the layout rebinds the post fields to this item's views, so the
                    // texts below belong to this item.
                    item.LoadLayout("postsitems", mostCurrent.activityBA);
                    mostCurrent._poststitle.setText(BA.ObjectToCharSequence(d.Get("title")));
                    mostCurrent._postscats.setText(BA.ObjectToCharSequence(d.Get("cat")));
                    mostCurrent._postdate.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(
                            mostCurrent.activityBA, BA.ObjectToString(d.Get("date")))));
                    mostCurrent._clv2._add(item, d.Get("url"));
                    // The image target is this item's image view, captured now; the download
                    // finishes later and sets it asynchronously.
                    _downloadandsetimage(BA.ObjectToString(d.Get("image")), mostCurrent._postimg);
                }
                mostCurrent._clv2._asview().setVisible(true);
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("21048604", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        } else {
            mostCurrent._req._initialize(processBA, "posts", getObject());
            mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "app/posts", ""));
        }
        return "";
    }

    /**
     * Adds one pager page per plan, then requests the user's own plan, so a successful "vipplan"
     * is always followed by "myplan". The buy button carries the plan id for _vipbuybtn_click.
     */
    public static String _set_vip(httpjob _j) throws Exception {
        Common.LogImpl("21179649", "vip", 0);
        if (_j._success) {
            try {
                JSONParser j1 = new JSONParser();
                j1.Initialize(_j._getstring());
                List result = j1.NextArray();
                int last = result.getSize() - 1;
                for (int i = 0; i <= last; i++) {
                    Map p = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) result.Get(i));
                    B4XViewWrapper page = B4XViewWrapper.XUI.CreatePanel(processBA, "");
                    page.SetLayoutAnimated(0, 0, 0, mostCurrent._avp._getbase().getWidth(),
                            mostCurrent._avp._getbase().getHeight());
                    page.LoadLayout("vipitem", mostCurrent.activityBA);
                    mostCurrent._viptitlelbl.setText(BA.ObjectToCharSequence(p.Get("planname")));
                    // Price labels are tagged "1m::" and "3m::" with their prices so that
                    // _fam1_tabchanged can tell them apart.
                    mostCurrent._vippricelbl.setTag("1m::" + BA.ObjectToString(p.Get("price")));
                    mostCurrent._vipprice3lbl.setTag("3m::" + BA.ObjectToString(p.Get("price3")));
                    mostCurrent._vippricelbl.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(
                            mostCurrent.activityBA, BA.ObjectToString(p.Get("price"))) + " \u062a\u0648\u0645\u0627\u0646"));
                    mostCurrent._vipprice3lbl.setText(BA.ObjectToCharSequence(conrex._number_en_to_per(
                            mostCurrent.activityBA, BA.ObjectToString(p.Get("price3"))) + " \u062a\u0648\u0645\u0627\u0646"));
                    if (p.Get("price").equals("0")) {
                        mostCurrent._vippricelbl.setText(BA.ObjectToCharSequence("\u0631\u0627\u06cc\u06af\u0627\u0646"));
                        mostCurrent._vipbuybtn.setText(BA.ObjectToCharSequence("\u0631\u0627\u06cc\u06af\u0627\u0646"));
                        mostCurrent._vipbuybtn.setTextColor(Colors.Gray);
                        mostCurrent._vipbuybtn.setEnabled(false);
                    }
                    mostCurrent._vipbuybtn.setTag(p.Get("planid"));
                    String volume = conrex._number_en_to_per(mostCurrent.activityBA,
                            BA.ObjectToString(p.Get("capacity"))) + " \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a";
                    String max = "\u0628\u062f\u0648\u0646 \u0645\u062d\u062f\u0648\u062f\u06cc\u062a";
                    // A capacity or expiry of "-1" shows the unlimited caption. For maxspeed the
                    // unlimited caption is the default, and the speed replaces it for any value
                    // other than "-1".
                    if (p.Get("capacity").equals("-1")) {
                        volume = "\u0628\u062f\u0648\u0646 \u0645\u062d\u062f\u0648\u062f\u06cc\u062a";
                    }
                    String expire = conrex._number_en_to_per(mostCurrent.activityBA,
                            BA.ObjectToString(p.Get("expiry"))) + " \u0633\u0627\u0639\u062a";
                    if (p.Get("expiry").equals("-1")) {
                        expire = "\u0628\u062f\u0648\u0646 \u0645\u062d\u062f\u0648\u062f\u06cc\u062a";
                    }
                    String speed = conrex._number_en_to_per(mostCurrent.activityBA,
                            BA.ObjectToString(p.Get("maxspeed"))) + " \u0645\u06af\u0627\u0628\u0627\u06cc\u062a";
                    if (!p.Get("maxspeed").equals("-1")) {
                        max = speed;
                    }
                    mostCurrent._viplist.AddSingleLine(BA.ObjectToCharSequence("\u062d\u062c\u0645 : " + volume));
                    mostCurrent._viplist.AddSingleLine(BA.ObjectToCharSequence("\u0627\u0646\u0642\u0636\u0627\u0621 : "
                            + expire));
                    mostCurrent._viplist.AddSingleLine(BA.ObjectToCharSequence("\u0633\u0631\u0639\u062a \u062f\u0627\u0646\u0644\u0648\u062f : "
                            + max));
                    mostCurrent._viplist.getSingleLineLayout().Label.setGravity(Gravity.CENTER);
                    mostCurrent._viplist.getSingleLineLayout().Label.setTypeface(TypefaceWrapper.LoadFromAssets("IRAN-Sans.ttf"));
                    mostCurrent._viplist.getSingleLineLayout().Label.setTextSize(14.0F);
                    mostCurrent._viplist.getSingleLineLayout().Label.setTextColor(Colors.RGB(3, 27, 78));
                    mostCurrent._avp._addpage(page, "");
                    mostCurrent._indviplbl.setVisible(false);
                    mostCurrent._indviplbl.setText(BA.ObjectToCharSequence("\u0628\u0647 \u0686\u067e \u06cc\u0627 \u0631\u0627\u0633\u062a \u0628\u06a9\u0634\u06cc\u062f"));
                    // The hint label is placed directly above the own-plan panel.
                    mostCurrent._indviplbl.setTop(mostCurrent._panelvipme.getTop() - mostCurrent._indviplbl.getHeight());
                }
                // Chained request for the user's own plan, handled by _set_myplan.
                mostCurrent._req._initialize(processBA, "myplan", getObject());
                mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "plans/me", ""));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("21179702", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        } else {
            mostCurrent._req._initialize(processBA, "vipplan", getObject());
            mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "plans/all", ""));
        }
        return "";
    }

    /**
     * Builds a two-state ColorStateList in which pressed takes _sc and enabled takes _ec, and
     * applies it to the label's text.
     */
    public static String _setcolorstatelist(LabelWrapper _l, int _sc, int _ec) throws Exception {
        int[][] states = new int[2][];
        for (int i = 0; i < 2; i++) {
            states[i] = new int[1];
        }
        // Pressed is listed first because Android uses the first matching state, and a pressed
        // view is also enabled.
        states[0][0] = android.R.attr.state_pressed;
        states[1][0] = android.R.attr.state_enabled;
        JavaObject cs = new JavaObject();
        cs.InitializeNewInstance("android.content.res.ColorStateList", new Object[] {states, new int[] {_sc, _ec}});
        JavaObject view = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _l.getObject());
        view.RunMethod("setTextColor", new Object[] {cs.getObject()});
        return "";
    }

    public static String _share_file(String _name) throws Exception {
        String extension = _name;
        try {
            if (!File.Exists(File.getDirRootExternal() + "/Renvevan/Downloads/", _name)) {
                Common.Msgbox(BA.ObjectToCharSequence("\u0641\u0627\u06cc\u0644 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"),
                        BA.ObjectToCharSequence("\u062e\u0637\u0627"), mostCurrent.activityBA);
                return "";
            }
            IntentWrapper sendint = new IntentWrapper();
            sendint.Initialize("android.intent.action.VIEW",
                    "file://" + File.Combine(File.getDirRootExternal() + "/Renvevan/Downloads/", _name));
            sendint.SetComponent("android/com.android.internal.app.ResolverActivity");
            // The extension is the text after the last dot, with any query cut off; a name without
            // a dot keeps the whole name, which then matches no key.
            if (_name.contains(".")) {
                extension = _name.substring(_name.lastIndexOf(".") + 1);
                if (extension.contains("?")) {
                    extension = extension.substring(0, extension.indexOf("?"));
                }
            }
            Map map = new Map();
            map.Initialize();
            map.Put("apk", "application/vnd.android.package-archive");
            map.Put("au", "audio/basic");
            map.Put("avi", "video/msvideo, video/avi, video/x-msvideo");
            map.Put("bmp", "image/bmp");
            map.Put("bz2", "Application/x-bzip2");
            map.Put("css", "text/css");
            map.Put("dtd", "Application/xml-dtd");
            map.Put("doc", "application/msword");
            map.Put("docx", "application/msword");
            map.Put("dotx", "Application/vnd.openxmlformats-officedocument.wordprocessingml.template");
            map.Put("es", "Application/ecmascript");
            map.Put("exe", "Application/octet-stream");
            map.Put("gif", "image/gif");
            map.Put("gz", "Application/x-gzip");
            map.Put("hqx", "Application/mac-binhex40");
            map.Put("html", "text/html");
            map.Put("jar", "Application/java-archive");
            map.Put("jpg", "image/jpeg");
            map.Put("js", "Application/x-javascript");
            map.Put("midi", "audio/x-midi");
            map.Put("mp3", "audio/mpeg");
            map.Put("mpeg", "video/mpeg");
            map.Put("ogg", "audio/vorbis, Application/ogg");
            map.Put("pdf", "application/pdf");
            map.Put("pl", "Application/x-perl");
            map.Put("png", "image/png");
            map.Put("potx", "Application/vnd.openxmlformats-officedocument.presentationml.template");
            map.Put("ppsx", "Application/vnd.openxmlformats-officedocument.presentationml.slideshow");
            map.Put("ppt", "Application/vnd.ms-powerpointtd>");
            map.Put("pptx", "Application/vnd.openxmlformats-officedocument.presentationml.presentation");
            map.Put("psv", "Application/postscript");
            map.Put("qt", "video/quicktime");
            map.Put("ra", "audio/x-pn-realaudio, audio/vnd.rn-realaudio");
            map.Put("ram", "audio/x-pn-realaudio, audio/vnd.rn-realaudio");
            map.Put("rdf", "Application/rdf, Application/rdf+xml");
            map.Put("rtf", "Application/rtf");
            map.Put("sgml", "text/sgml");
            map.Put("sit", "Application/x-stuffit");
            map.Put("sldx", "Application/vnd.openxmlformats-officedocument.presentationml.slide");
            map.Put("svg", "image/svg+xml");
            map.Put("swf", "Application/x-shockwave-flash");
            map.Put("tar.gz", "Application/x-tar");
            map.Put("tgz", "Application/x-tar");
            map.Put("tiff", "image/tiff");
            map.Put("tsv", "text/TAB-separated-values");
            map.Put("txt", "text/plain");
            map.Put("wav", "audio/wav, audio/x-wav");
            map.Put("xlam", "Application/vnd.ms-excel.addin.macroEnabled.12");
            map.Put("xls", "application/vnd.ms-excel");
            map.Put("xlsb", "Application/vnd.ms-excel.sheet.binary.macroEnabled.12");
            map.Put("xlsx", "application/vnd.ms-excel");
            map.Put("xltx", "vnd.ms-excel");
            map.Put("xml", "Application/xml");
            map.Put("zip", "Application/zip, Application/x-compressed-zip");
            // The lookup is case-sensitive, so "PDF" misses "pdf"; every miss uses the
            // package-archive type.
            if (map.ContainsKey(extension)) {
                sendint.SetType(BA.ObjectToString(map.Get(extension)));
            } else {
                sendint.SetType("application/vnd.android.package-archive");
            }
            Common.StartActivity(processBA, sendint.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("23539028", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.Msgbox(BA.ObjectToCharSequence("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0641\u0627\u06cc\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647 \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f."),
                    BA.ObjectToCharSequence("\u062e\u0637\u0627"), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Every 200 ms copies the download progress into the bar. Status 2 ends the download view: the
     * panel hides, the list gets full height back, the service stops and this timer is disabled.
     */
    public static String _t_tick() throws Exception {
        mostCurrent._progressbar._setcurrentprogress(dlservice._dl._remprogress);
        if (dlservice._status == 2) {
            mostCurrent._filelist.setTop(0);
            mostCurrent._filelist.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._dlbackpanel.setVisible(false);
            Common.LogImpl("23211270", "disable bkpanel", 0);
            Common.StopService(processBA, dlservice.getObject());
            _timer.setEnabled(false);
        }
        return "";
    }

    /**
     * Once a second while status is 0, shows the speed and downloaded/total size in MB.
     */
    public static String _t2_tick() throws Exception {
        if (dlservice._status == 0) {
            double downloadedMb = Common.Round2(dlservice._palldownload / 1024.0 / 1024.0, 3);
            // Speed is the bytes counted in the last second divided by 1024 twice and rounded to
            // one place: 1,572,864 bytes gives 1.5 MB/s. When that rounds to 0 nothing is shown
            // and the counter is not reset, so the bytes carry over into the next tick.
            if (Common.Round2(dlservice._psecdownload / 1024.0 / 1024.0, 1) == 0.0) {
                return "";
            }
            String speed = BA.NumberToString(Common.Round2(dlservice._psecdownload / 1024.0 / 1024.0, 1));
            mostCurrent._userfiledetail.setText(BA.ObjectToCharSequence(speed + " MB/s  -  "
                    + BA.NumberToString(downloadedMb) + "/"
                    + BA.NumberToString(Common.Round2(dlservice._len / 1024.0 / 1024.0, 3)) + " MB"));
            // Resetting after each shown update makes the next tick measure a fresh second.
            dlservice._psecdownload = 0L;
        } else if (dlservice._status == 2) {
            // Status 2 stops this timer as well.
            _timer2.setEnabled(false);
        }
        return "";
    }

    /**
     * Every 8 seconds advances the panel cycle from whichever panel is the only one visible. Any
     * other combination, including the reminder-time panel being the visible one, goes to
     * _myremindertime_click.
     */
    public static String _timer3_tick() throws Exception {
        if (mostCurrent._myfilespanel.getVisible() && !mostCurrent._myriminderpanel.getVisible()
                && !mostCurrent._myvaluepanel.getVisible() && !mostCurrent._myremindertime.getVisible()) {
            _myfilespanel_click();
        } else if (!mostCurrent._myfilespanel.getVisible() && mostCurrent._myriminderpanel.getVisible()
                && !mostCurrent._myvaluepanel.getVisible() && !mostCurrent._myremindertime.getVisible()) {
            _myriminderpanel_click();
        } else if (!mostCurrent._myfilespanel.getVisible() && !mostCurrent._myriminderpanel.getVisible()
                && mostCurrent._myvaluepanel.getVisible() && !mostCurrent._myremindertime.getVisible()) {
            _myvaluepanel_click();
        } else {
            _myremindertime_click();
        }
        return "";
    }

    /**
     * The plan id comes from the tag of the pressed button, set by _set_vip.
     */
    public static String _vipbuybtn_click() throws Exception {
        ButtonWrapper b = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        mostCurrent._req._initialize(processBA, "newpayment", getObject());
        // The period is "3" while the price label tagged "3m::" is visible and "1" otherwise.
        // _fam1_tabchanged toggles all pages together, so the label checked here reflects the
        // current segment.
        String tag = mostCurrent._vipprice3lbl.getVisible() ? "3" : "1";
        mostCurrent._req._download(conrex._gen_query(mostCurrent.activityBA, "payment/new",
                "planid=" + BA.ObjectToString(b.getTag()) + "&period=" + tag));
        Common.ProgressDialogShow(mostCurrent.activityBA,
                BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u062b\u0628\u062a \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062a\u0631\u0627\u06a9\u0646\u0634 ..."));
        return "";
    }

    public void _onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Left empty; ResumableSub_get_permitt receives the same event through WaitFor.
     */
    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {
    }

    public static String _drcard_close() throws Exception {
        return "";
    }

    /**
     * Left empty as well; the permission sub waits for this event through WaitFor.
     */
    public static void _mes_storageavailable() throws Exception {
    }

    public static String _saveauthcheckbox_checkedchange(boolean _checked) throws Exception {
        return "";
    }

    // state machine of the DownloadAndSetImage sub: download, wait for the job, then set the bitmap
    public static class ResumableSub_DownloadAndSetImage extends BA.ResumableSub {
        /**
         * Replaced in state 11 by the job delivered with the jobdone event.
         */
        httpjob _j = null;
        home parent;
        String _url;
        ImageViewWrapper _imgv;

        public ResumableSub_DownloadAndSetImage(home parent, String _url, ImageViewWrapper _imgv) {
            this.parent = parent;
            this._url = _url;
            this._imgv = _imgv;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state and either breaks so it runs at once, or returns to
            // wait for an event; state -1 ends the sub.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            // After the download starts, the state is set to 11 so the jobdone
                            // event resumes there; the earlier state = 1 is overwritten before
                            // returning.
                            state = 1;
                            _j = new httpjob();
                            _j._initialize(processBA, "", getObject());
                            _j._download(_url);
                            Common.WaitFor("jobdone", processBA, this, _j);
                            state = 11;
                            return;
                        case 1:
                            state = 10;
                            // A failed download goes straight to 10, which only releases the job.
                            if (_j._success) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 4;
                            break;
                        case 4:
                            state = 9;
                            // catchState 8 sends an exception from setting the bitmap, such as
                            // undecodable data, to the logging state instead of up to the caller.
                            catchState = 8;
                            state = 6;
                            break;
                        case 6:
                            state = 9;
                            catchState = 8;
                            _imgv.setBitmap(_j._getbitmap().getObject());
                            break;
                        case 8:
                            state = 9;
                            catchState = 0;
                            Common.LogImpl("21114123",
                                    BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            break;
                        case 9:
                            state = 10;
                            catchState = 0;
                            break;
                        case 10:
                            state = -1;
                            // The job is released on every path, success or failure.
                            _j._release();
                            break;
                        case 11:
                            state = 1;
                            _j = (httpjob) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With no catch state active the exception leaves the sub; otherwise execution
                    // continues at catchState with LastException recorded.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    // state machine of the get_permitt sub: storage permission below SDK 30, all-files access from SDK 30 on
    public static class ResumableSub_get_permitt extends BA.ResumableSub {
        manageexternalstorage _mes = null;
        int _sdkversion = 0;
        RuntimePermissions _rp = null;
        String _permission = "";
        boolean _result = false;
        home parent;

        public ResumableSub_get_permitt(home parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Runs the states in a loop: breaking goes straight on to the next state, and
            // returning suspends until the awaited event resumes the sub.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _mes = new manageexternalstorage();
                        _mes._initialize(processBA, getObject(), "MES");
                        _sdkversion = Phone.getSdkVersion();
                        break;
                    case 1:
                        state = 18;
                        // Below API 30 (R) the runtime WRITE_EXTERNAL_STORAGE permission is used;
                        // from API 30 on, all-files access through manageexternalstorage.
                        if (_sdkversion < Build.VERSION_CODES.R) {
                            state = 3;
                        } else {
                            state = 9;
                        }
                        break;
                    case 3:
                        state = 4;
                        _rp = new RuntimePermissions();
                        break;
                    case 4:
                        state = 7;
                        // Already granted: _haspermitt is set and the sub completes at once,
                        // before any caller could start waiting.
                        if (_rp.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        _haspermitt = true;
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 7:
                        state = 18;
                        Common.LogImpl("23145739", "SDK = " + BA.NumberToString(_sdkversion)
                                + " : Requesting WRITE_EXTERNAL_STORAGE permission", 0);
                        // Requests the permission and waits for activity_permissionresult. State
                        // 19 then reads the name and the granted flag from the array built in
                        // onRequestPermissionsResult.
                        _rp.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 19;
                        return;
                    case 9:
                        state = 10;
                        Common.LogImpl("23145745", "SDK = " + BA.NumberToString(_sdkversion)
                                + " : Requesting MANAGE_EXTERNAL_STORAGE permission", 0);
                        Common.LogImpl("23145746",
                                "On Entry MANAGE_EXTERNAL_STORAGE = " + BA.ObjectToString(_mes._haspermission()), 0);
                        break;
                    case 10:
                        state = 17;
                        // The user is asked only when all-files access is missing; with access
                        // already present, state 17 records it.
                        if (Common.Not(_mes._haspermission())) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        break;
                    case 13: {
                        state = 16;
                        int res = Common.Msgbox2(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u060c \u0646\u06cc\u0645\u06cc \u0646\u0648 \u0628\u0631\u0627\u06cc \u0630\u062e\u06cc\u0631\u0647 \u0641\u0627\u06cc\u0644 \u0647\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u06cc \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u062f\u0627\u0631\u062f .\n\u0628\u0639\u062f \u0627\u0632 \u0627\u0646\u062a\u0642\u0627\u0644 \u0628\u0647 \u0635\u0641\u062d\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062a\u06cc\u06a9 \u0631\u0627 \u0641\u0639\u0627\u0644 \u0648 \u0633\u067e\u0633 \u0628\u0647 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0631\u06af\u0631\u062f\u06cc\u062f."),
                                BA.ObjectToCharSequence("\u0627\u062c\u0627\u0632\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062d\u0627\u0641\u0638\u0647"),
                                "\u0627\u062c\u0627\u0632\u0647 \u0645\u06cc \u062f\u0647\u0645",
                                "\u062f\u0631\u0641\u0631\u0635\u062a\u06cc \u062f\u06cc\u06af\u0631", "",
                                conrex._icon.getObject(), mostCurrent.activityBA);
                        // Only the positive button leads to the settings request. Any other answer
                        // skips to 17, which records the still-missing access as false.
                        if (res == DialogResponse.POSITIVE) {
                            state = 15;
                        }
                        break;
                    }
                    case 15:
                        state = 16;
                        Common.LogImpl("23145749", "Getting permission", 0);
                        _mes._getpermission();
                        // Waits until manageexternalstorage raises storageavailable, then re-reads
                        // the access state in 17.
                        Common.WaitFor("mes_storageavailable", processBA, this, null);
                        state = 20;
                        return;
                    case 16:
                        state = 17;
                        break;
                    case 17:
                        state = 18;
                        // For API 30 and above, _haspermitt reflects the access state at this
                        // moment, whatever path led here.
                        _haspermitt = _mes._haspermission();
                        break;
                    case 18:
                        // State -1 reports completion, which resumes a caller waiting on
                        // "complete", such as _btndownload_click.
                        state = -1;
                        break;
                    case 19:
                        state = 18;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        _haspermitt = _result;
                        Common.LogImpl("23145743",
                                "PERMISSION_WRITE_EXTERNAL_STORAGE = " + Common.SmartStringFormatter("", _result), 0);
                        break;
                    case 20:
                        state = 16;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
