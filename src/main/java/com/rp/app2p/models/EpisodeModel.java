package com.rp.app2p.models;

import androidx.annotation.Nullable;

import java.io.Serializable;

import m3u.iptv.parser.M3UItem;

/**
 * One series episode from the playlist, such as "Show S01 E02"; series_name is the title before
 * its season token ("Show"), which is how LoadingApp files it under its series.
 */
public class EpisodeModel implements Serializable {

    public String title;
    public String url;
    public String series_name;

    /**
     * Returns null when the item has no title. A title without a season token is its own series
     * name.
     */
    @Nullable
    public static EpisodeModel fromM3UItem(M3UItem item) {
        if (item == null || item.getChannelName() == null || item.getChannelName().isEmpty()) {
            return null;
        }
        EpisodeModel episode = new EpisodeModel();
        episode.title = item.getChannelName();
        episode.url = item.getStreamURL();
        String name = episode.title;
        for (String token : name.split(" ")) {
            if (token.matches("S\\d{2}")) {
                name = name.substring(0, name.indexOf(token));
                break;
            }
        }
        episode.series_name = name.trim();
        return episode;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
