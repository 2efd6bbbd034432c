/* Part of the player stand-ins (ExoPlayer, LibVLC): the play state and position of the media they
 * were given, counted on the Android uptime clock. No media is decoded. */
package standin;

import android.os.SystemClock;

public class MediaClock {
    /** Length of the media in ms; 0 while unknown, as for a live stream. Nothing here can measure it. */
    public long length = 0;
    private long position = 0;
    private long startedAt = -1;

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public void play() {
        if (!isPlaying()) startedAt = SystemClock.uptimeMillis();
    }

    public void pause() {
        position = getTime();
        startedAt = -1;
    }

    public long getTime() {
        long time = isPlaying() ? position + SystemClock.uptimeMillis() - startedAt : position;
        return length > 0 ? Math.min(time, length) : time;
    }

    /** Positions before 0 or past a known length are clamped. */
    public void setTime(long time) {
        position = Math.max(0, length > 0 ? Math.min(time, length) : time);
        if (isPlaying()) startedAt = SystemClock.uptimeMillis();
    }
}
