// Stand-in for the B4A runtime's Common: the keywords (CallSub, Wait For, Sleep, conversions, toasts, dialogs, starting modules).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static B4AApplication Application = new B4AApplication();
    public static Colors Colors = new Colors();
    public static DateTime DateTime = new DateTime();
    public static float Density = 1f;
    public static DialogResponse DialogResponse = new DialogResponse();
    public static final boolean False = false;
    public static File File = new File();
    public static Gravity Gravity = new Gravity();
    public static Object Null;
    public static Regex Regex = new Regex();
    public static final boolean True = true;
    static ProgressDialog progress;

    /** The BA of a module Class (its static processBA), a B4X class instance or a BA; null if not running. */
    static BA target(Object c) {
        if (c instanceof BA) return (BA) c;
        if (c instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) c).ba;
        if (c instanceof Class) try {
            return (BA) ((Class<?>) c).getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
        return null;
    }
    static Object call(BA ba, Object component, String sub, Object... args) {
        BA t = target(component);
        return t == null ? null : t.raiseEvent2(ba == null ? null : ba.eventsTarget, true, sub, true, args);
    }
    static void post(BA ba, Object component, String sub, Object... args) {
        BA t = target(component);
        Object sender = ba == null ? null : ba.eventsTarget;
        if (t != null) BA.handler.post(() -> t.raiseEvent2(sender, true, sub, false, args));
    }
    public static Object CallSubNew(BA ba, Object component, String sub) { return call(ba, component, sub); }
    public static Object CallSubNew2(BA ba, Object component, String sub, Object a) { return call(ba, component, sub, a); }
    public static Object CallSubNew3(BA ba, Object component, String sub, Object a, Object b) { return call(ba, component, sub, a, b); }
    public static void CallSubDelayed(BA ba, Object component, String sub) { post(ba, component, sub); }
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object a) { post(ba, component, sub, a); }
    public static void CallSubDelayed3(BA ba, Object component, String sub, Object a, Object b) { post(ba, component, sub, a, b); }
    public static boolean SubExists(BA ba, Object component, String sub) {
        BA t = target(component);
        return t != null && t.subExists(sub);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) { BA.waitFor(event, ba, rs, senderFilter); }
    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) { BA.resumeLater(rs, ba, new Object[0], Math.max(0, ms)); }
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.handler.post(() -> BA.fire("complete", rs, new Object[] {value}));
    }
    public static Object Sender(BA ba) { return BA.senderHolder.get(); }
    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(BA.lastException());
        return e;
    }

    public static String BytesToString(byte[] data, int start, int len, String charset) {
        return new String(data, start, len, java.nio.charset.Charset.forName(charset));
    }
    public static Map createMap(Object[] kv) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < kv.length; i += 2) m.Put(kv[i], kv[i + 1]);
        return m;
    }
    public static int DipToCurrent(int dip) { return Math.round(dip * Density); }

    static DisplayMetrics metrics(BA ba) {
        Context c = ba != null && ba.context != null ? ba.context : BA.applicationContext;
        return c.getResources().getDisplayMetrics();
    }
    /** The activity's content view (the BALayout) of this BA or of its process's current activity. */
    static View root(BA ba) {
        if (ba == null) return null;
        if (ba.layout != null) return ba.layout;
        java.lang.ref.WeakReference<BA> w = ba.sharedProcessBA == null ? null : ba.sharedProcessBA.activityBA;
        return w != null && w.get() != null ? w.get().layout : null;
    }
    public static int PerXToCurrent(float p, BA ba) {
        View r = root(ba);
        return Math.round(p / 100f * (r != null && r.getWidth() > 0 ? r.getWidth() : metrics(ba).widthPixels));
    }
    public static int PerYToCurrent(float p, BA ba) {
        View r = root(ba);
        return Math.round(p / 100f * (r != null && r.getHeight() > 0 ? r.getHeight() : metrics(ba).heightPixels));
    }
    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics m = metrics(ba);
        LayoutValues v = new LayoutValues();
        v.Width = m.widthPixels;
        v.Height = m.heightPixels;
        v.Scale = m.density;
        return v;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) {
        try (java.io.InputStream in = dir.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets())
                ? BA.applicationContext.getAssets().open(name) : new java.io.FileInputStream(new java.io.File(dir, name))) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null) throw new RuntimeException("Error loading bitmap: " + name);
            CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
            w.setObject(b);
            return w;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores id and color and only prints through BA.LogInfo; the B4A runtime's LogImpl uses the
     * color when showing the message in the IDE logs.
     */
    public static void LogImpl(String id, String msg, int color) { BA.LogInfo(msg); }
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) { Msgbox.showModal(ba, message, title, "OK", "", "", null, null); }
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        return Msgbox.showModal(ba, message, title, positive, cancel, negative, icon, null);
    }
    public static boolean Not(boolean b) { return !b; }

    public static void ProgressDialogHide() {
        if (progress != null) progress.dismiss();
        progress = null;
    }
    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progress = new ProgressDialog(ba.context);
        progress.setMessage(text);
        progress.setCancelable(true);
        progress.show();
    }

    public static double Round2(double d, int digits) {
        double p = Math.pow(10, digits);
        return Math.round(d * p) / p;
    }
    /**
     * Ignores the format and returns the plain ObjectToString text; the B4A runtime's
     * SmartStringFormatter applies it, for example as a number format or as date and time.
     */
    public static String SmartStringFormatter(String format, Object value) { return BA.ObjectToString(value); }

    /** An Intent for a module Class, an Intent, an IntentWrapper or a module name. */
    static Intent intent(Context c, Object o) {
        if (o instanceof IntentWrapper) o = ((IntentWrapper) o).getObject();
        if (o instanceof Intent) return (Intent) o;
        try {
            Class<?> cls = o instanceof Class ? (Class<?>) o : Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(o).toLowerCase(BA.cul));
            return new Intent(c, cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("No module: " + o, e);
        }
    }
    static Context ctx(BA ba) { return ba != null && ba.context != null ? ba.context : BA.applicationContext; }
    public static void StartActivity(BA ba, Object o) {
        Context c = ctx(ba);
        Intent i = intent(c, o);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
    public static void StartService(BA ba, Object o) { ctx(ba).startService(intent(ctx(ba), o)); }
    public static void StopService(BA ba, Object o) { ctx(ba).stopService(intent(ctx(ba), o)); }
    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public interface DesignerCustomView {
        void _initialize(BA ba, Object callback, String eventName);
        void DesignerCreateView(PanelWrapper base, LabelWrapper lbl, Map props);
    }
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
