// Stand-in for the amberhome AppCompat library's ACCheckBox: an AppCompatCheckBox view wrapper.
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatCheckBox;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACCheckBoxWrapper extends TextViewWrapper<AppCompatCheckBox> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new AppCompatCheckBox(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    /**
     * Checked is read-only here; the library's ACCheckBox can also set it.
     */
    public boolean getChecked() { return getObject().isChecked(); }
}
