// Stand-in for the amberhome AppCompat library's ACButton (coloured): an AppCompatButton with a tinted background.
package de.amberhome.objects.appcompat;

import android.content.res.ColorStateList;
import androidx.appcompat.widget.AppCompatButton;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACColoredButtonWrapper extends TextViewWrapper<AppCompatButton> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new AppCompatButton(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    @SuppressWarnings("RestrictedApi")
    public void setButtonColor(int color) { getObject().setSupportBackgroundTintList(ColorStateList.valueOf(color)); }
}
