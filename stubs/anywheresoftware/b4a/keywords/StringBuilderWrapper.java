package anywheresoftware.b4a.keywords;


public class StringBuilderWrapper {
    public StringBuilderWrapper Append(String p0) { return null; }
    public int getLength() { return 0; }
    public void Initialize() {}
    public StringBuilderWrapper Remove(int p0, int p1) { return null; }
    public String ToString() { return null; }
}
