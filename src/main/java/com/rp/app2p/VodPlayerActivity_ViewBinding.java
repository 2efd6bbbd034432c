/*
 * Fills the activity's nine view fields by looking up each ID under a root view, which defaults to
 * the window's decor view, and fails through findRequiredViewAsType if a view is absent or of the
 * wrong type. unbind sets those fields and the stored target back to null, and a second call
 * throws IllegalStateException.
 */
package com.rp.app2p;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VodPlayerActivity_ViewBinding implements Unbinder {
  public VodPlayerActivity target;

  @UiThread
  public VodPlayerActivity_ViewBinding(VodPlayerActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodPlayerActivity_ViewBinding(VodPlayerActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or has
    // another type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.txt_rate = Utils.findRequiredViewAsType(source, R.id.dl_rate, "field 'txt_rate'", TextView.class);
    target.player_info = Utils.findRequiredViewAsType(source, R.id.player_process_bar, "field 'player_info'", RelativeLayout.class);
    target.txt_programme = Utils.findRequiredViewAsType(source, R.id.program_name, "field 'txt_programme'", TextView.class);
    target.txt_current_time = Utils.findRequiredViewAsType(source, R.id.player_current_time, "field 'txt_current_time'", TextView.class);
    target.txt_duration_time = Utils.findRequiredViewAsType(source, R.id.player_duration_time, "field 'txt_duration_time'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'seekBar'", SeekBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.player_status = Utils.findRequiredViewAsType(source, R.id.player_status, "field 'player_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodPlayerActivity target = this.target;
    // Clearing target before the fields makes any later unbind fail here.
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
  }
}
