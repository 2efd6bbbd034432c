/*
 * ButterKnife binding for VideoExoPlayActivity: the constructor finds twelve views in the given
 * root by id, casts each to its declared type and assigns it to the activity's field. unbind sets
 * those same fields to null. It installs no listeners, so unlike MainActivity's binding it keeps
 * no view references of its own.
 */
package com.rp.app2p;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

public class VideoExoPlayActivity_ViewBinding implements Unbinder {
  public VideoExoPlayActivity target;

  @UiThread
  public VideoExoPlayActivity_ViewBinding(VideoExoPlayActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoExoPlayActivity_ViewBinding(VideoExoPlayActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type, so the layout must contain all twelve ids.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.txt_rate = Utils.findRequiredViewAsType(source, R.id.dl_rate, "field 'txt_rate'", TextView.class);
    target.player_info = Utils.findRequiredViewAsType(source, R.id.player_process_bar, "field 'player_info'", RelativeLayout.class);
    target.txt_programme = Utils.findRequiredViewAsType(source, R.id.program_name, "field 'txt_programme'", TextView.class);
    target.txt_current_time = Utils.findRequiredViewAsType(source, R.id.player_current_time, "field 'txt_current_time'", TextView.class);
    target.txt_duration_time = Utils.findRequiredViewAsType(source, R.id.player_duration_time, "field 'txt_duration_time'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'seekBar'", SeekBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.player_status = Utils.findRequiredViewAsType(source, R.id.player_status, "field 'player_status'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    // PlayerView is the ExoPlayer UI view; it is bound separately from the plain SurfaceView
    // above.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.exoPlayerView, "field 'playerView'", PlayerView.class);
    target.debugTextView = Utils.findRequiredViewAsType(source, R.id.debug_text_view, "field 'debugTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoExoPlayActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.txt_rate = null;
    target.player_info = null;
    target.txt_programme = null;
    target.txt_current_time = null;
    target.txt_duration_time = null;
    target.seekBar = null;
    target.progressBar = null;
    target.player_status = null;
    target.frameLayout = null;
    target.playerView = null;
    target.debugTextView = null;
  }
}
