// Stand-in for the B4A runtime's BA: sub tables by reflection, events, resumable subs, process state.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
    public Object eventsTarget;
    public String className;
    public BA processBA;
    public Activity activity;
    public static Context applicationContext;
    public Context context;
    public static java.util.Locale cul = java.util.Locale.US;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public HashMap<String, Method> htSubs;
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public Service service;
    public BA.SharedProcessBA sharedProcessBA;
    public BALayout layout;
    public static java.util.function.Consumer<String> logListener;
    static Exception lastException;
    static boolean inError;
    boolean paused;
    // parked resumable subs: {event, module key, rs, sender filter, ba}
    static final ArrayList<Object[]> waiters = new ArrayList<>();

    public BA(Context ctx, BALayout layout, BA processBA, String pkg, String className) {
        context = ctx;
        if (ctx instanceof Activity) activity = (Activity) ctx;
        if (ctx != null) applicationContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.layout = layout;
        this.processBA = processBA == null ? this : processBA;
        this.className = className;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA != null) htSubs = processBA.htSubs;
        else waiters.removeIf(w -> className.equals(w[1])); // a new process of this module: old waits are gone
    }

    public BA(BA parent, Object instance, HashMap<String, Method> htSubs, String className) {
        eventsTarget = instance;
        this.htSubs = htSubs;
        this.className = className;
        context = parent.context;
        activity = parent.activity;
        layout = parent.layout;
        processBA = parent.processBA;
        sharedProcessBA = parent.sharedProcessBA;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String s) { return Enum.valueOf(c, s); }
    /**
     * Always false in this stub; the B4A runtime reports true when running in Rapid Debug shell
     * mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_") && !m.isSynthetic()) {
                m.setAccessible(true);
                htSubs.putIfAbsent(m.getName().substring(1).toLowerCase(cul), m);
            }
    }

    /**
     * Prints to standard output and the optional logListener; the B4A runtime's LogInfo writes to
     * the Android log instead.
     */
    public static void LogInfo(String s) {
        System.out.println(s);
        if (logListener != null) logListener.accept(s);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        return new java.math.BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
    }
    public static String NumberToString(int i) { return Integer.toString(i); }
    public static String NumberToString(long l) { return Long.toString(l); }
    public static boolean ObjectToBoolean(Object o) { return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o)); }
    public static CharSequence ObjectToCharSequence(Object o) { return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o); }
    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try { return Long.parseLong(s); } catch (NumberFormatException e) { return (long) Double.parseDouble(s); }
    }
    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }
    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    /**
     * Empty in this stub, so activity results are never delivered; the B4A runtime passes them to
     * the callback registered when the activity was started for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public Object raiseEvent(Object sender, String event, Object... params) { return raiseEvent2(sender, false, event, false, params); }

    Object key() { return eventsTarget != null ? eventsTarget : className; }
    HashMap<String, Method> subs() { return htSubs != null || eventsTarget != null ? htSubs : processBA.htSubs; }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrors, Object... params) {
        event = event.toLowerCase(cul);
        if (resumeWaiter(key(), event, sender, params)) return null;
        if (processBA.paused && !allowDuringPause) return null;
        HashMap<String, Method> t = subs();
        Method m = t == null ? null : t.get(event);
        if (m == null) return null;
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
                senderHolder.set(sender);
                if (r != SubDelegator.SubNotFound) return r;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, adapt(m, params));
        } catch (Throwable e) {
            Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
            if (throwErrors) throw unchecked(c);
            uncaught(c);
            return null;
        } finally {
            senderHolder.set(old);
        }
    }

    static Object[] adapt(Method m, Object[] p) {
        Class<?>[] ts = m.getParameterTypes();
        Object[] a = new Object[ts.length];
        for (int i = 0; i < ts.length; i++) {
            Object o = p != null && i < p.length ? p[i] : null;
            Class<?> t = ts[i];
            if (t.isPrimitive()) {
                if (o == null) o = t == boolean.class ? Boolean.FALSE : 0;
                if (o instanceof Number && t != boolean.class) {
                    Number n = (Number) o;
                    o = t == int.class ? (Object) n.intValue() : t == long.class ? (Object) n.longValue() : t == float.class ? (Object) n.floatValue()
                        : t == double.class ? (Object) n.doubleValue() : t == short.class ? (Object) n.shortValue() : t == byte.class ? (Object) n.byteValue() : o;
                }
            }
            a[i] = o;
        }
        return a;
    }

    static RuntimeException unchecked(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }

    /** An exception no sub caught: starter's application_error decides; without it (or on false) the process dies. */
    public static void uncaught(Throwable t) {
        while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        java.io.StringWriter sw = new java.io.StringWriter();
        t.printStackTrace(new java.io.PrintWriter(sw));
        LogInfo("Error occurred: " + t);
        BA s = null;
        try {
            s = (BA) Class.forName(applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
        } catch (Exception ignored) {
        }
        if (!inError && s != null && s.subExists("application_error")) {
            inError = true;
            try {
                if (Boolean.TRUE.equals(s.raiseEvent2(null, true, "application_error", true, new B4AException(t), sw.toString()))) return;
            } finally {
                inError = false;
            }
        }
        throw unchecked(t);
    }

    static boolean matches(Object filter, Object sender) {
        return filter == null || filter == sender || filter instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) filter).getObject() == sender;
    }

    /** Resumes the first sub parked for (module, event, sender); module null = any module. */
    static boolean resumeWaiter(Object key, String event, Object sender, Object[] args) {
        for (Object[] w : waiters)
            if (w[0].equals(event) && (key == null || key.equals(w[1])) && matches(w[3], sender)) {
                waiters.remove(w);
                resume((ResumableSub) w[2], (BA) w[4], args);
                return true;
            }
        return false;
    }

    static void resume(ResumableSub rs, BA ba, Object[] args) {
        try {
            rs.resume(ba, args);
        } catch (Throwable e) {
            uncaught(e);
        }
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrors, Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrors, params));
    }

    public Object raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
        return null;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        HashMap<String, Method> t = subs();
        Method m = t == null ? null : t.get(hook.toLowerCase(cul));
        if (m == null) return false;
        try {
            return Boolean.TRUE.equals(m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, adapt(m, args)));
        } catch (Throwable e) {
            uncaught(e);
            return false;
        }
    }

    public void setActivityPaused(boolean p) { processBA.paused = p; }
    public void setLastException(Exception e) { lastException = e; }
    public static Exception lastException() { return lastException; }
    public boolean subExists(String sub) {
        HashMap<String, Method> t = subs();
        return t != null && t.containsKey(sub.toLowerCase(cul));
    }

    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (o == null ? v == null : o.equals(v) || o instanceof Number && v instanceof Number && ((Number) o).doubleValue() == ((Number) v).doubleValue())
                return i;
        }
        return -1;
    }

    /** Common's hooks into the waiter table. */
    public static void waitFor(String event, BA ba, ResumableSub rs, Object filter) {
        waiters.add(new Object[] {event.toLowerCase(cul), ba.key(), rs, filter, ba});
    }
    public static void resumeLater(ResumableSub rs, BA ba, Object[] args, long ms) { handler.postDelayed(() -> resume(rs, ba, args), ms); }
    public static boolean fire(String event, Object sender, Object[] args) { return resumeWaiter(null, event, sender, args); }

    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface Author {
        String value();
    }
    public interface IterableList {
        Object Get(int index);
        int getSize();
    }
    public static abstract class ResumableSub {
        public int catchState;
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
    public static class SharedProcessBA {
        public java.lang.ref.WeakReference<BA> activityBA;
    }
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface ShortName {
        String value();
    }
    public interface SubDelegator {
        public static final Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface Version {
        float value();
    }
}
