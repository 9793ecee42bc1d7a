// Stand-in for B4A's JSONParser: a small JSON reader; objects become java.util.Map, arrays java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class JSONParser {
    private String s;
    private int p;

    public void Initialize(String text) { s = text; p = 0; }

    public List NextArray() {
        List l = new List();
        l.setObject((java.util.List) top('['));
        return l;
    }

    public Map NextObject() {
        Map m = new Map();
        m.setObject((java.util.Map) top('{'));
        return m;
    }

    private Object top(char c) {
        ws();
        if (p >= s.length() || s.charAt(p) != c) throw err("'" + c + "' expected");
        return value();
    }

    private RuntimeException err(String what) { return new RuntimeException("JSON: " + what + " at " + p); }

    private void ws() { while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++; }

    private boolean eat(char c) {
        ws();
        if (p < s.length() && s.charAt(p) == c) { p++; return true; }
        return false;
    }

    private void need(char c) { if (!eat(c)) throw err("'" + c + "' expected"); }

    private Object value() {
        ws();
        if (p >= s.length()) throw err("value expected");
        char c = s.charAt(p);
        if (c == '{') {
            p++;
            LinkedHashMap<String, Object> m = new LinkedHashMap<>();
            if (eat('}')) return m;
            do {
                ws();
                // Keys must be in double quotes here, and so must string values. The org.json
                // reader that B4A's JSONParser builds on also accepts single-quoted and unquoted
                // keys.
                if (p >= s.length() || s.charAt(p) != '"') throw err("key expected");
                String k = str();
                need(':');
                m.put(k, value());
            } while (eat(','));
            need('}');
            return m;
        }
        if (c == '[') {
            p++;
            ArrayList<Object> l = new ArrayList<>();
            if (eat(']')) return l;
            do l.add(value()); while (eat(','));
            need(']');
            return l;
        }
        if (c == '"') return str();
        for (String w : new String[] {"true", "false", "null"})
            if (s.startsWith(w, p)) { p += w.length(); return w.equals("null") ? null : Boolean.valueOf(w.equals("true")); }
        int st = p;
        while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) p++;
        String n = s.substring(st, p);
        if (n.isEmpty()) throw err("unexpected '" + c + "'");
        if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
            try {
                long v = Long.parseLong(n);
                return v == (int) v ? (Object) (int) v : (Object) v;
            } catch (NumberFormatException e) { }
        }
        return Double.parseDouble(n);
    }

    private String str() {
        p++;
        StringBuilder b = new StringBuilder();
        while (true) {
            if (p >= s.length()) throw err("unterminated string");
            char c = s.charAt(p++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(p++);
            switch (e) {
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'n': b.append('\n'); break;
                case 'r': b.append('\r'); break;
                case 't': b.append('\t'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
                default: b.append(e);
            }
        }
    }
}
