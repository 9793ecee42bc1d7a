/*
 * Splits a remote file's byte span into fixed-size ranges and deals them round-robin into one
 * queue per download thread. Each thread fetches the range at the head of its queue with an HTTP
 * POST carrying start and stop, and saves the response as a chunk file in a cd-<filename> folder
 * under the internal cache. A one-second timer drops chunks already written from the saved
 * "ranges" list, and once every queue is empty it joins the chunks into the final file on external
 * storage. The expected order is _initialize then _start; after that, _set_work and _jobdone call
 * each other per thread, gated by _pausedownload, while progress totals go into the dlservice
 * module's fields.
 */
package ir.renvevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class rangedl extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; it is filled by reflection from the first
     * instance's class and reused afterwards.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call, but _class_globals below runs on every call, so
        // calling _initialize again resets all download state.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.renvevan.app.rangedl");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end up running _class_globals, one by reflection and one through the event
        // dispatcher.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ir.renvevan.app.rangedl.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Whatever the sub name, this only records the sender and answers SubNotFound.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
public String  _url = "";
public long _size = 0L;
public String  _location = "";
/**
 * Length of each range in bytes; _start replaces the 300000 default through _set_scope before any
 * range is built.
 */
public long _scope = 0L;
/**
 * Bytes counted as received, from which _remprogress is derived as a whole percent of _size.
 */
public long _rounddl = 0L;
/**
 * Every range as "start-stop" in byte order; it drives both the saved list and the assembly order
 * in _gen_file.
 */
public anywheresoftware.b4a.objects.collections.List _ranges = null;
/**
 * One queue per thread, indexes 0 to _threadnum inclusive; the head item is the range currently
 * being fetched.
 */
public anywheresoftware.b4a.objects.collections.List[] _queues = null;
public long _startrange = 0L;
public long _stoprange = 0L;
/**
 * Start of the next range in _set_range; these three cursors are not reset there, only in
 * _class_globals.
 */
public long _setpoint = 0L;
public int _remprogress = 0;
public ir.renvevan.app.httpjob[] _jobs = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public String  _filename = "";
/**
 * While true, _set_work and _jobdone return without requesting anything.
 */
public boolean _pausedownload = false;
/**
 * True by default; when false, _start rebuilds the queues from the saved list instead of creating
 * new ones.
 */
public boolean _createnewdownload = false;
/**
 * Count of assembly retries after a size mismatch; nothing but _class_globals resets it.
 */
public int _igentry = 0;
public ir.renvevan.app.main _main = null;
public ir.renvevan.app.home _home = null;
public ir.renvevan.app.dlservice _dlservice = null;
public ir.renvevan.app.dlmanager _dlmanager = null;
public ir.renvevan.app.starter _starter = null;
public ir.renvevan.app.notify _notify = null;
public ir.renvevan.app.nimbahachecker _nimbahachecker = null;
public ir.renvevan.app.scanfile _scanfile = null;
public ir.renvevan.app.conrex _conrex = null;
public ir.renvevan.app.firebasemessaging _firebasemessaging = null;
public ir.renvevan.app.auth _auth = null;
public ir.renvevan.app.downloader _downloader = null;
public ir.renvevan.app.faq _faq = null;
public ir.renvevan.app.indexdownloader _indexdownloader = null;
public ir.renvevan.app.b4xcollections _b4xcollections = null;
public ir.renvevan.app.httputils2service _httputils2service = null;
/**
 * Rewrites the saved list with only the ranges whose .pd chunk is missing. For example,
 * "0-524288@524288-1000001@" with 0-524288.pd present becomes "524288-1000001@". A list without
 * "@" is left as it is.
 */
