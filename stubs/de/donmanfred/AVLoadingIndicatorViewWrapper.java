// Stand-in for donmanfred's AVLoadingIndicatorView library: an indeterminate ProgressBar that shows loading.
package de.donmanfred;

import android.view.View;
import android.widget.ProgressBar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<View> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) {
            // This is a plain Android spinner, with none of the library's indicator styles.
            ProgressBar p = new ProgressBar(ba.context);
            p.setIndeterminate(true);
            setObject(p);
        }
        super.innerInitialize(ba, eventName, true);
    }
}
