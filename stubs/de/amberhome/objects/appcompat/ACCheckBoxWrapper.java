package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatCheckBox;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACCheckBoxWrapper extends TextViewWrapper<AppCompatCheckBox> {
    public boolean getChecked() { return false; }
}