public String  _check_ranges() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _newread = null;
String _srange = "";
String _r = "";
_newread = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_newread.Initialize();
_srange = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+_filename,"ranges");
if (_srange.contains("@")==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
{
final String[] group6 = anywheresoftware.b4a.keywords.Common.Regex.Split("@",_srange);
final int groupLen6 = group6.length
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_r = group6[index6];
if (_r!= null) { 
// keep only the ranges whose chunk file has not been written yet
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+_filename,BA.ObjectToString(_r)+".pd")==anywheresoftware.b4a.keywords.Common.False) { 
_newread.Append(BA.ObjectToString(_r)).Append("@");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("25308429","Remove Range -> "+BA.ObjectToString(_r),0);
 };
 };
 }
};
// When every chunk exists, the list becomes an empty string, and a later restore then queues
// nothing.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+_filename,"ranges",_newread.ToString());
return "";
}
public String  _class_globals() throws Exception{
_url = "";
_size = 0L;
_location = "";
_scope = 300000L;
_rounddl = 0L;
_ranges = new anywheresoftware.b4a.objects.collections.List();
// Arrays are sized from _threadnum as read at this moment, and every loop over them runs 0 to
// _threadnum inclusive, so the two have to agree.
_queues = new anywheresoftware.b4a.objects.collections.List[_dlservice._threadnum+1];
{
int d0 = _queues.length;
for (int i0 = 0;i0 < d0;i0++) {
_queues[i0] = new anywheresoftware.b4a.objects.collections.List();
}
}
;
_startrange = 0L;
_stoprange = 0L;
_setpoint = 0L;
_remprogress = 0;
_jobs = new ir.renvevan.app.httpjob[_dlservice._threadnum+1];
{
int d0 = _jobs.length;
for (int i0 = 0;i0 < d0;i0++) {
_jobs[i0] = new ir.renvevan.app.httpjob();
}
}
;
_timer = new anywheresoftware.b4a.objects.Timer();
_filename = "";
_pausedownload = false;
_createnewdownload = true;
_igentry = 0;
return "";
}
/**
 * Deletes every entry in the folder, emptying subfolders first so that each can then be deleted.
 * The folder itself is left in place for the caller to remove.
 */
public String  _deletefiles(String _name) throws Exception{
anywheresoftware.b4a.BA.IterableList _dir = null;
int _len = 0;
int _i = 0;
String _temp = "";
_dir = anywheresoftware.b4a.keywords.Common.File.ListFiles(_name);
_len = _dir.getSize();
_i = 0 ;
for (;_i<_len;_i = _i + 1) {
_temp = BA.ObjectToString(_dir.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_name,_temp)) { 
_deletefiles(anywheresoftware.b4a.keywords.Common.File.Combine(_name,_temp));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("25963781","Remove cd file -> "+_temp,0);
anywheresoftware.b4a.keywords.Common.File.Delete(_name,_temp);
 }
;
return "";
}
/**
 * Sets service status 1, joins the chunks in _ranges order into the external Downloads file, then
 * checks the result against the service's expected length.
 */
public String  _gen_file() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _finalstream = null;
int _i = 0;
String _filepos = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
int _bytelen = 0;
byte[] _buffer = null;
anywheresoftware.b4a.keywords.Common.LogImpl("25898241","Gen File",0);
_dlservice._status = 1;
// Append is false, so each attempt starts from an empty output file.
_finalstream = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",_filename,anywheresoftware.b4a.keywords.Common.False);
try {
final int step5 = 1;
final int limit5 = _ranges.getSize()-1;
_i = 0 ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_filepos = BA.ObjectToString(_ranges.Get(_i))+".pd";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+_filename,_filepos);
if (_ranges.getSize()-1==_i) { 
_bytelen = _is.BytesAvailable();
_buffer = new byte[_bytelen];
;
_is.ReadBytes(_buffer,0,_bytelen);
_finalstream.WriteBytes(_buffer,0,_bytelen);
 }else {
// every range but the last ends on the byte that starts the next one
_bytelen = _is.BytesAvailable();
_buffer = new byte[_bytelen];
;
_is.ReadBytes(_buffer,0,_bytelen);
// The final byte of the buffer is left out.
_finalstream.WriteBytes(_buffer,0,_bytelen-1);
 };
