// Stand-in for B4A's JavaObject library: calls constructors, methods and fields by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    private static final java.util.List<Class<?>> NUM = java.util.Arrays.asList(byte.class, short.class, int.class, long.class, float.class, double.class);
    private static final java.util.List<Class<?>> BOX = java.util.Arrays.asList(Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class);

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneak(Throwable t) throws E {
        throw (E) (t instanceof InvocationTargetException ? t.getCause() : t);
    }

    public JavaObject InitializeStatic(String className) {
        try { setObject(Class.forName(className)); } catch (ClassNotFoundException e) { throw sneak(e); }
        return this;
    }

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.activity != null ? ba.activity : ba.context);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) {
        try {
            Object[] a = args == null ? new Object[0] : args;
            setObject(((Constructor<?>) best(Class.forName(className).getConstructors(), null, a)).newInstance(a));
        } catch (Exception e) { throw sneak(e); }
        return this;
    }

    public Object RunMethod(String name, Object[] args) {
        Object o = getObject();
        Object[] a = args == null ? new Object[0] : args;
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        Method m = method(c, name, a);
        if (m == null && o instanceof Class) m = method(Class.class, name, a);
        if (m == null) throw new RuntimeException("Method not found: " + name + " (" + c.getName() + ")");
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : o, a);
        } catch (Exception e) { throw sneak(e); }
    }

    public JavaObject RunMethodJO(String name, Object[] args) {
        JavaObject j = new JavaObject();
        j.setObject(RunMethod(name, args));
        return j;
    }

    public Object GetField(String name) {
        Object o = getObject();
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        try {
            Field f = c.getField(name);
            return f.get(Modifier.isStatic(f.getModifiers()) ? null : o);
        } catch (Exception e) { throw sneak(e); }
    }

    // Methods of the public classes and interfaces above c, so that a non-public class's methods are called through them.
    private static Method method(Class<?> c, String name, Object[] a) {
        java.util.ArrayList<Method> ms = new java.util.ArrayList<>();
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            if (Modifier.isPublic(k.getModifiers())) ms.addAll(java.util.Arrays.asList(k.getMethods()));
            for (Class<?> i : k.getInterfaces()) ms.addAll(java.util.Arrays.asList(i.getMethods()));
        }
        return (Method) best(ms.toArray(new Executable[0]), name, a);
    }

    // The candidate whose parameters all accept the arguments, preferring exact types.
    private static Executable best(Executable[] all, String name, Object[] args) {
        Executable best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Executable e : all) {
            if (name != null && !e.getName().equals(name) || e.getParameterCount() != args.length) continue;
            int score = 0;
            Class<?>[] ps = e.getParameterTypes();
            for (int i = 0; i < ps.length && score >= 0; i++) {
                int s = fit(ps[i], args[i]);
                score = s < 0 ? -1 : score + s;
            }
            if (score >= 0 && score < bestScore) { best = e; bestScore = score; }
        }
        return best;
    }

    private static int fit(Class<?> p, Object a) {
        if (a == null) return p.isPrimitive() ? -1 : 1;
        Class<?> c = a.getClass();
        if (p == c) return 0;
        if (p.isPrimitive()) {
            if (p == boolean.class) return c == Boolean.class ? 0 : -1;
            if (p == char.class) return c == Character.class ? 0 : -1;
            int pi = NUM.indexOf(p), ai = BOX.indexOf(c);
            return ai < 0 || ai > pi ? -1 : pi == ai ? 0 : pi - ai;
        }
        return p.isInstance(a) ? 1 : -1;
    }
}
