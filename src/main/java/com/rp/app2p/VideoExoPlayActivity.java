/*
 * Full-screen ExoPlayer playback of one stream, driven by a remote control. onCreate reads the
 * intent, binds the views and calls playMovie, which builds the player and starts two handler
 * chains. mUpdateTimeTask refreshes the times and seek bar every 500 ms, and mTicker hides the
 * info bar after about five seconds. Key presses, clicks on the player view and seek-bar drags
 * seek or pause the shared player and restart those chains. releasePlayer nulls the player at the
 * stream's end, on Back, on leaving and on destroy; every user of it checks for null, so the
 * update chain stops and keys fall through to the default dispatch once it is gone.
 */
package com.rp.app2p;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.utils.Utils;

/**
 * Plays the intent's "url" with ExoPlayer, titled with its "name"; the same controls as
 * VodPlayerActivity.
 */
public class VideoExoPlayActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Null until playMovie and again after releasePlayer; everything that touches it checks for
     * null first.
     */
    public SimpleExoPlayer player = null;
    /**
     * Both are filled from the intent extras in onCreate, before playMovie reads contentUri.
     */
    public String contentUri = "";
    public String movie_name = "";
    /**
     * Runs only the mTicker chain; the time updates use mHandler, so removing one chain's
     * callbacks leaves the other running.
     */
    public Handler handler = new Handler();

    /**
     * Bound by ButterKnife.bind in onCreate; null before that.
     */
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
    @BindView(R.id.frame_layout)
    public FrameLayout frameLayout;
    @BindView(R.id.exoPlayerView)
    public PlayerView playerView;
    @BindView(R.id.debug_text_view)
    public TextView debugTextView;

    /**
     * Ticks left before the info bar is hidden; mTicker counts it down once a second.
     */
    public int maxTime;
    public Runnable mTicker;

    /**
     * Hides the info bar about five seconds after the last call, as in VodPlayerActivity.
     */
    private void listTimer() {
        // Trace: the immediate run takes 5 to 4, the runs at 1, 2, 3 and 4 s bring it to 0, and
        // the run at 5 s hides the bar, hence about five seconds.
        maxTime = 5;
        mTicker = () -> {
            if (maxTime < 1) {
                if (player_info != null && player_info.getVisibility() == View.VISIBLE)
                    player_info.setVisibility(View.GONE);
            } else {
                maxTime--;
                // postAtTime uses the uptime clock, so time the device spends in deep sleep does
                // not count toward the delay.
                handler.postAtTime(mTicker, SystemClock.uptimeMillis() + 1000);
            }
        };
        mTicker.run();
    }

    private void playMovie() {
        progressBar.setVisibility(View.VISIBLE);
        player_status.setVisibility(View.GONE);
        // The player renders into playerView, which is why onCreate hides surfaceView.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        playerView.setPlayer(player);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                } else if (playbackState == Player.STATE_ENDED) {
                    // At the end the player is released, which also stops the time updates, since
                    // mUpdateTimeTask reposts only while player is set.
                    releasePlayer();
                }
            }
        });
        // The source reads contentUri through the app's data source factory; prepare starts
        // loading, and setPlayWhenReady(true) starts playback once enough is buffered.
        MediaSource source = new ExtractorMediaSource.Factory(MyApp.instance.buildDataSourceFactory(null))
                .createMediaSource(Uri.parse(contentUri));
        player.prepare(source);
        player.setPlayWhenReady(true);
        updateProgressBar();
        listTimer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Pauses or resumes, and shows the info bar again for five seconds.
     */
    private void togglePause() {
        if (player == null)
            return;
        // Flips between playing and paused; the pause icon shows only while paused.
        player.setPlayWhenReady(!player.getPlayWhenReady());
        player_status.setVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
        // Cancels the running countdown before listTimer starts a new one; two chains would both
        // decrement the shared maxTime and hide the bar early.
        handler.removeCallbacks(mTicker);
        listTimer();
        player_info.setVisibility(View.VISIBLE);
    }

    /**
     * Back hides a visible info bar, then closes. Left and right seek 30 s with VodPlayerActivity's
     * bounds: a jump past the end seeks to 10 ms before it, and back from below 30 s to 1 ms.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events with a live player are handled here; every event still goes on to
        // the default dispatch below, except a Back that only hides the bar.
        if (player != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            long current_time = player.getCurrentPosition();
            long duration = player.getDuration();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // The first Back only hides a visible info bar and consumes the event; the
                    // next Back releases the player and closes.
                    if (player_info.getVisibility() == View.VISIBLE) {
                        player_info.setVisibility(View.GONE);
                        return true;
                    }
                    releasePlayer();
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    togglePause();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    long jump = 30 * 1000;
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Example: at 100000 ms of 120000, 130000 would pass the end, so it seeks
                        // to 119990; at 20000 ms, Left seeks to 1.
                        player.seekTo(duration < current_time + jump ? duration - 10 : current_time + jump);
                    } else {
                        player.seekTo(current_time < jump ? 1 : current_time - jump);
                    }
                    // Restarts the time updates so the labels show the new position, and shows the
                    // bar for another five seconds.
                    updateProgressBar();
                    handler.removeCallbacks(mTicker);
                    listTimer();
                    player_info.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);

        // Keeps the screen on and goes full screen while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The info bar stays hidden until a key or a click shows it.
        player_info.setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);

        contentUri = getIntent().getStringExtra("url");
        movie_name = getIntent().getStringExtra("name");
        txt_programme.setText(movie_name);

        seekBar.setOnSeekBarChangeListener(this);
        // A click on the video pauses or resumes, like the centre key.
        playerView.setOnClickListener(v -> togglePause());

        playMovie();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releasePlayer ignores a player already released by Back, the stream's end or
        // onUserLeaveHint.
        releasePlayer();
    }

    /**
     * Posts only mUpdateTimeTask, apart from handler's mTicker chain.
     */
    public Handler mHandler = new Handler();

    /**
     * Refreshes the time labels and seek bar every 500 ms while there is a player.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself only while a player exists, so it stops on its own after
            // releasePlayer.
            if (player != null) {
                long totalDuration = player.getDuration();
                long currentDuration = player.getCurrentPosition();
                txt_duration_time.setText(Utils.milliSecondsToTimer(totalDuration));
                txt_current_time.setText(Utils.milliSecondsToTimer(currentDuration));
                // The bar's progress comes from Utils.getProgressPercentage on position and
                // duration; onStopTrackingTouch maps it back with Utils.progressToTimer.
                seekBar.setProgress(Utils.getProgressPercentage(currentDuration, totalDuration));
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public void updateProgressBar() {
        // Removing first keeps a single update chain however often this is called; the first
        // refresh comes after 100 ms.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Updates pause so the task cannot reset the bar while the seek is made; the new position
        // is taken from where the user left the thumb.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (player != null) {
            player.seekTo(Utils.progressToTimer(seekBar.getProgress(), player.getDuration()));
        }
        updateProgressBar();
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving the activity, for example with Home, stops playback and closes it rather than
        // keeping it in the background.
        releasePlayer();
        finish();
        super.onUserLeaveHint();
    }
}