_is.Close();
_finalstream.Flush();
 }
} finally {
_finalstream.Close();
}
anywheresoftware.b4a.keywords.Common.LogImpl("25898260",BA.NumberToString(anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",_filename))+" == "+BA.NumberToString(_dlservice._len),0);
// A size mismatch deletes the output and rebuilds it. There are at most three more attempts,
// counted in _igentry. The chunks are kept and the file is not marked finished unless an attempt
// gives the right size.
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",_filename)!=_dlservice._len) {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Renvevan/Downloads/",_filename);
_igentry = _igentry+1;
if (_igentry<=3) { 
_gen_file();};
// Returns whatever the retry did. A retry that matches has already removed the chunks and set
// status 2.
if (true) return "";
 };
// Status 2 is set only if both deletions return normally; an exception is stored on the BA and not
// rethrown.
try {
_deletefiles(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+_filename);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/","cd-"+_filename);
_dlservice._status = 2;
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("25898276","END Gen",0);
return "";
}
/**
 * innerInitialize runs first because it resets every field, which the assignments below then fill
 * in. The timer starts ticking here, and _t_tick treats all-empty queues as finished, so _start
 * has to queue ranges within the first second.
 */
public String  _initialize(anywheresoftware.b4a.BA ba,String _aurl,String _fn) throws Exception{
int _i = 0;
innerInitialize(ba);
_url = _aurl;
_size = 0L;
_remprogress = 0;
_setpoint = 0L;
// The List object exists from _class_globals but still needs Initialize before ranges can be
// added.
_ranges.Initialize();
_timer.Initialize(this.ba,"t",1000L);
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_filename = _fn;
{
final int step8 = 1;
final int limit8 = _dlservice._threadnum;
_i = 0 ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_queues[_i].Initialize();
 }
};
_pausedownload = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Runs the handler as a resumable sub because saving the response waits on an asynchronous copy.
 */
public void  _jobdone(ir.renvevan.app.httpjob _jb) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(this,_jb);
rsub.resume(ba, null);
}
/**
 * Handles one finished job. A failed job, a wrong byte count or a failed copy re-requests the same
 * queue head. Only a saved chunk removes the head and moves the thread on to its next range.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(ir.renvevan.app.rangedl parent,ir.renvevan.app.httpjob _jb) {
this.parent = parent;
this._jb = _jb;
}
ir.renvevan.app.rangedl parent;
ir.renvevan.app.httpjob _jb;
String[] _rng = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// While paused, the range stays at the head of its queue, so _resume_download asks for it again.
if (parent._pausedownload==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
;}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = 21;
if (_jb._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}else {
this.state = 20;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("25701637","Downloaded -> "+_jb._jobname,0);
// The job name is the range string set by _set_work, so _rng[0] is the start and _rng[1] the stop.
_rng = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_jb._jobname);
break;

case 7:
// the received size must differ from the range length by exactly one byte
this.state = 14;
// For the range 0-524288, only 524289 or 524287 received bytes pass; any other count is logged and
// fetched again.
if (Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0])!=_jb._getinputstream().BytesAvailable()-1) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 13;
if (Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0])!=_jb._getinputstream().BytesAvailable()+1) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("25701642","Error DL "+BA.NumberToString(Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0]))+" = "+BA.NumberToString(_jb._getinputstream().BytesAvailable()-1),0);
// retry the same range
parent._set_work((int)(BA.ObjectToNumber(_jb._tag)),0);
return;

case 13:
this.state = 14;
break;

case 14:
this.state = 15;
// The span is counted before the copy. With _size 1,000,000, _rounddl 0 and span 524288, progress
// becomes (int) 52.4288 = 52.
parent._remprogress = (int) (((Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0]))+parent._rounddl)*100/(double)parent._size);
parent._rounddl = (long) ((Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0]))+parent._rounddl);
parent._dlservice._palldownload = (long) (parent._dlservice._palldownload+(Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0])));
parent._dlservice._psecdownload = (long) (parent._dlservice._psecdownload+(Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0])));
// Append is false, so a range fetched again overwrites any partial chunk from an earlier attempt.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+parent._filename,_jb._jobname+".pd",anywheresoftware.b4a.keywords.Common.False);
// Suspends until the copy raises "complete"; the flow resumes at state 22 with result[0] as the
// success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.Copy2Async(ba,_jb._getinputstream().getObject(),_out.getObject()));
this.state = 22;
return;

case 22:
this.state = 15;
_success = (boolean) result[0];
;
// The stream is closed whether or not the copy succeeded.
_out.Flush();
_out.Close();
break;

case 15:
this.state = 18;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
// A failed copy keeps the range queued, so it is fetched again. Its span is taken off the totals
// first, as they count it again when it lands.
parent._rounddl = (long) (parent._rounddl-(Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0])));
parent._dlservice._palldownload = (long) (parent._dlservice._palldownload-(Double.parseDouble(_rng[1])-Double.parseDouble(_rng[0])));
parent._remprogress = (int) (parent._rounddl*100/(double)parent._size);
parent._set_work((int)(BA.ObjectToNumber(_jb._tag)),0);
return;

case 18:
this.state = 21;
// The head is removed only after its chunk is written, so the head always stays the range in
// flight.
parent._queues[(int)(BA.ObjectToNumber(_jb._tag))].RemoveAt(0);
parent._set_work((int)(BA.ObjectToNumber(_jb._tag)),0);
break;

case 20:
this.state = 21;
// The job failed, so the head is kept and requested again with no delay.
parent._set_work((int)(BA.ObjectToNumber(_jb._tag)),0);
break;

case 21:
this.state = -1;
;
break;

            }
        }
    }
}
/**
 * Stops the service timer and reinitializes every job with an empty name. The class's own timer
 * keeps running.
 */
