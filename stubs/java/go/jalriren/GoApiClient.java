/* Stand-in for the Go library behind the jalriren bindings (its native code cannot be had): the
 * Java side that libgojni's natives hand over to. It makes the real Xtream-style HTTP calls to the
 * IPTV panel. The panel's address is a setting: the system property panel.url, by default this
 * machine's loopback (http://127.0.0.1:8080). */
package go.jalriren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import jalriren.ApiClient;

public class GoApiClient {
    public static final String DEFAULT_URL = "http://127.0.0.1:8080";

    public static ApiClient newApiClient() {
        return new ApiClient(newRefnum());
    }

    public static int newRefnum() {
        return go.Seq.register(new GoApiClient());
    }

    /** The panel's address, read from the setting at each call. */
    public static String getUrl(int refnum) {
        return System.getProperty("panel.url", DEFAULT_URL);
    }

    public static String authenticate(int refnum, String username, String password) throws IOException {
        return get("/player_api.php", username, password, "");
    }

    public static String m3UXtreamApi(int refnum, String username, String password) throws IOException {
        return get("/get.php", username, password, "&type=m3u_plus&output=ts");
    }

    public static String getAllEPG(int refnum, String username, String password) throws IOException {
        return get("/xmltv.php", username, password, "");
    }

    public static String getSeriesCategories(int refnum, String username, String password) throws IOException {
        return get("/player_api.php", username, password, "&action=get_series_categories");
    }

    public static String getSeries(int refnum, String username, String password) throws IOException {
        return get("/player_api.php", username, password, "&action=get_series");
    }

    /**
     * The panel's catch-up address of a stream for a programme of the given length in minutes; the
     * caller adds the programme's start as "&start=yyyy-MM-dd:HH-mm".
     */
    public static String buildCatchupStreamURL(int refnum, String baseUrl, String username, String password, String streamId, long duration) {
        return baseUrl + "/streaming/timeshift.php?username=" + encode(username) + "&password=" + encode(password)
                + "&stream=" + encode(streamId) + "&duration=" + duration;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private static String get(String path, String username, String password, String extra) throws IOException {
        URL address = new URL(getUrl(0) + path + "?username=" + encode(username) + "&password=" + encode(password) + extra);
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
