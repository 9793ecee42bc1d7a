// Stand-in for the B4A runtime's StringBuilder: a java.lang.StringBuilder with B4A's member names.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
    StringBuilder sb = new StringBuilder();
    public StringBuilderWrapper Append(String s) { sb.append(s); return this; }
    public int getLength() { return sb.length(); }
    public void Initialize() { sb = new StringBuilder(); }
    public StringBuilderWrapper Remove(int start, int end) { sb.delete(start, end); return this; }
    public String ToString() { return sb.toString(); }
    @Override
    public String toString() { return sb.toString(); }
}
