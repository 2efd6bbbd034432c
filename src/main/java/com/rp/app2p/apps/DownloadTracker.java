/*
 * Keeps a persistent set of fully downloaded media uris in step with a download manager's task
 * events. The constructor loads the set from trackedActionFile. onTaskStateChanged adds a uri when
 * a download completes and drops it on a completed removal, a cancel or a failure. It rewrites the
 * whole file only when the set really changed; onInitialized and onIdle do nothing.
 */
package com.rp.app2p.apps;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tracks which media the download manager has fully downloaded: a completed download adds its uri,
 * a completed removal, a cancel or a failure drops it. The set is kept in trackedActionFile, one
 * uri a line.
 */
public class DownloadTracker implements DownloadManager.Listener {

    public final File trackedActionFile;
    /**
     * Insertion-ordered, so the file lists uris in the order they completed; each uri appears at
     * most once.
     */
    public final Set<Uri> trackedDownloads = new LinkedHashSet<>();

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File trackedActionFile,
                           DownloadAction.Deserializer[] deserializers) {
        this.trackedActionFile = trackedActionFile;
        try {
            if (trackedActionFile.exists()) {
                // Blank lines are skipped; a read error is printed and leaves the set empty.
                for (String line : Files.readAllLines(trackedActionFile.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.isEmpty()) trackedDownloads.add(Uri.parse(line));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {
    }

    @Override
    public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
        DownloadAction action = taskState.action;
        boolean changed;
        // Remove actions also end in STATE_COMPLETED, so isRemoveAction decides between adding and
        // dropping the uri.
        if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED && !action.isRemoveAction) {
            changed = trackedDownloads.add(action.uri);
        } else if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED
                || taskState.state == DownloadManager.TaskState.STATE_CANCELED
                || taskState.state == DownloadManager.TaskState.STATE_FAILED) {
            changed = trackedDownloads.remove(action.uri);
        } else {
            changed = false;
        }
        // add and remove return false when nothing changed, for example a second completed
        // download of a uri already tracked, so no write happens then.
        if (changed) {
            StringBuilder lines = new StringBuilder();
            for (Uri uri : trackedDownloads) lines.append(uri).append('\n');
            try {
                // The file is overwritten with the full set, one uri per line; on a write error
                // the message is printed and the set in memory keeps the change.
                Files.write(trackedActionFile.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
    }
}
