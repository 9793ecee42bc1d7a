/*
 * Runs the download manager screen. It lists the files in the Renvevan/Downloads folder on
 * external storage, shows the live progress of the download held by dlservice, and lets the user
 * pause or resume that download and open finished files. Android lifecycle calls are turned into
 * named events on the process-wide BA, which reach the static underscore-prefixed handlers.
 * onCreate builds an empty layout, WaitForLayout polls until it has a size, and afterFirstLayout
 * then runs the globals, activity_create and the first activity_resume. The handlers share state
 * through the static mostCurrent, _isnewfile and _enddlfile, and through fields of dlservice and
 * its _dl object, which a 200 ms timer reads.
 */
package ir.renvevan.app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import com.b4a.manamsoftware.PersianDate.ManamPersianDate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class dlmanager extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance currently in the foreground. It is set in onCreate and onResume and cleared by a
	 * normal onPause. The static handlers reach every widget through it, so they assume it is
	 * non-null while they run.
	 */
	public static dlmanager mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a laid-out view. Once it is true, any
	 * further polling stops at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes. It is passed to activity_create as the
	 * first-time flag and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process, on the first onCreate, and then reused by every later instance of
	 * this activity.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Looked up lazily on the first key press and cached, so subExists runs once per instance.
     * null means not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Set in onPause when this instance is not finishing. The next onCreate finishes that instance
     * if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked unpaused and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Read by activity_create: when true, a new download session is started there and the flag is
     * cleared. t_tick also clears it when the queue ends.
     */
    public static boolean _isnewfile;
    public static B4XViewWrapper.XUI _xui;
    /**
     * t_tick treats the current file as finished only when this is true and the progress value is
     * exactly 100.
     */
    public static boolean _enddlfile;
       
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA on the application context so it
		// outlives any one activity, and it records the screen density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.renvevan.app", "ir.renvevan.app.dlmanager");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (dlmanager).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout clears it, once the real activity BA exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a constant false, so the title bar is always removed. requestFeature
		// must run before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
        // Drops the old activity BA reference until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        // Reset so that WaitForLayout polls again for this new instance.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When this call returns true, layout polling starts 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params
	 * to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the view is not measured yet, so the runnable reposts itself and
			// tries again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces the layout params with the measured pixel size, e.g. a 1080 x 1920 view
			// gets width 1080 and height 1920.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent during polling. In that case the stale
        // instance does nothing.
        if (this != mostCurrent)
			return;
		// The activity BA is bound to this activity and its layout, with processBA as its
		// process-level parent.
		activityBA = new BA(this, layout, processBA, "ir.renvevan.app", "ir.renvevan.app.dlmanager");
        
        // processBA keeps only a weak reference, so it does not hold this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first run only, and CREATE hands over the context
        // objects before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.renvevan.app.dlmanager", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are run by reflection on the main class, then this activity's globals
        // create fresh widget wrappers. Both must happen before activity_create loads the layout
        // into those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (dlmanager) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent is static and can change while activity_create runs.
		// Only the current instance goes on to resume.
		if (this != mostCurrent)
			return;
        // The first resume is raised here directly, because onResume skips it while activityBA is
        // still null.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (dlmanager) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and above, so menu items added
        // during create get built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item. Items keep their insertion order and are turned
		// into real menu entries by onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when a handler for the home
            // click exists. Failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class<?> actionBarClass = Class.forName("android.app.ActionBar");
                Object actionBarObject = getClass().getMethod("getActionBar").invoke(this);
                actionBarClass.getMethod("setHomeButtonEnabled", Boolean.TYPE).invoke(actionBarObject, true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		// A hook that returns true takes over menu building completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no items, false is returned, so no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Only items flagged addToBar go onto the action bar, and only when there is
                    // room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", Integer.TYPE).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is the item's event name in lower case plus "_click", e.g.
			// "mnuSave" raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises activity_actionbarhomeclick. Other items fall through to super,
        // and items built here are handled by their own listeners.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
        @Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The hook result is ignored. true is always returned, so the menu is always displayed.
		processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		return true;
	}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed along as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    public static Class<?> getObject() {
        return dlmanager.class;
    }
	
	/**
	 * Raises activity_keypress for kc. A null or true result counts as handled. A false result for
	 * Back makes the activity finish itself.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int kc) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, 
					"activity_keypress", false, kc);
			if (res == null || res == true) {
                return true;
            }
            else if (kc == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is consumed at once and the keypress event runs later from
			// the handler queue. Other keys run synchronously and fall back to super when the
			// handler returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && 
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same lazy, cached lookup as for activity_keypress.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result consumes the key. Only a false result lets super handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when pause comes before afterFirstLayout ran. Nothing was created yet,
        // so no pause event is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (dlmanager) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (dlmanager) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // After a normal pause, mostCurrent stays null until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted rather than raised, so it runs after onResume returns and
        	// only if this instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Does nothing when the activity was paused again or replaced before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (dlmanager) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the full result, while the hook gets only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals for this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, in array order.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // Each event carries the permission name and a boolean that is true only when its
            // result equals PERMISSION_GRANTED.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
     * rethrown unchecked, which aborts the create sequence.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IntentWrapper _oldintent = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
/**
 * Progress button whose fill value and text t_tick sets from the dlservice counters.
 */
