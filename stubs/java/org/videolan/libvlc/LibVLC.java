/* Stand-in for LibVLC (its served AAR holds only Android-ABI native code that cannot load here):
 * only the members this app calls, so that its code runs; no media is fetched or decoded. */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {
    public final ArrayList<String> options;
    public boolean released = false;

    public LibVLC(Context context, ArrayList<String> options) {
        this.options = options;
    }

    public void release() {
        released = true;
    }
}
