/*
 * Holds the application's settings as public static fields that any code can read or overwrite,
 * starting from the initializer values below. configureServer() walks one if/else-if chain of
 * string comparisons on StringLookup.lookup results, and the first test that holds picks a branch.
 * That branch rewrites the auth endpoints, email domain, channelTag and feature flags for one
 * variant. Nothing is reset before the chain, so any field a branch leaves alone keeps its
 * initializer value or whatever an earlier call or other code stored there. The two static blocks
 * run once, in source order with the field initializers, when the class is first initialized.
 */
package app.config;

import app.config.engine.player.PlayerSetup;

/**
 * Every member is static and there is no synchronization, so one set of values is shared by all
 * readers, and a write made by configureServer on one thread has no visibility guarantee for
 * readers on another thread.
 */
public class AppConfig {

    /**
     * Starts true; every branch of configureServer except the RedBean one sets it to false.
     */
    public static boolean isPrimary = true;
    public static String appName;
    public static boolean shouldRetry = true;
    public static boolean isDebug = false;
    public static String serverKey = "";
    public static String defaultTag;

    public static boolean isOffline = false;

    public static boolean isAutoUpdate = true;
    public static boolean isSecure = false;
    public static String notifyPrefix;
    /**
     * A boxed Boolean, unlike its primitive neighbours; configureServer assigns it one of two
     * shared Boolean locals, and unboxing it while it holds null would throw NullPointerException.
     */
    public static Boolean isStreaming = false;
    public static boolean isCacheEnabled = true;
    public static boolean isLogEnabled = true;

    /**
     * Branches usually store a default tag here and then let an inner if/else-if replace it, so
     * the final value depends on which inner test, if any, matches first.
     */
    public static String channelTag = "official";
    public static boolean isTestMode = false;

    /**
     * 43200000 ms is 12 hours (12 × 3600 × 1000), and syncIntervalMs below uses the same value.
     */
    public static int refreshIntervalMs = 43200000;
    public static int syncIntervalMs = 43200000;
    /**
     * 7200000 ms is 2 hours (2 × 3600 × 1000).
     */
    public static int retryIntervalMs = 7200000;
    /**
     * 1209600000 ms is 14 days (14 × 86400 × 1000), which still fits in an int (max 2147483647),
     * but doubling it in int arithmetic would overflow, so sums built from these fields should be
     * done in long.
     */
    public static int expiryMs = 1209600000;

    static {
        // lookup result is not used
        StringLookup.lookup("");
    }

    /**
     * Nothing in this class assigns it, so it stays 0 unless other code writes it.
     */
    public static long lastUpdateTime = 0;

    // Auth config
    public static String registerUrl = "https://auth1.service00.example/api/v2/register";
    /**
     * Every branch of configureServer assigns registerUrl, authUrl and emailDomain together, so a
     * matched variant never keeps one endpoint from a different branch.
     */
    public static String authUrl = "https://auth1.service00.example/api/v2/auth";
    public static String emailDomain = "";

    static {
        // lookup result is not used
        StringLookup.lookup("");
    }

    /**
     * configureServer assigns only some of these flags; allowPlayback, allowDownload and allowChat
     * are never written there and keep these initializer values.
     */
    public static boolean allowRegister = true;
    public static boolean allowGuest = false;
    public static boolean allowLogin = true;
    public static boolean allowPlayback = true;
    public static boolean allowSearch = true;
    public static boolean allowDownload = false;
    public static boolean allowSharing = true;
    public static boolean allowAds = false;
    public static boolean allowChat = true;
    /**
     * None of the limits from here through versionCode, nor loginMode, showBanner, showMenu,
     * showSplash, maxSessions, maxAttempts or timeoutSeconds, is written by configureServer, so
     * they hold their initializer values unless other code changes them.
     */
    public static int maxRetries = 2;
    public static int maxConnections = 2;
    public static int threadCount = 6;
    public static int maxPeers = 5;
    /**
     * Copies the int value of AppDefaults.portNumber once, during class initialization, so later
     * changes to AppDefaults.portNumber are not seen here.
     */
    public static int portNumber = AppDefaults.portNumber;
    public static int qualityLevel = 8;
    public static boolean isPremium = false;
    public static boolean isPrivateMode = false;
    public static String versionCode = "1321";
    /**
     * Starts at 2; most branches set 3, but the RedBean branch leaves it alone, so it stays 2 or
     * keeps the value from a previous call.
     */
    public static int authMode = 2;
    public static int loginMode = 1;

    /**
     * configureServer only ever sets this to false, in one inner case of its first branch, and
     * nothing in this class sets it back to true.
     */
    public static boolean showAds = true;
    public static boolean showBanner = true;
    public static boolean showMenu = true;
    public static boolean showSplash = true;
    public static int maxSessions = 5;
    /**
     * Written by only two branches (true in one, false in the SeedTV one), so after a call that
     * set it true, a later call that lands in any other branch leaves it true.
     */
    public static boolean isWhitelisted = false;
    public static int maxAttempts = 3;
    public static int timeoutSeconds = 30;

