/* Stand-in for ExoPlayer 2.8 (not served at that version): only the members this app calls, so that
 * its code runs; no media is fetched or decoded. */
package com.google.android.exoplayer2.offline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Holds its settings and listeners; no download is ever run, so no task state changes. */
public class DownloadManager {
    public static class TaskState {
        public static final int STATE_QUEUED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_CANCELED = 3;
        public static final int STATE_FAILED = 4;

        public final DownloadAction action;
        public final int state;

        public TaskState(DownloadAction action, int state) {
            this.action = action;
            this.state = state;
        }
    }

    public interface Listener {
        void onInitialized(DownloadManager downloadManager);

        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);

        void onIdle(DownloadManager downloadManager);
    }

    public final File actionFile;
    public final List<Listener> listeners = new ArrayList<>();

    public DownloadManager(DownloaderConstructorHelper helper, int maxSimultaneousDownloads, int minRetryCount, File actionFile,
                           DownloadAction.Deserializer... deserializers) {
        this.actionFile = actionFile;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