public ir.renvevan.app.amprogressbutton _pg = null;
public anywheresoftware.b4a.objects.LabelWrapper _filename = null;
public anywheresoftware.b4a.objects.ListViewWrapper _filelist = null;
/**
 * Panel shown only while a download session is active. The file list is placed below it.
 */
public anywheresoftware.b4a.objects.PanelWrapper _backpanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mimage = null;
public anywheresoftware.b4a.objects.LabelWrapper _mfilename = null;
public anywheresoftware.b4a.objects.LabelWrapper _mdescription = null;
public anywheresoftware.b4a.objects.LabelWrapper _mformat = null;
public de.amberhome.objects.appcompat.ACColoredButtonWrapper _actionbtn = null;
public ir.renvevan.app.main _main = null;
public ir.renvevan.app.home _home = null;
public ir.renvevan.app.dlservice _dlservice = null;
public ir.renvevan.app.starter _starter = null;
public ir.renvevan.app.notify _notify = null;
public ir.renvevan.app.nimbahachecker _nimbahachecker = null;
public ir.renvevan.app.scanfile _scanfile = null;
public ir.renvevan.app.conrex _conrex = null;
public ir.renvevan.app.firebasemessaging _firebasemessaging = null;
public ir.renvevan.app.auth _auth = null;
public ir.renvevan.app.downloader _downloader = null;
public ir.renvevan.app.faq _faq = null;
public ir.renvevan.app.indexdownloader _indexdownloader = null;
public ir.renvevan.app.b4xcollections _b4xcollections = null;
public ir.renvevan.app.httputils2service _httputils2service = null;
/**
 * Chooses its action from the button's current text. The stop label pauses the download: the text
 * switches to the resume label in red (244,67,54), _pausedownload is set and pause_download is
 * called. Any other text resumes the download and restores the stop label in pink (255,64,129).
 * t_tick later rewrites the label from _pausedownload through _change_btn_state.
 */