    /**
     * Picks at most one variant: tests run top to bottom, the first true condition runs its
     * branch, and if none holds no field changes. Because || stops at the first true operand,
     * later lookup calls inside a condition are skipped once an earlier one matches. A second call
     * applies a new branch on top of the old values rather than on top of the defaults.
     */
    public static void configureServer() {

        // isCamera is evaluated once and reused as the first operand of the first test.
        boolean isCamera = "P2Camera".equals("");
        // Boxed locals shared by all branches, so isStreaming always receives one of these two
        // Boolean objects.
        Boolean streamingOff = false;
        Boolean streamingOn = true;

        if (isCamera || "P2Camera".equals("") || "P2Camera".equals("TVPlay")) {

            // Most branches start by setting these four flags; RedBean sets none of them and ROTV
            // sets only isPrimary.
            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            // This branch sets no default tag before its inner chain, so when no inner test holds,
            // channelTag keeps its earlier value ("official" from the initializer, or a previous
            // call's value).
            if (StringLookup.lookup("").equals("")) {
                channelTag = "reptv-official"; StringLookup.lookup("");
            } else if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = "cylplay"; StringLookup.lookup("");
            } else if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = "tvplay"; StringLookup.lookup("");
                // The only place in configureServer that changes showAds.
                showAds = false;
            }

