/*
 * Describes one catalogue entry, movie or series, filled either by Gson from a JSON object or by
 * fromM3UItem from a playlist item. Gson maps each annotated field from its named key, while
 * unannotated fields such as category_name, url and type match keys with the same name or stay
 * unset. Serializable lets the whole entry, with its nested info and episode list, travel as one
 * object, provided those nested types are serializable too.
 */
package com.rp.app2p.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import m3u.iptv.parser.M3UItem;

public class MovieModel implements Serializable {

    /**
     * The annotation values are the JSON keys, so a field can be renamed only while its annotation
     * is kept.
     */
    @SerializedName("num")
    public String num;
    @SerializedName("name")
    public String name;
    @SerializedName("added")
    public String added;
    /**
     * Gson goes by the annotated key, not the field name: "cover" fills series_cover and "plot"
     * fills series_desc.
     */
    @SerializedName("cover")
    public String series_cover;
    @SerializedName("stream_id")
    public String stream_id;
    @SerializedName("stream_icon")
    public String stream_icon;
    @SerializedName("plot")
    public String series_desc;
    @SerializedName("stream_type")
    public String stream_type;
    @SerializedName("category_id")
    public String category_id;
    @SerializedName("series_id")
    public String series_id;
    @SerializedName("custom_sid")
    public String custom_sid;
    /**
     * Parsed as a number; it stays 0.0 when the key is absent.
     */
    @SerializedName("rating_5based")
    public double rating;
    @SerializedName("container_extension")
    public String extension;
    /**
     * The nested JSON object under "info" is parsed into its own model.
     */
    @SerializedName("info")
    public MovieInfoModel movieInfoModel;
    /**
     * These three have no annotation, so Gson looks for keys spelled exactly like the field names.
     */
    public String category_name;
    public String url;
    public String type;

    /**
     * The flags start false on construction; they have no annotation, so JSON keys with these
     * exact names would override them.
     */
    public boolean is_series = false;
    public boolean is_locked = false;
    public boolean is_favorite = false;
    /**
     * Null until set by setEpisodeModels or filled from a matching "episodeModels" key.
     */
    public List<EpisodeModel> episodeModels;

    /**
     * Builds an entry from a playlist item. The group title becomes category_name, or "Misc" when
     * it is null or empty. Name, url and stream_icon are copied only when they are non-empty,
     * otherwise they stay null. No Gson-keyed fields such as stream_id or category_id are set. Any
     * exception, for example from a null item, is printed and turns into a null return, so callers
     * must check the result.
     */
    @Nullable
    public static MovieModel fromM3UItem(M3UItem item) {
        try {
            MovieModel movieModel = new MovieModel();
            movieModel.setCategory_name(TextUtils.isEmpty(item.getGroupTitle()) ? "Misc" : item.getGroupTitle());
            if (!TextUtils.isEmpty(item.getChannelName()))
                movieModel.setName(item.getChannelName());
            if (!TextUtils.isEmpty(item.getStreamURL()))
                movieModel.setUrl(item.getStreamURL());
            if (!TextUtils.isEmpty(item.getLogoURL()))
                movieModel.setStream_icon(item.getLogoURL());
            return movieModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public String getExtension() {
        return extension;
    }

    public MovieInfoModel getMovieInfoModel() {
        return movieInfoModel;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    /**
     * Returns the value parsed from rating_5based, or 0.0 if none was given.
     */
    public double getRating() {
        return rating;
    }

    public String getSeries_cover() {
        return series_cover;
    }

    public String getSeries_desc() {
        return series_desc;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public boolean isIs_series() {
        return is_series;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public void setIs_series(boolean is_series) {
        this.is_series = is_series;
    }

    public void setMovieInfoModel(MovieInfoModel movieInfoModel) {
        this.movieInfoModel = movieInfoModel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Within this class, only fromM3UItem sets url from a source; Gson fills it only from a "url"
     * key.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
