/*
 * Connects a LiveFragment to the views in its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's field. On the group and channel lists it
 * also installs listeners that forward clicks, long presses and selections to the fragment's
 * handler methods. A lookup fails, using the quoted description, when a view is missing or of the
 * wrong type. unbind undoes all of this by nulling every field and detaching the list listeners;
 * it may run only once, because a second call throws.
 */
package com.rp.app2p.fragments;

import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.rp.app2p.R;

public class LiveFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    public LiveFragment target;

    /**
     * The group list is also kept here so unbind can detach its listeners after the fragment's own
     * field has been cleared.
     */
    public View view7f0a0137;

    /**
     * The channel list is kept here for the same reason as the group list.
     */
    public View view7f0a009a;
    /**
     * Must run on the UI thread, since it reads views and installs listeners on them.
     */
    @UiThread
    public LiveFragment_ViewBinding(final LiveFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves the field and both listeners; the string names them all for the error
        // raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.group_listview, "field 'group_list', method 'OnGroupClicked', and method 'OnGroupSelected'");
        target.group_list = Utils.castView(view, R.id.group_listview, "field 'group_list'", ListView.class);
        this.view7f0a0137 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Passes the row index and the row view to the fragment, not the list itself.
                target.OnGroupClicked(position,itemView);
            }
        });
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.OnGroupSelected(position,itemView);
            }

            // A cleared selection is not forwarded to the fragment.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The channel list gets three listeners: click, long press and selection, each forwarding
        // the row index to its fragment method.
        view = Utils.findRequiredView(source, R.id.channel_listview, "field 'channel_list', method 'OnChannelClicked', method 'ChannelLongClick', and method 'OnChannelSelected'");
        target.channel_list = Utils.castView(view, R.id.channel_listview, "field 'channel_list'", ListView.class);
        this.view7f0a009a = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.OnChannelClicked(position,itemView);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.ChannelLongClick(position);
                // Returns true whatever the fragment does, so every long press counts as handled
                // by the list.
                return true;
            }
        });
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.OnChannelSelected(position,itemView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // From here on, views are only assigned to fields, with no listeners attached.
        target.epg_list = Utils.findRequiredViewAsType(source, R.id.epg_listview, "field 'epg_list'", ExpandableListView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        target.txt_rate = Utils.findRequiredViewAsType(source, R.id.dl_rate, "field 'txt_rate'", TextView.class);
        target.player_info = Utils.findRequiredViewAsType(source, R.id.player_process_bar, "field 'player_info'", RelativeLayout.class);
        target.txt_programme = Utils.findRequiredViewAsType(source, R.id.program_name, "field 'txt_programme'", TextView.class);
        target.txt_current_time = Utils.findRequiredViewAsType(source, R.id.player_current_time, "field 'txt_current_time'", TextView.class);
        target.txt_duration_time = Utils.findRequiredViewAsType(source, R.id.player_duration_time, "field 'txt_duration_time'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'seekBar'", SeekBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
        target.player_status = Utils.findRequiredViewAsType(source, R.id.player_status, "field 'player_status'", ImageView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.exoPlayerView, "field 'playerView'", PlayerView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.debugTextView = Utils.findRequiredViewAsType(source, R.id.debug_text_view, "field 'debugTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target and nulls the field before clearing anything, so a second call finds
        // null and throws.
        LiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the fragment from holding the views of a layout that is
        // gone.
        target.group_list = null;
        target.channel_list = null;
        target.epg_list = null;
        target.surfaceView = null;
        target.txt_rate = null;
        target.player_info = null;
        target.txt_programme = null;
        target.txt_current_time = null;
        target.txt_duration_time = null;
        target.seekBar = null;
        target.progressBar = null;
        target.player_status = null;
        target.playerView = null;
        target.frameLayout = null;
        target.debugTextView = null;

        ((AdapterView<?>) view7f0a0137).setOnItemClickListener(null);
        ((AdapterView<?>) view7f0a0137).setOnItemSelectedListener(null);
        // The listeners are detached before the reference is dropped, because afterwards the view
        // can no longer be reached from here.
        view7f0a0137 = null;
        ((AdapterView<?>) view7f0a009a).setOnItemClickListener(null);
        ((AdapterView<?>) view7f0a009a).setOnItemLongClickListener(null);
        ((AdapterView<?>) view7f0a009a).setOnItemSelectedListener(null);
        // The channel list follows the same order: all three listeners go before the reference.
        view7f0a009a = null;
    }
}
