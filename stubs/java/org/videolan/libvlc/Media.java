/* Stand-in for LibVLC (its served AAR holds only Android-ABI native code that cannot load here):
 * only the members this app calls, so that its code runs; no media is fetched or decoded. */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /** Hands back the caller's reference; a player given this media keeps its own. */
    public void release() {
    }

    public Uri getUri() {
        return uri;
    }
}