public static String _actionbtn_click() throws Exception{
 if (mostCurrent._actionbtn.getText().equals("توقف دانلود")) { 
 mostCurrent._actionbtn.setText(BA.ObjectToCharSequence("ادامه دانلود"));
 mostCurrent._actionbtn.setButtonColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(244,67,54));
 mostCurrent._dlservice._dl._pausedownload = anywheresoftware.b4a.keywords.Common.True;
 mostCurrent._dlservice._dl._pause_download();
 }else {
 mostCurrent._actionbtn.setText(BA.ObjectToCharSequence("توقف دانلود"));
 mostCurrent._actionbtn.setButtonColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(255,64,129));
 mostCurrent._dlservice._dl._resume_download();
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
 // Loads the "dlmanger" layout, which fills the wrappers created in _globals.
 mostCurrent._activity.LoadLayout("dlmanger",mostCurrent.activityBA);
 if (_isnewfile) { 
 // a new download starts: reset the counters and start the service
 _isnewfile = anywheresoftware.b4a.keywords.Common.False;
 // The queue flag is set and both byte counters are zeroed before StartService, so the service and
 // t_tick begin from zero.
 mostCurrent._dlservice._isqueue = anywheresoftware.b4a.keywords.Common.True;
 mostCurrent._dlservice._psecdownload = 0L;
 mostCurrent._dlservice._palldownload = 0L;
 _enddlfile = anywheresoftware.b4a.keywords.Common.False;
 anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._dlservice.getObject());
 mostCurrent._backpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 // The list sits below the panel and takes the rest of the height, e.g. a 1920 px screen with a
 // 300 px panel gives the list top 300 and height 1620.
 mostCurrent._filelist.setTop(mostCurrent._backpanel.getHeight());
 mostCurrent._filelist.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA)-mostCurrent._backpanel.getHeight());
 }else if(mostCurrent._dlservice._isqueue) { 
 mostCurrent._backpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 mostCurrent._filelist.setTop(mostCurrent._backpanel.getHeight());
 mostCurrent._filelist.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA)-mostCurrent._backpanel.getHeight());
 }else {
 // With no download, the panel is hidden and the list fills the whole height.
 mostCurrent._backpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 mostCurrent._filelist.setTop(0);
 mostCurrent._filelist.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
 // The timer is set up only while a queue is active. The event prefix "t" makes each 200 ms tick
 // run _t_tick.
 if (mostCurrent._dlservice._isqueue) { 
 // refresh the download progress every 200 ms
 mostCurrent._timer.Initialize(processBA,"t",200L);
 mostCurrent._timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 mostCurrent._filename.setText(BA.ObjectToCharSequence(mostCurrent._dlservice._filename));
 };
 // The list is rebuilt on every resume, so files finished while the screen was away appear.
 _load_files();
return "";
}
public static String  _change_btn_state() throws Exception{
 // The button mirrors the pause flag of the download object, so its text matches the real state
 // even after an external pause or resume.
 if (mostCurrent._dlservice._dl._pausedownload) { 
 mostCurrent._actionbtn.setText(BA.ObjectToCharSequence("ادامه دانلود"));
 mostCurrent._actionbtn.setButtonColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(244,67,54));
 }else {
 mostCurrent._actionbtn.setText(BA.ObjectToCharSequence("توقف دانلود"));
 mostCurrent._actionbtn.setButtonColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(255,64,129));
 };
return "";
}
public static String  _filelist_itemclick(int _position,Object _value) throws Exception{
 // The value is the raw file name stored with each row, not the shortened display name, so the
 // file lookup uses the real name.
 _share_file(BA.ObjectToString(_value));
return "";
}
public static String  _filelist_itemlongclick(int _position,Object _value) throws Exception{
 // A long click shows the full stored name in a dialog with an empty title.
 anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_value),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers are created for each activity instance. LoadLayout in activity_create then binds
// them to the layout's views.
mostCurrent._actionbtn = new de.amberhome.objects.appcompat.ACColoredButtonWrapper();
mostCurrent._oldintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._timer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._pg = new ir.renvevan.app.amprogressbutton();
mostCurrent._filename = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._filelist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._backpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._mimage = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._mfilename = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._mdescription = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._mformat = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Rebuilds the file list from the downloads folder. Each row shows an icon, a cleaned-up name, and
 * a line with size, extension and modification date. Errors are logged and end the rebuild early.
 */
public static String  _load_files() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _extension = "";
String _date = "";
String _text = "";
int _mb = 0;
String _fname = "";
long _modified = 0L;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _fileicon = null;
 try {
// Cleared first, so repeated calls from resume and t_tick do not duplicate rows.
mostCurrent._filelist.Clear();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/");
// walk the list from the last entry to the first
{
final int step = -1;
final int limit = 0;
// Iterates from the last listed name down to index 0. An empty folder gives a start of -1, so the
// loop body never runs.
_i = _files.getSize()-1 ;
for (;_i >= limit ;_i = _i + step ) {
_extension = "";
_text = BA.ObjectToString(_files.Get(_i));
// "%20" becomes a space only for display. File lookups below still use the original name from the
// list.
_text = _text.replace("%20"," ");
if (_text.contains("/")) { 
_fname = _text.substring(_text.lastIndexOf("/")+1);
 }else {
_fname = _text;
 };
// A query suffix is cut off the display name, e.g. "a.pdf?x=1" becomes "a.pdf".
if (_fname.contains("?")) { 
_fname = _fname.substring(0,_fname.indexOf("?"));
 };
// Names longer than 36 characters are cut to 35 characters plus "...", e.g. a 40-character name
// shows as 38 characters.
if (_fname.length()>36) { 
_fname = _fname.substring(0,35)+"...";
 };
_fname = _fname.trim();
_fileicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The icon is chosen by the lower-cased text after the last dot, e.g. "song.MP3" looks for
// "mp3-file.png" in assets. Names with no matching asset, or with no dot at all, get nonfile.png.
if (_text.contains(".")) { 
_extension = _text.substring(_text.lastIndexOf(".")+1);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_extension.toLowerCase()+"-file.png")) { 
_fileicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_extension.toLowerCase()+"-file.png");
 }else {
_fileicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nonfile.png");
 };
 }else {
_fileicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nonfile.png");
 };
