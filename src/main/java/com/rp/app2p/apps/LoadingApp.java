/*
 * Loads a provider's playlist, live channels, programme guide, films and series into shared static
 * lists on MyApp, as a chain in which each step is started from the previous step's completion
 * handler. reloadM3UChannels sets the static busy flag and fetches M3U items, which prepareData
 * sorts into channel, film and series lists. The channel fetch result gets a favourites group in
 * front and becomes the live categories. callAllEpg then downloads or reads the cached guide and
 * gives each channel sorted, ring-linked events, and getCatchModels builds the playback groups.
 * The films task, series categories and series list end in CombineVodAndSeries, which builds the
 * favourite and search categories, clears busy and dismisses the progress HUD; failure handlers
 * dismiss the HUD and show a toast, and several of them still go on to later steps.
 */
package com.rp.app2p.apps;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rp.app2p.models.CategoryModel;
import com.rp.app2p.models.EPGChannel;
import com.rp.app2p.models.EPGEvent;
import com.rp.app2p.models.EpisodeModel;
import com.rp.app2p.models.FullModel;
import com.rp.app2p.models.MovieModel;
import com.rp.app2p.net.FetchChannelsTask;
import com.rp.app2p.net.FetchM3uItemsTask;
import com.rp.app2p.net.FetchVideosTask;
import com.rp.app2p.net.NetworkTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import m3u.iptv.parser.M3UItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoadingApp extends AppCompatActivity {
    /**
     * Static, so shared by every instance; reloadM3UChannels reads it through isBusy to refuse a
     * second load, and completion and error handlers set it back to false through setBusy.
     */
    public static boolean busy;

    public List<CategoryModel> categories;
    public FullModel fav_channels;
    public List<String> fav_names;
    /**
     * Keyed by the series name each episode reports; filled by addEpisodeToSeries and read in
     * getSeriesModels with each series' trimmed name.
     */
    public HashMap<String, List<EpisodeModel>> seriesEpisodes = new HashMap<>();
    public MyApp app = MyApp.getInstance();
    public List<String> fav_vod_names = new ArrayList<>();
    /**
     * getSeriesModels only appends to this list; CombineVodAndSeries copies it into
     * MyApp.allVodModels after the films.
     */
    public List<MovieModel> allSeriesModels = new ArrayList<>();
    /**
     * The three task fields are kept so that a new fetch can abort a task of the same kind that
     * has not completed.
     */
    public NetworkTask<Void, Void, List<CategoryModel>> fetchVideosTask;
    public NetworkTask<Void, Void, List<M3UItem>> fetchM3uItemsTask;
    public NetworkTask<Void, Void, List<FullModel>> fetchChannelsTask;
    /**
     * Set true when CombineVodAndSeries finishes, and false when the channel fetch fails or the
     * films task reports no network.
     */
    public boolean is_success = true;

    /**
     * Stamps each film category with is_series false and each series category with is_series true,
     * changing those objects in place, and joins them films first. Favourites are matched by
     * case-insensitive name in stored order, first match per name, so stored ["Up", "Heat"]
     * against models Heat and up gives [up, Heat]. A stored name with no match is skipped.
     */
    private void CombineVodAndSeries() {
        List<CategoryModel> categoryModels = new ArrayList<>();
        for (CategoryModel model : MyApp.vod_categories) {
            model.setIs_series(false);
            categoryModels.add(model);

        }
        for (CategoryModel model : MyApp.series_categories) {
            model.setIs_series(true);

            categoryModels.add(model);
        }
        MyApp.all_categories = categoryModels;
        CategoryModel vodModel = new CategoryModel();
        vodModel.setName(Constants.Favorites);
        vodModel.setId(Constants.fav_id);
        List<MovieModel> vod_fav_models = new ArrayList<>();
        List<MovieModel> series_fav_models = new ArrayList<>();
        // Films come before series here, so when a film and a series share a name the favourite
        // match picks the film.
        MyApp.allVodModels = new ArrayList<>();
        MyApp.allVodModels.addAll(MyApp.movieModels);
        MyApp.allVodModels.addAll(allSeriesModels);
        // With no stored list the favourites category stays empty but is still added.
        if (MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES()) == null) {
            vod_fav_models = new ArrayList<>();
        } else {
            List<String> favVodNames = (List<String>) MyApp.instance.getPreference().get(Constants.getFAV_VOD_MOVIES());
            if (favVodNames != null && favVodNames.size() > 0) {
                for (int i = 0; i < favVodNames.size(); i++) {
                    for (MovieModel model : MyApp.allVodModels) {
                        if (favVodNames.get(i).equalsIgnoreCase(model.getName())) {
                            vod_fav_models.add(model);
                            break;
                        }
                    }
                }
            }
        }
        vodModel.setMovieModels(vod_fav_models);
        // Index 0 puts favourites ahead of every film and series category, shifting them all by
        // one.
        MyApp.all_categories.add(0, vodModel);
        CategoryModel searchModel = new CategoryModel();
        searchModel.setName(Constants.Results);
        // The Results entry holds every film and series model; the favourites entry is the same
        // object that sits at index 0 of all_categories.
        searchModel.setMovieModels(MyApp.allVodModels);
        // search_categories is refilled, so a reload keeps the two entries.
        MyApp.search_categories.clear();
        MyApp.search_categories.add(searchModel);
        MyApp.search_categories.add(vodModel);
        this.is_success = true;
        LoadingApp.setBusy(false);
        // doNextTask dismisses the HUD a second time, on the UI thread.
        MyApp.instance.getkProgressHUD().dismiss();
        doNextTask();

    }

    /**
     * Creates the list on a series' first episode; later episodes are appended to the same list,
     * so episodes keep the order they arrive in.
     */
    private void addEpisodeToSeries(EpisodeModel model) {
        List<EpisodeModel> models = seriesEpisodes.get(model.getSeries_name());
        if (models == null) {
            models = new ArrayList<>();
        }
        models.add(model);
        seriesEpisodes.put(model.getSeries_name(), models);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both policies detect every check they support and only log violations, so they show up
        // in the log without stopping the app.
        StrictMode.ThreadPolicy p = new StrictMode.ThreadPolicy.Builder().
                penaltyLog().detectAll().build();
        StrictMode.setThreadPolicy(p);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder().
                penaltyLog().detectAll();
        StrictMode.setVmPolicy(builder.build());
        // Keeps the screen on and hides the status bar for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    /**
     * Only dismisses the progress HUD, posted to the UI thread so callers on other threads may use
     * it.
     */
    public void doNextTask() {
        runOnUiThread(() -> MyApp.instance.getkProgressHUD().dismiss());

    }


    /**
     * The HUD is bound to the given activity before the busy check, so even a refused call rebinds
     * it. A call made while busy is dropped, not queued.
     */
    public void reloadM3UChannels(Activity activity) {
        MyApp.instance.setkProgressHUD(activity);
        if (!isBusy()) {
            setBusy(true);
            fetchM3UItems();
        }
    }

    private void fetchM3UItems() {
        // An unfinished earlier fetch is aborted so that only one playlist task reports back.
        if (this.fetchM3uItemsTask != null && !this.fetchM3uItemsTask.isComplete()) {
            this.fetchM3uItemsTask.abort();
        }

        this.fetchM3uItemsTask = new FetchM3uItemsTask("", null);
        this.fetchM3uItemsTask.setOnCompleteListener(new NetworkTask.OnCompleteListener<List<M3UItem>>() {
            @Override
            public void onComplete(List<M3UItem> items) {
                // An empty playlist is reported with the same message as a failed fetch; otherwise
                // the items are sorted and the channel fetch starts the rest of the chain.
                if (items.size() == 0) {
                    MyApp.instance.getkProgressHUD().dismiss();
                    Toast.makeText(LoadingApp.this.getApplicationContext(), "Username is incorrect", Toast.LENGTH_SHORT).show();
                } else {
                    LoadingApp.this.prepareData(items);
                    LoadingApp.this.getChannelModels();
                }
                // Reached in both branches, once prepareData and getChannelModels have been
                // called.
                LoadingApp.setBusy(false);
            }
        });

        fetchM3uItemsTask.setOnGenericExceptionListener(new NetworkTask.OnExceptionListener() {
            @Override
            public void onException(Exception e) {
                MyApp.instance.kProgressHUD.dismiss();
                Toast.makeText(LoadingApp.this.getApplicationContext(), "Username is incorrect", Toast.LENGTH_SHORT).show();
                LoadingApp.setBusy(false);
            }
        });
        this.fetchM3uItemsTask.setOnNetworkUnavailableListener(new NetworkTask.OnNetworkUnavailableListener() {
            @Override
            public void onNetworkException(NetworkErrorException networkErrorException) {
                MyApp.instance.kProgressHUD.dismiss();
                Toast.makeText(LoadingApp.this.getApplicationContext(), "Network is not available", Toast.LENGTH_SHORT).show();
                LoadingApp.setBusy(false);
            }
        });
        // The HUD is shown on the UI thread before the task starts.
        runOnUiThread(() -> MyApp.instance.getkProgressHUD().show());
        this.fetchM3uItemsTask.execute();
    }

    /**
     * Scans the all-channels model built from MyApp.fullModels and returns every channel whose id
     * equals the given one, since several channels can share one guide id; the list is empty when
     * none match.
     */
    private List<EPGChannel> findChannelByid(String id) {
        List<EPGChannel> epgChannelList = new ArrayList<>();
        for (EPGChannel c : Constants.getAllFullModel(MyApp.fullModels).getChannels()
        ) {
            if (c.getId().equals(id)) epgChannelList.add(c);
        }
        return epgChannelList;
    }


    private void callAllEpg() {
        // Day granularity: a stored date that differs from today's formatted date forces a new
        // download.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String pathname;
        try {
            // The cache file name includes the first server's value, so each server keeps its own
            // cached guide.
            pathname = this.getApplicationInfo().dataDir + "/localXml" + MyApp.firstServer.getValue() + ".txt";
            File file = new File(pathname);
            InputStream inputStream;
            Log.e("BugCheck", "getAllEPG start ");
            // The EPG is downloaded at most once a day and cached in the app's data dir
            if (!file.exists() ||
                    !(df.format(new Date()).equals((MyApp.instance.getPreference().get(Constants.getLastXMLDate()))))) {

                // Download time is measured in nanoseconds only for the log line below.
                long start = System.nanoTime();
                String xmlRes = MyApp.instance.getJalriren().getAllEPG(MyApp.user, MyApp.pass);
                long d = (System.nanoTime() - start);
                Log.e("BugCheck", "getAllEPG success " + d);
                // An empty response is a failed download: the catch below goes on without a guide.
                if (xmlRes.length() == 0) throw new IOException("empty guide");
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                // The downloaded text is written to the cache file as UTF-8 in 1024-byte chunks.
                final InputStream xmlContent = new ByteArrayInputStream(xmlRes.getBytes(StandardCharsets.UTF_8));
                file.delete();
                OutputStream out = new BufferedOutputStream(new FileOutputStream(pathname));
                int len;
                while (true) {
                    len = xmlContent.read(buffer);
                    if (len == -1) break;
                    out.write(buffer, 0, len);
                }
                out.close();
                xmlContent.close();

                // The fresh file is reopened so that both branches parse from the file on disk.
                inputStream = new FileInputStream(pathname);
                Log.e("BugCheck", "write file success ");
                // The date is stored only after the file was written, so a failed download or
                // write leaves the old date and the next load tries again.
                MyApp.instance.getPreference().put(Constants.getLastXMLDate(), df.format(new Date()));
            } else {
                inputStream = new FileInputStream(pathname);
            }

            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Keep the parser from resolving external entities where the platform supports it
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser saxParser;
            try {
                saxParser = factory.newSAXParser();
                saxParser.parse(inputStream, new DefaultHandler() {
                    // currentValue gathers the text of the element being read, channel holds the
                    // channel id of the current run of programmes, and epgModels holds that run's
                    // events.
                    private boolean currentElement = false;
                    private String currentValue = "";
                    private EPGEvent prevEvent = null;
                    private EPGEvent currentEvent = null;
                    private String channel = "";
                    private List<EPGEvent> epgModels = new ArrayList<>();
                    private List<EPGChannel> currentChannelList;

                    // Gives every channel with the current group's EPG id its copy of the events.
                    private void flushChannel() {
                        if (currentChannelList == null || currentChannelList.isEmpty()) return;
                        // Start timestamps are compared as strings, so the order is lexical on the
                        // raw attribute values.
                        Collections.sort(epgModels, new Comparator<EPGEvent>() {
                            @Override
                            public int compare(EPGEvent obj1, EPGEvent obj2) {
                                return obj1.getStart_timestamp().compareTo(obj2.getStart_timestamp());
                            }
                        });

                        // Each channel sharing the id gets its own copies made with the EPGEvent
                        // copy constructor, so linking and setChannel on one channel's events do
                        // not touch another's.
                        for (var channel : currentChannelList) {
                            EPGEvent loopFirstEPG = null, loopPrevious = null, loopCurrent = null;

                            var loopEPGs = new ArrayList<EPGEvent>();
                            for (var epg : epgModels) {
                                var loopEpg = new EPGEvent(epg);
                                if (loopFirstEPG == null) {
                                    loopFirstEPG = loopEpg;
                                }
                                loopCurrent = loopEpg;
                                if (loopPrevious != null) {
                                    loopCurrent.setPreviousEvent(loopPrevious);
                                    loopPrevious.setNextEvent(loopCurrent);
                                }
                                loopCurrent.setChannel(channel);
                                loopEPGs.add(loopCurrent);
                                loopPrevious = loopCurrent;
                            }

                            // Closes the list into a ring: for events A, B, C, A's previous
                            // becomes C and C's next becomes A; a single event is its own previous
                            // and next.
                            if (loopFirstEPG != null) {
                                loopFirstEPG.setPreviousEvent(loopCurrent);
                                loopCurrent.setNextEvent(loopFirstEPG);
                            }
                            channel.setEvents(loopEPGs);
                        }
                    }

                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) {
                        // Text is reset at every start tag and characters only appends while
                        // currentElement is true, so text after a nested element closes is not
                        // gathered.
                        currentElement = true;
                        currentValue = "";
                        if (localName.equals("programme")) {
                            currentEvent = new EPGEvent();
                            // Attributes are read by position, 0 as start, 1 as stop and 2 as
                            // channel id, so the result depends on that attribute order in the
                            // file.
                            String start = attributes.getValue(0);
                            String end = attributes.getValue(1);
                            currentEvent.setStart_timestamp(start);
                            currentEvent.setStop_timestamp(end);
                            // A change of channel id flushes the previous run. If a matching
                            // channel already has events, that list becomes the starting list, so
                            // separate runs for the same id add to one list and the duplicate
                            // check below keeps them from repeating.
                            if (!channel.equals(attributes.getValue(2))) {
                                flushChannel();
                                epgModels = new ArrayList<>();
                                channel = (attributes.getValue(2));
                                currentChannelList = findChannelByid(channel);
                                if (currentChannelList.size() > 0) {
                                    if (currentChannelList.get(0).getEvents() != null && currentChannelList.get(0).getEvents().size() > 0)
                                        epgModels = currentChannelList.get(0).getEvents();
                                }
                            }
                        }

                    }

                    @Override
                    public void endElement(String uri,
                                           String localName, String qName) {
                        currentElement = false;
                        if (localName.equalsIgnoreCase("title")) {
                            currentEvent.setTitle(currentValue);
                        } else if (localName.equalsIgnoreCase("desc")) {
                            currentEvent.setDesc(currentValue);
                        } else if (localName.equalsIgnoreCase("programme")) {
                            // These links run across channel boundaries in document order;
                            // flushChannel gives each channel's copies their own links.
                            if (prevEvent != null) {
                                currentEvent.setPreviousEvent(prevEvent);
                                prevEvent.setNextEvent(currentEvent);
                            }
                            prevEvent = currentEvent;

                            // An event with the same title, description, start and stop as one
                            // already held is dropped, which also prevents repeats when the cache
                            // is parsed again into channels that kept their events.
                            for (EPGEvent r : epgModels
                            ) {
                                if (r.getTitle().equals(currentEvent.getTitle()) &&
                                        r.getDesc().equals(currentEvent.getDesc()) &&
                                        r.getStart_timestamp().equals(currentEvent.getStart_timestamp()) &&
                                        r.getStop_timestamp().equals(currentEvent.getStop_timestamp())
                                )
                                    return;

                            }
                            epgModels.add(currentEvent);

                        } else if (localName.equalsIgnoreCase("tv")) {
                            // The last group has no next channel id to flush it.
                            flushChannel();
                            // Ends the guide step and continues the chain; both catch blocks below
                            // call the same pair, so the load goes on after a parse, download or
                            // write failure.
                            Constants.getLiveFilter();
                            getCatchModels();
                        }
                    }

                    @Override
                    public void characters(char[] ch, int start, int length) {
                        // The parser may deliver one element's text in several chunks, so chunks
                        // are joined.
                        if (currentElement) {
                            currentValue = currentValue + new String(ch, start, length);
                        }
                    }
                });
            } catch (ParserConfigurationException | SAXException | IOException e) {
                e.printStackTrace();
                Constants.getLiveFilter();
                getCatchModels();

            } finally {
                // The input stream is closed whether parsing succeeded or failed.
                inputStream.close();
            }
        } catch (Exception e) {
            // A failed download, write or parse goes on without a guide, as a parse error does.
            e.printStackTrace();
            Toast.makeText(LoadingApp.this, "Network Error", Toast.LENGTH_SHORT).show();
            Constants.getLiveFilter();
            getCatchModels();
        }

    }

    /**
     * Needs fullModels index 0 (favourites, inserted by getChannelModels) and index 1 (the first
     * fetched group). Each playback group keeps only channels that have at least one event. With
     * no models it returns at once, and the films step is not started.
     */
    private void getCatchModels() {
        if (MyApp.fullModels == null || MyApp.fullModels.size() == 0) return;
        // Cleared first so a reload replaces the two playback groups instead of adding more.
        MyApp.playBackModels.clear();
        var channelsEPG = new ArrayList<EPGChannel>();
        for (var epgChannel : MyApp.fullModels.get(0).getChannels()
        ) {
            if (epgChannel.getEvents() != null && epgChannel.getEvents().size() > 0)
                channelsEPG.add(epgChannel);
        }
        MyApp.playBackModels.add(new FullModel(Constants.fav_id, channelsEPG, Constants.Favorites, channelsEPG.size()));
        Log.e("Favorite Back", channelsEPG.size() + " playback");
        var channelsPlayback = new ArrayList<EPGChannel>();
        // Index 1 is the group the channel task returned first, because favourites were inserted
        // in front of it.
        for (var channelPlayback : MyApp.fullModels.get(1).getChannels()
        ) {
            if (channelPlayback.getEvents() != null && channelPlayback.getEvents().size() > 0)
                channelsPlayback.add(channelPlayback);
        }
        MyApp.playBackModels.add(new FullModel(Constants.play_back_id, channelsPlayback, Constants.PlayBack, channelsPlayback.size()));
        Log.e("All PlayBack", channelsPlayback.size() + " playback");
        getVodModels();

    }

    /**
     * Builds the favourites group, stores the models and live categories in MyApp, then starts the
     * guide step.
     */
    private void getChannelModels() {
        if (this.fetchChannelsTask != null && !this.fetchChannelsTask.isComplete()) {
            this.fetchChannelsTask.abort();
        }
        this.fetchChannelsTask = new FetchChannelsTask();
        this.fetchChannelsTask.setOnCompleteListener(fullModels -> {
            // No stored favourite names gives an empty favourites group with the favourites id and
            // name.
            if (MyApp.instance.getPreference().get(Constants.getFavChannelNames()) == null) {
                fav_names = new ArrayList<>();
                this.fav_channels = new FullModel();
                fav_channels.setChannels(new ArrayList<>());
                fav_channels.setCategory_id(Constants.fav_id);
                fav_channels.setCategory_name(Constants.Favorites);
            } else {
                List<EPGChannel> fav_models = new ArrayList<>();
                this.fav_channels = new FullModel();
                fav_names = (List<String>) MyApp.instance.getPreference().get(Constants.getFavChannelNames());
                if (fav_names != null && fav_names.size() > 0) {
                    for (int i = 0; i < fav_names.size(); i++) {
                        // Only the first fetched group is searched; each stored name takes the
                        // first case-insensitive match, which is also flagged as favourite, and
                        // favourites keep the stored order.
                        for (int j = 0; j < fullModels.get(0).getChannels().size(); j++) {
                            if (fav_names.get(i).equalsIgnoreCase(fullModels.get(0).getChannels().get(j).getName())) {
                                fullModels.get(0).getChannels().get(j).setIs_favorite(true);
                                fav_models.add(fullModels.get(0).getChannels().get(j));
                                break;
                            }
                        }
                    }
                }
                this.fav_channels.setChannels(fav_models);
                this.fav_channels.setCategory_id(Constants.fav_id);
                this.fav_channels.setCategory_name(Constants.Favorites);
            }
            // Favourites go in front, which moves the first fetched group to index 1 where
            // getCatchModels reads it.
            fullModels.add(0, this.fav_channels);
            this.categories = new ArrayList<>();
            for (FullModel fullModel : fullModels) {
                // Each category is made from its model's id, with the category name passed for
                // both of the last two arguments.
                this.categories.add(new CategoryModel(fullModel.getCategory_id(), fullModel.getCategory_name(), fullModel.getCategory_name()));
            }
            MyApp.fullModels = fullModels;
            MyApp.live_categories = this.categories;
            Log.e("FullModelSize===", fullModels.size() + "Category_size === " + this.categories.size());
            callAllEpg();

        });
        // A failed channel fetch ends the load here with is_success false, without the guide,
        // films or series.
        this.fetchChannelsTask.setOnGenericExceptionListener(e -> runOnUiThread(() -> {
            MyApp.instance.getkProgressHUD().dismiss();
            Toast.makeText(LoadingApp.this, "Network Error", Toast.LENGTH_SHORT).show();
            LoadingApp.setBusy(false);
            this.is_success = false;
            doNextTask();
        }));
        this.fetchChannelsTask.execute();
    }

    /**
     * The synchronized method and the inner block take the same LoadingApp.class monitor, so reads
     * and writes of busy are serialized.
     */
    public static synchronized boolean isBusy() {
        boolean result;
        synchronized (LoadingApp.class) {
            result = busy;
        }
        return result;
    }

    public static synchronized void setBusy(boolean value) {
        synchronized (LoadingApp.class) {
            busy = value;
        }
    }

    // -1: no URL, 0: live stream, 1: movie, 2: series episode
    private int getMediaType(M3UItem item) {
        String ext;
        int type;
        // The extension is the text after the last dot of the last path segment. No dot, ts or
        // m3u8 gives a live channel; otherwise "series" anywhere in the URL gives a series
        // episode, else a film. For example ".../55" is live, ".../series/.../7.mkv" is an
        // episode, and ".../movie/.../9.mkv" is a film.
        String streamURL = item.getStreamURL();
        if (streamURL != null && streamURL.length() > 0) {
            int index = streamURL.lastIndexOf("/");
            if (index < 0) {
                ext = streamURL;
            } else {
                ext = streamURL.substring(index + 1, streamURL.length());
            }
            int dotIndex = ext.lastIndexOf(".");
            if (dotIndex >= 0) {
                ext = ext.substring(dotIndex + 1, ext.length());
            }
            String lowerExt = ext.toLowerCase();
            if (dotIndex < 0 || lowerExt.equals("ts") || lowerExt.equals("m3u8")) {
                type = MyApp.CHANNEL_TYPE;
            } else if (streamURL.contains("series")) {
                type = MyApp.SERIES_TYPE;
            } else {
                type = MyApp.VIDEO_TYPE;
            }

        } else {
            type = MyApp.NO_MEDIA_TYPE;
        }
        return type;
    }


    /**
     * Stores the film categories and goes on to the series step. A generic failure only dismisses
     * the HUD, shows a toast and clears busy; the no-network handler also sets is_success false
     * and calls doNextTask.
     */
    private void getVodModels() {
        if (this.fetchVideosTask != null && !this.fetchVideosTask.isComplete()) {
            this.fetchVideosTask.abort();
        }

        this.fetchVideosTask = new FetchVideosTask();
        this.fetchVideosTask.setOnCompleteListener(vod_categories -> {
            MyApp.vod_categories = vod_categories;
            getSeriesCategory();
        });
        this.fetchVideosTask.setOnGenericExceptionListener(e -> runOnUiThread(() -> {
            LoadingApp.setBusy(false);
            MyApp.instance.getkProgressHUD().dismiss();
            Toast.makeText(LoadingApp.this, "Network Error", Toast.LENGTH_SHORT).show();
        }));
        this.fetchVideosTask.setOnNetworkUnavailableListener(e -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApp.instance.getkProgressHUD().dismiss();
                Toast.makeText(LoadingApp.this.getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
                LoadingApp.setBusy(false);
                LoadingApp.this.is_success = false;
                LoadingApp.this.doNextTask();
            }
        }));
        this.fetchVideosTask.execute();
    }

    /**
     * Series categories come from the Jalriren call. A JSON parse failure leaves the list empty
     * and still goes on to getSeriesModels; a failure of the call itself finishes the load through
     * CombineVodAndSeries with no series categories.
     */
    private void getSeriesCategory() {
        try {
            long start = System.nanoTime();
            String jsonRes = MyApp.instance.getJalriren().getSeriesCategories(MyApp.user, MyApp.pass);
            long duration = System.nanoTime() - start;
            Log.e("BugCheck", "getSeriesCategories success " + duration);
            Gson gson = new Gson();
            // Every character outside 0x00 to 0x7F is removed before parsing, so "Café" becomes
            // "Caf".
            String storedRes = jsonRes.replaceAll("[^\\x00-\\x7F]", "");
            List<CategoryModel> mCategories = new ArrayList<>();
            try {
                mCategories.addAll(gson.fromJson(storedRes, new TypeToken<List<CategoryModel>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApp.series_categories = mCategories;

            getSeriesModels();
        } catch (Exception e) {
            // Without series categories the load ends with the films alone.
            e.printStackTrace();
            Toast.makeText(LoadingApp.this, "Network Error", Toast.LENGTH_SHORT).show();
            MyApp.series_categories = new ArrayList<>();
            CombineVodAndSeries();
        }
    }


    /**
     * Parses each array element on its own, so one bad series object is skipped without losing the
     * rest, then attaches episodes grouped from the playlist's series items to each series by
     * trimmed name.
     */
    private void getSeriesModels() {
        try {
            long start = System.nanoTime();
            String jsonRes = MyApp.instance.getJalriren().getSeries(MyApp.user, MyApp.pass);
            long duration = System.nanoTime() - start;
            Log.e(this.getClass().getSimpleName(), jsonRes);
            Log.e("BugCheck", "getSeries success " + duration);
            Gson gson = new Gson();
            String storedRes = jsonRes.replaceAll("[^\\x00-\\x7F]", "");
            try {
                JSONArray array = new JSONArray(storedRes);
                // A response that is not a JSON array adds no series, and the playlist episodes
                // are still grouped.
                for (int n = 0; n < array.length(); n++) {
                    JSONObject jsonObject = array.getJSONObject(n);
                    try {
                        MovieModel item = gson.fromJson(jsonObject.toString(), MovieModel.class);
                        allSeriesModels.add(item);
                    } catch (Exception ignored) {
                    }
                }
            } catch (JSONException e) {
                Log.e("BugCheck", "getSeries false " + duration);
                e.printStackTrace();
            }
            for (var m3uSeriesItem : app.getM3USeriesItems()) {
                EpisodeModel episodeModel = EpisodeModel.fromM3UItem(m3uSeriesItem);
                if (episodeModel != null) {
                    addEpisodeToSeries(episodeModel);
                }
            }
            for (MovieModel movieModel : allSeriesModels) {
                try {
                    // A series with no matching group gets null from the map; only an exception
                    // here, such as from a null name, gives it an empty list.
                    movieModel.setEpisodeModels(this.seriesEpisodes.get(movieModel.getName().trim()));
                } catch (Exception e) {
                    movieModel.setEpisodeModels(new ArrayList<>());
                }
            }


            Constants.putMovies(allSeriesModels);
            CombineVodAndSeries();
            Log.e("name", MyApp.series_categories.get(1).getMovieModels().get(0).getEpisodeModels().get(0).getTitle());
        } catch (Exception e) {
            Log.e("catch", "series_catch");

        }
    }


    /**
     * Items with no URL are dropped and anything that is neither a channel nor a film counts as a
     * series item. The three lists replace the ones held by the app, and getSeriesModels later
     * reads the series list from there.
     */
    private void prepareData(List<M3UItem> allM3uItems) {
        List<M3UItem> channelsItems = new ArrayList<>();
        List<M3UItem> videosItems = new ArrayList<>();
        List<M3UItem> seriesItems = new ArrayList<>();
        for (M3UItem item : allM3uItems) {
            int type = getMediaType(item);
            if (type != MyApp.NO_MEDIA_TYPE) {
                if (type == MyApp.CHANNEL_TYPE) {
                    channelsItems.add(item);
                } else if (type == MyApp.VIDEO_TYPE) {
                    videosItems.add(item);
                } else {
                    seriesItems.add(item);
                }
            }
        }

        this.app.setM3UChannelsItems(channelsItems);
        this.app.setM3UVideosItems(videosItems);
        this.app.setM3USeriesItems(seriesItems);
    }
}
