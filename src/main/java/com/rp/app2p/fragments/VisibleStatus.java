package com.rp.app2p.fragments;

/**
 * Held in MyFragment.visibleStatus, which stays null until it is set.
 */
public enum VisibleStatus {
    /**
     * channel list layout status
     */
    ChannelLayout,
    /**
     * Video layout status
     */
    VideoLayout,
    /**
     * Transparent layout status
     */
    TransLayout
}
