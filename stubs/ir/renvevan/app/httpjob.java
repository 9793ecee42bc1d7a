// Stands in for the B4X library class HttpJob (OkHttpUtils2): HTTP requests on a background thread, jobdone raised on the main thread.
package ir.renvevan.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _tag = null;
public Object _target = null;
public RequestType _req = null;
public byte[] _bytes = null;
BA _pba;
public static class RequestType {
public String url, method = "GET";
public byte[] body;
public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
public void InitializeGet(String _url) { url = _url; method = "GET"; body = null; }
public void SetHeader(String _name, String _value) { headers.put(_name, _value); }
}
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ir.renvevan.app.httpjob");
if (htSubs == null) { ba.loadHtSubs(this.getClass()); htSubs = ba.htSubs; }
}
}
// jobdone(job) is raised on _ba, so a module sub, a class instance sub or a Wait For on that module gets it
public String _initialize(BA _ba, String _name, Object _t) throws Exception {
innerInitialize(_ba);
_pba = _ba;
_jobname = _name;
// The target is stored but never used: jobdone is raised on the BA given here, while HttpJob calls
// JobDone in this target module.
_target = _t;
_success = false;
_errormessage = "";
_bytes = null;
_req = new RequestType();
return "";
}
public String _download(String _link) throws Exception {
_req.InitializeGet(_link);
send();
return "";
}
public String _poststring(String _link, String _text) throws Exception {
_req.url = _link;
_req.method = "POST";
_req.body = _text.getBytes(StandardCharsets.UTF_8);
send();
return "";
}
public RequestType _getrequest() throws Exception {
return _req;
}
// the request runs with a copy of the job's state; the result is put back on the main thread just before jobdone
private void send() {
final String name = _jobname;
final Object tag = _tag;
final BA pba = _pba;
final String url = _req.url, method = _req.method;
final byte[] body = _req.body;
final HashMap<String, String> headers = new HashMap<String, String>(_req.headers);
Thread t = new Thread(() -> {
boolean ok = false;
byte[] data = null;
String err = "";
try {
HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
c.setConnectTimeout(30000);
c.setReadTimeout(60000);
c.setRequestMethod(method);
for (java.util.Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
if (body != null) {
c.setDoOutput(true);
if (!headers.containsKey("Content-Type")) c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
try (OutputStream o = c.getOutputStream()) { o.write(body); }
}
int code = c.getResponseCode();
ok = code >= 200 && code < 300;
InputStream in = ok ? c.getInputStream() : c.getErrorStream();
data = in == null ? new byte[0] : readAll(in);
if (!ok) err = data.length > 0 ? new String(data, StandardCharsets.UTF_8) : code + " " + c.getResponseMessage();
c.disconnect();
} catch (Exception e) {
err = e.toString();
}
final boolean fok = ok;
final byte[] fdata = ok ? data : null;
final String ferr = err;
new Handler(Looper.getMainLooper()).post(() -> {
_jobname = name;
_tag = tag;
_success = fok;
_bytes = fdata;
_errormessage = ferr;
try { pba.raiseEvent2(httpjob.this, true, "jobdone", false, httpjob.this); } catch (Exception e) { throw new RuntimeException(e); }
});
}, "httpjob");
t.setDaemon(true);
t.start();
}
static byte[] readAll(InputStream in) throws java.io.IOException {
ByteArrayOutputStream out = new ByteArrayOutputStream();
byte[] b = new byte[8192];
for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
in.close();
return out.toByteArray();
}
public String _getstring() throws Exception {
return new String(_bytes, StandardCharsets.UTF_8);
}
public CanvasWrapper.BitmapWrapper _getbitmap() throws Exception {
Bitmap b = BitmapFactory.decodeByteArray(_bytes, 0, _bytes.length);
if (b == null) throw new Exception("Error loading bitmap: " + _jobname);
CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
w.setObject(b);
return w;
}
public File.InputStreamWrapper _getinputstream() throws Exception {
File.InputStreamWrapper w = new File.InputStreamWrapper();
w.setObject(new ByteArrayInputStream(_bytes));
return w;
}
public String _release() throws Exception {
_bytes = null;
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