public String  _pause_download() throws Exception{
int _i = 0;
_pausedownload = anywheresoftware.b4a.keywords.Common.True;
_dlservice._timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
{
final int step2 = 1;
final int limit2 = _dlservice._threadnum;
_i = 0 ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_jobs[_i]._initialize(ba,"",this);
 }
};
return "";
}
/**
 * Rebuilds _ranges through _set_range, then deals the saved unfinished ranges round-robin into the
 * queues and derives progress. For example, size 1,000,000 with "524288-1000001@" gives remaining
 * 475713, _palldownload 524287 and progress 52. Without "@", it returns after _set_range and
 * leaves progress untouched.
 */
public String  _restore_download_data(long _s) throws Exception{
String _srange = "";
String[] _sranges = null;
int _queueindex = 0;
long _remaining = 0L;
String _p = null;
String[] _pl = null;
_size = _s;
_srange = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+_filename,"ranges");
// Called from _start only when _createnewdownload is false, so this fills _ranges without touching
// the queues.
_set_range(_s);
if (_srange.contains("@")==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_sranges = anywheresoftware.b4a.keywords.Common.Regex.Split("@",_srange);
_queueindex = 0;
_remaining = 0L;
{
final String[] group23 = _sranges;
final int groupLen23 = group23.length
;int index23 = 0;
;
for (; index23 < groupLen23;index23++){
_p = group23[index23];
if (_p!= null) { 
// hand the remaining ranges out to the download threads in turn
_queues[_queueindex].Add(_p);
anywheresoftware.b4a.keywords.Common.LogImpl("25373967",BA.NumberToString(_queueindex)+"->"+BA.ObjectToString(_p),0);
_pl = anywheresoftware.b4a.keywords.Common.Regex.Split("-",BA.ObjectToString(_p));
_remaining = (long) (_remaining+(Double.parseDouble(_pl[1])-Double.parseDouble(_pl[0])));
_queueindex = _queueindex+1;
if (_queueindex==_dlservice._threadnum+1) { 
_queueindex = 0;}
 };
 }
};
_dlservice._palldownload = (long) (_size-_remaining);
_remprogress = (int) ((_dlservice._palldownload*100)/(double)_size);
_rounddl = _dlservice._palldownload;
anywheresoftware.b4a.keywords.Common.LogImpl("25373981","Pr ->"+BA.NumberToString(_remprogress),0);
anywheresoftware.b4a.keywords.Common.LogImpl("25373982","Round -> "+BA.NumberToString(_rounddl),0);
return "";
}
/**
 * Restarts every thread. With _threadnum 3 the delays are 1, 0, 1000 and 2000 ms, and a thread
 * whose queue is empty stops at once.
 */
