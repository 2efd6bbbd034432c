/* Stand-in for the IPTV panel (a server that cannot be had here): a small HTTP server answering the
 * Xtream-style calls of the Go client's stand-in from its own data file (panel/panel.json on the
 * class path, or a file given to main). Answers are computed from that data and the request.
 * Run: java panel.PanelServer [port [data.json]], port 8080 by default, on 127.0.0.1. */
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PanelServer {
    private final JsonObject data;
    private final HttpServer server;

    public PanelServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a panel on the class path's data; port 0 picks a free port. */
    public static PanelServer start(int port) throws IOException {
        try (Reader reader = new InputStreamReader(PanelServer.class.getResourceAsStream("/panel/panel.json"), StandardCharsets.UTF_8)) {
            return new PanelServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PanelServer panel = args.length > 1
                ? new PanelServer(JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject(), port)
                : start(port);
        System.out.println("IPTV panel on " + panel.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject account = account(query.get("username"), query.get("password"));
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json";
        String body;
        if (path.equals("/player_api.php")) {
            String action = query.getOrDefault("action", "");
            if (account == null) {
                body = "{\"user_info\":{\"auth\":0}}";
            } else if (action.equals("get_series_categories")) {
                body = data.get("series_categories").toString();
            } else if (action.equals("get_series")) {
                body = series(base).toString();
            } else {
                body = accountInfo(account, base).toString();
            }
        } else if (path.equals("/get.php") && account != null) {
            type = "audio/x-mpegurl";
            body = playlist(base, account);
        } else if (path.equals("/xmltv.php") && account != null) {
            type = "application/xml";
            body = guide(System.currentTimeMillis());
        } else {
            status = account == null && !path.equals("/") ? 401 : 404;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject account(String username, String password) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(username) && account.get("password").getAsString().equals(password)) {
                return account;
            }
        }
        return null;
    }

    /** user_info with the status from exp_date against now, and server_info with the panel's clock. */
    private JsonObject accountInfo(JsonObject account, String base) {
        long now = System.currentTimeMillis();
        JsonObject user = new JsonObject();
        user.addProperty("username", account.get("username").getAsString());
        user.addProperty("password", account.get("password").getAsString());
        user.addProperty("auth", 1);
        user.addProperty("status", account.get("exp_date").getAsLong() * 1000 > now ? "Active" : "Expired");
        user.addProperty("exp_date", account.get("exp_date").getAsString());
        user.addProperty("is_trial", account.get("is_trial").getAsString());
        // Fixed at "0" in this stub, whereas a real panel reports the connections the account has
        // open.
        user.addProperty("active_cons", "0");
        user.addProperty("created_at", account.get("created_at").getAsString());
        user.addProperty("max_connections", account.get("max_connections").getAsString());
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        local.setTimeZone(TimeZone.getTimeZone(data.get("timezone").getAsString()));
        JsonObject server = new JsonObject();
        server.addProperty("url", base);
        server.addProperty("timezone", data.get("timezone").getAsString());
        server.addProperty("timestamp_now", now / 1000);
        server.addProperty("time_now", local.format(new Date(now)));
        JsonObject info = new JsonObject();
        info.add("user_info", user);
        info.add("server_info", server);
        return info;
    }

    private JsonArray series(String base) {
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject show = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("num", ++num);
            entry.addProperty("name", show.get("name").getAsString());
            entry.addProperty("series_id", show.get("series_id").getAsInt());
            entry.addProperty("cover", base + "/images/" + show.get("series_id").getAsInt() + ".png");
            entry.addProperty("plot", show.get("plot").getAsString());
            entry.addProperty("category_id", show.get("category_id").getAsString());
            list.add(entry);
        }
        return list;
    }

    /** The M3U plus playlist: live channels, then films, then every series episode. */
    private String playlist(String base, JsonObject account) {
        String user = account.get("username").getAsString() + "/" + account.get("password").getAsString();
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonElement element : data.getAsJsonArray("live")) {
            JsonObject channel = element.getAsJsonObject();
            entry(m3u, channel.get("epg_id").getAsString(), channel.get("name").getAsString(), base + "/images/" + channel.get("id").getAsInt() + ".png",
                    channel.get("category").getAsString(), base + "/" + user + "/" + channel.get("id").getAsInt());
        }
        for (JsonElement element : data.getAsJsonArray("movies")) {
            JsonObject movie = element.getAsJsonObject();
            entry(m3u, "", movie.get("name").getAsString(), base + "/images/" + movie.get("id").getAsInt() + ".png",
                    movie.get("category").getAsString(), base + "/movie/" + user + "/" + movie.get("id").getAsInt() + ".mp4");
        }
        Map<String, String> categories = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("series_categories")) {
            categories.put(element.getAsJsonObject().get("category_id").getAsString(), element.getAsJsonObject().get("category_name").getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject show = element.getAsJsonObject();
            for (JsonElement e : show.getAsJsonArray("episodes")) {
                JsonObject episode = e.getAsJsonObject();
                String name = String.format(Locale.US, "%s S%02d E%02d", show.get("name").getAsString(),
                        episode.get("season").getAsInt(), episode.get("episode").getAsInt());
                entry(m3u, "", name, base + "/images/" + show.get("series_id").getAsInt() + ".png",
                        categories.get(show.get("category_id").getAsString()), base + "/series/" + user + "/" + episode.get("id").getAsInt() + ".mkv");
            }
        }
        return m3u.toString();
    }

    private static void entry(StringBuilder m3u, String id, String name, String logo, String group, String url) {
        m3u.append("#EXTINF:-1 tvg-id=\"").append(id).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"").append(logo)
                .append("\" group-title=\"").append(group).append("\",").append(name).append('\n').append(url).append('\n');
    }

    /**
     * XMLTV from two days before today (UTC) to two days after: each channel's programme list
     * repeats to fill that time, channel after channel.
     */
    String guide(long now) {
        SimpleDateFormat xmltv = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        xmltv.setTimeZone(TimeZone.getTimeZone("UTC"));
        long day = 24 * 60 * 60 * 1000L;
        long from = now - now % day - 2 * day;
        long to = from + 4 * day;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (JsonElement element : data.getAsJsonArray("live")) {
            JsonObject channel = element.getAsJsonObject();
            xml.append("<channel id=\"").append(channel.get("epg_id").getAsString()).append("\"><display-name>")
                    .append(escape(channel.get("name").getAsString())).append("</display-name></channel>\n");
        }
        for (JsonElement element : data.getAsJsonArray("live")) {
            JsonObject channel = element.getAsJsonObject();
            JsonArray epg = channel.getAsJsonArray("epg");
            if (epg == null || epg.size() == 0) continue;
            long start = from;
            // The guide has no schedule of its own: each channel's listed programmes are repeated
            // back to back from two days before today to two days after, so the times shift only
            // with the day.
            for (int i = 0; start < to; i++) {
                JsonObject programme = epg.get(i % epg.size()).getAsJsonObject();
                long stop = start + programme.get("minutes").getAsLong() * 60000;
                xml.append("<programme start=\"").append(xmltv.format(new Date(start))).append("\" stop=\"").append(xmltv.format(new Date(stop)))
                        .append("\" channel=\"").append(channel.get("epg_id").getAsString()).append("\"><title>")
                        .append(escape(programme.get("title").getAsString())).append("</title><desc>")
                        .append(escape(programme.get("desc").getAsString())).append("</desc></programme>\n");
                start = stop;
            }
        }
        return xml.append("</tv>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
