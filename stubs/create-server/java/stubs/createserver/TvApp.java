/*
 * Stand-in for the web app of the second program's TV app (com/syrabex/createtv): the page the TV app's
 * web view loads (https://tv-app.example) and the streams that page hands to the app's native player. The real web
 * app can't be had here. This one serves a plain page that lists the data set's catalogue (data/catalogue.json), each
 * item with the media item its script hands to the app's script bridge (Android.startPlayback), and for each item a
 * stream the TV app's player plays: a tone of half a minute, computed as a WAV file (8 kHz, 8-bit mono), whose pitch
 * follows the item. Served by CreateStandIn for requests to the host tv-app.example.
 *
 *   GET  /                      the page
 *   GET  /streams/{uid}.wav     an item's stream
 */
package stubs.createserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.createserver.CreateStandIn.Request;
import stubs.createserver.CreateStandIn.Response;

final class TvApp {
    static final String HOST = "tv-app.example";
    private static final String ORIGIN = "https://" + HOST + "/";
    private static final int RATE = 8000;
    private static final int SECONDS = 30;

    private final List<Map<String, Object>> catalogue = new ArrayList<>();

    TvApp(Path dataDir) {
        try {
            String text = Files.readString(dataDir.resolve("catalogue.json"), StandardCharsets.UTF_8);
            for (Object item : Json.list(Json.object(Json.parse(text)).get("items"))) catalogue.add(Json.object(item));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Response route(Request r) {
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) return null;
        if (r.segments.isEmpty()) return page();
        if (r.segments.size() == 2 && "streams".equals(r.seg(0)) && r.seg(1).endsWith(".wav")) {
            String uid = r.seg(1).substring(0, r.seg(1).length() - 4);
            return playable(uid) == null ? null : stream(uid);
        }
        return null;
    }

    private Map<String, Object> playable(String uid) {
        for (Map<String, Object> item : catalogue) {
            if (uid.equals(item.get("uid")) && item.get("streams") != null) return item;
        }
        return null;
    }

    private Response page() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Rally TV</title></head><body>\n<h1>Rally TV</h1>\n<ul>\n");
        for (Map<String, Object> item : catalogue) {
            if (item.get("streams") == null) continue;
            html.append("<li>").append(escape(String.valueOf(item.get("title")))).append(" <code>")
                .append(escape("{\"url\":\"" + ORIGIN + "streams/" + item.get("uid") + ".wav\"}")).append("</code></li>\n");
        }
        html.append("</ul>\n<script>\n")
            .append("// The web app's script and the app's script bridge: the page ends the splash once it shows, plays an\n")
            .append("// item in the native player and drives it; the player's state comes back through _androidExoPlayer*.\n")
            .append("Android.stopSplashAnimation();\n")
            .append("function play(item) { Android.setPlayerConfiguration('{}'); Android.startPlayback(JSON.stringify(item)); }\n")
            .append("function triggerBackEvent() { Android.exitApplication(); }\n")
            .append("</script>\n</body></html>\n");
        return new Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Response stream(String uid) {
        int samples = RATE * SECONDS;
        double pitch = 220 + Math.abs(uid.hashCode() % 440);
        byte[] wav = new byte[44 + samples];
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
            .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
            .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) wav[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / RATE));
        return new Response(200, "audio/wav", wav);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
