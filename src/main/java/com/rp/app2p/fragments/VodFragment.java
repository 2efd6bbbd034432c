/*
 * Runs a remote-control browse screen with three rows: a menu (All, Films, Series), a horizontal
 * category row and a movie grid. Picking a menu entry loads a category list from MyApp, and
 * picking a category fills the grid. Clicking a movie opens an episode dialog that starts
 * VodPlayerActivity. focusStatus together with group_pos, category_pos and vod_pos records where
 * the D-pad cursor is, so myOnKeyDown can decide when a key moves focus to another row. A search
 * mode shows an on-screen keyboard and filters MyApp.allVodModels by name. Favorites are kept as a
 * list of names in the app preference.
 */
package com.rp.app2p.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.rp.app2p.MainActivity;
import com.rp.app2p.R;
import com.rp.app2p.VodPlayerActivity;
import com.rp.app2p.adapter.FocusStatus;
import com.rp.app2p.adapter.MenuAdapter;
import com.rp.app2p.adapter.VodCategoryAdapter;
import com.rp.app2p.adapter.VodGridAdapter;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.dialog.EpisodeDialog;
import com.rp.app2p.keyboard.MyKeyBoardView;
import com.rp.app2p.models.CategoryModel;
import com.rp.app2p.models.MovieModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class VodFragment extends MyFragment {
    @BindView(R.id.group_split_line)
    public ImageView group_split_line;
    @BindView(R.id.l1menu)
    public RelativeLayout l1menu;
    @BindView(R.id.searchBtn)
    public ImageButton searchBtn;
    @BindView(R.id.groupL1_rview)
    public RecyclerView groupL1_rview;
    @BindView(R.id.group_rview)
    public RecyclerView group_rview;
    @BindView(R.id.keyboard_layout)
    public LinearLayout keyboard_layout;
    @BindView(R.id.searchET)
    public EditText searchET;
    @BindView(R.id.delete_btn)
    public ImageButton delete_btn;
    @BindView(R.id.backspace_btn)
    public ImageButton backspace_btn;
    @BindView(R.id.keyboardView)
    public MyKeyBoardView keyBoardView;
    @BindView(R.id.favorite_hint)
    public RelativeLayout favorite_hint;
    @BindView(R.id.channel_rview)
    public GridView channel_rview;
    @BindView(R.id.loading_progress)
    public ProgressBar loading_progress;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * every bound view field is null.
     */
    public Unbinder unbinder;

    public MenuAdapter menuAdapter;

    public VodCategoryAdapter vodCategoryAdapter;
    public VodGridAdapter vodAdapter;

    /**
     * The same list instance is handed to menuAdapter; searchBtnClick removes Films and Series
     * from it and adds them back.
     */
    public List<String> menus = new ArrayList<>();
    public List<CategoryModel> categoryModels = new ArrayList<>();
    public List<MovieModel> movieModels = new ArrayList<>();

    public boolean is_search_focused = false;
    /**
     * group_pos starts at -1 so that the menu callback sees any first pick as a change;
     * setFirstVod then overwrites it. vod_pos is -1 while the search keyboard holds focus instead
     * of a grid cell.
     */
    public int group_pos = -1, category_pos = 0, vod_pos = 0;

    /**
     * Names are compared case-insensitively and stored as a whole list in the preference under
     * FAV_VOD_MOVIES.
     */
    public List<String> fav_vod_names;

    /**
     * Tells setFocus and myOnKeyDown which row currently holds focus.
     */
    public FocusStatus focusStatus = FocusStatus.category;

    public FocusStatus getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(FocusStatus status) {
        this.focusStatus = status;
    }

    // Moves D-pad focus between the menu row, the category row and the grid.
    @Override
    public boolean myOnKeyDown(KeyEvent msg) {
        // Only key-down events are handled; key-up events fall through to return false.
        if (msg.getAction() == KeyEvent.ACTION_DOWN) {
            // While MainActivity.is_fragment is false, every key-down is consumed without moving
            // anything.
            if (!((MainActivity) getActivity()).is_fragment)
                return true;
            // Returning true consumes the key so the default focus search does not run; break
            // leads to false, which lets the system move focus inside the current row.
            switch (msg.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from the focused search button hands focus back to the activity's
                    // rb_vod button and clears is_fragment.
                    if (is_search_focused) {
                        ((MainActivity) getActivity()).is_fragment = false;
                        ((MainActivity) getActivity()).findViewById(R.id.rb_vod).setBackgroundResource(R.drawable.vod_rb_bg);
                        ((MainActivity) getActivity()).findViewById(R.id.rb_vod).requestFocus();
                        return true;
                    }
                    switch (getFocusStatus()) {
                        case menu:
                            // Left on the first menu entry moves to the search button.
                            if (group_pos == 0) {
                                searchBtn.requestFocus();
                                return true;
                            }
                            break;
                        case category:
                            if (category_pos == 0) {
                                setFocusStatus(FocusStatus.menu);
                                setFocus();
                                return true;
                            }
                            break;
                        case vod:
                            break;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    switch (getFocusStatus()) {
                        case menu:
                            return true;
                        case category:
                            setFocusStatus(FocusStatus.menu);
                            setFocus();
                            return true;
                        case vod:
                            // The grid has 6 columns normally and 4 in search (see
                            // searchBtnClick), so positions below those counts form the top row.
                            // For example, vod_pos 3 moves up to the categories, while vod_pos 8
                            // lets the grid move up a row. In search mode vod_pos -1 means the
                            // keyboard has focus, so Up is not intercepted there.
                            if (vod_pos < 6 && !MyApp.is_search) {
                                setFocusStatus(FocusStatus.category);
                                setFocus();
                                return true;
                            } else if (MyApp.is_search) {
                                if (vod_pos < 4 && vod_pos != -1) {
                                    setFocusStatus(FocusStatus.category);
                                    setFocus();
                                    return true;
                                }
                            }
                            break;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    switch (getFocusStatus()) {
                        case menu:
                            // Index 2 is the last menu entry, so Right stops there.
                            if (group_pos == 2) {
                                return true;
                            }
                            break;
                        case category:
                            if (category_pos == (categoryModels.size() - 1)) {
                                return true;
                            }
                            break;
                        case vod:
                            // In the 6-column layout, vod_pos % 6 == 5 is the last column (5, 11,
                            // 17…). In either mode, the last movie also blocks Right.
                            if (vod_pos % 6 == 5 && !MyApp.is_search) {
                                return true;
                            } else if (vod_pos == (movieModels.size() - 1)) {
                                return true;
                            }
                            break;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    switch (getFocusStatus()) {
                        case menu:
                            setFocusStatus(FocusStatus.category);
                            setFocus();
                            return true;
                        case category:
                            setFocusStatus(FocusStatus.vod);
                            // In search mode, Down from the categories goes to the on-screen
                            // keyboard instead of the grid, and vod_pos -1 records that.
                            if (!MyApp.is_search) {
                                setFocus();
                            } else {
                                vod_pos = -1;
                                keyBoardView.keyboardRequestFocus();
                            }
                            return true;
                        case vod:
                            if (!MyApp.is_search) {
                                // Down is consumed within the last 6 positions. With 20 movies,
                                // positions 14 to 19 consume it; with 6 or fewer movies, every
                                // position does.
                                if ((movieModels.size() <= 6) || vod_pos >= (movieModels.size() - 6)) {
                                    return true;
                                }
                            }
                            break;
                    }
                    break;
            }
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The stored preference value is cast unchecked to List<String>; a missing value starts an
        // empty list.
        if (MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES()) != null) {
            fav_vod_names = (List<String>) MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES());
        } else {
            fav_vod_names = new ArrayList<>();
        }


        // Order matters: indexes 0, 1 and 2 select the category source in setVodCategoryAdapter
        // and group_pos == 2 is the right edge. A new view starts outside search mode.
        MyApp.is_search = false;
        menus = new ArrayList<>();
        menus.add(getString(R.string.all));
        menus.add(getString(R.string.films));
        menus.add(getString(R.string.series));

        loading_progress.setVisibility(View.GONE);

        // The category list is rebuilt only when the menu position actually changes, but
        // MyApp.group_pos is written on every callback. The lambda returns null because the Kotlin
        // callback expects Unit.
        menuAdapter = new MenuAdapter(this, menus, getContext(), (title, position) -> {
            if (group_pos != position) {
                group_pos = position;
                setVodCategoryAdapter(position);
            }
            Log.e("menu_pos", position + "");
            MyApp.group_pos = group_pos;
            return null;
        });
        groupL1_rview.setAdapter(menuAdapter);
        groupL1_rview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Each category pick is mirrored to MyApp.category_pos, so a recreated view can restore
        // it, and then refills the grid.
        vodCategoryAdapter = new VodCategoryAdapter(this, categoryModels, getContext(), group_pos, new Function2<CategoryModel, Integer, Unit>() {
            @Override
            public Unit invoke(CategoryModel categoryModel, Integer pos) {
                category_pos = pos;
                MyApp.category_pos = category_pos;
                setVodModels(category_pos);
                return null;
            }
        });


        group_rview.setHasFixedSize(true);
        group_rview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        group_rview.setAdapter(vodCategoryAdapter);

        // The adapter starts empty and setVodModels fills it. The click callback indexes the
        // fragment's own movieModels, so that list must stay in step with what the adapter shows.
        vodAdapter = new VodGridAdapter(getContext(), new ArrayList<>(), false, new Function2<MovieModel, Integer, Unit>() {
            @Override
            public Unit invoke(MovieModel vodModel, Integer pos) {
                vod_pos = pos;
                focusStatus = FocusStatus.vod;
                showEpisodeDlg(movieModels.get(pos));

                return null;
            }
        });

        channel_rview.setAdapter(vodAdapter);
        // Tracks the selected cell so the D-pad rules in myOnKeyDown know the current grid
        // position.
        channel_rview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vod_pos = position;
                view.findViewById(R.id.channel_name).setSelected(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        channel_rview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vod_pos = position;
                focusStatus = FocusStatus.vod;
                showEpisodeDlg(movieModels.get(position));
            }
        });
        // A long press toggles the favorite state and consumes the event, so no click follows.
        channel_rview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                AddtoFav(movieModels.get(position), position);
                return true;
            }
        });

        // MyKeyBoardView writes through an InputConnection created from searchET, so its keys edit
        // the field directly. Each edit reruns searchMovies with the lowercased text.
        searchET.setRawInputType(InputType.TYPE_CLASS_TEXT);
        searchET.setTextIsSelectable(true);
        InputConnection connection = searchET.onCreateInputConnection(new EditorInfo());
        keyBoardView.setInputConnection(connection);
        searchET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                searchMovies(searchET.getText().toString().toLowerCase());
            }
        });
        // Needs menuAdapter and vodCategoryAdapter to exist already, since it calls into both.
        setFirstVod();

        return view;
    }

    /**
     * Toggles by name. The loop finds any case-insensitive match and clears the flag; otherwise
     * the name is added and the flag set. The whole list is written back to the preference and the
     * grid is redrawn. If a name appears twice, only the last match's index is removed.
     */
    private void AddtoFav(MovieModel movieModel, int pos) {
        boolean is_available = false;
        int index = 0;
        for (int i = 0; i < fav_vod_names.size(); i++) {
            if (movieModel.getName().equalsIgnoreCase(fav_vod_names.get(i))) {
                is_available = true;
                index = i;
                movieModel.setIs_favorite(false);
            }
        }
        if (is_available) {
            fav_vod_names.remove(index);
        } else {
            movieModel.setIs_favorite(true);
            fav_vod_names.add(movieModel.getName());
        }
        Log.e("fav_vod", fav_vod_names.toString());
        MyApp.instance.getPreference().put(Constants.getFAV_VOD_MOVIES(), fav_vod_names);
        vodAdapter.notifyDataSetChanged();
        MyApp.is_long = false;
    }

    /**
     * Empty text shows MyApp.allVodModels itself rather than a filtered list. Otherwise the match
     * is a lowercase substring test, so "ma" matches both "Matrix" and "Batman". The series flag
     * passed to the adapter is always false here.
     */
    private void searchMovies(String name) {

        if (name == null || name.isEmpty()) {
            movieModels = MyApp.allVodModels;
        } else {
            movieModels = new ArrayList<>();
            for (MovieModel movie : MyApp.allVodModels) {
                if (movie.getName().toLowerCase().contains(name)) {
                    movieModels.add(movie);
                }
            }
        }

        vodAdapter.setVodModels(movieModels, false);
    }

    /**
     * Restores the last menu and category from MyApp. The category index is clamped: a stored 5
     * with 3 categories becomes 0. With no categories, size-1 is -1, so any stored value of 0 or
     * more resets to 0.
     */
    private void setFirstVod() {
        setVodCategoryAdapter(MyApp.group_pos);
        group_pos = MyApp.group_pos;
        menuAdapter.setSelected_pos(group_pos);
        if (MyApp.category_pos > categoryModels.size() - 1) {
            MyApp.category_pos = 0;
        }
        category_pos = MyApp.category_pos;
        setVodModels(category_pos);
    }

    /**
     * Moves focus to the row named by focusStatus and reapplies the selected highlight on the
     * other rows, so their current pick stays visible.
     */
    private void setFocus() {
        switch (getFocusStatus()) {
            case menu:
                menuAdapter.requestFocus();
                vodCategoryAdapter.setSelected_pos(category_pos);
                break;
            case category:
                vodCategoryAdapter.requestFocus();
                menuAdapter.setSelected_pos(group_pos);
                break;
            case vod:
                channel_rview.requestFocus();
                menuAdapter.setSelected_pos(group_pos);
                vodCategoryAdapter.setSelected_pos(category_pos);
                channel_rview.requestFocus();
                break;
        }
    }

    /**
     * Menu index 0 uses the search categories while in search mode, and only that case toggles the
     * keyboard. An index outside 0 to 2 leaves an empty list. The row always scrolls back to the
     * first category and selects it.
     */
    private void setVodCategoryAdapter(int pos) {
        categoryModels = new ArrayList<>();
        switch (pos) {
            case 0:
                if (!MyApp.is_search) {
                    categoryModels = MyApp.all_categories;
                    keyboard_layout.setVisibility(View.GONE);
                } else {
                    categoryModels = MyApp.search_categories;
                    keyboard_layout.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                categoryModels = MyApp.vod_categories;
                break;
            case 2:
                categoryModels = MyApp.series_categories;
                break;
        }
        vodCategoryAdapter.setCategoryModels(categoryModels);
        group_rview.scrollToPosition(0);
        vodCategoryAdapter.setSelected_pos(0);
    }

    /**
     * Shows the movies of one category and resets vod_pos to 0. An empty category, or an empty
     * category list, shows favorite_hint.
     */
    private void setVodModels(int category_pos) {
        movieModels = new ArrayList<>();
        vod_pos = 0;
        // Guards against an index past the end, which can happen after the category list changes.
        if (categoryModels.size() > category_pos)
            movieModels = categoryModels.get(category_pos).getMovieModels();

        if (movieModels.size() == 0) {
            favorite_hint.setVisibility(View.VISIBLE);
        } else {
            favorite_hint.setVisibility(View.GONE);
        }

        // Flags are only set to true here; clearing them is left to AddtoFav.
        for (String fav : fav_vod_names) {
            for (int i = 0; i < movieModels.size(); i++) {
                if (fav.equalsIgnoreCase(movieModels.get(i).getName())) {
                    movieModels.get(i).setIs_favorite(true);
                    break;
                }
            }
        }

        // The series flag comes from the category when the index is valid, and is false otherwise.
        vodAdapter.setVodModels(movieModels, categoryModels.size() > category_pos && categoryModels.get(category_pos).isIs_series());
    }

    @OnClick({R.id.delete_btn, R.id.backspace_btn})
    public void onKeyDeleteButtonClick(View view) {
        switch (view.getId()) {
            case R.id.delete_btn:
                // Clearing the field triggers afterTextChanged, which restores the full movie
                // list.
                searchET.setText("");
                break;
            case R.id.backspace_btn:
                keyBoardView.onDeleteClick();
                break;
        }
    }

    /**
     * The toggle is keyed on keyboard visibility. Opening search drops Films and Series and
     * switches to 4 columns; closing adds them back and uses 6. These column counts must match the
     * arithmetic in myOnKeyDown.
     */
    @OnClick(R.id.searchBtn)
    public void searchBtnClick() {
        // Both ways the All entry is shown.
        MyApp.group_pos = group_pos = 0;
        if (keyboard_layout.getVisibility() == View.GONE) {
            Log.e("search", "search_click");
            keyboard_layout.setVisibility(View.VISIBLE);
            menus.remove(getString(R.string.films));
            menus.remove(getString(R.string.series));
            MyApp.is_search = true;
            menuAdapter.setMenuModels(menus);
            setVodCategoryAdapter(0);
            channel_rview.setNumColumns(4);
            vodAdapter.notifyDataSetChanged();
        } else {
            keyboard_layout.setVisibility(View.GONE);
            menus.add(getString(R.string.films));
            menus.add(getString(R.string.series));
            MyApp.is_search = false;
            menuAdapter.setMenuModels(menus);
            setVodCategoryAdapter(0);
            channel_rview.setNumColumns(6);
            vodAdapter.notifyDataSetChanged();
        }
    }

    @OnFocusChange(R.id.searchBtn)
    public void searchBtnFocused(boolean focused) {
        // myOnKeyDown reads this flag to route Left back to the activity.
        is_search_focused = focused;
        if (focused) {
            searchBtn.setBackgroundResource(R.drawable.dialog_btn_bg_focused);
        } else {
            searchBtn.setBackgroundResource(R.drawable.dialog_btn_bg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The dialog reports the chosen name and URL, which are passed to VodPlayerActivity as the
     * "name" and "url" extras.
     */
    private void showEpisodeDlg(MovieModel movieModel) {
        new EpisodeDialog(getContext(), movieModel, new EpisodeDialog.DialogClickListener() {
            @Override
            public void onDialogClick(String name, String url) {
                Intent intent = new Intent(getContext(), VodPlayerActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        }).show();
    }
}
