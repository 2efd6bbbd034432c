package com.rp.app2p.apps;

import com.rp.app2p.models.EPGEvent;
import com.rp.app2p.models.FullModel;
import com.rp.app2p.models.MovieModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Preference keys, the names and ids of the fixed groups, and the helpers the live and catch-up
 * screens share.
 */
public class Constants {

    public static final String BOOT_SETTING = "boot_setting";

    public static final String Favorites = "Favorites";
    public static final String Results = "Results";
    public static final String PlayBack = "PlayBack";
    public static final String LIVE_ALL = "All";
    public static final String All = "All";

    public static final String fav_id = "-2";
    public static final String all_id = "-1";
    public static final String play_back_id = "-3";

    /**
     * The last live category whose name marks it as adult; its channels are locked.
     */
    public static String xxx_category_id = "";

    /**
     * Milliseconds to add to a UTC time to get the panel's wall-clock time.
     */
    public static long serverTimeOffset = 0;

    /**
     * The series of the last load, by category id.
     */
    public static Map<String, List<MovieModel>> seriesByCategory = new HashMap<>();

    public static String getExternalPlayer() {
        return "external_player";
    }

    public static String getPIN_CODE() {
        return "pin_code";
    }

    public static String getFAV_VOD_MOVIES() {
        return "fav_vod_movies";
    }

    public static String getFavChannelNames() {
        return "fav_channel_names";
    }

    public static String getLastXMLDate() {
        return "last_xml_date";
    }

    public static String getLoginInfo() {
        return "login_info";
    }

    /**
     * The "All" group of the live list; an empty group when the list has none.
     */
    public static FullModel getAllFullModel(List<FullModel> fullModels) {
        for (FullModel model : fullModels) {
            if (all_id.equals(model.getCategory_id())) {
                return model;
            }
        }
        return new FullModel();
    }

    /**
     * The live screen works on a copy of the groups, made once the guide is on the channels.
     */
    public static void getLiveFilter() {
        MyApp.fullModels_filter = new ArrayList<>(MyApp.fullModels);
        MyApp.live_categories_filter = new ArrayList<>(MyApp.live_categories);
    }

    public static void putMovies(List<MovieModel> series) {
        seriesByCategory = new HashMap<>();
        for (MovieModel model : series) {
            List<MovieModel> list = seriesByCategory.get(model.getCategory_id());
            if (list == null) {
                list = new ArrayList<>();
                seriesByCategory.put(model.getCategory_id(), list);
            }
            list.add(model);
        }
    }

    public static List<MovieModel> getSeriesOfCategory(String category_id) {
        List<MovieModel> list = seriesByCategory.get(category_id);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * From the panel's server_info: timestamp_now (epoch seconds) and time_now (its local
     * "yyyy-MM-dd HH:mm:ss"). The difference, to the nearest minute, is the panel's offset from
     * UTC; unreadable values leave the offset at 0.
     */
    public static void setServerTimeOffset(String ts_now, String time_now) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long diff = format.parse(time_now).getTime() - Long.parseLong(ts_now) * 1000;
            serverTimeOffset = Math.round(diff / 60000.0) * 60000;
        } catch (ParseException | RuntimeException e) {
            serverTimeOffset = 0;
        }
    }

    /**
     * An epoch time in the panel's time: "HH:mm" when time is true, else the date "yyyy-MM-dd".
     */
    public static String Offset(boolean time, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(time ? "HH:mm" : "yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis + serverTimeOffset);
    }

    /**
     * Index of the programme on air now, or -1.
     */
    public static int findNowEvent(List<EPGEvent> events) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getStartTime() <= now && now < events.get(i).getEndTime()) {
                return i;
            }
        }
        return -1;
    }
}
