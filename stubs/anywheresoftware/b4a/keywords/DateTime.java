// Stand-in for the B4A runtime's DateTime keyword: date fields of a ticks (ms) value in the default time zone.
package anywheresoftware.b4a.keywords;

import java.util.Calendar;

public class DateTime {
    static int get(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }
    public static int GetDayOfMonth(long t) { return get(t, Calendar.DAY_OF_MONTH); }
    public static int GetHour(long t) { return get(t, Calendar.HOUR_OF_DAY); }
    public static int GetMinute(long t) { return get(t, Calendar.MINUTE); }
    public static int GetMonth(long t) { return get(t, Calendar.MONTH) + 1; }
    public static int GetYear(long t) { return get(t, Calendar.YEAR); }
}