public String  _resume_download() throws Exception{
int _i = 0;
int _delay = 0;
_pausedownload = anywheresoftware.b4a.keywords.Common.False;
_dlservice._timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_delay = 1;
{
final int step5 = 1;
final int limit5 = _dlservice._threadnum;
_i = 0 ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_set_work(_i,_delay);
_delay = _i*1000;
 }
};
return "";
}
/**
 * Writes each range followed by "@", for example "0-524288@524288-1000001@". _check_ranges and
 * _restore_download_data read this by splitting on "@" and then on "-".
 */
public String  _save_range_file(String _path) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _newread = null;
int _i = 0;
_newread = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_newread.Initialize();
{
final int step4 = 1;
final int limit4 = _ranges.getSize()-1;
_i = 0 ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_newread.Append(BA.ObjectToString(_ranges.Get(_i))).Append("@");
 }
};
anywheresoftware.b4a.keywords.Common.File.WriteString(_path,"ranges",_newread.ToString());
return "";
}
/**
 * The parameter shadows the field, so the field is set through this. With _size 1,000,000 and
 * _scope 524288 this gives 0-524288 and 524288-1000001. With the same size, a second call adds
 * nothing because _stoprange already exceeds it.
 */
public String  _set_range(long _size) throws Exception{
int _queueindex = 0;
this._size = _size;
_queueindex = 0;
while (_stoprange <=_size) {
// consecutive ranges share their boundary value
_startrange = _setpoint;
_stoprange = _startrange+_scope;
_setpoint = _stoprange;
// The last range stops at size+1. For a size of exactly 1048576, the loop ends with a one-byte
// range, 1048576-1048577.
if (_stoprange>_size) { 
_stoprange = _size+1;
_ranges.Add(BA.NumberToString(_startrange)+"-"+BA.NumberToString(_stoprange));
if (_createnewdownload==anywheresoftware.b4a.keywords.Common.True) { 
_queues[_queueindex].Add(BA.NumberToString(_startrange)+"-"+BA.NumberToString(_stoprange));
 };
return "";
 }else {
if (_createnewdownload==anywheresoftware.b4a.keywords.Common.True) { 
_queues[_queueindex].Add(BA.NumberToString(_startrange)+"-"+BA.NumberToString(_stoprange));
 };
_ranges.Add(BA.NumberToString(_startrange)+"-"+BA.NumberToString(_stoprange));
_queueindex = _queueindex+1;
if (_queueindex==_dlservice._threadnum+1) { 
_queueindex = 0;}
 };
 }
;
return "";
}
/**
 * Chooses the range length from the file size: 512 KiB below 10 MiB, 1 MiB below 50 MiB, 1.5 MiB
 * below 500 MiB, 2 MiB below 1 GiB and 3 MiB above that.
 */
public String  _set_scope(long _b) throws Exception{
if (_b<10*1024*1024) { 
_scope = 512*1024;
 }else if(_b<50*1024*1024) { 
_scope = 1024*1024;
 }else if(_b<500*1024*1024) { 
_scope = 1536*1024;
 }else if(_b<1024*1024*1024) { 
_scope = 2048*1024;
 }else {
_scope = 3072*1024;
 };
return "";
}
/**
 * Wrapped as a resumable sub so the optional start delay can Sleep without blocking.
 */
