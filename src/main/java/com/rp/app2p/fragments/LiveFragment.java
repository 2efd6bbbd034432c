/*
 * Live and catch-up browsing: a group list, a channel list and, in catch-up mode, a guide list
 * grouped by date, beside a preview player. Choosing a group fills the channel list from models.
 * Moving onto or clicking a channel either plays it through play or, in catch-up, fills the guide
 * through showGuide, whose programme clicks go to playCatchup. Locked channels pass through
 * unlocked, which asks for the stored PIN. play releases the previous player first, so at most one
 * of the VLC and ExoPlayer instances is alive; onDestroyView releases it before unbinding the
 * views.
 */
package com.rp.app2p.fragments;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rp.app2p.MainActivity;
import com.rp.app2p.R;
import com.rp.app2p.adapter.ChannelAdapter;
import com.rp.app2p.adapter.ExtandableEpgAdapter;
import com.rp.app2p.adapter.GroupAdapter;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.dialog.PinCodeDialog;
import com.rp.app2p.models.CatchupModel;
import com.rp.app2p.models.EPGChannel;
import com.rp.app2p.models.EPGEvent;
import com.rp.app2p.models.FullModel;

import java.util.ArrayList;
import java.util.List;

import jalriren.ApiClient;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Live TV (menu item 0) and catch-up (menu item 1): groups, their channels, and a preview that
 * plays the chosen channel with the player chosen in settings. In catch-up mode a channel shows its
 * guide by date, and a programme plays its catch-up stream. Locked (adult) channels ask for the PIN
 * first.
 */
public class LiveFragment extends MyFragment {
    @BindView(R.id.group_listview)
    public ListView group_list;
    @BindView(R.id.channel_listview)
    public ListView channel_list;
    @BindView(R.id.epg_listview)
    public ExpandableListView epg_list;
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
    @BindView(R.id.exoPlayerView)
    public PlayerView playerView;
    @BindView(R.id.frame_layout)
    public FrameLayout frameLayout;
    @BindView(R.id.debug_text_view)
    public TextView debugTextView;

    public Unbinder unbinder;
    /**
     * Set in onCreateView from MainActivity.group_position: 1 means catch-up, any other value
     * live.
     */
    public boolean is_playback;
    /**
     * The group list held by MyApp: playBackModels in catch-up, fullModels_filter in live.
     */
    public List<FullModel> models;
    /**
     * The channels of the group last shown by showGroup; channel list positions index into it.
     */
    public List<EPGChannel> channels = new ArrayList<>();
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public ExtandableEpgAdapter epgAdapter;
    /**
     * The last shown group, used to restore the group list's selection on a "live_request".
     */
    public int group_pos = 0;
    /**
     * The channel whose guide is shown; playCatchup builds its stream from this channel.
     */
    public EPGChannel guideChannel;

    /**
     * Set while VLC plays; libvlc and mMediaPlayer are created and released together.
     */
    public LibVLC libvlc;
    public MediaPlayer mMediaPlayer;
    /**
     * Set while ExoPlayer plays; play leaves at most one of mMediaPlayer and exoPlayer non-null.
     */
    public SimpleExoPlayer exoPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        unbinder = ButterKnife.bind(this, view);

