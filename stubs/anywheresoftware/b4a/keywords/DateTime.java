package anywheresoftware.b4a.keywords;


public class DateTime {
    public static int GetDayOfMonth(long p0) { return 0; }
    public static int GetHour(long p0) { return 0; }
    public static int GetMinute(long p0) { return 0; }
    public static int GetMonth(long p0) { return 0; }
    public static int GetYear(long p0) { return 0; }
}
