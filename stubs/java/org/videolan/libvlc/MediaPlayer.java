/* Stand-in for LibVLC (its served AAR holds only Android-ABI native code that cannot load here):
 * only the members this app calls, so that its code runs; no media is fetched or decoded. */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import standin.MediaClock;

/** Keeps the media, the play state and the time; play() sends Playing to the listener. */
public class MediaPlayer {
    public static class Event {
        public static final int Playing = 0x104;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int Buffering = 0x103;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public final MediaClock clock = new MediaClock();
    private Media media;
    private EventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IVLCVout vout = new IVLCVout() {
        private final List<Callback> callbacks = new ArrayList<>();

        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        public void setWindowSize(int width, int height) {
        }

        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        public void attachViews() {
            for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesCreated(this);
        }

        public void detachViews() {
            for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesDestroyed(this);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setAspectRatio(String aspect) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        clock.play();
        send(Event.Playing);
    }

    public void pause() {
        clock.pause();
    }

    public void stop() {
        clock.pause();
        clock.setTime(0);
    }

    /** Stops and lets go of the listener; the player is not used afterwards. */
    public void release() {
        stop();
        listener = null;
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    public long getTime() {
        return clock.getTime();
    }

    public long getLength() {
        return clock.length;
    }

    public void setTime(long time) {
        clock.setTime(time);
    }

    private void send(int type) {
        handler.post(() -> {
            if (listener != null) listener.onEvent(new Event(type));
        });
    }
}
