/*
 * Turns the app's M3U channel items into channel categories. Each item that converts to an
 * EPGChannel gets a stream id parsed from its URL and a number counted from 1. It is then filed in
 * categoryHashMap under a key of the form timestamp, underscore, category name. execute returns an
 * all-channels FullModel first, then one FullModel per key in sorted key order. Because keys carry
 * the prefix, lookups go through getKeyFromCategoryName, which compares the names
 * case-insensitively.
 */
package com.rp.app2p.net;

import com.rp.app2p.R;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.EPGChannel;
import com.rp.app2p.models.FullModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import m3u.iptv.parser.M3UItem;

public class LoadChannelsCommand {

    public HashMap<String, List<EPGChannel>> categoryHashMap = new HashMap<>();

    private void addChannelToCategory(EPGChannel channel) {
        // A case-insensitive match reuses the existing key, so "News" and "news" end up in one
        // list under whichever key was created first.
        String key = getKeyFromCategoryName(channel.getCategory_name());
        List<EPGChannel> channels = categoryHashMap.get(key);
        if (channels == null) {
            // keys are "<timestamp>_<category name>"
            key = new Date().getTime()+"_"+channel.getCategory_name();
            channels = new ArrayList<>();
        }
        channels.add(channel);
        // Re-stores the same list under the key it was found with, or stores the new list under
        // the new key.
        categoryHashMap.put(key, channels);
    }

    private String getKeyFromCategoryName(String category_name) {
        TreeSet<String> treeSet = new TreeSet<>(categoryHashMap.keySet());
        for(String s: treeSet){
            if (getCategoryNameFromKey(s).equalsIgnoreCase(category_name)) {
                return s;
            }
        }
        return null;
    }

    private String getCategoryNameFromKey(String s) {
        // With a limit of 2, the split keeps any later underscores in the name: "123_Sports_HD"
        // gives "Sports_HD".
        return s.split("_", 2)[1];
    }

    public ArrayList<FullModel> categories;

    public ArrayList<FullModel> execute() {

        MyApp app2pApp = MyApp.getInstance();
        ArrayList<EPGChannel> mChannelModels = new ArrayList<>();
        categories= new ArrayList<>();
        int chanNo=0;
        for (M3UItem channel : app2pApp.getM3UChannelsItems()) {
            EPGChannel mEPGChannel = EPGChannel.fromM3UItem(channel);
            if (mEPGChannel != null) {

                int id;
                try {
                    id =Integer.parseInt(mEPGChannel.getUrl().split("/")[5]);
                } catch  (Exception e) {
                    id = 0;
                }

                mEPGChannel.setStream_id(String.valueOf(id));

                // The check is case-sensitive, so "Adult" does not lock. When several category
                // names match, Constants.xxx_category_id keeps the last one seen.
                if (mEPGChannel.getCategory_name().contains("xxx") ||
                        mEPGChannel.getCategory_name().contains("adult") ||
                        mEPGChannel.getCategory_name().contains("porn")) {
                    Constants.xxx_category_id = mEPGChannel.getCategory_name();
                    mEPGChannel.setIs_locked(true);
                }
                mChannelModels.add(mEPGChannel);
                // Only channels that converted are counted, so the numbers run from 1 with no
                // gaps.
                chanNo++;
                mEPGChannel.setNum(String.valueOf(chanNo));
                addChannelToCategory(mEPGChannel);
            }
        }

        // The all-channels entry goes first and holds the same EPGChannel objects as the
        // per-category lists below.
        FullModel allcats = new FullModel("-1", new ArrayList(), "category", 0);
        allcats.setChannels(mChannelModels);
        allcats.setCategory_id(Constants.all_id);
        allcats.setCategory_name(Constants.LIVE_ALL);

        categories.add(allcats);

        String defaultCategory = MyApp.getAppResources().getString(R.string.default_Category);
        int id=0;

        // Keys sort as strings, so categories come out mostly in the order they were first seen.
        // Categories created in the same millisecond fall back to name order.
        TreeSet<String> keySet = new TreeSet<>(categoryHashMap.keySet());
        for (String s : keySet) {
            FullModel category = new FullModel("-1", new ArrayList(), "category", 0);
            // The name keeps its key's timestamp prefix, which GroupAdapter skips when it shows it.
            String name = getCategoryNameFromKey(s);
            // For "Misc", the prefix is kept and the name is swapped: "123_Misc" becomes "123_"
            // plus the default category string. Every other category uses the whole prefixed key.
            category.setCategory_name(name.equals("Misc") ? s.substring(0, s.length() - name.length()) + defaultCategory : s);
            // Category ids count from "0", while the all-channels entry uses Constants.all_id.
            category.setCategory_id(String.valueOf(id++));
            category.setChannels(categoryHashMap.get(s));
            for (EPGChannel channel : category.getChannels()) {

                int streamId;
                try {
                    // Recomputes the same id that was set in the first loop, with the same
                    // fallback to 0.
                    streamId =Integer.parseInt(channel.getUrl().split("/")[5]);
                } catch  (Exception e) {
                    streamId = 0;
                }

                channel.setStream_id(String.valueOf(streamId));
                // Each channel now carries its category's prefixed name rather than the plain name
                // it was filed under.
                channel.setCategory_name(category.getCategory_name());
            }
            categories.add(category);
        }
        return categories;
    }
}