_modified = anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",BA.ObjectToString(_files.Get(_i)));
// modification date in the Persian calendar, followed by hour:minute
_date = new ManamPersianDate().GregorianToPersian(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_modified),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_modified),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_modified))+" "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_modified))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_modified));
// Bytes are converted to MB and rounded to one decimal, then truncated by the int cast. For
// example, 5,400,000 bytes gives 5.15, which rounds to 5.1 and shows as 5. Any file under 1 MB
// shows 0.
_mb = (int) (anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",BA.ObjectToString(_files.Get(_i)))/(double)1024/(double)1024,1));
// The second line reads "size MB • extension • date". The raw file name is stored as the row value
// for the click handlers.
mostCurrent._filelist.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_fname),BA.ObjectToCharSequence(BA.NumberToString(_mb)+" MB • "+_extension+" • "+_date),_fileicon.getObject(),_files.Get(_i));
 }
};
// Styling is applied once, after the rows are added, to the shared two-line-and-bitmap item
// layout.
mostCurrent._filelist.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._filelist.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._filelist.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._filelist.getTwoLinesAndBitmap().SecondLabel.setTextSize(12f);
mostCurrent._filelist.getTwoLinesAndBitmap().Label.setTextSize(15f);
mostCurrent._filelist.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 } 
       catch (Exception e) {
			// On failure, the exception is stored and logged. The rows added before the error
			// remain in the list.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("26946866",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Process globals start cleared each time the process starts.
_isnewfile = false;
_xui = new B4XViewWrapper.XUI();
_enddlfile = false;
return "";
}
public static String  _share_file(String _fname) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _ext = "";
anywheresoftware.b4a.objects.collections.Map _mimetypes = null;
try {
// A missing file shows an error box and returns without starting anything.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",_fname)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("فایل مورد نظر یافت نشد"),BA.ObjectToCharSequence("خطا"),mostCurrent.activityBA);
return "";
 }else {
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",_fname));
_intent.SetComponent("android/com.android.internal.app.ResolverActivity");
// When the name has no dot, _ext stays the whole name. That normally misses the map and falls back
// to the default type.
_ext = _fname;
if (_fname.contains(".")) { 
_ext = _fname.substring(_fname.lastIndexOf(".")+1);
// drop a trailing query string from the extension
if (_ext.contains("?")) { 
_ext = _ext.substring(0,_ext.indexOf("?"));
 };
 };
// extension -> MIME type
_mimetypes = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"apk","application/vnd.android.package-archive","au","audio/basic","avi","video/msvideo, video/avi, video/x-msvideo","bmp","image/bmp","bz2","Application/x-bzip2","css","text/css","dtd","Application/xml-dtd","doc","application/msword","docx","application/msword","dotx","Application/vnd.openxmlformats-officedocument.wordprocessingml.template","es","Application/ecmascript","exe","Application/octet-stream","gif","image/gif","gz","Application/x-gzip","hqx","Application/mac-binhex40","html","text/html","jar","Application/java-archive","jpg","image/jpeg","js","Application/x-javascript","midi","audio/x-midi","mp3","audio/mpeg","mpeg","video/mpeg","ogg","audio/vorbis, Application/ogg","pdf","application/pdf","pl","Application/x-perl","png","image/png","potx","Application/vnd.openxmlformats-officedocument.presentationml.template","ppsx","Application/vnd.openxmlformats-officedocument.presentationml.slideshow","ppt","Application/vnd.ms-powerpointtd>","pptx","Application/vnd.openxmlformats-officedocument.presentationml.presentation","psv","Application/postscript","qt","video/quicktime","ra","audio/x-pn-realaudio, audio/vnd.rn-realaudio","ram","audio/x-pn-realaudio, audio/vnd.rn-realaudio","rdf","Application/rdf, Application/rdf+xml","rtf","Application/rtf","sgml","text/sgml","sit","Application/x-stuffit","sldx","Application/vnd.openxmlformats-officedocument.presentationml.slide","svg","image/svg+xml","swf","Application/x-shockwave-flash","tar.gz","Application/x-tar","tgz","Application/x-tar","tiff","image/tiff","tsv","text/TAB-separated-values","txt","text/plain","wav","audio/wav, audio/x-wav","xlam","Application/vnd.ms-excel.addin.macroEnabled.12","xls","application/vnd.ms-excel","xlsb","Application/vnd.ms-excel.sheet.binary.macroEnabled.12","xlsx","application/vnd.ms-excel","xltx","vnd.ms-excel","xml","Application/xml","zip","Application/zip, Application/x-compressed-zip"});
// The lookup uses the extension exactly as written, against lower-case keys, e.g. "pdf" maps to
// application/pdf. Anything unlisted gets the package-archive type.
if (_mimetypes.ContainsKey(_ext)) { 
_intent.SetType(BA.ObjectToString(_mimetypes.Get(_ext)));
 }else {
_intent.SetType("application/vnd.android.package-archive");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_intent.getObject());
 };
 } 
       catch (Exception e) {
			// Any failure while building or starting the intent is logged and reported to the user
			// in an error box.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("27077972",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("متاسفانه مشکلی در اشتراک گذاری فایل دانلود شده وجود دارد."),BA.ObjectToCharSequence("خطا"),mostCurrent.activityBA);
 };
