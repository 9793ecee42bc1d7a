package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatEditText;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACEditTextWrapper extends TextViewWrapper<AppCompatEditText> {
}