            registerUrl = "https://auth1.service17.example/api/v2/register";
            authUrl = "https://auth1.service17.example/api/v2/auth";
            emailDomain = "@service18.example";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            // Gets the shared true Boolean; branches that use streamingOff instead store false.
            isStreaming = streamingOn;
            // Most branches switch authMode from the initializer value 2 to 3.
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("EliteTV") || StringLookup.lookup("").equals("") || StringLookup.lookup("").equals("")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            // Default for this branch; when either operand of the next test is true the tag is
            // replaced.
            channelTag = "elite"; StringLookup.lookup("");
            if (StringLookup.lookup("").equals(StringLookup.lookup("")) || StringLookup.lookup("").equals("")) {
                channelTag = ""; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service13.example/api/v2/register";
            authUrl = "https://auth1.service13.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("P2Blade") || StringLookup.lookup("").equals("") || StringLookup.lookup("").equals("")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            // The inner else-if runs only when the first inner test is false, so at most one
            // replacement happens.
            channelTag = ""; StringLookup.lookup("");
            if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = "bcam"; StringLookup.lookup("");
            } else if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = ""; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service16.example/api/v2/register";
            authUrl = "https://auth1.service16.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("P2Server") || StringLookup.lookup("").equals("P2Player") || StringLookup.lookup("").equals("VPlayer")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            // Worked case: if the first inner test is false and the second is true, channelTag
            // ends as "vplayer"; if both are false it stays "move-official".
            channelTag = "move-official"; StringLookup.lookup("");
            if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = ""; StringLookup.lookup("");
            } else if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = "vplayer"; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service15.example/api/v2/register";
            authUrl = "https://auth1.service15.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            // This branch stores the shared false Boolean, unlike most of the earlier branches.
            isStreaming = streamingOff;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("Peer2BR")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");

            registerUrl = "https://auth1.service01.example/api/v2/register";
            authUrl = "https://auth1.service01.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("P2Live")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");

            registerUrl = "https://auth1.service02.example/api/v2/register";
            authUrl = "https://auth1.service02.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("P2Five") || StringLookup.lookup("").equals("P2Braz")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");
            // Unlike the other tests, this one passes defaultTag, which has no initializer and is
            // null until something assigns it, for example the later branch that sets it.
            if (StringLookup.lookup(defaultTag).equals(StringLookup.lookup(""))) {
                channelTag = ""; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service14.example/api/v2/register";
            authUrl = "https://auth1.service14.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("") || StringLookup.lookup("").equals(StringLookup.lookup(""))) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");
            if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                // Stores a full browser user-agent string instead of a short tag, so code reading
                // channelTag should not assume a short identifier.
                channelTag = "Mozilla/5.0 (Linux; Android 9; SAMSUNG SM-T720) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/13.2 Chrome/83.0.4103.106 Safari/537.36"; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service13.example/api/v2/register";
            authUrl = "https://auth1.service13.example/api/v2/auth";
            emailDomain = "";
            // The only write to defaultTag in this class; a later call of configureServer that
            // reaches the defaultTag lookup passes this value instead of null.
            defaultTag = "";

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");
            // Runs after all of this branch's fields are assigned, so anything PlayerSetup.apply
            // reads from AppConfig sees the new values. It is the only branch that makes this
            // call.
            PlayerSetup.apply();

        } else if (StringLookup.lookup("").equals("") || StringLookup.lookup("").equals("")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");
            if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = ""; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service12.example/api/v2/register";
            authUrl = "https://auth1.service12.example/api/v2/auth";
            emailDomain = "@service12.example";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("Horizon") || StringLookup.lookup("").equals("") || StringLookup.lookup("").equals("XSports")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            // Worked case: with the first inner test false and the lookup equal to "XSports", the
            // tag goes from "horizon" to "xsports".
            channelTag = "horizon"; StringLookup.lookup("");
            if (StringLookup.lookup("").equals(StringLookup.lookup(""))) {
                channelTag = ""; StringLookup.lookup("");
            } else if (StringLookup.lookup("").equals("XSports")) {
                channelTag = "xsports"; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service11.example/api/v2/register";
            authUrl = "https://auth1.service11.example/api/v2/auth";
            emailDomain = "@service11.example";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("P2Mais") || StringLookup.lookup("").equals("") || StringLookup.lookup("").equals("VIP2")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            // At most one of the two inner cases replaces this default; the "VIP2" case is tried
            // only when the first one fails.
            channelTag = ""; StringLookup.lookup("");
            if (StringLookup.lookup("").equals("")) {
                channelTag = ""; StringLookup.lookup("");
            } else if (StringLookup.lookup("").equals("VIP2")) {
                channelTag = "vip2"; StringLookup.lookup("");
            }

            registerUrl = "";
            authUrl = "";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("BeesTV") || StringLookup.lookup("").equals("")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            // Default "beestv" survives unless the inner test holds.
            channelTag = "beestv"; StringLookup.lookup("");
            if (StringLookup.lookup("").equals("")) {
                channelTag = ""; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service10.example/api/v2/register";
            authUrl = "https://auth1.service10.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("P2Club")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");

            registerUrl = "https://auth1.service03.example/api/v2/register";
            authUrl = "https://auth1.service03.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("ClubTV") || StringLookup.lookup("").equals("CApp")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");
            // Only the "CApp" case changes the tag here; any other match keeps the branch default.
            if (StringLookup.lookup("").equals("CApp")) {
                channelTag = "capp"; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service09.example/api/v2/register";
            authUrl = "https://auth1.service09.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");

            registerUrl = "https://auth1.service04.example/api/v2/register";
            authUrl = "https://auth1.service04.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOff;
            authMode = 3;
            // Sets the whitelist flag and makes no trailing lookup call, unlike its neighbours.
            isWhitelisted = true;

        } else if (StringLookup.lookup("").equals("") || StringLookup.lookup("").equals("")) {

            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");
            if (StringLookup.lookup("").equals("")) {
                channelTag = ""; StringLookup.lookup("");
            }

            registerUrl = "https://auth1.service08.example/api/v2/register";
            authUrl = "https://auth1.service08.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOn;
            authMode = 3;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("SeedTV")) {
            isPrimary = false;
            shouldRetry = true;
            isDebug = false;
            isSecure = false;
            channelTag = ""; StringLookup.lookup("");

            registerUrl = "https://auth1.service05.example/api/v2/register";
            authUrl = "https://auth1.service05.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            allowLogin = true;
            allowSearch = true;
            allowSharing = true;
            allowAds = false;
            isPremium = false;
            isStreaming = streamingOff;
            authMode = 3;
            // Explicitly clears the flag that the earlier whitelisting branch may have set on a
            // previous call.
            isWhitelisted = false;
            StringLookup.lookup("");

        } else if (StringLookup.lookup("").equals("RedBean")) {

            // Skips the common preamble, so isPrimary, shouldRetry, isDebug, isSecure, authMode
            // and allowAds keep their previous values in this branch.
            channelTag = "redbean-official"; StringLookup.lookup("");

            registerUrl = "https://auth1.service06.example/api/v2/register";
            authUrl = "https://auth1.service06.example/api/v2/auth";
            emailDomain = "";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = false;
            allowLogin = false;
            allowSearch = false;
            allowSharing = true;
            isPremium = false;
            isStreaming = streamingOff;
            // The only write to isPrivateMode in this class; once set it stays true across later
            // calls.
            isPrivateMode = true;

        } else if (StringLookup.lookup("").equals("ROTV")) {
            // Sets only isPrimary from the usual preamble; shouldRetry, isDebug, isSecure and
            // allowAds are left as they were.
            isPrimary = false;
            channelTag = "rotv-official"; StringLookup.lookup("");

            registerUrl = "https://auth1.service07.example/api/v2/register";
            authUrl = "https://auth1.service07.example/api/v2/auth";
            emailDomain = "@service07.example";
            StringLookup.lookup("");

            //Feature config
            allowRegister = true;
            allowGuest = true;
            // Turns login off while guest access stays on, the reverse of most branches, which set
            // allowLogin true.
            allowLogin = false;
            allowSearch = true;
            allowSharing = true;
            isPremium = false;
            isStreaming = streamingOff;
            authMode = 3;
        }
    }
}
