/*
 * Robolectric tests for the two full-screen players, the VLC-based VodPlayerActivity and the
 * ExoPlayer-based VideoExoPlayActivity, both started with the same url and name extras. Each test
 * checks the title and source, pause and resume by centre key and by tapping the video, the shared
 * seek rules in checkSeeking, a seek bar drag, and a back key that first hides the info bar and
 * then finishes and releases the player. The MediaClock passed in lets the tests set the length
 * and position directly. A last test checks the Utils time and percentage conversions.
 */
package com.rp.app2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.rp.app2p.utils.Utils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MediaClock;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String URL = "http://127.0.0.1:8080/movie/demo/demo123/501.mp4";

    private static Intent intent(Class<?> player) {
        return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("url", URL).putExtra("name", "Fast Lane");
    }

    private static void key(android.app.Activity activity, int code) {
        // Sends a key-down and then a key-up, so handlers that act on either one see the press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static void idle(long seconds) {
        // Advances the main looper by this many seconds so delayed posts run; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The seek rules both players share, on a 10-minute film and on a 20-second clip. */
    private static void checkSeeking(android.app.Activity activity, MediaClock clock, View infoBar) {
        clock.length = 600000;
        clock.setTime(100000);
        // Right jumps 30 s ahead, 100000 to 130000, and shows the info bar.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(130000, clock.getTime());
        assertEquals(View.VISIBLE, infoBar.getVisibility());
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(100000, clock.getTime());
        clock.setTime(20000);
        // Going back 30 s from 20000 would fall below zero, so the position stops at 1 ms, not 0.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, clock.getTime());
        clock.length = 20000;
        // On a 20 s clip, a jump past the end stops 10 ms before the length, at 19990.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(19990, clock.getTime());
        // Six idle seconds later the info bar has hidden itself.
        idle(6);
        assertEquals(View.GONE, infoBar.getVisibility());
    }

    @Test
    public void vlcPlayerPlaysPausesSeeksAndCloses() {
        VodPlayerActivity activity = Robolectric.buildActivity(VodPlayerActivity.class, intent(VodPlayerActivity.class)).setup().get();
        assertEquals("Fast Lane", activity.txt_programme.getText().toString());
        assertEquals(URL, activity.mMediaPlayer.getMedia().getUri().toString());
        // Lets the posted start run, so playback is on and progressBar is hidden.
        idle(0);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.mMediaPlayer.isPlaying());

        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.mMediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.player_status.getVisibility());
        activity.surfaceView.performClick();
        assertTrue(activity.mMediaPlayer.isPlaying());
        assertEquals(View.GONE, activity.player_status.getVisibility());

        checkSeeking(activity, activity.mMediaPlayer.clock, activity.player_info);
        activity.mMediaPlayer.clock.length = 600000;
        // 50% of a 600000 ms film lands at 300000 ms once the touch ends.
        activity.seekBar.setProgress(50);
        activity.onStopTrackingTouch(activity.seekBar);
        assertEquals(300000, activity.mMediaPlayer.getTime());

        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The first back only hides the info bar; the second finishes the activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, activity.player_info.getVisibility());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        // Closing releases libvlc and mMediaPlayer and removes mUpdateTimeTask from mHandler.
        assertNull(activity.libvlc);
        // The player is let go of, and its refresh task stops with it.
        assertNull(activity.mMediaPlayer);
        assertFalse(activity.mHandler.hasCallbacks(activity.mUpdateTimeTask));
    }

    @Test
    public void exoPlayerPlaysPausesSeeksAndCloses() {
        VideoExoPlayActivity activity = Robolectric.buildActivity(VideoExoPlayActivity.class, intent(VideoExoPlayActivity.class)).setup().get();
        assertEquals("Fast Lane", activity.txt_programme.getText().toString());
        // The ExoPlayer source is an ExtractorMediaSource carrying the same URL.
        assertEquals(URL, ((ExtractorMediaSource) activity.player.mediaSource).uri.toString());
        idle(0);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.player.clock.isPlaying());

        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // For ExoPlayer, pause shows as playWhenReady being false.
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.player_status.getVisibility());
        activity.playerView.performClick();
        assertTrue(activity.player.getPlayWhenReady());

        checkSeeking(activity, activity.player.clock, activity.player_info);
        activity.player.clock.length = 600000;
        activity.seekBar.setProgress(25);
        activity.onStopTrackingTouch(activity.seekBar);
        // 25% of 600000 ms is 150000 ms.
        assertEquals(150000, activity.player.getCurrentPosition());

        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        assertNull(activity.player);
    }

    @Test
    public void timeLabelsAndSeekBarArithmetic() {
        // 3909000 ms is 3909 s, which is 1 h 5 min 9 s; hours appear only when nonzero, and
        // seconds are padded to two digits.
        assertEquals("1:05:09", Utils.milliSecondsToTimer(3909000));
        assertEquals("5:09", Utils.milliSecondsToTimer(309000));
        assertEquals("0:00", Utils.milliSecondsToTimer(0));
        assertEquals(25, Utils.getProgressPercentage(150000, 600000));
        // A zero total gives 0 rather than dividing by zero.
        assertEquals(0, Utils.getProgressPercentage(5000, 0));
        // progressToTimer undoes getProgressPercentage: 25% of 600000 is 150000.
        assertEquals(150000, Utils.progressToTimer(25, 600000));
    }
}
