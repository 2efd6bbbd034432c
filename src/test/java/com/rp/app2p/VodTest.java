/*
 * Exercises the films-and-series screen after a real login: browsing menu entries and categories,
 * opening titles into a player, favourites, the on-screen keyboard search, and the RecyclerView
 * variant VodFragment. Each test starts from TestSupport.loggedIn, which resets the static MyApp
 * state a new process would have. Because the lists fill from background loads, helpers wait on
 * the main loop with TestSupport.waitFor. open clicks a grid item, reads the dialog that was last
 * shown, checks its entries in order and returns the intent its first entry started.
 */
package com.rp.app2p;

import static com.rp.app2p.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rp.app2p.adapter.FocusStatus;
import com.rp.app2p.adapter.MenuAdapter;
import com.rp.app2p.adapter.VodCategoryAdapter;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.fragments.VodFragment;
import com.rp.app2p.fragments.VodHListFragment;
import com.rp.app2p.models.MovieModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VodTest {

    static VodHListFragment vod(MainActivity activity) {
        activity.rb_vod.performClick();
        // The tab click swaps content_frame; the fragment is read back only once it is a
        // VodHListFragment.
        waitFor("films and series", () -> current(activity) instanceof VodHListFragment);
        return (VodHListFragment) current(activity);
    }

    static Fragment current(MainActivity activity) {
        // The fragment currently filling content_frame, or null before any is added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A tap on an item of an HListView. */
    static void tap(ViewGroup list, int position) {
        ((ViewGroup) list.getChildAt(0)).getChildAt(position).performClick();
        // A condition that holds at once still idles the main loop once, letting the click's
        // posted work finish.
        waitFor("the tap", () -> true);
    }

    /**
     * Names in list order, for comparing models with expected titles.
     */
    static List<String> titles(List<MovieModel> movies) {
        List<String> titles = new ArrayList<>();
        for (MovieModel movie : movies) titles.add(movie.getName());
        return titles;
    }

    /** Opens a title's dialog and clicks its first entry; returns the player intent it started. */
    static Intent open(MainActivity activity, GridView grid, int position, List<String> expectedEntries) {
        // No row view is passed, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
        // The latest dialog is the one this click showed; a click that showed none would leave an
        // earlier dialog, or null, here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView episodes = dialog.findViewById(R.id.episode_rview);
        // Rows are bound after a load, so the count is awaited before the texts are compared in
        // order.
        waitFor("the episodes", () -> episodes.getChildCount() == expectedEntries.size());
        for (int i = 0; i < expectedEntries.size(); i++) {
            assertEquals(expectedEntries.get(i), ((TextView) episodes.getChildAt(i).findViewById(R.id.episode_name)).getText().toString());
        }
        episodes.getChildAt(0).performClick();
        // Each call consumes one started intent, so the next open returns its own start, not this
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void filmsAndSeriesBrowseFavouriteSearchAndPlay() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        VodHListFragment fragment = vod(activity);
        // groupL1_rview holds its rows in its first child, hence the extra getChildAt(0); it has
        // three menu entries.
        assertEquals(3, ((ViewGroup) fragment.groupL1_rview.getChildAt(0)).getChildCount());
        // All opens on Favourites, empty so far: the hint shows.
        assertEquals(Constants.Favorites, fragment.categoryModels.get(0).getName());
        assertEquals(View.VISIBLE, fragment.favorite_hint.getVisibility());

        // Position 1 is the category after Favourites.
        tap(fragment.group_rview, 1);
        assertEquals(List.of("Fast Lane", "Iron Harbor"), titles(fragment.movieModels));
        assertEquals(2, fragment.channel_rview.getAdapter().getCount());

        // A film opens the dialog with "Play", then the VLC player with its url and name.
        Intent intent = open(activity, fragment.channel_rview, 0, List.of("Play"));
        assertEquals(VodPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Fast Lane", intent.getStringExtra("name"));
        // The address carries the login's user and password, then the title's id.
        assertTrue(intent.getStringExtra("url").endsWith("/movie/demo/demo123/501.mp4"));

        // Long-press saves a favourite, and takes the press (no dialog); the Favourites category
        // lists it from the next load.
        assertTrue(fragment.channel_rview.getOnItemLongClickListener().onItemLongClick(fragment.channel_rview, null, 1, 1));
        // The favourite is stored by title name.
        assertEquals(List.of("Iron Harbor"), MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES()));
        assertTrue(fragment.movieModels.get(1).isIs_favorite());

        // Series: episodes newest first; the player chosen in settings.
        tap(fragment.groupL1_rview, 2);
        // Compared by identity: the fragment must hold MyApp's own series list, not a copy.
        waitFor("the series", () -> fragment.categoryModels == MyApp.series_categories);
        tap(fragment.group_rview, 0);
        assertEquals(List.of("Harbor Watch", "Night Shift"), titles(fragment.movieModels));
        // Set just before open, so the player chosen follows the setting at click time; 1 gives
        // VideoExoPlayActivity, where the default gave VodPlayerActivity.
        MyApp.instance.getPreference().put(Constants.getExternalPlayer(), 1);
        intent = open(activity, fragment.channel_rview, 0, List.of("Harbor Watch S02 E01", "Harbor Watch S01 E02", "Harbor Watch S01 E01"));
        assertEquals(VideoExoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Harbor Watch S02 E01", intent.getStringExtra("name"));
        assertTrue(intent.getStringExtra("url").endsWith("/series/demo/demo123/6021.mkv"));

        // A second start reloads the catalogue with the saved login, so no form is filled, and the
        // first category then lists the favourite saved above.
        MainActivity next = TestSupport.loggedIn();
        assertEquals(List.of("Iron Harbor"), titles(MyApp.all_categories.get(0).getMovieModels()));
        next.finish();
    }

    @Test
    public void searchFiltersAllTitlesWithTheKeyboard() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        VodHListFragment fragment = vod(activity);
        // TestSupport.click idles the loop after the click, because ButterKnife takes one click
        // per loop turn.
        TestSupport.click(fragment.searchBtn);
        assertEquals(View.VISIBLE, fragment.keyboard_layout.getVisibility());
        // Search mode narrows the menu to one entry and the categories to Results.
        assertEquals(List.of("All"), fragment.menus);
        assertEquals(Constants.Results, fragment.categoryModels.get(0).getName());

        ViewGroup keys = fragment.keyBoardView;
        ((ViewGroup) keys.getChildAt(1)).getChildAt(0).performClick(); // h
        ((ViewGroup) keys.getChildAt(0)).getChildAt(0).performClick(); // a
        assertEquals("ha", fragment.searchET.getText().toString());
        // Matching ignores case: "ha" keeps Iron Harbor and Harbor Watch, and after backspace, "h"
        // also keeps Night Shift.
        assertEquals(List.of("Iron Harbor", "Harbor Watch"), titles(fragment.movieModels));
        TestSupport.click(fragment.backspace_btn);
        assertEquals(List.of("Iron Harbor", "Harbor Watch", "Night Shift"), titles(fragment.movieModels));
        TestSupport.click(fragment.delete_btn);
        // delete_btn brings back every title, eight in all.
        assertEquals(8, fragment.movieModels.size());

        TestSupport.click(fragment.searchBtn);
        // A second press leaves search: the keyboard hides, the menu returns to three entries,
        // MyApp.is_search is cleared and the grid goes back to six columns.
        assertEquals(View.GONE, fragment.keyboard_layout.getVisibility());
        assertEquals(3, fragment.menus.size());
        assertFalse(MyApp.is_search);
        assertEquals(6, fragment.channel_rview.getNumColumns());

        // Left in search mode, the screen opens outside it the next time.
        TestSupport.click(fragment.searchBtn);
        TestSupport.click(activity.rb_menu);
        vod(activity);
        assertEquals(View.GONE, fragment.keyboard_layout.getVisibility());
        assertEquals(3, fragment.menus.size());
    }

    @Test
    public void recyclerViewVersionOpensWithTheSameLists() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        VodFragment fragment = new VodFragment();
        // commitNow places the fragment synchronously; here groupL1_rview is a RecyclerView, so
        // its child count is the menu rows themselves.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        waitFor("the lists", () -> fragment.groupL1_rview.getChildCount() == 3);
        // One category row for each entry of MyApp.all_categories.
        assertEquals(MyApp.all_categories.size(), fragment.group_rview.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.favorite_hint.getVisibility());
    }

    static VodFragment openVodFragment(MainActivity activity) {
        VodFragment fragment = new VodFragment();
        // commitNow runs the transaction before returning, so the returned fragment already has
        // its views.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        return fragment;
    }

    @Test
    public void recyclerViewVersionKeepsMenuCategoriesAndGridInStep() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        VodFragment fragment = openVodFragment(activity);

        // A reused row reports the position it was bound to last.
        fragment.setFocusStatus(FocusStatus.menu);
        MenuAdapter.MenuViewHolder menuRow = fragment.menuAdapter.onCreateViewHolder(fragment.groupL1_rview, 0);
        fragment.menuAdapter.onBindViewHolder(menuRow, 0);
        // The same holder bound to 0 and then to 1 is how a recycled row looks; focusing it must
        // then select position 1, not 0.
        fragment.menuAdapter.onBindViewHolder(menuRow, 1);
        menuRow.itemView.getOnFocusChangeListener().onFocusChange(menuRow.itemView, true);
        assertEquals(1, fragment.group_pos);
        fragment.setFocusStatus(FocusStatus.category);
        VodCategoryAdapter.VodCategoryViewHolder categoryRow = fragment.vodCategoryAdapter.onCreateViewHolder(fragment.group_rview, 0);
        fragment.vodCategoryAdapter.onBindViewHolder(categoryRow, 0);
        fragment.vodCategoryAdapter.onBindViewHolder(categoryRow, 1);
        categoryRow.itemView.getOnFocusChangeListener().onFocusChange(categoryRow.itemView, true);
        // Category position 1 holds a single title.
        assertEquals(List.of("Lucky Day"), titles(fragment.movieModels));

        // Long-press toggles the favourite and takes the press.
        assertTrue(fragment.channel_rview.getOnItemLongClickListener().onItemLongClick(fragment.channel_rview, null, 0, 0));

        // Search and back: 6 columns again, and Series loads its categories again.
        fragment.menuAdapter.clickListenerFunction.invoke("Series", 2);
        TestSupport.click(fragment.searchBtn);
        TestSupport.click(fragment.searchBtn);
        assertEquals(6, fragment.channel_rview.getNumColumns());
        // Compared with ==: leaving search resets the categories to all categories even though
        // Series was chosen before, so choosing Series must switch again.
        assertTrue(fragment.categoryModels == MyApp.all_categories);
        fragment.menuAdapter.clickListenerFunction.invoke("Series", 2);
        assertTrue(fragment.categoryModels == MyApp.series_categories);

        // A new view opens outside search mode, even when left in it.
        TestSupport.click(fragment.searchBtn);
        // The new fragment replaces the old one while the old one's search is still on.
        VodFragment next = openVodFragment(activity);
        assertEquals(View.GONE, next.keyboard_layout.getVisibility());
        assertEquals(3, next.menus.size());

        // A stored menu entry with no categories opens on an empty grid.
        MyApp.series_categories = new ArrayList<>();
        next.menuAdapter.clickListenerFunction.invoke("Series", 2);
        VodFragment empty = openVodFragment(activity);
        assertEquals(0, empty.movieModels.size());
        // The hint also shows for this empty grid, not only for an empty Favourites.
        assertEquals(View.VISIBLE, empty.favorite_hint.getVisibility());
    }
}
