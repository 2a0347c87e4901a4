// Stand-in for the app's catalog server: a JDK HTTP server computing every answer from a JSON data file.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class CatalogServer {

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/catalog/catalog.json");
        HttpServer server = start(port, dataFile);
        System.out.println("Catalog server at http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path dataFile) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
            server.createContext("/", exchange -> {
                try {
                    handle(exchange, dataFile);
                } catch (RuntimeException e) {
                    send(exchange, 500, "application/json; charset=utf-8", error(e.toString()));
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The data file is read on every request, so an edit shows in the next answer.
    private static void handle(HttpExchange exchange, Path dataFile) throws IOException {
        Map<String, Object> data = map(new Json(Files.readString(dataFile)).value());
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        List<Object> songs = list(data.get("songs"));
        List<Object> albums = list(data.get("albums"));
        Map<String, Object> out = new LinkedHashMap<>();
        if (path.equals("/home")) {
            out.put("banners", banners(data, base));
            out.put("albums", items(albums, base, "name", "artist"));
            out.put("artists", items(list(data.get("artists")), base, "name"));
            // The data file lists songs newest first.
            out.put("songs", songs(songs.subList(0, Math.min(10, songs.size())), base));
        } else if (path.equals("/songs")) {
            out.put("songs", songs(songs, base));
        } else if (path.equals("/albums")) {
            out.put("albums", items(albums, base, "name", "artist"));
        } else if (path.equals("/album")) {
            String id = param(query, "id");
            if (find(albums, id) != null) {
                List<Object> found = new ArrayList<>();
                for (Object s : songs) {
                    if (id.equals(map(s).get("album"))) {
                        found.add(s);
                    }
                }
                out.put("songs", songs(found, base));
            }
        } else if (path.equals("/song")) {
            Map<String, Object> song = find(songs, param(query, "id"));
            if (song != null) {
                out.put("songs", songs(List.of(song), base));
            }
        } else if (path.equals("/search")) {
            String q = param(query, "q").toLowerCase();
            List<Object> found = new ArrayList<>();
            for (Object s : songs) {
                if (text(s, "title").toLowerCase().contains(q) || text(s, "artist").toLowerCase().contains(q)) {
                    found.add(s);
                }
            }
            out.put("songs", songs(found, base));
        } else if (path.equals("/settings")) {
            out.put("about", data.get("about"));
            out.put("queue_enabled", data.get("queue_enabled"));
        } else if (path.startsWith("/cover/") && path.endsWith(".png")) {
            List<Object> all = new ArrayList<>(songs);
            all.addAll(albums);
            all.addAll(list(data.get("artists")));
            all.addAll(list(data.get("banners")));
            Map<String, Object> item = find(all, path.substring(7, path.length() - 4));
            if (item != null) {
                send(exchange, 200, "image/png", png(text(item, "color")));
                return;
            }
        } else if (path.startsWith("/audio/") && path.endsWith(".wav")
                && find(songs, path.substring(7, path.length() - 4)) != null) {
            send(exchange, 200, "audio/wav", silentWav());
            return;
        }
        if (out.isEmpty()) {
            send(exchange, 404, "application/json; charset=utf-8", error("not found: " + exchange.getRequestURI()));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static List<Object> banners(Map<String, Object> data, String base) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data.get("banners"))) {
            List<Object> bannerSongs = new ArrayList<>();
            for (Object id : list(map(o).get("songs"))) {
                Map<String, Object> song = find(list(data.get("songs")), (String) id);
                if (song != null) {
                    bannerSongs.add(song);
                }
            }
            Map<String, Object> banner = item(map(o), base, "name", "description");
            banner.put("count", bannerSongs.size());
            banner.put("songs", songs(bannerSongs, base));
            out.add(banner);
        }
        return out;
    }

    private static List<Object> songs(List<Object> songs, String base) {
        List<Object> out = new ArrayList<>();
        for (Object o : songs) {
            Map<String, Object> s = map(o);
            Map<String, Object> song = new LinkedHashMap<>();
            for (String key : new String[] {"id", "title", "artist", "album", "category"}) {
                song.put(key, s.get(key));
            }
            song.put("url", base + "/audio/" + s.get("id") + ".wav");
            song.put("image", base + "/cover/" + s.get("id") + ".png");
            for (String key : new String[] {"duration", "description", "views", "downloads", "rating"}) {
                song.put(key, s.get(key));
            }
            out.add(song);
        }
        return out;
    }

    private static List<Object> items(List<Object> items, String base, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            out.add(item(map(o), base, keys));
        }
        return out;
    }

    // id, the given keys, then the url of the item's cover.
    private static Map<String, Object> item(Map<String, Object> source, String base, String... keys) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", source.get("id"));
        for (String key : keys) {
            item.put(key, source.get(key));
        }
        item.put("image", base + "/cover/" + source.get("id") + ".png");
        return item;
    }

    private static Map<String, Object> find(List<Object> items, String id) {
        for (Object o : items) {
            if (map(o).get("id").equals(id)) {
                return map(o);
            }
        }
        return null;
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    // A 64x64 PNG of one colour ("#rrggbb").
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // One second of silence: 8 kHz, mono, 8-bit unsigned PCM (128 is the zero level).
    private static byte[] silentWav() {
        int samples = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples);
        wav.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        wav.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000);
        wav.putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        return wav.array();
    }

    private static byte[] error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error", message);
        return Json.write(error).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String text(Object item, String key) {
        return String.valueOf(map(item).get(key));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    // A small JSON reader and writer: objects (keys kept in order), arrays, strings, numbers, true, false, null.
    private static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skipSpace();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                char end = c == '{' ? '}' : ']';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                skipSpace();
                if (s.charAt(i) == end) {
                    i++;
                } else {
                    do {
                        if (end == '}') {
                            skipSpace();
                            String key = string();
                            skipSpace();
                            expect(':');
                            map.put(key, value());
                        } else {
                            list.add(value());
                        }
                        skipSpace();
                    } while (s.charAt(i++) == ',');
                    if (s.charAt(i - 1) != end) {
                        throw new IllegalArgumentException("expected " + end + " at " + (i - 1));
                    }
                }
                return end == '}' ? map : list;
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && "{}[],:\" \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String token = s.substring(start, i);
            if (token.equals("null")) {
                return null;
            }
            if (token.equals("true") || token.equals("false")) {
                return Boolean.valueOf(token);
            }
            return new BigDecimal(token);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
            }
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            if (v instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(b.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                for (Object item : (List<?>) v) {
                    b.append(b.length() > 1 ? "," : "").append(write(item));
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                b.append(v);
            }
            return b.toString();
        }
    }
}
