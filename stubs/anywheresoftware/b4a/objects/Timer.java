// Stand-in for the B4A runtime's Timer: raises <event>_tick on its BA every interval while enabled (main looper).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    BA ba;
    String event;
    long interval;
    Runnable tick;

    public boolean getEnabled() { return tick != null; }
    public void Initialize(BA ba, String event, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = event.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }
    public void setEnabled(boolean on) {
        if (on == (tick != null)) return;
        if (!on) {
            BA.handler.removeCallbacks(tick);
            tick = null;
            return;
        }
        tick = new Runnable() {
            public void run() {
                if (tick != this) return;
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent2(Timer.this, false, event, false);
            }
        };
        BA.handler.postDelayed(tick, interval);
    }
}
