/*
 * Java proxy for one object held on the Go side: the int refnum names that object, and every
 * native method forwards its arguments across the bridge to it and returns the result, mostly as a
 * String. A proxy either wraps a reference that already exists (int constructor) or asks Go for a
 * new object through __NewApiClient. In both cases it registers itself with go.Seq under that
 * number, so the Go object is tied to this Java object. The static block has to run before the
 * first native call.
 */
package jalriren;

public final class ApiClient implements go.Seq.Proxy {
    static {
        // Runs Jalriren's static initializer, which sets up the Go bridge, before any native
        // method here can be called.
        Jalriren.touch();
    }
    
    /**
     * Handle of the Go object this proxy stands for. It is final, so the pairing made in the
     * constructor never changes, and every native method relies on it to find its target.
     */
    public final int refnum;
    
    /**
     * Used when this proxy is handed back into Go. It raises the Go-side reference count for
     * refnum before returning the number, so the Go object stays alive while Go holds it.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps a reference that already exists in Go, such as one produced by Jalriren.newApiClient,
     * and tracks it without creating a new Go object.
     */
    public ApiClient(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates the Go object first and tracks it afterwards; trackGoRef needs the number that
     * __NewApiClient returns, so the order cannot be swapped.
     */
    public ApiClient() { this.refnum = __NewApiClient(); go.Seq.trackGoRef(refnum, this); }
    
    public static native int __NewApiClient();
    
    public native String getUrl();
    
    public native boolean setUrl(String url);
    
    /**
     * The methods declared with throws Exception let a failure on the Go side reach the caller as
     * a Java exception. The getters and URL builders without that clause only return a value.
     */
    public native String login(String data) throws Exception;
    
    public native String getAppSetting(String email) throws Exception;
    
    public native String macGetVodOrderedList(String macAddress) throws Exception;
    
    public native String macGetVodCategory() throws Exception;
    
    public native String macVodCmd(String command) throws Exception;
    
    public native String macGetOrderedList(String macAddress) throws Exception;
    
    public native String macCmd(String cmd) throws Exception;
    
    public native String macSeriesCmd(String cmd, String seasonId) throws Exception;
    
    public native String macGetTokenApi(String token, String macAddress) throws Exception;
    
    public native String macPortal(String portal) throws Exception;
    
    public native String m3UPlaylist(String m3uUrl) throws Exception;
    
    public native String auth1(String auth) throws Exception;
    
    public native String auth2(String auth) throws Exception;
    
    public native String authenticate(String username, String password) throws Exception;
    
    public native String getLiveCategories(String username, String password) throws Exception;
    
    public native String getLiveStreams(String username, String password) throws Exception;
    
    public native String getSeriesCategories(String username, String password) throws Exception;
    
    public native String getMovieCategories(String username, String password) throws Exception;
    
    public native String getLiveStreamsForCategory(String username, String password, String categoryId) throws Exception;
    
    public native String getSeries(String username, String password) throws Exception;
    
    public native String getSeriesForCategory(String username, String password, String categoryId) throws Exception;
    
    public native String getSeriesInfo(String username, String password, String seriesId) throws Exception;
    
    public native String getMovies(String username, String password) throws Exception;
    
    public native String getMoviesForCategory(String username, String password, String categoryId) throws Exception;
    
    public native String getVodInfo(String username, String password, String vodId) throws Exception;
    
    public native String getAllEPG(String username, String password) throws Exception;
    
    public native String streaminyXML(String url) throws Exception;
    
    public native String m3UXtreamApi(String server, String stream) throws Exception;
    
    public native String getToken();
    
    public native String getShakUrl();
    
    /**
     * limit, like duration in buildCatchupStreamURL, crosses the bridge as a Java long.
     */
    public native String getShortEPG(String username, String password, String streamId, long limit) throws Exception;
    
    public native String getAllEPGOfStream(String username, String password, String streamId) throws Exception;
    
    public native String buildLiveStreamURL(String baseUrl, String username, String password, String streamId);
    
    public native String buildMovieStreamURL(String baseUrl, String username, String password, String streamId);
    
    public native String buildSeriesStreamURL(String baseUrl, String username, String password, String streamId);
    
    public native String buildCatchupStreamURL(String baseUrl, String username, String password, String streamId, long duration);
    
    
    /**
     * Compares no state, so any two ApiClient proxies are equal whatever Go objects they refer to.
     * hashCode agrees with this by hashing an empty array, which always gives 1.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ApiClient)) {
            return false;
        }
        ApiClient that = (ApiClient)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    /**
     * Prints only the type name and empty braces, because no fields are exposed.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ApiClient").append("{");
        return b.append("}").toString();
    }
}
