/*
 * Robolectric tests for the live TV screen, plus static helpers that CatchupTest also uses. The
 * first test checks the group list and the channel rows with their now-playing text, then plays
 * with VLC, switches to ExoPlayer through the player preference, lists one group's channels and
 * moves D-pad focus. The second test covers PIN-locked channels and favourites toggled by long
 * press. Both start from TestSupport.loggedIn(), and the preference store and MyApp.fullModels
 * they change hold app-wide state.
 */
package com.rp.app2p;

import static com.rp.app2p.TestSupport.lastToast;
import static com.rp.app2p.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.fragments.LiveFragment;
import com.rp.app2p.models.EPGChannel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    static LiveFragment live(MainActivity activity) {
        // content_frame may not hold the fragment yet, so this polls with waitFor before casting.
        waitFor("live TV", () -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LiveFragment);
        return (LiveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter rather than reading a child view, so it works even
        // before the list is laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static void click(ListView list, int position) {
        // The position is also passed as the row id.
        list.performItemClick(row(list, position), position, position);
    }

    static String playing(LiveFragment fragment) {
        // Yields the VLC media URI, or null when no VLC player is set, for example after a switch
        // to ExoPlayer or before anything plays.
        return fragment.mMediaPlayer == null ? null : fragment.mMediaPlayer.getMedia().getUri().toString();
    }

    @Test
    public void liveShowsGroupsAndChannelsAndPlaysTheChosenOne() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        LiveFragment fragment = live(activity);
        ListView groups = fragment.group_list;
        // Six groups: Favorites and All first, then four categories in no fixed order, hence the
        // set comparison.
        assertEquals(6, groups.getAdapter().getCount());
        assertEquals("Favorites", ((TextView) row(groups, 0).findViewById(R.id.group_name)).getText().toString());
        assertEquals("All", ((TextView) row(groups, 1).findViewById(R.id.group_name)).getText().toString());
        Set<String> categories = new HashSet<>();
        for (int i = 2; i < 6; i++) categories.add(((TextView) row(groups, i).findViewById(R.id.group_name)).getText().toString());
        assertEquals(Set.of("News", "Sports", "Kids", "adult"), categories);
        click(groups, 1);

        View first = row(fragment.channel_list, 0);
        assertEquals("World News", ((TextView) first.findViewById(R.id.channel_name)).getText().toString());
        TextView now = first.findViewById(R.id.program_item);
        assertEquals(View.VISIBLE, now.getVisibility());
        // The now-playing line must be shown and filled, which needs guide data for the first
        // channel.
        assertFalse(now.getText().toString().isEmpty());

        click(fragment.channel_list, 1);
        // Live URLs end in /username/password/stream id, and channel 1 of All is stream 102.
        assertTrue(playing(fragment).endsWith("/demo/demo123/102"));
        assertEquals("City News", fragment.txt_programme.getText().toString());
        waitFor("the stream to play", () -> fragment.progressBar.getVisibility() == View.GONE);

        // ExoPlayer when the setting says so.
        MyApp.instance.getPreference().put(Constants.getExternalPlayer(), 1);
        // With the player preference at 1, the next channel plays in ExoPlayer: the VLC player
        // becomes null and playerView is shown bound to exoPlayer.
        click(fragment.channel_list, 2);
        assertNull(fragment.mMediaPlayer);
        assertEquals(View.VISIBLE, fragment.playerView.getVisibility());
        assertSame(fragment.exoPlayer, fragment.playerView.getPlayer());

        // A group lists its own channels.
        click(groups, 3);
        // The list must show exactly the channels of the model at index 3.
        assertEquals(fragment.models.get(3).getChannels().size(), fragment.channel_list.getAdapter().getCount());

        // D-pad: right from the menu puts focus in the groups, left hands it back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(groups.hasFocus());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(activity.rb_menu.hasFocus());
        // After moving left, focus is back on the menu and is_fragment is false.
        assertFalse(activity.is_fragment);
    }

    @Test
    public void lockedChannelsNeedTheStoredPinAndLongPressTogglesFavourites() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        LiveFragment fragment = live(activity);
        click(fragment.group_list, 1);
        // Kept so that index checks below use the same channel objects after other groups are
        // opened.
        List<EPGChannel> all = fragment.channels;

        // Moving onto a locked channel does not play it; choosing it asks for the PIN.
        fragment.OnChannelSelected(5, null);
        assertNull(playing(fragment));
        click(fragment.channel_list, 5);
        // Clicking the locked channel opens a PIN dialog, and ShadowDialog returns the most recent
        // one.
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_password)).setText("1234");
        pin.findViewById(R.id.positiveButton).performClick();
        assertEquals("Incorrect PIN code", lastToast());
        assertNull(playing(fragment));
        // A wrong PIN shows a toast, plays nothing and leaves the dialog open for another try.
        assertTrue(pin.isShowing());
        ((EditText) pin.findViewById(R.id.et_password)).setText("8888");
        pin.findViewById(R.id.positiveButton).performClick();
        assertFalse(pin.isShowing());
        // The stored PIN closes the dialog and plays stream 401.
        assertTrue(playing(fragment).endsWith("/demo/demo123/401"));

        // Long-press adds to Favourites and saves the name; again takes it out.
        fragment.channel_list.getOnItemLongClickListener().onItemLongClick(fragment.channel_list, null, 2, 2);
        assertTrue(all.get(2).isIs_favorite());
        assertEquals(List.of("Sport One"), MyApp.instance.getPreference().get(Constants.getFavChannelNames()));
        assertEquals(List.of(all.get(2)), MyApp.fullModels.get(0).getChannels());
        click(fragment.group_list, 0);
        assertEquals(1, fragment.channel_list.getAdapter().getCount());
        // A second long press, now at index 0 in Favorites, removes it, so both the group and the
        // saved name list end up empty.
        fragment.channel_list.getOnItemLongClickListener().onItemLongClick(fragment.channel_list, null, 0, 0);
        assertTrue(MyApp.fullModels.get(0).getChannels().isEmpty());
        assertEquals(List.of(), MyApp.instance.getPreference().get(Constants.getFavChannelNames()));
    }
}
