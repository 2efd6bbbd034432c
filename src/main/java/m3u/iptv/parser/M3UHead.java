package m3u.iptv.parser;

/**
 * The playlist's #EXTM3U line; attributes keeps the text after the tag, such as url-tvg="...".
 */
public class M3UHead {

    public String attributes;

    public M3UHead(String attributes) {
        this.attributes = attributes;
    }

    public String toString() {
        return attributes.isEmpty() ? "#EXTM3U" : "#EXTM3U " + attributes;
    }
}
