/*
 * Groups the app's season items into one CategoryModel per series name. The series name is the
 * part of an item's name before its last space-separated token of "S" plus two digits. Categories
 * come out in sorted name order with ids counted from "1". Each item gets a stream id parsed from
 * its URL. No all-items entry is added.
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

public class LoadSeasonCommand {


    public HashMap<String, List<MovieModel>> seriesHashMap = new HashMap<>();

    private void addVodToSeries(MovieModel vod) {

        // group by the part of the name before the season token (e.g. "S01")
        String[] split = vod.getName().split(" ");
        String series_name = "";
        for (int i=0; i<split.length; i++) {
            // A later match overwrites an earlier one, so the last token wins: "Show S01 E02"
            // gives "Show " with its trailing space kept. A name with no such token is grouped
            // under "", which sorts first.
            if (split[i].matches("S\\d{2}")) {
                series_name=vod.getName().split(split[i])[0];
            }
        }

        List<MovieModel> vodList = seriesHashMap.get(series_name);

        if (vodList == null) {
            vodList = new ArrayList<>();
        }
        vodList.add(vod);
        seriesHashMap.put(series_name, vodList);
    }

    public List<CategoryModel> execute() throws IOException {

        MyApp app2pApp = MyApp.getInstance();
        ArrayList<CategoryModel> mCategories= new ArrayList<>();

        for (MovieModel movieModel : app2pApp.getSeasonItems()) {
            if (movieModel != null) {
                addVodToSeries(movieModel);
            }
        }
        String defaultCategory = MyApp.getAppResources().getString(R.string.default_Category);
        int id=0;

        TreeSet<String> keySet = new TreeSet<>(seriesHashMap.keySet());
        for (String s : keySet) {
            CategoryModel category = new CategoryModel();
            // Only the exact key "Misc" is shown under the default category name. It still sorts
            // by its original key.
            category.setName(s.equals("Misc") ? defaultCategory : s);
            category.setId(String.valueOf(++id));

            category.setMovieModels(seriesHashMap.get(s));
            for (MovieModel movieModel : category.getMovieModels()) {
                int stream_id;
                try {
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
