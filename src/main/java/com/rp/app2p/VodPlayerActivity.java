/*
 * Plays one video URL, passed in the launching intent along with its title, through LibVLC onto a
 * SurfaceView, with an info bar that shows position and duration. onCreate reads the extras, wires
 * up the surface and seek bar, and then calls playMovie, which builds the LibVLC instance and
 * player, attaches the video output and starts playback. Two handler loops run alongside the
 * player: mUpdateTimeTask refreshes the time labels and seek bar every 500 ms while a player
 * exists, and mTicker hides the info bar after a countdown. Key presses and taps on the surface
 * pause, resume or jump 30 s, while releaseMediaPlayer tears the player down on error, end of
 * media, back, leaving the app and destroy.
 */
package com.rp.app2p;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rp.app2p.apps.MyApp;
import com.rp.app2p.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * This activity plays a video from a specified URI.
 */
public class VodPlayerActivity extends AppCompatActivity implements IVLCVout.Callback,
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by playVlcVideo and cleared by releaseMediaPlayer; the refresh task, the surface click
     * handler and the seek-bar release handler test it for null before use.
     */
    public MediaPlayer mMediaPlayer = null;
    public SurfaceHolder holder;
    public String contentUri = "";
    public String movie_name = "";
    /**
     * Schedules only the mTicker countdown; it is a separate handler from mHandler, so removing
     * callbacks on one leaves the other's posts untouched.
     */
    public Handler handler = new Handler();

    @BindView(R.id.surface_view)
    public SurfaceView surfaceView;

    @BindView(R.id.dl_rate)
    public TextView txt_rate;

    @BindView(R.id.player_process_bar)
    public RelativeLayout player_info;

    @BindView(R.id.program_name)
    public TextView txt_programme;

    @BindView(R.id.player_current_time)
    public TextView txt_current_time;

    @BindView(R.id.player_duration_time)
    public TextView txt_duration_time;

    @BindView(R.id.player_seekbar)
    public SeekBar seekBar;

    @BindView(R.id.loading_progress)
    public ProgressBar progressBar;

    @BindView(R.id.player_status)
    public ImageView player_status;

    /**
     * Doubles as the flag releaseMediaPlayer checks to tell whether a player is still alive.
     */
    public LibVLC libvlc;
    /**
     * Ticks left in the hide countdown; listTimer resets it to 5 and runNextTicker lowers it by
     * one each second.
     */
    public int maxTime;
    public Runnable mTicker;

    /**
     * Starts the info-bar hide countdown. The first run happens at once and drops maxTime from 5
     * to 4, posting the next run one second later; runs at 4, 3, 2 and 1 follow, and the run that
     * sees 0 hides player_info, so the bar goes about five seconds after the call. Each call
     * stores a new Runnable in mTicker, so a pending one can only be cancelled before the call,
     * which is why callers remove mTicker first.
     */
    private void listTimer() {
        maxTime = 5;
        // Runnable which counts for the timer
        mTicker = () -> {
            if (maxTime < 1) {
                if (player_info != null && player_info.getVisibility() == View.VISIBLE)
                    player_info.setVisibility(View.GONE);

            } else {
                runNextTicker();
            }
        };
        mTicker.run();
    }


    /**
     * Releases any earlier LibVLC instance before building a new one, shows the loading spinner
     * until the Playing event hides it, hides the pause icon, and sets the surface to RGBX_8888
     * frames at the app's screen size.
     */
    private void playMovie() {
        if (libvlc != null) {
            releaseMediaPlayer();
        }
        progressBar.setVisibility(View.VISIBLE);
        player_status.setVisibility(View.GONE);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGBX_8888);
        holder.setFixedSize(MyApp.SCREEN_WIDTH, MyApp.SCREEN_HEIGHT);

        playVlcVideo();
    }


    /**
     * Builds LibVLC with the option list, creates the player with the weak-reference event
     * listener, binds video output, then sets the media and starts playback. Any exception shows a
     * toast and leaves whatever fields were already set.
     */
    private void playVlcVideo() {
        toggleFullscreen(true);
        Log.e("url", contentUri);
        try {
            ArrayList<String> options = new ArrayList<>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch"); // time stretching
            options.add("-vvv"); // verbosity
            options.add("0");
            options.add("--subsdec-encoding");
            libvlc = new LibVLC(this, options);

            mMediaPlayer = new MediaPlayer(libvlc);
            mMediaPlayer.setEventListener(mPlayerListener);
            mMediaPlayer.setAspectRatio(null);

            // The output is bound to surfaceView and sized before attachViews, and this activity
            // registers for its callbacks, which releaseMediaPlayer removes again.
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.setVideoView(surfaceView);
            vout.setWindowSize(MyApp.SCREEN_WIDTH, MyApp.SCREEN_HEIGHT);
            vout.addCallback(this);
            vout.attachViews();
            Media media = new Media(libvlc, Uri.parse(contentUri));
            mMediaPlayer.setMedia(media);
            // The local Media reference is dropped right after setMedia hands it to the player.
            media.release();

            mMediaPlayer.play();
            // Starts the position refresh and the info-bar countdown once playback has been
            // requested.
            updateProgressBar();
            listTimer();

        } catch (Exception e) {
            Toast.makeText(this, "Error in creating player!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Forwards player events to the activity through a weak reference, so the listener held by the
     * player does not keep the activity reachable. Errors and end of media release the player,
     * Playing hides the loading spinner, and buffering and all other events are ignored.
     */
    public static class MediaPlayerListener implements MediaPlayer.EventListener {
        public WeakReference<VodPlayerActivity> mOwner;

        public MediaPlayerListener(VodPlayerActivity activity) {
            mOwner = new WeakReference<>(activity);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            VodPlayerActivity player = mOwner.get();

            switch (event.type) {
                case MediaPlayer.Event.EncounteredError:
                    player.releaseMediaPlayer();
                    break;
                case MediaPlayer.Event.Playing:
                    player.progressBar.setVisibility(View.GONE);
                    break;
                case MediaPlayer.Event.EndReached:
                    player.releaseMediaPlayer();
                    break;
                case MediaPlayer.Event.Buffering:
                default:
                    break;
            }
        }
    }

    /**
     * Created during field initialisation, so it already exists when playVlcVideo registers it.
     */
    public MediaPlayer.EventListener mPlayerListener = new MediaPlayerListener(this);

    /**
     * The null check on libvlc makes repeat calls do nothing. End-of-media, the back key, leaving
     * the app and onDestroy can all reach this method. The refresh task stops with the player.
     */
    private void releaseMediaPlayer() {
        if (libvlc == null)
            return;
        mHandler.removeCallbacks(mUpdateTimeTask);
        // The player is stopped and its views detached before it is released, and the LibVLC
        // instance that created it is released last.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.removeCallback(this);
            vout.detachViews();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        libvlc.release();
        libvlc = null;
    }

    /**
     * One countdown step: lowers maxTime and schedules mTicker one second ahead on the uptime
     * clock, which postAtTime uses as its time base.
     */
    private void runNextTicker() {
        maxTime--;
        long delta = 1000;
        long next = SystemClock.uptimeMillis() + delta;
        handler.postAtTime(mTicker, next);
    }

    /**
     * Sets or clears the fullscreen flag of the window.
     *
     * @param fullscreen boolean stating whether the view should be fullscreen
     */
    private void toggleFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen)
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        else
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * Offset of the pending jump in seconds; each arrow press adds 30 and sets it back to 0 after
     * seeking, so every jump is 30 s.
     */
    public int seek_seconds = 0;

    /**
     * Acts on ACTION_DOWN only. Back hides a visible info bar and consumes the key, or else
     * releases the player and finishes. Center toggles pause and the arrows seek, and each of
     * these shows the info bar and restarts its countdown. The event is then passed on to the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            long current_time = mMediaPlayer.getTime();
            long duration = mMediaPlayer.getLength();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if (player_info.getVisibility() == View.VISIBLE) {
                            player_info.setVisibility(View.GONE);
                            return true;
                        } else {
                            releaseMediaPlayer();
                            finish();
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.pause();
                                player_status.setVisibility(View.VISIBLE);
                            } else {
                                mMediaPlayer.play();
                                player_status.setVisibility(View.GONE);
                                handler.removeCallbacks(mTicker);
                                listTimer();

                            }
                            handler.removeCallbacks(mTicker);
                            listTimer();
                            if (player_info.getVisibility() == View.GONE)
                                player_info.setVisibility(View.VISIBLE);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:

                        // The jump is 30 s, or 30000 ms. From 60000 ms in a 3600000 ms video,
                        // playback moves to 90000 ms. A jump past the end seeks to 10 ms before
                        // the end.
                        seek_seconds = seek_seconds + 30;

                        if (duration < seek_seconds * 1000 + current_time) {
                            mMediaPlayer.setTime(duration - 10);
                        } else {
                            mMediaPlayer.setTime(seek_seconds * 1000 + current_time);
                        }
                        seek_seconds = 0;
                        updateProgressBar();
                        handler.removeCallbacks(mTicker);
                        listTimer();
                        if (player_info.getVisibility() == View.GONE)
                            player_info.setVisibility(View.VISIBLE);
                        break;

                    // A 30 s jump back from 45000 ms lands at 15000 ms; from 20000 ms, which is
                    // under 30000, it goes to 1 ms instead of a negative time.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        seek_seconds = seek_seconds + 30;

                        if (current_time < seek_seconds * 1000) {
                            mMediaPlayer.setTime(1);
                        } else {
                            mMediaPlayer.setTime(current_time - seek_seconds * 1000);
                        }
                        seek_seconds = 0;
                        updateProgressBar();
                        handler.removeCallbacks(mTicker);
                        listTimer();
                        if (player_info.getVisibility() == View.GONE)
                            player_info.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Binds the views, keeps the screen on in fullscreen, and keeps the info bar hidden until the
     * user acts. It reads the url and name extras before playMovie starts playback as the last
     * step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        player_info.setVisibility(View.GONE);

        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGBX_8888);
        holder.setFixedSize(MyApp.SCREEN_WIDTH, MyApp.SCREEN_HEIGHT);
        contentUri = getIntent().getStringExtra("url");
        movie_name = getIntent().getStringExtra("name");
        txt_programme.setText(movie_name);

        seekBar.setOnSeekBarChangeListener(this);

        // A tap on the surface does the same pause toggle as the center key, showing the info bar
        // and restarting its countdown.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        player_status.setVisibility(View.VISIBLE);
                    } else {
                        mMediaPlayer.play();
                        player_status.setVisibility(View.GONE);
                        handler.removeCallbacks(mTicker);
                        listTimer();
                    }
                    handler.removeCallbacks(mTicker);
                    listTimer();
                    if (player_info.getVisibility() == View.GONE)
                        player_info.setVisibility(View.VISIBLE);
                }
            }
        });

        playMovie();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Handler to update UI timer, progress bar etc,.
    public Handler mHandler = new Handler();

    /**
     * Runs on mHandler and reposts itself every 500 ms while a player exists; once mMediaPlayer is
     * null it stops rescheduling. The seek-bar position comes from Utils.getProgressPercentage of
     * the current time against the total length.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                long totalDuration = mMediaPlayer.getLength();
                long currentDuration = mMediaPlayer.getTime();

                txt_duration_time.setText(Utils.milliSecondsToTimer(totalDuration));
                txt_current_time.setText(Utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
                seekBar.setProgress(progress);
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Posts a single refresh 100 ms ahead, and the task reschedules itself from there.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * On release of the seek bar, the refresh is paused so it cannot overwrite the dragged
     * position. The progress is turned into milliseconds with Utils.progressToTimer against the
     * length, and the player seeks there before the refresh restarts.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mMediaPlayer == null)
            return;
        long totalDuration = mMediaPlayer.getLength();
        int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
        mMediaPlayer.setTime(currentPosition);
        updateProgressBar();
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Leaving the app releases the player and finishes the activity instead of just pausing
     * playback.
     */
    @Override
    public void onUserLeaveHint() {
        releaseMediaPlayer();
        finish();
        super.onUserLeaveHint();
    }
}
