/* Stand-in for ExoPlayer 2.8 (not served at that version): only the members this app calls, so that
 * its code runs; no media is fetched or decoded. */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public class DownloaderConstructorHelper {
    public final Cache cache;
    public final HttpDataSource.Factory upstreamDataSourceFactory;

    public DownloaderConstructorHelper(Cache cache, HttpDataSource.Factory upstreamDataSourceFactory) {
        this.cache = cache;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
    }
}