        is_playback = ((MainActivity) getActivity()).group_position == 1;
        models = is_playback ? MyApp.playBackModels : MyApp.fullModels_filter;
        // Only catch-up mode shows the guide list; it starts empty until a channel is chosen.
        epg_list.setVisibility(is_playback ? View.VISIBLE : View.GONE);
        player_info.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        groupAdapter = new GroupAdapter(getContext(), models);
        group_list.setAdapter(groupAdapter);
        channelAdapter = new ChannelAdapter(getContext(), channels);
        channel_list.setAdapter(channelAdapter);
        epgAdapter = new ExtandableEpgAdapter(getContext(), new ArrayList<>());
        epg_list.setAdapter(epgAdapter);
        // A programme click plays its catch-up stream.
        epg_list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            playCatchup(epgAdapter.getChild(groupPosition, childPosition));
            return true;
        });

        // models.get(0) would fail on an empty list, so an empty screen shows no group.
        if (models.size() > 0) {
            showGroup(0);
        }
        ((MainActivity) getActivity()).passVal(s -> {
            // When MainActivity passes "live_request", focus returns to the group list at the last
            // shown group.
            if (s.equalsIgnoreCase("live_request")) {
                group_list.requestFocus();
                group_list.setSelection(group_pos);
            }
        });
        return view;
    }

    public void showGroup(int position) {
        group_pos = position;
        groupAdapter.SelectItem(position, true);
        // The channel adapter gets the group's channel list, which later clicks and selections
        // index by position.
        channels = models.get(position).getChannels();
        channelAdapter.setDatas(channels);
    }

    public void OnGroupClicked(int position, View view) {
        showGroup(position);
    }

    public void OnGroupSelected(int position, View view) {
        showGroup(position);
    }

    /**
     * Live: plays the channel, or asks for the PIN first when it is locked. Catch-up: shows its
     * guide.
     */
    public void OnChannelClicked(int position, View view) {
        channelAdapter.selectItem(position);
        // In catch-up a click only opens the guide; in live mode a locked channel plays only after
        // the PIN check.
        if (is_playback) {
            showGuide(channels.get(position));
        } else {
            EPGChannel channel = channels.get(position);
            unlocked(channel, () -> play(channel.getUrl(), channel.getName()));
        }
    }

    /**
     * Moving onto a channel previews it, unless it is locked; in catch-up it shows its guide.
     */
    public void OnChannelSelected(int position, View view) {
        // Focus alone never plays a locked channel, so moving over it cannot get round the PIN
        // asked on click.
        channelAdapter.focusedItem(position);
        EPGChannel channel = channels.get(position);
        if (is_playback) {
            showGuide(channel);
        } else if (!channel.isIs_locked()) {
            channelAdapter.selectItem(position);
            play(channel.getUrl(), channel.getName());
        }
    }

    /**
     * Adds the channel to Favourites, or takes it out; the names are saved.
     */
    public void ChannelLongClick(int position) {
        EPGChannel channel = channels.get(position);
        // Flipping the flag on the channel object shows the change in every list that holds that
        // object.
        boolean favorite = !channel.isIs_favorite();
        channel.setIs_favorite(favorite);

        Object saved = MyApp.instance.getPreference().get(Constants.getFavChannelNames());
        List<String> names = saved == null ? new ArrayList<>() : new ArrayList<>((List<String>) saved);
        // Example: saved ["News", "Sport"] and a favourite "news" long-clicked: the flag becomes
        // false, removeIf drops "News" whatever its case, and ["Sport"] is saved; marking it again
        // appends one "news" at the end.
        names.removeIf(name -> name.equalsIgnoreCase(channel.getName()));
        if (favorite) {
            names.add(channel.getName());
        }
        MyApp.instance.getPreference().put(Constants.getFavChannelNames(), names);

        List<List<EPGChannel>> favoriteLists = new ArrayList<>();
        // The first group of MyApp.fullModels is treated as the favourites group; in catch-up the
        // first catch-up group is also updated, but only for a channel that has guide events.
        if (MyApp.fullModels.size() > 0) favoriteLists.add(MyApp.fullModels.get(0).getChannels());
        if (is_playback && models.size() > 0 && channel.getEvents() != null) favoriteLists.add(models.get(0).getChannels());
        for (List<EPGChannel> list : favoriteLists) {
            // Removing before adding moves a re-marked channel to the end instead of listing it
            // twice; unmarking only removes it.
            list.remove(channel);
            if (favorite) list.add(channel);
        }
        // Both adapters refresh so both lists redraw with the change.
        groupAdapter.notifyDataSetChanged();
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Runs action at once for an unlocked channel; for a locked one only after the stored PIN is
     * entered. A wrong PIN plays nothing and says so.
     */
    public void unlocked(EPGChannel channel, Runnable action) {
        if (!channel.isIs_locked()) {
            action.run();
            return;
        }
        new PinCodeDialog(getContext(), new PinCodeDialog.DlgPinListener() {
            @Override
            public void OnYesClick(Dialog dialog, String pin_number) {
                // The entry is compared with the PIN stored in the preferences; with none stored
                // every entry is refused. A wrong entry leaves the dialog open for another try.
                if (pin_number.equals(MyApp.instance.getPreference().get(Constants.getPIN_CODE()))) {
                    dialog.dismiss();
                    action.run();
                } else {
                    Toast.makeText(getContext(), "Incorrect PIN code", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnCancelClick(Dialog dialog, String pin_number) {
                // Cancelling only closes the dialog; the action never runs.
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * A channel's programmes that have begun, under one heading per date in the panel's time.
     */
    public static List<CatchupModel> catchupByDate(List<EPGEvent> events, long now) {
        List<CatchupModel> days = new ArrayList<>();
        if (events == null) return days;
        for (EPGEvent event : events) {
            // Programmes that have not begun are left out; one starting exactly now is kept.
            if (event.getStartTime() > now) continue;
            String date = Constants.Offset(false, event.getStartTime());
            // A new heading starts whenever the date differs from the previous programme's, so
            // headings follow the events' order: programmes at 23:30 and 00:30 in the panel's time
            // land under two dates, and a date that comes back later gets a second heading.
            if (days.isEmpty() || !days.get(days.size() - 1).getName().equals(date)) {
                days.add(new CatchupModel(date, new ArrayList<>()));
            }
            days.get(days.size() - 1).getEpgEvents().add(event);
        }
        return days;
    }

    public void showGuide(EPGChannel channel) {
        // Kept for playCatchup, since a guide click passes only the programme.
        guideChannel = channel;
        List<CatchupModel> days = catchupByDate(channel.getEvents(), System.currentTimeMillis());
        epgAdapter.setDatas(days);
        if (days.size() > 0) {
            // The last heading holds the latest date, which is opened.
            epg_list.expandGroup(days.size() - 1);
        }
    }

    /**
     * Plays a programme from the panel's catch-up archive: its stream, length in minutes and start
     * in the panel's time.
     */
    public void playCatchup(EPGEvent event) {
        EPGChannel channel = guideChannel;
        long start = event.getStartTime();
        ApiClient client = MyApp.instance.getJalriren();
        // The length is whole minutes by integer division: a 90-minute programme gives 90, one of
        // 89.5 minutes gives 89. The start parameter joins the date and the time in the panel's
        // time, with the colon of HH:mm turned into a dash, so a programme at 20:30 ends the url
        // with ":20-30".
        String url = client.buildCatchupStreamURL(client.getUrl(), MyApp.user, MyApp.pass, channel.getStream_id(),
                (event.getEndTime() - start) / 60000)
                + "&start=" + Constants.Offset(false, start) + ":" + Constants.Offset(true, start).replace(':', '-');
        // The catch-up stream is locked like its channel; the preview title joins the channel name
        // and the programme title.
        unlocked(channel, () -> play(url, channel.getName() + " - " + event.getTitle()));
    }

    /**
     * Plays url in the preview with VLC, or with ExoPlayer when the player setting is not 0.
     */
    public void play(String url, String name) {
        // Releasing first keeps only one player alive and frees its view before the new player
        // attaches.
        releasePlayers();
        txt_programme.setText(name);
        player_info.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Object player = MyApp.instance.getPreference().get(Constants.getExternalPlayer());
        // The setting is read as an int: unset or 0 selects VLC, any other value ExoPlayer.
        if (player == null || (int) player == 0) {
            surfaceView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            libvlc = new LibVLC(getContext(), new ArrayList<>());
            mMediaPlayer = new MediaPlayer(libvlc);
            mMediaPlayer.setEventListener(event -> {
                // The progressBar null checks cover events that arrive after onDestroyView's
                // unbind has cleared the bound views.
                if (event.type == MediaPlayer.Event.Playing && progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            // VLC draws into surfaceView; the views are attached before playback starts and
            // detached in releasePlayers.
            mMediaPlayer.getVLCVout().setVideoView(surfaceView);
            mMediaPlayer.getVLCVout().attachViews();
            mMediaPlayer.setMedia(new Media(libvlc, Uri.parse(url)));
            mMediaPlayer.play();
        } else {
            surfaceView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // ExoPlayer draws into playerView, so surfaceView is hidden in this branch.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector());
            playerView.setPlayer(exoPlayer);
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_READY && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            exoPlayer.prepare(new ExtractorMediaSource.Factory(MyApp.instance.buildDataSourceFactory(null))
                    .createMediaSource(Uri.parse(url)));
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void releasePlayers() {
        // Each branch runs only when its player is set and nulls it afterwards, so a repeated call
        // does nothing.
        if (mMediaPlayer != null) {
            // Playback stops and the views are detached before the LibVLC instance is released.
            mMediaPlayer.stop();
            mMediaPlayer.getVLCVout().detachViews();
            libvlc.release();
            mMediaPlayer = null;
            libvlc = null;
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Left from the groups hands focus back to the side menu.
     */
    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        // Only a Left press while the group list has focus leaves this screen; other keys go on to
        // the focused views.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && group_list.hasFocus()) {
            MainActivity activity = (MainActivity) getActivity();
            // is_fragment is cleared and focus moves to the side-menu button of the current mode:
            // rb_menu_playback in catch-up, rb_menu in live.
            activity.is_fragment = false;
            View menu = activity.findViewById(is_playback ? R.id.rb_menu_playback : R.id.rb_menu);
            menu.requestFocus();
            menu.setBackgroundResource(R.drawable.apps_rb_bg);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Players are released before unbind clears the views they draw into.
        releasePlayers();
        unbinder.unbind();
    }
}
