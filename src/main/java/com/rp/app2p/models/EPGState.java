/*
 * Carries the selected guide event through a view's saved state. writeToParcel stores the start
 * and stop timestamps, title and description as one string array, or null when there is no event.
 * The Parcel constructor, reached through CREATOR, reads them back in that order into a new
 * EPGEvent.
 */
package com.rp.app2p.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Keeps the selected guide event with the view's saved state; null until set. The parcel holds the
 * event's own data, without its channel and links.
 */
public class EPGState extends View.BaseSavedState {
    public EPGEvent currentEvent = null;

    public EPGState(Parcelable superState) {
        super(superState);
    }

    public EPGState(Parcel source) {
        super(source);
        // A null array means no event was saved, so currentEvent stays null; indices 0 to 3 follow
        // the order used in writeToParcel.
        String[] event = source.createStringArray();
        if (event != null) {
            currentEvent = new EPGEvent();
            currentEvent.setStart_timestamp(event[0]);
            currentEvent.setStop_timestamp(event[1]);
            currentEvent.setTitle(event[2]);
            currentEvent.setDesc(event[3]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Superclass state is written first, to match super(source) reading it first on restore.
        super.writeToParcel(out, flags);
        out.writeStringArray(currentEvent == null ? null : new String[]{currentEvent.getStart_timestamp(),
                currentEvent.getStop_timestamp(), currentEvent.getTitle(), currentEvent.getDesc()});
    }

    public static final Parcelable.Creator<EPGState> CREATOR = new Parcelable.Creator<EPGState>() {
        @Override
        public EPGState createFromParcel(Parcel source) {
            return new EPGState(source);
        }

        @Override
        public EPGState[] newArray(int size) {
            return new EPGState[size];
        }
    };

    public EPGEvent getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(EPGEvent currentEvent) {
        this.currentEvent = currentEvent;
    }

}
