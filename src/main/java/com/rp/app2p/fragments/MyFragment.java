package com.rp.app2p.fragments;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * Custom Fragment
 */
public class MyFragment extends Fragment {
    /**
     * Stays null until the host calls setCommunicateListener.
     */
    public CommunicateListener communicateListener;
    public VisibleStatus visibleStatus;

    public VisibleStatus getVisibleStatus() {
        return visibleStatus;
    }

    public void setCommunicateListener(CommunicateListener communicateListener) {
        this.communicateListener = communicateListener;
    }

    public void setVisibleStatus(VisibleStatus visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    /**
     * -----------------------------Call to activity -----------------------------------------
     */
    public interface CommunicateListener {
        void enterTransparentMode();
        void enterVideoMode();
        /**
         * next channel
         */
        void gotoNextChannel();

        /**
         * previous channel
         */
        void gotoPreviousChannel();
    }
    /**
     * ---------------------------calling by activity -----------------------------------------
     */
    public boolean isInfoBarVisible() {
        // The base version always reports the info bar as visible.
        return true;
    }

    /**
     * Handles a key event passed to the fragment.
     *
     * @param event    Key event
     * @return         true by default
     */
    public boolean myOnKeyDown(KeyEvent event) {
        // The base version reports every key as consumed, whatever the key.
        return true;
    }
}
