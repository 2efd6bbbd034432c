/* Stand-in for ExoPlayer 2.8 (not served at that version): only the members this app calls, so that
 * its code runs; no media is fetched or decoded. */
package com.google.android.exoplayer2.offline;

import android.net.Uri;

/** A download or removal of one uri. */
public abstract class DownloadAction {
    public final String type;
    public final Uri uri;
    public final boolean isRemoveAction;

    protected DownloadAction(String type, Uri uri, boolean isRemoveAction) {
        this.type = type;
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
    }

    /** Reads back saved actions of one type. */
    public static class Deserializer {
        public final String type;

        public Deserializer(String type) {
            this.type = type;
        }
    }
}
