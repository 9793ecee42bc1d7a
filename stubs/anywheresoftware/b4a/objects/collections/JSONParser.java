package anywheresoftware.b4a.objects.collections;


public class JSONParser {
    public void Initialize(String p0) {}
    public List NextArray() { return null; }
    public Map NextObject() { return null; }
}
