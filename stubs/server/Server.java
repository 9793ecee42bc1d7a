// Stand-in for the Renvevan app server: a small HTTP server on 127.0.0.1 with its data in data.json beside it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

public class Server {
    static final String OK = "OK", FAIL = "FAIL";
    final HttpServer http;
    final File dir;
    final Map<String, Object> data;
    final Map<String, Map<String, Object>> sessions = new HashMap<>();
    final Map<String, Map<String, Object>> files = new HashMap<>();
    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    final long started = System.currentTimeMillis();
    int nextId = 1;

    @SuppressWarnings("unchecked")
    Server(int port, File dataFile) throws IOException {
        dir = dataFile.getAbsoluteFile().getParentFile();
        data = (Map<String, Object>) new Json(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).value();
        for (Object u : list(data, "users"))
            for (Object r : list((Map<String, Object>) u, "records")) {
                Map<String, Object> m = (Map<String, Object>) r;
                m.put("id", String.valueOf(nextId++));
                files.put((String) m.get("id"), m);
            }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "server"); t.setDaemon(true); return t; }));
        http.createContext("/", this::handle);
        http.start();
    }

    public static Server start(int port, File data) throws IOException { return new Server(port, data); }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        Server s = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("server on http://127.0.0.1:" + s.port() + "/");
    }

    String base() { return "http://127.0.0.1:" + port() + "/"; }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String k) {
        Object o = m.get(k);
        if (o == null) m.put(k, o = new ArrayList<>());
        return (List<Object>) o;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] instanceof Number || kv[i + 1] == null ? String.valueOf(kv[i + 1]) : kv[i + 1]);
        return m;
    }

    static Map<String, Object> fail(String text, String code) { return obj("result", FAIL, "text", text, "code", code); }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            String q = ex.getRequestURI().getRawQuery();
            if (path.startsWith("dl/")) { download(ex, path.substring(3)); return; }
            File img = new File(dir, "img/" + new File(path).getName());
            if (path.startsWith("img/")) { send(ex, img.isFile() ? 200 : 404, "image/png", img.isFile() ? Files.readAllBytes(img.toPath()) : new byte[0]); return; }
            if (path.startsWith("gen/")) { gen(ex, path.split("/")); return; }
            if (path.startsWith("pay/") || path.equals("register") || path.equals("pub/")) { page(ex, path); return; }
            Map<String, String> p = params(q);
            Object r;
            synchronized (this) {
                if (path.equals("auth/signin")) r = signin(p);
                else {
                    Map<String, Object> u = sessions.get(p.get("session"));
                    r = u == null ? fail("نشست شما معتبر نیست، دوباره وارد شوید", "401") : api(path, p, u);
                }
            }
            if (r == null && path.startsWith("files/")) r = fetchApi(path, p);
            if (r == null) { send(ex, 404, "application/json", Json.str(fail("مسیر یافت نشد", "404")).getBytes(StandardCharsets.UTF_8)); return; }
            send(ex, 200, "application/json; charset=utf-8", Json.str(r).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", "" + b.length);
        ex.sendResponseHeaders(code, b.length == 0 || head ? -1 : b.length);
        if (b.length > 0 && !head) ex.getResponseBody().write(b);
        ex.close();
    }

    static Map<String, String> params(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null) return m;
        int u = q.startsWith("url=") ? 0 : q.indexOf("&url=") + 1;
        if (u > 0 || q.startsWith("url=")) { m.put("url", q.substring(u + 4)); q = q.substring(0, u); }
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) m.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    Map<String, Object> signin(Map<String, String> p) {
        for (Object o : list(data, "users")) {
            @SuppressWarnings("unchecked") Map<String, Object> u = (Map<String, Object>) o;
            if (u.get("mail").equals(p.get("mail")) && u.get("password").equals(p.get("password"))) {
                String s = UUID.randomUUID().toString().replace("-", "");
                sessions.put(s, u);
                return obj("result", OK, "session", s);
            }
        }
        return fail("ایمیل یا رمز عبور اشتباه است", "403");
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> plan(Object id) {
        for (Object o : list(data, "plans")) if (((Map<String, Object>) o).get("planid").equals(id)) return (Map<String, Object>) o;
        return null;
    }

    long time(Object d) {
        try { return df.parse(String.valueOf(d)).getTime(); } catch (Exception e) { return started; }
    }

    static String mb(double bytes) { return String.format(Locale.US, "%.2f", bytes > 0 ? Math.max(bytes / 1048576, 0.01) : 0); }

    @SuppressWarnings("unchecked")
    byte[] bytes(Map<String, Object> f) throws IOException {
        if (f.get("bytes") == null) f.put("bytes", Files.readAllBytes(new File(dir, (String) f.get("file")).toPath()));
        return (byte[]) f.get("bytes");
    }

    @SuppressWarnings("unchecked")
    Object api(String path, Map<String, String> p, Map<String, Object> u) throws IOException {
        Map<String, Object> pl = plan(u.get("planid"));
        List<Object> recs = list(u, "records");
        long used = 0, dls = 0;
        for (Object o : recs) { used += bytes((Map<String, Object>) o).length; dls += Long.parseLong((String) ((Map<String, Object>) o).get("numberofdownload")); }
        long end = time(u.get("planstart")) + 30L * 86400000, now = System.currentTimeMillis();
        double capMb = Double.parseDouble((String) pl.get("capacity")) * 1024;
        switch (path) {
            case "users/me":
                return obj("result", OK, "fullname", u.get("fullname"), "mail", u.get("mail"), "numberoffiles", recs.size(),
                        "downloadamount", dls, "capacity", capMb < 0 ? "-1" : String.format(Locale.US, "%.2f", (capMb - used / 1048576.0) / 1024),
                        "reminderplan", Math.max(0, (end - now) / 86400000), "user", u.get("mail"));
            case "files/records": {
                int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 50;
                List<Object> out = new ArrayList<>();
                long life = Long.parseLong((String) pl.get("expiry")) * 3600000;
                for (int i = recs.size() - 1; i >= 0 && out.size() < limit; i--) {
                    Map<String, Object> f = (Map<String, Object>) recs.get(i);
                    int n = bytes(f).length;
                    out.add(obj("url", f.get("url"), "status", life >= 0 && now - time(f.get("date")) > life ? "1" : "0",
                            "numberofdownload", f.get("numberofdownload"), "size", mb(n), "server", base() + "dl/",
                            "filecode", f.get("id") + "/" + f.get("name"), "detsize", n, "date", f.get("date")));
                }
                return out;
            }
            case "files/new":
                if (capMb >= 0 && used / 1048576.0 >= capMb) return fail("حجم اشتراک شما تمام شده است", "402");
                return null;
            case "plans/all": return list(data, "plans");
            case "plans/me":
                return Collections.singletonList(obj("planname", pl.get("planname"), "price", pl.get("price"), "capacity", pl.get("capacity"),
                        "cap", capMb < 0 ? "-1" : String.format(Locale.US, "%.0f", capMb - used / 1048576.0), "date", df.format(new Date(end))));
            case "payment/new": {
                Map<String, Object> b = plan(p.get("planid"));
                if (b == null || "0".equals(b.get("price"))) return fail("این اشتراک برای خرید موجود نیست", "404");
                return obj("result", OK, "url", base() + "pay/" + p.get("planid") + "?period=" + p.get("period"));
            }
            case "app/posts": {
                List<Object> out = new ArrayList<>();
                for (Object o : list(data, "posts")) {
                    Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
                    m.put("image", base() + m.get("image"));
                    out.add(m);
                }
                return out;
            }
            case "app/notifications": return list(data, "notifications");
            case "app/faq": return list(data, "faq");
        }
        return null;
    }

    Object fetchApi(String path, Map<String, String> p) throws IOException {
        String url = p.getOrDefault("url", "");
        switch (path) {
            case "files/nimbaha": {
                String host;
                try { host = new URL(url).getHost().toLowerCase(); } catch (Exception e) { return fail("لینک معتبر نیست", "400"); }
                boolean nb = false;
                for (Object h : list(data, "nimbaha")) nb |= host.equals(h) || host.endsWith("." + h);
                return obj("result", OK, "host", host, "nimbaha", nb ? "1" : "0",
                        "text", nb ? "دانلود از این سایت نیم‌بها محاسبه می‌شود" : "این سایت نیم‌بها نیست");
            }
            case "files/scan": {
                HttpURLConnection c = null;
                try {
                    c = open(url, p);
                    c.setRequestMethod("HEAD");
                    int code = c.getResponseCode();
                    if (code >= 400) return obj("result", FAIL, "name", name(url), "size", "0", "type", "", "fetchable", "0", "text", "فایل در دسترس نیست", "code", code);
                    return obj("result", OK, "name", name(url), "size", mb(Math.max(0, c.getContentLengthLong())),
                            "type", Objects.toString(c.getContentType(), ""), "fetchable", "1", "text", "فایل قابل دریافت است", "code", code);
                } catch (Exception e) {
                    return obj("result", FAIL, "name", name(url), "size", "0", "type", "", "fetchable", "0", "text", "اتصال به سرور فایل ممکن نشد", "code", "502");
                }
            }
            case "files/indexdownloader": {
                List<Object> out = new ArrayList<>();
                byte[] page;
                try { page = get(url, p); } catch (Exception e) { return out; }
                Matcher m = Pattern.compile("href=[\"']([^\"'#]+)[\"']", Pattern.CASE_INSENSITIVE).matcher(new String(page, StandardCharsets.UTF_8));
                Set<String> seen = new HashSet<>();
                while (m.find()) {
                    String l = new URL(new URL(url), m.group(1)).toString();
                    if (l.endsWith("/") || l.contains("?") || !seen.add(l)) continue;
                    long size = -1;
                    try { HttpURLConnection c = open(l, p); c.setRequestMethod("HEAD"); size = c.getContentLengthLong(); c.disconnect(); } catch (Exception e) { }
                    out.add(obj("name", name(l), "url", l, "size", mb(Math.max(0, size))));
                }
                return out;
            }
            case "files/new": {
                byte[] b;
                try { b = get(url, p); }
                catch (FileNotFoundException | MalformedURLException e) { return fail("فایل در این لینک یافت نشد", e instanceof MalformedURLException ? "400" : "404"); }
                catch (IOException e) {
                    String c = e.getMessage() == null ? "" : e.getMessage().replaceAll(".*response code: (\\d+).*", "$1");
                    return fail("دریافت فایل از این لینک ممکن نشد", c.matches("\\d+") ? c : "502");
                }
                synchronized (this) {
                    Map<String, Object> u = sessions.get(p.get("session"));
                    Map<String, Object> f = obj("url", url, "date", df.format(new Date()), "numberofdownload", "0", "name", name(url), "id", String.valueOf(nextId++));
                    f.put("bytes", b);
                    list(u, "records").add(f);
                    files.put((String) f.get("id"), f);
                    return obj("result", OK, "text", "فایل ثبت شد", "code", "200");
                }
            }
        }
        return null;
    }

    static String name(String url) {
        String n = url.replaceAll("[?#].*", "");
        n = n.substring(n.lastIndexOf('/') + 1);
        return n.isEmpty() ? "file" : n;
    }

    static HttpURLConnection open(String url, Map<String, String> p) throws IOException {
        URL u = new URL(url);
        if (!u.getProtocol().startsWith("http")) throw new MalformedURLException(url);
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(30000);
        if (p.containsKey("user"))
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((p.get("user") + ":" + p.getOrDefault("password", "")).getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    static byte[] get(String url, Map<String, String> p) throws IOException {
        HttpURLConnection c = open(url, p);
        try (InputStream in = c.getInputStream()) { return in.readAllBytes(); }
    }

    void download(HttpExchange ex, String code) throws IOException {
        Map<String, Object> f;
        synchronized (this) { f = files.get(code.split("/")[0]); }
        if (f == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        byte[] b = bytes(f);
        long start = 0, stop = b.length - 1;
        if (ex.getRequestMethod().equals("POST")) {
            for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] a = kv.trim().split("=");
                if (a.length == 2 && a[0].equals("start")) start = Long.parseLong(a[1].trim());
                if (a.length == 2 && a[0].equals("stop")) stop = Long.parseLong(a[1].trim());
            }
        }
        stop = Math.min(stop, b.length - 1);
        if (start == 0) synchronized (this) { f.put("numberofdownload", String.valueOf(Long.parseLong((String) f.get("numberofdownload")) + 1)); }
        send(ex, 200, "application/octet-stream", start > stop ? new byte[0] : Arrays.copyOfRange(b, (int) start, (int) stop + 1));
    }

    void gen(HttpExchange ex, String[] p) throws IOException {
        byte[] b = new byte[Integer.parseInt(p[1])];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + i / 251);
        send(ex, 200, "application/octet-stream", b);
    }

    void page(HttpExchange ex, String path) throws IOException {
        String body;
        if (path.startsWith("pay/")) body = "<h1>پرداخت انجام نشد</h1><p>درگاه پرداخت در این نسخه در دسترس نیست؛ اشتراک " + path.substring(4) + " خریداری نشد.</p>";
        else if (path.equals("register")) body = "<h1>ثبت نام</h1><p>ثبت نام در وب سایت رنوان انجام می‌شود.</p>";
        else {
            StringBuilder sb = new StringBuilder("<h1>Index of /pub/</h1>");
            for (String n : new TreeSet<>(Arrays.asList(Objects.requireNonNull(new File(dir, "img").list())))) sb.append("<a href=\"/img/").append(n).append("\">").append(n).append("</a><br>");
            body = sb.append("<a href=\"/gen/1200000/sample.bin\">sample.bin</a>").toString();
        }
        send(ex, 200, "text/html; charset=utf-8", ("<html><body dir=\"rtl\">" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Minimal JSON reader and writer for data.json and the replies. */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                for (ws(); s.charAt(i) != '}'; ws()) {
                    String k = (String) value();
                    ws(); i++;
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') i++;
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                for (ws(); s.charAt(i) != ']'; ws()) { l.add(value()); ws(); if (s.charAt(i) == ',') i++; }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; )
                    if (c != '\\') b.append(c);
                    else if ((c = s.charAt(i++)) == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c);
                return b.toString();
            }
            int st = i;
            while (i < s.length() && "{}[],: \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(st, i);
            return w.equals("null") ? null : w.equals("true") || w.equals("false") ? Boolean.valueOf(w) : w;
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        static String str(Object o) {
            if (o instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                    if (!(e.getValue() instanceof byte[] || e.getValue() instanceof Map)) b.append(b.length() > 1 ? "," : "").append(str(e.getKey())).append(':').append(str(e.getValue()));
                return b.append('}').toString();
            }
            if (o instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object e : (List<?>) o) b.append(b.length() > 1 ? "," : "").append(str(e));
                return b.append(']').toString();
            }
            if (o == null || o instanceof Boolean) return String.valueOf(o);
            StringBuilder b = new StringBuilder("\"");
            for (char c : o.toString().toCharArray())
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 32) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            return b.append('"').toString();
        }
    }
}