return "";
}
public static String  _t_tick() throws Exception{
// Runs every 200 ms while a queue is active. It refreshes the button, file name and progress text
// from dlservice, and handles the end of each file.
double _palldownload = 0;
int _result = 0;
_change_btn_state();
mostCurrent._filename.setText(BA.ObjectToCharSequence(mostCurrent._dlservice._filename));
// Total bytes received are converted to MB with 3 decimals, e.g. 3,145,728 bytes gives 3.0.
_palldownload = anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._dlservice._palldownload/(double)1024/(double)1024,3);
// nothing received since the last tick and the download is not finished
if (mostCurrent._dlservice._psecdownload/(double)1024/(double)1024==0 && mostCurrent._dlservice._dl._remprogress!=100 && mostCurrent._pg._normaltext.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
// Returning early keeps the last progress text. Because the check requires non-empty text, the
// first tick after a reset still draws.
return "";
 };
mostCurrent._pg._setprogress(mostCurrent._dlservice._dl._remprogress);
// Produces text such as "0.5 MB/s - 3.0/10.0 MB [%30]" for 524,288 bytes since the last tick, 3 MB
// received of a 10 MB file, and progress 30.
mostCurrent._pg._setnormaltext(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._dlservice._psecdownload/(double)1024/(double)1024,2))+" MB/s - "+BA.NumberToString(_palldownload)+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._dlservice._len/(double)1024/(double)1024,3))+" MB [%"+BA.NumberToString(mostCurrent._dlservice._dl._remprogress)+"]");
// The per-tick counter is zeroed so the next tick sees only new bytes. The stall check above
// depends on this.
mostCurrent._dlservice._psecdownload = 0L;
if (_enddlfile && mostCurrent._dlservice._dl._remprogress==100) { 
_load_files();
// When the queue is empty, the whole session ends: the button is hidden, the flags are cleared,
// both timers stop, and the user is asked whether to open the file.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._dlservice._isqueue)) { 
mostCurrent._actionbtn.setVisible(anywheresoftware.b4a.keywords.Common.False);
_isnewfile = anywheresoftware.b4a.keywords.Common.False;
_enddlfile = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._dlservice._timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("فایل "+mostCurrent._dlservice._filename+" با موفقیت دانلود شد ، آیا می خواهید آن را باز کنید ؟"),BA.ObjectToCharSequence("دانلود فایل"),"بعدا می بینم","مشاهده","",mostCurrent._conrex._icon.getObject(),mostCurrent.activityBA);
// the "view" button is the cancel button of the dialog
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_share_file(mostCurrent._dlservice._filename);
 };
// The service is stopped after the dialog, whichever button was chosen.
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._dlservice.getObject());
 }else {
// While the queue goes on, the progress view is reset for the next file. _enddlfile is cleared so
// this branch runs once per finished file.
mostCurrent._pg._setnormaltext("");
mostCurrent._pg._setprogress(0f);
_enddlfile = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
public void _onCreate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        // replace the VM policy with an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
}
