/*
 * Shows video-on-demand content as three stacked lists driven by the remote: a menu row (All,
 * Films, Series), a row of categories for the chosen menu entry, and a grid of movies for the
 * chosen category. Selecting a menu entry reloads categories through setVodCategoryAdapter, which
 * in turn loads movies through setVodModels; selecting a category calls setVodModels directly. The
 * focusStatus field, the position indexes and the shared MyApp flags record where focus is, and
 * myOnKeyDown uses them to decide which D-pad moves to consume or redirect. A search mode shows an
 * on-screen keyboard that types into searchET, narrows the menu to All and filters
 * MyApp.allVodModels by name. Long-pressing a movie toggles it in a favorites name list saved to
 * preferences.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rp.app2p.MainActivity;
import com.rp.app2p.R;
import com.rp.app2p.VideoExoPlayActivity;
import com.rp.app2p.VodPlayerActivity;
import com.rp.app2p.adapter.FocusStatus;
import com.rp.app2p.adapter.MenuHlistAdapter;
import com.rp.app2p.adapter.VodCategoryHlistAdapter;
import com.rp.app2p.adapter.VodGridAdapter;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.dialog.EpisodeDialog;
import com.rp.app2p.keyboard.MyKeyBoardView;
import com.rp.app2p.models.CategoryModel;
import com.rp.app2p.models.MovieModel;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class VodHListFragment extends MyFragment {
    @BindView(R.id.group_rview)
    public HListView group_rview;
    @BindView(R.id.groupL1_rview)
    public HListView groupL1_rview;
    @BindView(R.id.channel_rview)
    public GridView channel_rview;
    @BindView(R.id.l1menu)
    public RelativeLayout l1menu;
    @BindView(R.id.loading_progress)
    public ProgressBar loading_progress;
    @BindView(R.id.favorite_hint)
    public RelativeLayout favorite_hint;
    @BindView(R.id.group_split_line)
    public ImageView group_split_line;
    @BindView(R.id.searchET)
    public EditText searchET;
    @BindView(R.id.searchBtn)
    public ImageButton searchBtn;

    @BindView(R.id.keyboard_layout)
    public LinearLayout keyboard_layout;
    @BindView(R.id.keyboardView)
    public MyKeyBoardView keyBoardView;
    @BindView(R.id.delete_btn)
    public ImageButton delete_btn;
    @BindView(R.id.backspace_btn)
    public ImageButton backspace_btn;

    public MenuHlistAdapter menuAdapter;
    public VodCategoryHlistAdapter categoryAdapter;
    public VodGridAdapter vodAdapter;
    /**
     * Menu labels, in the order 0 All, 1 Films, 2 Series that setVodCategoryAdapter maps; search
     * mode shrinks it to All only.
     */
    public List<String> menus = new ArrayList<>();
    public List<CategoryModel> categoryModels = new ArrayList<>();
    /**
     * Movies currently in the grid; positions reported by the grid's listeners index into this
     * list, so it must stay in step with what vodAdapter last received.
     */
    public List<MovieModel> movieModels = new ArrayList<>();
    /**
     * Indexes of the highlighted menu entry, category and grid cell; vod_pos is set to -1 while
     * focus is in the search keyboard, so the top-row test in myOnKeyDown skips it.
     */
    public int group_pos=0,category_pos=0,vod_pos=0;
    /**
     * Favorite movie names, loaded from preferences in onCreateView and written back whole on
     * every toggle; matching against movies ignores case.
     */
    public List<String> fav_vod_names;
    public Unbinder unbinder;
    /**
     * Index of the focused key as reported by the keyboard callback; -1 until the keyboard reports
     * one.
     */
    public int key_pos=-1;
    /**
     * The area that myOnKeyDown treats as focused; focus, selection and click listeners keep it
     * current.
     */
    public FocusStatus focusStatus=FocusStatus.menu;
    /**
     * These two flags mirror focus on searchBtn and searchET, and myOnKeyDown checks them before
     * looking at focusStatus.
     */
    public boolean is_search_focused=false;
    public boolean is_searchET =false;

    /**
     * Toggles a movie's favorite state by name, ignoring case. The scan keeps the last matching
     * index, and only that entry is removed; with no match the name is appended and the movie is
     * flagged. For example, with [Alpha, Beta], long-pressing a movie named beta removes index 1,
     * leaving [Alpha].
     */
    private void AddtoFav(MovieModel model, int position) {
        boolean is_fav_ex=false;
        int pos=0;
        for (int i = 0; i < fav_vod_names.size(); i++) {
            if (model.getName().equalsIgnoreCase(fav_vod_names.get(i))) {
                model.setIs_favorite(false);
                is_fav_ex=true;
                pos=i;
            }
        }
        if (is_fav_ex)
            fav_vod_names.remove(pos);
        else {
            model.setIs_favorite(true);
            fav_vod_names.add(model.getName());
        }
        Log.e("fav_vod",fav_vod_names.toString());
        // The whole list is stored under the favorites key each time, then the grid is redrawn so
        // the changed flag shows.
        MyApp.instance.getPreference().put(Constants.getFAV_VOD_MOVIES(),fav_vod_names);
        vodAdapter.notifyDataSetChanged();
        MyApp.is_long =false;

    }

    /**
     * Returns true to consume a key and false to let default focus movement run; only key-down
     * events are examined.
     */
    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e("focus_state",""+getFocusStatus());
            // While MainActivity reports the fragment is not active, every key-down is consumed
            // here.
            if (!((MainActivity) getActivity()).is_fragment) {
                return true;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from the search button hands focus back to the activity's VOD button
                    // and marks the fragment inactive, so later keys are swallowed until
                    // is_fragment is set again.
                    if (is_search_focused) {
                        ((MainActivity) getActivity()).is_fragment = false;
                        ((MainActivity) getActivity()).findViewById(R.id.rb_vod).setBackgroundResource(R.drawable.vod_rb_bg);
                        ((MainActivity) getActivity()).findViewById(R.id.rb_vod).requestFocus();
                        return true;
                    }
                    if (is_searchET)
                        return true;
                    switch (getFocusStatus()) {
                        case vod:
                            if (MyApp.is_search) {
                                // The grid has 4 columns in search mode, so a multiple of 4 is the
                                // left column; Left there jumps into the keyboard, e.g. from
                                // vod_pos 8.
                                if (vod_pos % 4 == 0) {
                                    keyBoardView.keyboardRequestFocus();
                                    return true;
                                }
                            }else {
                                // With 6 columns, Left in the left column (0, 6, 12, ...) is
                                // blocked.
                                if (vod_pos % 6 == 0) {
                                    return true;
                                }
                            }
                            break;
                        case search:
                            // Left is consumed when key_pos is a multiple of 7 (0, 7, 14, ...).
                            if (key_pos % 7 == 0)
                                return true;
                            break;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    switch (getFocusStatus()) {
                        case menu:
                            // Right past index 2 (Series) is blocked.
                            if (group_pos > 1)
                                return true;
                            break;
                        case category:
                            // Right on the last category is blocked; with an empty list size - 1
                            // is -1, so nothing matches.
                            if (category_pos == categoryModels.size() - 1)
                                return true;
                            break;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the search field lands on the category row and re-checks
                    // category_pos.
                    if (is_searchET)
                        {
                            group_rview.requestFocus();
                            MyApp.is_category_selected =false;
                            categoryAdapter.notifyDataSetChanged();
                            group_rview.setItemChecked(category_pos,true);
                            return true;
                        }
                    switch (getFocusStatus()) {
                        case vod:
                            if (MyApp.is_search){
                                // Positions 0 to 3 form the top row of the 4-column grid; -1 means
                                // focus is in the keyboard, not the grid.
                                if (vod_pos < 4 && vod_pos !=-1){
                                    group_rview.requestFocus();
                                    MyApp.is_category_selected =false;
                                    categoryAdapter.notifyDataSetChanged();
                                    group_rview.setItemChecked(category_pos,true);
                                    return true;
                                }
                            }else {
                                // Positions 0 to 5 form the top row of the 6-column grid; Up there
                                // moves to the category row.
                                if (vod_pos < 6 && vod_pos !=-1) {
                                    group_rview.requestFocus();
                                    MyApp.is_category_selected =false;
                                    categoryAdapter.notifyDataSetChanged();
                                    group_rview.setItemChecked(category_pos,true);
                                    return true;
                                }
                            }
                            break;
                        // Up from categories focuses the menu at group_pos, then falls through
                        // into the menu case so the key is consumed; Up from the menu itself goes
                        // nowhere.
                        case category:                    //category to menu
                            groupL1_rview.requestFocus();
                            MyApp.is_menu_selected =false;
                            menuAdapter.notifyDataSetChanged();
                            groupL1_rview.setSelection(group_pos);
                            groupL1_rview.setItemChecked(group_pos,true);
                        case menu:                // menu
                            return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    switch (getFocusStatus()) {
                        case vod:
                            if (MyApp.is_search){
                                // Down is allowed only when a row exists below: with 10 movies in
                                // 4 columns, positions 0 to 5 pass (below 6) and 6 to 9 are
                                // consumed.
                                if (!(movieModels.size()>4 && vod_pos< movieModels.size()-4))
                                    return true;
                            }else {
                                // Same test for 6 columns: with 10 movies, only positions 0 to 3
                                // may move down.
                                if (!(movieModels.size()>6 && vod_pos< movieModels.size()-6))
                                    return true;
                            }
                            break;
                        case menu:                // menu to category
                            // Down from the menu moves to the category row.
                            group_rview.requestFocus();
                            MyApp.is_category_selected =false;
                            categoryAdapter.notifyDataSetChanged();
                            group_rview.setItemChecked(category_pos,true);
                            return true;
                        case category:
                            // In search mode, Down from categories goes to the keyboard and sets
                            // vod_pos to -1; otherwise the grid takes focus at the current
                            // vod_pos.
                            if (MyApp.is_search){
                                setFocusStatus(FocusStatus.search);
                                vod_pos=-1;
                                keyBoardView.keyboardRequestFocus();
                            }else {
                                channel_rview.requestFocus();
                                channel_rview.setSelection(vod_pos);
                                channel_rview.setItemChecked(vod_pos, true);
                            }
                            return true;
                    }
                    break;

            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the views and wires all listeners, then shows the current category of the current
        // menu entry.
        View view = inflater.inflate(R.layout.fragment_vod_hlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Favorites come from preferences when stored, otherwise they start empty; the stored
        // object is cast to a List without a type check.
        if (MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES())!=null){
            fav_vod_names =(List) MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES());
        }else {
            fav_vod_names=new ArrayList<>();
        }

        // A new view starts outside search mode, with the full menu.
        MyApp.is_search = false;
        menus = new ArrayList<>();
        menus.add(getString(R.string.all));
        menus.add(getString(R.string.films));
        menus.add(getString(R.string.series));

        // The keyboard reports its focus state and the focused key index through this callback.
        keyBoardView.setFunction1((focusStatus, integer) -> {
            setFocusStatus(focusStatus);
            key_pos = integer;
            return null;
        });

        loading_progress.setVisibility(View.GONE);
        // The category row cannot take focus until a menu entry is selected or the search button
        // gains focus.
        group_rview.setFocusable(false);

        menuAdapter = new MenuHlistAdapter(getActivity(), menus);
        groupL1_rview.setAdapter(menuAdapter);
        // Moving to a different menu entry resets category_pos to 0, since the old index belongs
        // to another category list; re-selecting the same entry keeps it.
        groupL1_rview.setOnItemSelectedListener(new HListView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setFocusStatus(FocusStatus.menu);
                group_rview.setFocusable(true);
                if (group_pos!=position){
                    category_pos=0;
                    group_rview.setSelection(category_pos);
                }
                group_pos=position;
                MyApp.is_menu_selected =false;
                MyApp.is_category_selected =true;
                menuAdapter.notifyDataSetChanged();
                categoryAdapter.selectItem(category_pos);
                setVodCategoryAdapter(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Clicks repeat the selection handling, so touch and the OK key give the same result.
        groupL1_rview.setOnItemClickListener(new HListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setFocusStatus(FocusStatus.menu);
                group_rview.setFocusable(true);
                if (group_pos!=position){
                    category_pos=0;
                    group_rview.setSelection(category_pos);
                }
                group_pos=position;
                MyApp.is_menu_selected =false;
                MyApp.is_category_selected =true;
                menuAdapter.notifyDataSetChanged();
                categoryAdapter.selectItem(category_pos);
                setVodCategoryAdapter(position);
            }
        });
        // The menu gaining focus only updates flags and highlights; categories are not reloaded.
        groupL1_rview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    setFocusStatus(FocusStatus.menu);
                    MyApp.is_menu_selected =false;
                    MyApp.is_category_selected =true;
                    categoryAdapter.selectItem(category_pos);
                }
            }
        });

        // Categories start empty; setFirstVod fills them at the end of onCreateView, after every
        // adapter exists.
        categoryAdapter = new VodCategoryHlistAdapter(getActivity(), new ArrayList<>());
        group_rview.setAdapter(categoryAdapter);
        // Selecting a category records its index and reloads the grid from that category's movies.
        group_rview.setOnItemSelectedListener(new HListView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setFocusStatus(FocusStatus.category);
                category_pos = position;
                MyApp.is_menu_selected =true;
                MyApp.is_category_selected =false;
                categoryAdapter.notifyDataSetChanged();
                menuAdapter.selectItem(group_pos);
                setVodModels(category_pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        group_rview.setOnItemClickListener(new HListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setFocusStatus(FocusStatus.category);
                category_pos = position;
                MyApp.is_menu_selected =true;
                MyApp.is_category_selected =false;
                categoryAdapter.notifyDataSetChanged();
                menuAdapter.selectItem(group_pos);
                setVodModels(category_pos);
            }
        });
        group_rview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    setFocusStatus(FocusStatus.category);
                    MyApp.is_menu_selected =true;
                    MyApp.is_category_selected =false;
                    menuAdapter.selectItem(group_pos);
                }
            }
        });

        // The grid adapter's callback receives a movie position and opens that movie's episode
        // dialog, the same as a grid click.
        vodAdapter = new VodGridAdapter(getContext(), new ArrayList<>(),false, new Function2<MovieModel, Integer, Unit>() {
            @Override
            public Unit invoke(MovieModel movieModel, Integer position) {
                vod_pos = position;
                focusStatus=FocusStatus.vod;
                showEpisodeDlg(movieModels.get(position));
                return null;
            }
        });
        channel_rview.setAdapter(vodAdapter);
        channel_rview.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Grid selection keeps the category row highlighted at category_pos and tracks
                // vod_pos for the D-pad tests.
                MyApp.is_category_selected =true;
                categoryAdapter.selectItem(category_pos);
                setFocusStatus(FocusStatus.vod);
                vod_pos = position;
                view.findViewById(R.id.channel_name).setSelected(true);

            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
        channel_rview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) { vod_pos = position;
                setFocusStatus(FocusStatus.vod);
                showEpisodeDlg(movieModels.get(position));
            }
        });
        channel_rview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    setFocusStatus(FocusStatus.vod);
                    MyApp.is_category_selected =true;
                    categoryAdapter.selectItem(category_pos);
                }
            }
        });

        // Long-press toggles the favorite; returning true marks the long click as consumed.
        channel_rview.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                AddtoFav(movieModels.get(position), position);
                return true;
            }
        });

        // searchET takes text input, and its input connection is handed to keyBoardView so presses
        // on the on-screen keyboard edit searchET.
        searchET.setRawInputType(InputType.TYPE_CLASS_TEXT);
        searchET.setTextIsSelectable( true );
        InputConnection ic = searchET.onCreateInputConnection( new EditorInfo() );
        keyBoardView.setInputConnection( ic );
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change reruns the filter with the lowercased text.
                searchMovies(searchET.getText().toString().toLowerCase());
            }
        });

        searchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    is_searchET =true;
                else
                    is_searchET =false;
            }
        });

        // Focus on the search button highlights the current menu entry and lets the category row
        // take focus.
        searchBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    is_search_focused =true;
                    menuAdapter.selectItem(group_pos);
                    group_rview.setFocusable(true);

                }
                else
                    is_search_focused =false;
            }
        });

        ((MainActivity) getActivity()).passVal(s -> {
            // MainActivity can send vod_request (case ignored) to move focus onto the search
            // button.
            if (s.equalsIgnoreCase("vod_request"))
                searchBtn.requestFocus();
        });

        // Must run after every adapter is set, since it fills both the category and movie
        // adapters.
        setFirstVod();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view is gone; bound fields must not be used
        // after this.
        unbinder.unbind();
    }

    public void setFocusStatus(FocusStatus focusStatus) {
        this.focusStatus = focusStatus;
    }

    public FocusStatus getFocusStatus() {
        return focusStatus;
    }

    /**
     * Non-empty text builds a new list of movies whose lowercased name contains the text, so star
     * matches Lone Star; empty or null text shows MyApp.allVodModels itself. The adapter's second
     * argument is always false here, whereas setVodModels passes the category's series flag.
     */
    private void searchMovies(String search_key) {
        if (search_key!=null && !search_key.isEmpty()) {
            movieModels=new ArrayList<>();
            for (MovieModel movieModel:MyApp.allVodModels){
                if (movieModel.getName().toLowerCase().contains(search_key)) {
                    movieModels.add(movieModel);
                }
            }
        } else
            movieModels = MyApp.allVodModels;
        vodAdapter.setVodModels(movieModels,false);
    }

    /**
     * Loads categories for group_pos, highlights that menu entry, then loads movies for
     * category_pos; at start both are 0.
     */
    private void setFirstVod() {
        setVodCategoryAdapter(group_pos);
        menuAdapter.selectItem(group_pos);
        setVodModels(category_pos);
    }

    private void setVodCategoryAdapter(int pos) {
        // Any pos other than 0, 1 or 2 leaves an empty list, and an empty list shows no movies.
        categoryModels=new ArrayList<>();
        switch (pos) {
            case 0:
                // For All, search mode uses the search category list and shows the keyboard,
                // otherwise the full list with the keyboard hidden; Films and Series leave
                // keyboard visibility unchanged.
                if (!MyApp.is_search) {
                    categoryModels = MyApp.all_categories;
                    keyboard_layout.setVisibility(View.GONE);
                }else {
                    categoryModels = MyApp.search_categories;
                    keyboard_layout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // The shared MyApp lists are assigned by reference, so the category adapter works
                // on them directly.
                categoryModels = MyApp.vod_categories;
                break;
            case 2:
                categoryModels = MyApp.series_categories;
                break;
        }

        categoryAdapter.setCategoryModels(categoryModels);
        // Always loads the first category's movies, whatever category_pos holds.
        setVodModels(0);
    }

    /**
     * Selecting a category always resets vod_pos to 0. A pos past the end of categoryModels shows
     * no movies.
     */
    private void setVodModels(int pos) {
        movieModels = new ArrayList<>();
        vod_pos=0;
        if (categoryModels.size() > pos)
            movieModels = categoryModels.get(pos).getMovieModels();
        // The hint shows whenever the chosen category has no movies.
        if (movieModels.size()==0)
            favorite_hint.setVisibility(View.VISIBLE);
        else
            favorite_hint.setVisibility(View.GONE);

        // Marks favorites by name, ignoring case, and stops at the first matching movie for each
        // name; flags are only set to true here, never cleared.
        for (String vod_fav_name:fav_vod_names){
            for (int j=0;j<movieModels.size();j++){
                if (vod_fav_name.equalsIgnoreCase(movieModels.get(j).getName())){
                    movieModels.get(j).setIs_favorite(true);
                    break;
                }
            }
        }

        // The series flag comes from the category only when pos is in range; otherwise it is
        // false.
        vodAdapter.setVodModels(movieModels,categoryModels.size() > pos && categoryModels.get(pos).isIs_series());
    }

    /**
     * Opens an episode dialog for the movie; choosing an entry starts playback with its name and
     * url as intent extras.
     */
    private void showEpisodeDlg(MovieModel movie) {
        EpisodeDialog episodeDialog = new EpisodeDialog(getContext(), movie, new EpisodeDialog.DialogClickListener() {
            @Override
            public void onDialogClick(String name, String url) {
                // A missing external-player setting counts as 0; 0 opens VodPlayerActivity, and
                // any other value opens VideoExoPlayActivity.
                int player_ex= MyApp.instance.getPreference().get(Constants.getExternalPlayer())==null?0: ((int) MyApp.instance.getPreference().get(Constants.getExternalPlayer()));
                if (player_ex==0) {
                    Intent intent = new Intent(getContext(), VodPlayerActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), VideoExoPlayActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("name", name);
                    startActivity(intent);                }

            }
        });
        episodeDialog.show();
    }

    /**
     * Backspace deletes through the keyboard view; delete clears searchET, which fires
     * afterTextChanged with empty text and restores the full movie list.
     */
    @OnClick({R.id.backspace_btn, R.id.delete_btn})
    public void onKeyDeleteButtonClick(View view) {
        switch (view.getId()) {
            case R.id.backspace_btn:
                keyBoardView.onDeleteClick();
                break;
            case R.id.delete_btn:
                searchET.setText("");
                break;
        }
    }

    /**
     * Toggles search mode, using the keyboard's visibility as the current state.
     */
    @OnClick(R.id.searchBtn)
    public void searchBtnClick(){
        if(keyboard_layout.getVisibility()==View.GONE){
            Log.e("search","search_click");
            keyboard_layout.setVisibility(View.VISIBLE);
            // Entering search removes Films and Series, leaving All alone at index 0.
            menus.remove(getString(R.string.films));
            menus.remove(getString(R.string.series));
            // is_search must be set before setVodCategoryAdapter(0), so case 0 picks the search
            // categories and shows the keyboard.
            MyApp.is_search=true;
            menuAdapter.setMenuModels(menus);
            setVodCategoryAdapter(0);
            // Four columns here match the modulo-4 and top-row tests in myOnKeyDown.
            channel_rview.setNumColumns(4);
            vodAdapter.notifyDataSetChanged();

        }else {
            keyboard_layout.setVisibility(View.GONE);
            // Leaving search re-appends Films then Series after All, restoring the order 0 = All,
            // 1 = Films, 2 = Series that setVodCategoryAdapter expects. The grid goes back to 6
            // columns.
            menus.add(getString(R.string.films));
            menus.add(getString(R.string.series));
            // Cleared before the reload, so case 0 returns to all categories and hides the
            // keyboard.
            MyApp.is_search=false;
            menuAdapter.setMenuModels(menus);
            setVodCategoryAdapter(0);
            channel_rview.setNumColumns(6);
            vodAdapter.notifyDataSetChanged();

        }
    }
}
