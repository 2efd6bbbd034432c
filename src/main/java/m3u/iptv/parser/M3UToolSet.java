/*
 * load reads the file line by line and trims each line. It keeps the item parsed from the latest
 * #EXTINF as pending until a URL line claims it. parseInfo splits an #EXTINF body into duration,
 * quoted attributes and display name. A second #EXTINF before any URL replaces the pending one,
 * and a later #EXTM3U line replaces the header.
 */
package m3u.iptv.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an extended M3U playlist file into an M3UFile. An #EXTINF line gives the next URL line its
 * attributes and name; a URL line without one is still kept, with only its URL set. Other comment
 * lines are skipped.
 */
public class M3UToolSet extends M3UFile {

    /**
     * An attribute name of word characters or hyphens, then a double-quoted value with no quotes
     * inside. For example, group-title="News, World" yields group-title and News, World.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public static M3UToolSet load(String path) throws IOException {
        M3UToolSet playlist = new M3UToolSet();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            // Cleared after each URL line, so one #EXTINF never applies to two URLs.
            M3UItem pending = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTM3U")) {
                    // substring(7) drops the tag itself, leaving url-tvg="..." or an empty string.
                    playlist.setHeader(new M3UHead(line.substring(7).trim()));
                } else if (line.startsWith("#EXTINF:")) {
                    pending = parseInfo(line.substring(8));
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    M3UItem item = pending != null ? pending : new M3UItem();
                    item.streamURL = line;
                    playlist.addItem(item);
                    pending = null;
                }
            }
        }
        return playlist;
    }

    /**
     * "-1 tvg-id="a" group-title="News",Channel A": the name follows the first comma outside quotes.
     */
    private static M3UItem parseInfo(String info) {
        M3UItem item = new M3UItem();
        // Quotes toggle quoted, so commas inside attribute values are passed over. In `-1
        // group-title="News, World",Channel A, HD` the match is the comma after the closing quote,
        // and the name is "Channel A, HD".
        int comma = -1;
        boolean quoted = false;
        for (int i = 0; i < info.length() && comma < 0; i++) {
            char c = info.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (c == ',' && !quoted) comma = i;
        }
        // With no unquoted comma, the whole body is treated as attributes and the name is "".
        String attributes = comma < 0 ? info : info.substring(0, comma);
        item.channelName = comma < 0 ? "" : info.substring(comma + 1).trim();
        // The first whitespace-separated token is the duration, e.g. "-1"; if it is not a number,
        // the default of -1 stays.
        String[] head = attributes.trim().split("\\s+", 2);
        try {
            item.duration = Integer.parseInt(head[0]);
        } catch (NumberFormatException ignored) {
        }
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            // Unknown attribute names are ignored; if a name repeats, the last value wins.
            switch (m.group(1)) {
                case "tvg-id": item.tvgId = m.group(2); break;
                case "tvg-name": item.tvgName = m.group(2); break;
                case "tvg-logo": item.logoURL = m.group(2); break;
                case "group-title": item.groupTitle = m.group(2); break;
            }
        }
        return item;
    }
}
