package com.rp.app2p.models;

import com.google.gson.annotations.SerializedName;
import com.rp.app2p.apps.Constants;

import java.util.List;

/**
 * A film or series category. Series categories come from the panel's JSON through Gson and get no
 * list of their own: their titles are the series that Constants.putMovies stored under their id.
 */
public class CategoryModel {

    @SerializedName("category_id")
    public String id;
    @SerializedName("category_name")
    public String name;
    public String url;
    public boolean is_series = false;
    public List<MovieModel> movieModels;
    public List<MovieModel> seasonModel;

    public CategoryModel() {
    }

    public CategoryModel(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_series() {
        return is_series;
    }

    public List<MovieModel> getMovieModels() {
        return movieModels != null ? movieModels : Constants.getSeriesOfCategory(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_series(boolean is_series) {
        this.is_series = is_series;
    }

    public void setMovieModels(List<MovieModel> movieModels) {
        this.movieModels = movieModels;
    }

    public void setSeasonModel(List<MovieModel> seasonModel) {
        this.seasonModel = seasonModel;
    }
}
