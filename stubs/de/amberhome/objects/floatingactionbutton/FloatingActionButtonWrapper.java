// Stand-in for the amberhome FloatingActionButton library: a round ImageButton with normal/pressed/ripple colours.
package de.amberhome.objects.floatingactionbutton;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class FloatingActionButtonWrapper extends ViewWrapper<View> {
    private int color = 0xFFFF4081, pressed, ripple;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) {
            ImageButton b = new ImageButton(ba.context);
            b.setScaleType(ImageView.ScaleType.CENTER);
            setObject(b);
        }
        super.innerInitialize(ba, eventName, true);
        paint();
    }

    private static GradientDrawable oval(int c) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        g.setColor(c);
        return g;
    }

    private void paint() {
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[] {android.R.attr.state_pressed}, oval(pressed != 0 ? pressed : color));
        s.addState(new int[0], oval(color));
        getObject().setBackground(ripple != 0 ? new RippleDrawable(ColorStateList.valueOf(ripple), s, null) : s);
    }

    public void setColor(int c) { color = c; paint(); }
    public void setColorPressed(int c) { pressed = c; paint(); }
    public void setColorRipple(int c) { ripple = c; paint(); }

    public void setIcon(Drawable d) { if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageDrawable(d); }

    // 0 = normal (56dip), 1 = mini (40dip).
    public void setType(int type) {
        int px = Math.round((type == 1 ? 40 : 56) * getObject().getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) return;
        lp.width = lp.height = px;
        getObject().setLayoutParams(lp);
    }

    /**
     * animate is ignored here and the button shows or hides at once, whereas the library animates
     * it when animate is True.
     */
    public void Show(boolean animate) { getObject().setVisibility(View.VISIBLE); }
    public void Hide(boolean animate) { getObject().setVisibility(View.GONE); }
}
