/*
 * Wraps an androidx CardView as a B4A view whose content lives in one full-size panel added as the
 * card's first child. In code, Initialize has innerInitialize create the card with compat padding
 * and then adds the panel. In the designer, _initialize stores ba and the event name, and
 * DesignerCreateView then builds the card and panel and fills the base panel with it. The
 * elevation, radius and padding members forward to the card, and getPanel rewraps the first child
 * on every call.
 */
package com.talnorix.mscardview;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.Author("sample_author")
@BA.ShortName("MSCardView")
@BA.Version(0.93f)
public class CardViewWrapper extends ViewWrapper<CardView> implements Common.DesignerCustomView {

    /**
     * Reused by getPanel and pointed at child 0 on each call, so every caller gets the same
     * wrapper object.
     */
    private PanelWrapper pw = new PanelWrapper();
    private BA ba;
    private String eventName;

    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        // This local hides the field; the field is only filled later by getPanel.
        PanelWrapper pw = new PanelWrapper();
        pw.Initialize(ba, eventName);
        // -1 is MATCH_PARENT, so the panel fills the card in both directions.
        getObject().addView((ViewGroup) pw.getObject(), -1, -1);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        // Makes a new card only when the old object is not kept, then passes true upward so the
        // parent keeps the card just set.
        if (keepOldObject == false) {
            setObject(new CardView(ba.context));
            getObject().setUseCompatPadding(true);
        }
        super.innerInitialize(ba, eventName, true);
    }

    public PanelWrapper getPanel() {
        // Relies on the content panel being child 0, which both creation paths ensure by adding it
        // before anything else.
        pw.setObject((ViewGroup) getObject().getChildAt(0));
        return pw;
    }

    public void setMaxElevation(float v) {
        getObject().setMaxCardElevation(v);
    }

    public void setRadius(float v) {
        getObject().setRadius(v);
    }

    public void setElevation(float v) {
        getObject().setCardElevation(v);
    }

    public float getMaxElevation() {
        return getObject().getMaxCardElevation();
    }

    public float getRadius() {
        return getObject().getRadius();
    }

    public float getElevation() {
        return getObject().getCardElevation();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        getObject().setContentPadding(left, top, right, bottom);
    }


    @Override
    public void _initialize(BA ba, Object o, String s) {
        // Must run before DesignerCreateView, which uses this ba and this event name.
        this.eventName = s.toLowerCase(BA.cul);
        this.ba = ba;
    }

    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper, Map map) {
        CardView cv = new CardView(ba.context);
        cv.setUseCompatPadding(true);
        PanelWrapper pw = new PanelWrapper();
        pw.Initialize(ba, eventName);
        cv.addView((ViewGroup) pw.getObject(), -1, -1);
        setObject(cv);
        // The card covers the whole base panel from its top-left corner.
        panelWrapper.AddView(cv, 0, 0, panelWrapper.getWidth(), panelWrapper.getHeight());
    }
}
