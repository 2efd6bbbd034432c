package m3u.iptv.parser;

/**
 * One playlist entry: the attributes of its #EXTINF line and the stream URL on the line after it.
 */
public class M3UItem {

    public String tvgId;
    public String tvgName;
    public String logoURL;
    public String groupTitle;
    public String channelName;
    public String streamURL;
    public int duration = -1;

    public String getTvgId() {
        return tvgId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public String toString() {
        return "#EXTINF:" + duration + " tvg-id=\"" + tvgId + "\" tvg-name=\"" + tvgName + "\" tvg-logo=\""
                + logoURL + "\" group-title=\"" + groupTitle + "\"," + channelName + '\n' + streamURL;
    }
}
