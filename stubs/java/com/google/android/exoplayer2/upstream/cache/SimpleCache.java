/* Stand-in for ExoPlayer 2.8 (not served at that version): only the members this app calls, so that
 * its code runs; no media is fetched or decoded. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/** Keeps the folder the cache would use. */
public class SimpleCache implements Cache {
    public final File cacheDir;

    public SimpleCache(File cacheDir, NoOpCacheEvictor evictor) {
        this.cacheDir = cacheDir;
    }
}
