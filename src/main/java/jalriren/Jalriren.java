package jalriren;

public abstract class Jalriren {
    public Jalriren() {
    }
    
    static {
        // go.Seq is initialized before _init, and every class here depends on both.
        go.Seq.touch();
        _init();
    }
    
    public static native void _init();
    
    public static void touch() {}
    /**
     * NewApiClient creates a new IPTV API client instance
     */
    public static native ApiClient newApiClient();
    
}