public void  _set_work(int _index,int _sleepth) throws Exception{
ResumableSub_set_work rsub = new ResumableSub_set_work(this,_index,_sleepth);
rsub.resume(ba, null);
}
/**
 * Requests the head of one thread's queue after an optional delay. It does nothing while paused or
 * when the queue is empty; the head is read but not removed.
 */
public static class ResumableSub_set_work extends BA.ResumableSub {
public ResumableSub_set_work(ir.renvevan.app.rangedl parent,int _index,int _sleepth) {
this.parent = parent;
this._index = _index;
this._sleepth = _sleepth;
}
ir.renvevan.app.rangedl parent;
int _index;
int _sleepth;
String[] _rng = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (parent._pausedownload==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = 9;
if (_sleepth!=0) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
// Sleeps on the activity BA, then resumes at state 16.
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,_sleepth);
this.state = 16;
return;

case 16:
this.state = 9;
;
break;

case 9:
this.state = 10;
;
break;

case 10:
this.state = 15;
// An empty queue leaves this thread idle; _t_tick sees this when it looks for remaining work.
if (parent._queues[_index].getSize()==0) { 
this.state = 12;
}
break;

case 12:
this.state = 15;
return;

case 15:
this.state = -1;
;
_rng = anywheresoftware.b4a.keywords.Common.Regex.Split("-",BA.ObjectToString(parent._queues[_index].Get(0)));
// The job is named after the range so that _jobdone can recover start and stop, and the tag lets
// it find the right queue.
parent._jobs[_index]._initialize(ba,BA.ObjectToString(parent._queues[_index].Get(0)),parent);
parent._jobs[_index]._tag = _index;
parent._jobs[_index]._getrequest().InitializeGet(parent._url);
parent._jobs[_index]._getrequest().SetHeader("User-Agent","Renvevan Android App");
// For the range 0-524288, the body is "start=0&&stop=524288".
parent._jobs[_index]._poststring(parent._url,"start="+_rng[0]+"&&stop="+_rng[1]);
anywheresoftware.b4a.keywords.Common.LogImpl("25636110","Index -> "+BA.NumberToString(_index)+" , Download -> "+BA.ObjectToString(parent._queues[_index].Get(0)),0);
break;

            }
        }
    }
}
/**
 * A new download builds the ranges, creates the chunk folder and saves the list before any thread
 * starts; otherwise the queues are restored from the saved list.
 */
public String  _start(long _size) throws Exception{
int _delay = 0;
int _i = 0;
_set_scope(_size);
if (_createnewdownload==anywheresoftware.b4a.keywords.Common.True) { 
_set_range(_size);
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/","cd-"+_filename);
_save_range_file(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Renvevan/Downloads/cd-"+_filename);
 }else {
_restore_download_data(_size);
 };
_delay = 1;
{
final int step8 = 1;
final int limit8 = _dlservice._threadnum;
_i = 0 ;
for (;_i <= limit8 ;_i = _i + step8 ) {
// Start delays are staggered: with threadnum 3 they are 1, 0, 2000 and 4000 ms. The 0 comes from
// computing _delay from the previous index.
_set_work(_i,_delay);
_delay = _i*2000;
 }
};
return "";
}
/**
 * Stops the timer, prunes the saved list and starts the timer again if any queue still holds a
 * range. Otherwise, or if the loop throws, it goes on to assemble the file.
 */
public String  _t_tick() throws Exception{
int _i = 0;
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_check_ranges();
try {
{
final int step2 = 1;
final int limit2 = _dlservice._threadnum;
_i = 0 ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// some thread still has ranges to fetch
if (_queues[_i].getSize()>0) { 
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
 };
 }
};
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("25832715",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
_gen_file();
anywheresoftware.b4a.keywords.Common.LogImpl("25832718","END Process",0);
return "";
}
/**
 * Ignores both arguments and does nothing.
 */
public String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
public void  _complete(boolean _success) throws Exception{
}
/**
 * Returns 0 without doing any work.
 */
public long  _get_length() throws Exception{
return 0L;
}
}
