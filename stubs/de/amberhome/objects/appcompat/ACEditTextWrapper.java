// Stand-in for the amberhome AppCompat library's ACEditText: an AppCompatEditText view wrapper.
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatEditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACEditTextWrapper extends TextViewWrapper<AppCompatEditText> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new AppCompatEditText(ba.context));
        super.innerInitialize(ba, eventName, true);
    }
}
