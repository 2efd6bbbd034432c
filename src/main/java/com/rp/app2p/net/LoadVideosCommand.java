/*
 * Converts the app's M3U video items to MovieModels with stream ids parsed from their URLs, groups
 * them by exact category name, and returns one CategoryModel per name in sorted order with ids
 * counted from "1". It adds no all-items entry. Instead, the full converted list is stored in the
 * static MyApp.movieModels.
 */
package com.rp.app2p.net;

import com.rp.app2p.R;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.CategoryModel;
import com.rp.app2p.models.MovieModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import m3u.iptv.parser.M3UItem;

public class LoadVideosCommand {

    public HashMap<String, List<MovieModel>> generoHashMap = new HashMap<>();

    private void addVodToGenero(MovieModel vod) {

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


        for (M3UItem movie : app2pApp.getM3UVideosItems()) {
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

        // Holds every converted video in playlist order, sharing its objects with the category
        // lists returned below.
        MyApp.movieModels = mMovieModels;

        String defaultCategory = MyApp.getAppResources().getString(R.string.default_Category);
        int id=0;
        TreeSet<String> keySet = new TreeSet<>(generoHashMap.keySet());
        for (String s : keySet) {
            // The name and id passed here are replaced on the next two lines.
            CategoryModel category = new CategoryModel("id","name","url");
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
