/*
 * Converts the app's M3U series items to MovieModels, gives each a stream id parsed from its URL,
 * and groups them by exact category name. The result starts with an all-items CategoryModel named
 * Constants.All, with id Constants.all_id and an empty season list, holding every converted item
 * in playlist order. It is followed by one category per distinct name in sorted order, with ids
 * counted from "1".
 */
package com.rp.app2p.net;

import com.rp.app2p.R;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.CategoryModel;
import com.rp.app2p.models.MovieModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import m3u.iptv.parser.M3UItem;

public class LoadSeriesCommand {

    public HashMap<String, List<MovieModel>> generoHashMap = new HashMap<>();

    private void addVodToGenero(MovieModel vod) {

        // Keys are compared exactly, so names that differ only in case form separate categories.
        List<MovieModel> vodList = generoHashMap.get(vod.getCategory_name());

        if (vodList == null) {
            vodList = new ArrayList<>();
        }
        vodList.add(vod);
        generoHashMap.put(vod.getCategory_name(), vodList);
    }

    public ArrayList<CategoryModel> execute() throws IOException {

        MyApp app2pApp = MyApp.getInstance();
        ArrayList<CategoryModel> mCategories= new ArrayList<>();

        ArrayList<MovieModel> mMovieModels = new ArrayList<>();

        for (M3UItem movie : app2pApp.getM3USeriesItems()) {
            MovieModel mMovieModel = MovieModel.fromM3UItem(movie);
            if (mMovieModel != null) {
                try {
                    mMovieModel.setStream_id(String.valueOf(Integer.parseInt(mMovieModel.getUrl().split("/")[5].split("\\.")[0])));
                } catch  (Exception e) {
                    mMovieModel.setStream_id("0");
                }
                mMovieModels.add(mMovieModel);
                addVodToGenero(mMovieModel);

            }
        }

        CategoryModel allcats = new CategoryModel();
        allcats.setName(Constants.All);
        allcats.setId(Constants.all_id);
        allcats.setSeasonModel(new ArrayList<>());
        // The all-items list holds the same MovieModel objects as the per-category lists, so
        // changes to one show in both.
        allcats.setMovieModels(mMovieModels);

        mCategories.add(allcats);

        String defaultCategory = MyApp.getAppResources().getString(R.string.default_Category);
        int id=0;
        TreeSet<String> keySet = new TreeSet<>(generoHashMap.keySet());
        for (String s : keySet) {
            CategoryModel category = new CategoryModel();
            // Sorting uses the original key, so the renamed "Misc" category stays where "Misc"
            // sorts.
            category.setName(s.equals("Misc") ? defaultCategory : s);
            category.setId(String.valueOf(++id));

            category.setMovieModels(generoHashMap.get(s));
            for (MovieModel movieModel : category.getMovieModels()) {
                int stream_id;
                try {
                    // Recomputes the id already set in the first loop, with the same fallback to
                    // 0.
                    stream_id =Integer.parseInt(movieModel.getUrl().split("/")[5].split("\\.")[0]);
                } catch  (Exception e) {
                    stream_id = 0;
                }
                movieModel.setStream_id(String.valueOf(stream_id));
            }
            mCategories.add(category);
        }
        return mCategories;
    }
}
