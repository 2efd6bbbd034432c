package com.rp.app2p.models;

import android.os.Parcelable;
import android.view.View;

/**
 * Keeps the selected guide event with the view's saved state; null until set.
 */
public class EPGState extends View.BaseSavedState {
    public EPGEvent currentEvent = null;

    public EPGState(Parcelable superState) {
        super(superState);
    }

    public EPGEvent getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(EPGEvent currentEvent) {
        this.currentEvent = currentEvent;
    }

}
