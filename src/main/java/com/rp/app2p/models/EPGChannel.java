/*
 * Live channel model. fromM3UItem fills only id, name, url and category from a playlist item.
 * Stream id, number, lock and favourite flags, and guide events are set afterwards through the
 * setters. events stays null until something calls setEvents, so a channel with no guide
 * programmes has a null list, not an empty one.
 */
package com.rp.app2p.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

import m3u.iptv.parser.M3UItem;

/**
 * A live channel from the playlist; id is its tvg-id, which the guide's programmes name.
 */
public class EPGChannel {

    /**
     * The playlist's tvg-id, or "" when the item has none. Several channels can carry the same id.
     */
    public String id;
    public String name;
    public String url;
    public String category_name;
    public String stream_id;
    public String num;
    /**
     * Both flags start false and are set only through their setters.
     */
    public boolean is_locked = false;
    public boolean is_favorite = false;
    /**
     * Null until setEvents; readers must allow for a channel without a guide.
     */
    public List<EPGEvent> events;

    /**
     * Returns null when the item has no stream URL. A missing group title becomes "Misc" and a
     * missing tvg-id an empty id.
     */
    @Nullable
    public static EPGChannel fromM3UItem(M3UItem item) {
        // A null or empty stream URL gives null, so callers must skip null results.
        if (item == null || TextUtils.isEmpty(item.getStreamURL())) {
            return null;
        }
        EPGChannel channel = new EPGChannel();
        channel.id = item.getTvgId() == null ? "" : item.getTvgId();
        channel.name = item.getChannelName();
        channel.url = item.getStreamURL();
        // TextUtils.isEmpty treats null and "" the same, so both become "Misc".
        channel.category_name = TextUtils.isEmpty(item.getGroupTitle()) ? "Misc" : item.getGroupTitle();
        return channel;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public List<EPGEvent> getEvents() {
        return events;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setEvents(List<EPGEvent> events) {
        this.events = events;
    }
}
