/*
 * Holds app-wide state for a media player app: on start it registers itself as the shared
 * instance, opens the file-backed preference store, computes layout sizes from the display,
 * creates the API client, applies any saved locale and builds the HTTP user agent. Screens share
 * many static lists, flags and positions through this class. Downloads are set up lazily. The
 * first call to getDownloadManager or getDownloadTracker builds one SimpleCache in the app's files
 * directory and connects the manager to the tracker. Playback data sources read through that same
 * cache, falling back to the network.
 */
package com.rp.app2p.apps;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction;
import com.google.android.exoplayer2.source.dash.offline.DashDownloadAction;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction;
import com.google.android.exoplayer2.source.smoothstreaming.offline.SsDownloadAction;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rp.app2p.models.CategoryModel;
import com.rp.app2p.models.EPGData;
import com.rp.app2p.models.FullModel;
import com.rp.app2p.models.MovieModel;
import com.rp.app2p.utils.Utils;

import jalriren.ApiClient;
import jalriren.Jalriren;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import m3u.iptv.parser.M3UItem;

public class MyApp extends MultiDexApplication {

    /**
     * Media type codes; NO_MEDIA_TYPE stands for no type at all.
     */
    public static final int CHANNEL_TYPE = 0;
    public static final int VIDEO_TYPE   = 1;
    public static final int SERIES_TYPE  = 2;
    public static final int NO_MEDIA_TYPE  = -1;

    public static MovieModel vod_model;

    public static List<CategoryModel> vod_categories = new ArrayList<>();
    public static List<CategoryModel> live_categories = new ArrayList<>();
    public static List<CategoryModel> series_categories = new ArrayList<>();
    public static List<CategoryModel> all_categories = new ArrayList<>();
    public static List<CategoryModel> search_categories = new ArrayList<>();

    public static List<MovieModel> movieModels = new ArrayList<>();
    public static List<MovieModel> allVodModels = new ArrayList<>();

    public static List<FullModel> fullModels_filter = new ArrayList<>();
    public static List<FullModel> fullModels = new ArrayList<>();
    public static List<FullModel> playBackModels = new ArrayList<>();

    public static List<EPGData> epgDatas = new ArrayList<>();
    public static List<EPGData> epgDataFilter = new ArrayList<>();

    public static List<CategoryModel> vod_categories_filter = new ArrayList<>();
    public static List<CategoryModel> live_categories_filter = new ArrayList<>();
    public static List<CategoryModel> series_categories_filter = new ArrayList<>();

    public static int group_pos = 0, category_pos = 0;
    /**
     * Pixel sizes are zero until getScreenSize fills them during onCreate, and SCREEN_WIDTH is
     * then always the longer display edge.
     */
    public static int SCREEN_WIDTH, SCREEN_HEIGHT;
    public static int SURFACE_WIDTH, SURFACE_HEIGHT;
    public static int ITEM_V_WIDTH, ITEM_V_HEIGHT;
    public static int EPG_WIDTH, EPG_HEIGHT,EPG_TOP, EPG_RIGHT;
    public static int top_margin, right_margin;

    public static boolean is_long = false;
    public static boolean is_search = false;
    public static boolean is_menu_selected = false;
    public static boolean is_category_selected = false;
    public static boolean is_vpn = false;

    /**
     * Assigned in onCreate; getAppResources and getInstance read it.
     */
    public static MyApp instance;

    public static String serverUrl;

    public static String version_name;
    public static String user, pass, status, created_at, max_cons, is_trail, active_cons;


    public ApiClient jalriren;

    public static FirstServer firstServer = FirstServer.first;


    public List<M3UItem> m3UChannelsItems = new ArrayList<>();
    public List<M3UItem> m3UVideosItems = new ArrayList<>();
    public List<M3UItem> m3USeriesItems = new ArrayList<>();
    public List<MovieModel> seasonItems = new ArrayList<>();

    public KProgressHUD kProgressHUD;

    public MyPreference preference;
    public String userAgent;

    /**
     * Readers for DASH, HLS, SmoothStreaming and progressive actions. Both the DownloadManager and
     * the DownloadTracker use them to restore their saved action files, so an action of any other
     * type cannot be read back.
     */
    public static final DownloadAction.Deserializer[] DOWNLOAD_DESERIALIZERS =
            new DownloadAction.Deserializer[] {
                    DashDownloadAction.DESERIALIZER,
                    HlsDownloadAction.DESERIALIZER,
                    SsDownloadAction.DESERIALIZER,
                    ProgressiveDownloadAction.DESERIALIZER
            };

