package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatButton;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACColoredButtonWrapper extends TextViewWrapper<AppCompatButton> {
    public void setButtonColor(int p0) {}
}
