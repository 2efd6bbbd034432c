/*
 * A named group of live channels. The no-argument constructor starts with an empty list; the
 * four-argument constructor stores the caller's list and count as given. channel_count is never
 * computed from channels and is not updated when they change.
 */
package com.rp.app2p.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One live group (Favourites, All, a category or a catch-up list) with its channels.
 */
public class FullModel {

    public String category_id;
    public String category_name;
    /**
     * Non-null for no-argument instances; setChannels can still replace it with null.
     */
    public List<EPGChannel> channels = new ArrayList<>();
    /**
     * Passed in by the caller, with no getter or setter here.
     */
    public int channel_count;

    public FullModel() {
    }

    public FullModel(String category_id, List<EPGChannel> channels, String category_name, int channel_count) {
        this.category_id = category_id;
        this.channels = channels;
        this.category_name = category_name;
        this.channel_count = channel_count;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<EPGChannel> getChannels() {
        return channels;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setChannels(List<EPGChannel> channels) {
        this.channels = channels;
    }
}