    /**
     * Names of the cache folder and the two action files, each created under
     * getDownloadDirectory().
     */
    public static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    public static final String DOWNLOAD_ACTION_FILE = "actions";
    public static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    /**
     * Passed to DownloadManager as the number of downloads it runs at the same time.
     */
    public static final int MAX_SIMULTANEOUS_DOWNLOADS = 2;

    public DownloadManager downloadManager;
    public DownloadTracker downloadTracker;

    /**
     * Created on first use by getDownloadCache, under the instance lock, and reused by every data
     * source and by the download manager.
     */
    public Cache downloadCache;
    public File downloadDirectory;

    /**
     * Removes everything under the app cache directory; any exception is printed and swallowed, so
     * the caller gets no result.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, because a directory can only be deleted once it is empty. The first
     * child that fails to delete stops the walk and returns false, leaving the remaining entries
     * in place. A null or nonexistent path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Works only after onCreate has set instance.
     */
    public static Resources getAppResources() {
        return instance.getResources();
    }

    /**
     * Returns the path to where the assets are stored by default.
     *
     * @param context the application's context.
     */
    public static File getDefaultAssetsPath(Context context) {
        // Uses internal storage only when external storage is both unmounted and removable;
        // unmounted but non-removable storage still returns the external root.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && isExternalStorageRemovable()) {
            return context.getFilesDir();//data/data
        } else {
            return getExternalDir(context);//storage/sdcard0
        }
    }

    /**
     * Returns the application registered by onCreate; if called before that, it constructs a new
     * MyApp itself.
     */
    public static MyApp getInstance() {
        if (null == instance) {
            instance = new MyApp();
        }
        return instance;
    }

    public static boolean isExternalStorageRemovable() {
        // Versions that Utils reports as older than Gingerbread are treated as having removable
        // storage.
        if (Utils.isGingerbreadOrLater()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * DefaultDataSourceFactory handles both local and network URIs, with HTTP going through
     * buildHttpDataSourceFactory. The result is then wrapped so reads check the download cache
     * first.
     */
    public DataSource.Factory buildDataSourceFactory(TransferListener tl) {
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(this, tl, buildHttpDataSourceFactory(tl));
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    /**
     * userAgent is assigned at the end of onCreate, so factories built before that send a null
     * agent.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }

    /**
     * Either getter triggers the lazy setup, so the manager and tracker are always created
     * together.
     */
    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    public ApiClient getJalriren() {
        return jalriren;
    }

    public List<M3UItem> getM3UChannelsItems() {
        return m3UChannelsItems;
    }

    public List<M3UItem> getM3USeriesItems() {
        return m3USeriesItems;
    }

    public List<M3UItem> getM3UVideosItems() {
        return m3UVideosItems;
    }

    public MyPreference getPreference() {
        return preference;
    }

    public List<MovieModel> getSeasonItems() {
        return seasonItems;
    }

    public KProgressHUD getkProgressHUD() {
        return kProgressHUD;
    }

    /**
     * Reads this package's versionName into the static version_name.
     */
    public void loadVersion(){
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        version_name = packageInfo.versionName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so later steps in onCreate and the static accessors can reach
        // the application.
        instance = this;
        preference = new MyPreference(getApplicationContext(), "app_info");

        // Must run before any layout reads the static sizes, which stay 0 until then.
        getScreenSize();

        jalriren = Jalriren.newApiClient();

        //Prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty value means no saved choice, and the system locale is left unchanged.
        String lang = prefs.getString("set_locale", "");

        if (!lang.equals("")) {
            Locale locale;
            // Examples: "zh-TW" gives Traditional Chinese, "zh-CN" or plain "zh" gives
            // Locale.CHINA, and "bn" or "bn-IN" gives bn_IN.
            if (lang.equals("zh-TW")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else if (lang.startsWith("zh")) {
                locale = Locale.CHINA;
            } else if (lang.equals("pt-BR")) {
                locale = new Locale("pt", "BR");
            } else if (lang.equals("bn-IN") || lang.startsWith("bn")) {
                locale = new Locale("bn", "IN");
            } else {
                // Keeps only the language part, so "fr-CA" becomes Locale("fr").
                if (lang.contains("-")) {
                    lang = lang.substring(0, lang.indexOf('-'));
                }
                locale = new Locale(lang);
            }
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Pushes the chosen locale into the application's resources so later string lookups
            // use it.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // Util.getUserAgent builds the agent string from the app's package details; every HTTP
        // data source built here sends it.
        userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
    }


    public void setM3UChannelsItems(List<M3UItem> m3UChannelsItems) {
        this.m3UChannelsItems = m3UChannelsItems;
    }

    public void setM3USeriesItems(List<M3UItem> m3USeriesItems) {
        this.m3USeriesItems = m3USeriesItems;
    }

    public void setM3UVideosItems(List<M3UItem> m3UVideosItems) {
        this.m3UVideosItems = m3UVideosItems;
    }

    public void setSeasonItems(List<MovieModel> seasonItems) {
        this.seasonItems = seasonItems;
    }

    /**
     * Builds a spinner HUD bound to the given activity, cancellable by the user and dimming the
     * background by half; it must be rebuilt for each activity that uses it.
     */
    public void setkProgressHUD(Activity activity) {
        this.kProgressHUD = KProgressHUD.create(activity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(1)
                    .setDimAmount(0.5f);
    }

    /**
     * Despite the name, it only installs a StrictMode thread policy that permits every operation,
     * such as network or disk access, on the calling thread.
     */
    public void versionCheck(){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Synchronized so that concurrent callers share a single SimpleCache on the folder.
     * NoOpCacheEvictor never removes entries, so downloaded media stays until it is deleted
     * explicitly.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    /**
     * Prefers the app-specific external files directory and falls back to internal storage when
     * that returns null, for example when external storage is unavailable.
     */
    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }

    /**
     * The context is not used; this always returns the shared external storage root.
     */
    public static File getExternalDir(Context context) {
        return new File(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Example: a 1920x1080 display gives SURFACE 640x416 and EPG 480x312, with EPG_TOP 135 and
     * EPG_RIGHT 96.
     */
    private void getScreenSize(){
        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;

        // The swap makes a portrait start produce the same landscape sizes: 1080x1920 becomes
        // 1920x1080.
        if(SCREEN_WIDTH < SCREEN_HEIGHT) {
            int temp = SCREEN_WIDTH;
            SCREEN_WIDTH = SCREEN_HEIGHT;
            SCREEN_HEIGHT = temp;
        }

        SURFACE_WIDTH = SCREEN_WIDTH/3;
        SURFACE_HEIGHT = (int)(SURFACE_WIDTH * 0.65);

        top_margin = 0;
        right_margin = 0;

        // Takes 70% of the width, subtracts 60dp of spacing and splits the rest across five items.
        // For example, at 1920 wide and if dp2px returns 90: (1344 - 90) / 5 = 250 wide and 400
        // high.
        ITEM_V_WIDTH = ((SCREEN_WIDTH *7)/10 - Utils.dp2px(this,60))/5;
        ITEM_V_HEIGHT = (int) (ITEM_V_WIDTH * 1.6);

        EPG_WIDTH = SCREEN_WIDTH/4;
        EPG_HEIGHT = (int)(EPG_WIDTH * 0.65);
        EPG_TOP = SCREEN_HEIGHT/8;
        EPG_RIGHT = SCREEN_WIDTH/20;
    }


    /**
     * The null check under the lock makes creation happen once. The tracker is registered as a
     * listener so it sees every state change the manager reports.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            // Downloaders write into the same cache that playback reads from; no transfer listener
            // is attached to them.
            DownloaderConstructorHelper downloaderConstructorHelper = new DownloaderConstructorHelper(getDownloadCache(), buildHttpDataSourceFactory(null));
            downloadManager = new DownloadManager(downloaderConstructorHelper, MAX_SIMULTANEOUS_DOWNLOADS, 5, new File(getDownloadDirectory(), DOWNLOAD_ACTION_FILE), DOWNLOAD_DESERIALIZERS);
            downloadTracker = new DownloadTracker(this,buildDataSourceFactory(null), new File(getDownloadDirectory(), DOWNLOAD_TRACKER_ACTION_FILE), DOWNLOAD_DESERIALIZERS);
            downloadManager.addListener(downloadTracker);
        }
    }

    /**
     * The cache write sink is null, so data fetched from upstream is not added to the cache.
     * FileDataSourceFactory reads spans that are already cached, and FLAG_IGNORE_CACHE_ON_ERROR
     * sends reads to upstream once a cache read fails.
     */
    public static CacheDataSourceFactory buildReadOnlyCacheDataSource(DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSourceFactory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    /**
     * Always false.
     */
    public boolean useExtensionRenderers() {
        return false;
    }
}
