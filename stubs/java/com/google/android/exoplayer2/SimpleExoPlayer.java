/* Stand-in for ExoPlayer 2.8 (not served at that version): only the members this app calls, so that
 * its code runs; no media is fetched or decoded. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

import standin.MediaClock;

/** Keeps the prepared media, the play state and the position, and tells its listeners. */
public class SimpleExoPlayer implements Player {
    public final MediaClock clock = new MediaClock();
    public MediaSource mediaSource;
    public int playbackState = STATE_IDLE;
    public boolean playWhenReady = false;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Buffers, then is ready on the next turn of the main loop. */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (playbackState == STATE_BUFFERING) {
                setState(STATE_READY);
                if (playWhenReady) clock.play();
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady && playbackState == STATE_READY) clock.play();
        if (!playWhenReady) clock.pause();
        for (EventListener listener : new ArrayList<>(listeners)) listener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        return clock.getTime();
    }

    public long getDuration() {
        return clock.length;
    }

    public void seekTo(long positionMs) {
        clock.setTime(positionMs);
    }

    public void release() {
        clock.pause();
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) listener.onPlayerStateChanged(playWhenReady, state);
    }
}
