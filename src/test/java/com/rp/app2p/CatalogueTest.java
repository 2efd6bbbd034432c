/*
 * Robolectric tests that run the whole login load through TestSupport and then read MyApp's static
 * lists: live groups, guide, catch-up, films, series and search. TestSupport.rewritePanel changes
 * single panel responses to force failures, and waitFor polls until a toast and LoadingApp's busy
 * flag show that the load has finished. Because the results live in static state, each check reads
 * what the latest load wrote. The last test parses a temporary playlist file directly, without the
 * panel.
 */
package com.rp.app2p;

import static com.rp.app2p.TestSupport.lastToast;
import static com.rp.app2p.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.LoadingApp;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.fragments.VodHListFragment;
import com.rp.app2p.models.CategoryModel;
import com.rp.app2p.models.EPGChannel;
import com.rp.app2p.models.EPGEvent;
import com.rp.app2p.models.EpisodeModel;
import com.rp.app2p.models.FullModel;
import com.rp.app2p.models.MovieModel;
import com.rp.app2p.net.LoadSeasonCommand;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import m3u.iptv.parser.M3UItem;
import m3u.iptv.parser.M3UToolSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Keeps list order, so the assertions check order as well as membership.
     */
    private static List<String> names(List<EPGChannel> channels) {
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : channels) names.add(channel.getName());
        return names;
    }

    private static List<String> titles(List<MovieModel> movies) {
        List<String> names = new ArrayList<>();
        for (MovieModel movie : movies) names.add(movie.getName());
        return names;
    }

    @Test
    public void loginLoadsChannelsGuideCatchupFilmsAndSeries() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        // The progress HUD was up during the load and is gone after it.
        assertTrue(ShadowDialog.getShownDialogs().size() > 0);
        // The HUD must be hidden once the load has finished.
        assertFalse(MyApp.instance.getkProgressHUD().isShowing());
        assertEquals(View.VISIBLE, activity.rb_menu.getVisibility());
        assertEquals(View.VISIBLE, activity.rb_playback.getVisibility());
        assertEquals(View.VISIBLE, activity.rb_vod.getVisibility());

        // Live: Favourites, All, then one group per group-title; adult channels locked.
        List<FullModel> live = MyApp.fullModels;
        // Index 0 is always Favourites and index 1 All; the playlist's groups follow from index 2.
        assertEquals(Constants.Favorites, live.get(0).getCategory_name());
        assertEquals(Constants.LIVE_ALL, live.get(1).getCategory_name());
        List<EPGChannel> all = live.get(1).getChannels();
        assertEquals(List.of("World News", "City News", "Sport One", "Sport Two", "Cartoon Time", "Late Night"), names(all));
        // Numbers run from "1" in All's order across the six channels.
        assertEquals("1", all.get(0).num);
        assertEquals("6", all.get(5).num);
        assertEquals("201", all.get(2).getStream_id());
        List<String> groups = new ArrayList<>();
        // Group names carry a prefix up to the first underscore; a limit of 2 keeps any
        // underscores in the rest.
        for (FullModel group : live.subList(2, live.size())) groups.add(group.getCategory_name().split("_", 2)[1]);
        // Exactly four groups, so each group-title yields one group.
        assertTrue(groups.containsAll(List.of("News", "Sports", "Kids", "adult")) && groups.size() == 4);
        assertTrue(all.get(5).isIs_locked());
        assertFalse(all.get(0).isIs_locked());

        // Guide: events on every channel the XMLTV names, the last one included; cached for the day.
        assertTrue(all.get(0).getEvents().size() > 10);
        assertEquals("Morning Briefing", all.get(0).getEvents().get(0).getTitle());
        assertTrue(all.get(5).getEvents().size() > 0);
        // Sport Two has no programmes in the guide, so its events stay null rather than empty.
        assertNull(all.get(3).getEvents());
        // Compared with today's date in the default time zone, the same form the load stores.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), MyApp.instance.getPreference().get(Constants.getLastXMLDate()));
        assertTrue(new File(activity.getApplicationInfo().dataDir, "localXml1.txt").exists());

        // Catch-up: Favourites and PlayBack, the channels that have guide events.
        assertEquals(2, MyApp.playBackModels.size());
        // Sport Two is missing because only channels with guide events get catch-up.
        assertEquals(List.of("World News", "City News", "Sport One", "Cartoon Time", "Late Night"),
                names(MyApp.playBackModels.get(1).getChannels()));

        // Films by group-title; series categories from JSON with their series and episodes.
        assertEquals(List.of("Action", "Comedy", "Drama"), List.of(MyApp.vod_categories.get(0).getName(),
                MyApp.vod_categories.get(1).getName(), MyApp.vod_categories.get(2).getName()));
        assertEquals(List.of("Fast Lane", "Iron Harbor"), titles(MyApp.vod_categories.get(0).getMovieModels()));
        CategoryModel crime = MyApp.series_categories.get(0);
        assertEquals("Crime Series", crime.getName());
        // A series category has no list of its own, so getMovieModels falls back to the series
        // stored under its id.
        assertEquals(List.of("Harbor Watch", "Night Shift"), titles(crime.getMovieModels()));
        List<EpisodeModel> episodes = crime.getMovieModels().get(0).getEpisodeModels();
        assertEquals("Harbor Watch S01 E01", episodes.get(0).getTitle());
        assertEquals(3, episodes.size());
        // endsWith leaves the panel's host and port unchecked.
        assertTrue(episodes.get(2).getUrl().endsWith("/series/demo/demo123/6021.mkv"));

        // All categories: Favourites, films, then series; search over every title.
        assertEquals(Constants.Favorites, MyApp.all_categories.get(0).getName());
        // Six is Favourites, three film categories and two series categories.
        assertEquals(6, MyApp.all_categories.size());
        assertTrue(MyApp.all_categories.get(5).isIs_series());
        assertEquals(Constants.Results, MyApp.search_categories.get(0).getName());
        assertEquals(8, MyApp.search_categories.get(0).getMovieModels().size());
    }

    @Test
    public void failedLoadsShowTheirToastAndEnd() throws Exception {
        // No network: the playlist is not fetched.
        MainActivity activity = TestSupport.start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network sends NetworkTask.execute down its unavailable path.
        shadowOf(manager).setActiveNetworkInfo(null);
        TestSupport.login(activity, "demo", "demo123");
        // The text is the message of the NetworkErrorException that NetworkTask creates.
        waitFor("the network toast", () -> "Network is not available".equals(lastToast()));
        assertFalse(LoadingApp.isBusy());
        assertEquals(View.GONE, activity.rb_menu.getVisibility());

        // A playlist the panel refuses fails; the saved one is kept.
        shadowOf(manager).setActiveNetworkInfo(network);
        File saved = new File(MyApp.getDefaultAssetsPath(activity).getPath() + "/MMAIPTV/tv_channels_MMA.m3u");
        saved.getParentFile().mkdirs();
        // A known body is written first, so the assertion below can show that the refused download
        // did not overwrite it.
        Files.writeString(saved.toPath(), "#EXTM3U\n");
        MyApp.pass = "wrong";
        activity.reloadM3UChannels(activity);
        // Waits for the toast and for the busy flag to clear, since the toast can show before the
        // load lets go.
        waitFor("the refused playlist toast", () -> "Username is incorrect".equals(lastToast()) && !LoadingApp.isBusy());
        assertEquals("#EXTM3U\n", Files.readString(saved.toPath()));
        assertFalse(MyApp.instance.getkProgressHUD().isShowing());

        // An empty playlist ends the load too.
        ShadowToast.reset();
        MyApp.pass = "demo123";
        // A playlist with only a header has no items, and it ends with the same toast as a
        // refusal.
        TestSupport.rewritePanel("/get.php", body -> "#EXTM3U\n");
        activity.reloadM3UChannels(activity);
        waitFor("the empty playlist toast", () -> "Username is incorrect".equals(lastToast()) && !LoadingApp.isBusy());
        assertFalse(MyApp.instance.getkProgressHUD().isShowing());
        assertEquals(View.GONE, activity.rb_menu.getVisibility());
    }

    @Test
    public void anEmptyGuideOrFailedSeriesCategoriesStillLoadTheRest() throws Exception {
        MainActivity activity = TestSupport.start();
        // An empty guide body; the load must still finish the playlist, films and series.
        TestSupport.rewritePanel("/xmltv.php", body -> "");
        TestSupport.login(activity, "demo", "demo123");
        waitFor("the load", () -> activity.is_login && !LoadingApp.isBusy());
        assertEquals("Network Error", lastToast());
        assertNull(MyApp.fullModels.get(1).getChannels().get(0).getEvents());
        assertEquals(3, MyApp.vod_categories.size());
        assertEquals(2, MyApp.series_categories.size());
        assertFalse(MyApp.instance.getkProgressHUD().isShowing());

        // Series categories that fail leave the films.
        ShadowToast.reset();
        // A null body makes the series-category request fail.
        TestSupport.rewritePanel("get_series_categories", body -> null);
        activity.reloadM3UChannels(activity);
        waitFor("the load", () -> MyApp.series_categories.isEmpty() && !MyApp.instance.getkProgressHUD().isShowing());
        assertEquals("Network Error", lastToast());
        // Four is Favourites and the three film categories, with no series.
        assertEquals(4, MyApp.all_categories.size());
        // Series then opens on an empty grid.
        VodHListFragment vod = VodTest.vod(activity);
        // Position 2 of the second group list is the series entry.
        VodTest.tap(vod.groupL1_rview, 2);
        assertEquals(0, vod.movieModels.size());
    }

    @Test
    public void channelsSharingAGuideIdEachGetTheirOwnGuideAndUntaggedOnesTheDefaultGroup() throws Exception {
        MainActivity activity = TestSupport.start();
        // Appends a seventh channel with World News's tvg-id and no group-title.
        TestSupport.rewritePanel("/get.php", body -> body + "#EXTINF:-1 tvg-id=\"worldnews.tv\",World News HD\n"
                + "http://127.0.0.1/demo/demo123/103\n");
        TestSupport.login(activity, "demo", "demo123");
        waitFor("the load", () -> activity.is_login && !LoadingApp.isBusy());
        List<EPGChannel> all = MyApp.fullModels.get(1).getChannels();
        assertEquals("World News HD", all.get(6).getName());
        for (EPGChannel channel : List.of(all.get(0), all.get(6))) {
            List<EPGEvent> events = channel.getEvents();
            // Each channel's events form a ring, with the first event's previous being the last.
            // Checking both channels shows each one has its own linked copies.
            assertSame(events.get(events.size() - 1), events.get(0).previousEvent);
            assertSame(events.get(1), events.get(0).nextEvent);
        }
        // In the live load an untagged channel goes to "Uncategorized", while
        // EPGChannel.fromM3UItem on its own uses "Misc".
        assertEquals("Uncategorized", all.get(6).getCategory_name().split("_", 2)[1]);
    }

    @Test
    public void playlistParsingAndEpisodeNaming() throws Exception {
        File file = File.createTempFile("list", ".m3u");
        // A header, one item with commas both inside a quoted value and in its name, a VLC option
        // line, and a URL without an #EXTINF.
        Files.write(file.toPath(), ("#EXTM3U url-tvg=\"http://x/epg\"\n"
                + "#EXTINF:-1 tvg-id=\"a.tv\" tvg-logo=\"http://x/a.png\" group-title=\"News, World\",Channel A, HD\n"
                + "http://x/u/p/7\n"
                + "#EXTVLCOPT:network-caching=1000\n"
                + "http://x/bare\n").getBytes(StandardCharsets.UTF_8));
        M3UToolSet playlist = M3UToolSet.load(file.getPath());
        assertEquals("#EXTM3U url-tvg=\"http://x/epg\"", playlist.getHeader().toString());
        M3UItem first = playlist.getItems().get(0);
        assertEquals("Channel A, HD", first.getChannelName());
        assertEquals("News, World", first.getGroupTitle());
        assertEquals("a.tv", first.getTvgId());
        assertEquals("http://x/u/p/7", first.getStreamURL());
        assertEquals("http://x/bare", playlist.getItems().get(1).getStreamURL());
        // Two items: the option line is skipped and the bare URL is kept.
        assertEquals(2, playlist.getItems().size());

        first.channelName = "Harbor Watch S01 E02";
        // The token "S01" cuts the title to "Harbor Watch ", which trim turns into "Harbor Watch".
        assertEquals("Harbor Watch", EpisodeModel.fromM3UItem(first).getSeries_name());
        first.channelName = "Special Episode";
        // With no season token, the whole title is the series name.
        assertEquals("Special Episode", EpisodeModel.fromM3UItem(first).getSeries_name());
        EPGChannel untagged = EPGChannel.fromM3UItem(playlist.getItems().get(1));
        assertEquals("", untagged.getId());
        assertEquals("Misc", untagged.getCategory_name());

        // Season items keep the stream id of their url.
        MovieModel episode = new MovieModel();
        episode.setName("Harbor Watch S01 E02");
        episode.setUrl("http://x:1/u/p/77.mkv");
        MyApp.instance.setSeasonItems(List.of(episode));
        new LoadSeasonCommand().execute();
        // Checked right after execute returns, with no waiting.
        assertEquals("77", episode.getStream_id());
    }
}
