/*
 * Part of the second program's API stand-in (stubs/create-server): the endpoints. The configuration
 * (contentful/entries) comes from data/contentful.json with this server's address filled in; the back end's lists,
 * items and guide are computed from data/catalogue.json; sign-in issues guest tokens; everything a user keeps
 * (favourites, searches, playback progress, which makes the recently watched) is kept in memory, per user. Accounts, sign-in and profiles are in
 * Accounts.java. The store lists the data set's products (data/products.json) and answers "not subscribed": no order is
 * ever bought (nothing here can verify a store purchase).
 *
 *   GET  contentful/entries?appId&locale     the app configuration (entries, assets), in the asked locale (a field the
 *                                             data set gives per locale answers in it); its maintenance entry as
 *                                             -Dcreate.standin.maintenance / forceUpdate set it, its intro only with
 *                                             -Dcreate.standin.intro
 *   auth/*, account, password/*, profiles     see Accounts.java
 *   GET  time                                 the server time        GET  pimuc/token      GET health
 *   GET  content/{kind}?page&size             catalogue items of a kind (list, schedule, highlights, calendar, ...);
 *                                             with item fields (seriesUid=..., championship=...): the items matching them
 *   GET  content/liveCalendar?championship    the championship's calendar event (one item, its dates), 404 if none
 *   GET  content/recommendations, content/calendar, content/shop   the page rails' lists (see rail())
 *   GET  content/filters/{filter}             catalogue items of a type or championship
 *   GET  content?ids=a,b  content/item/{id}   items by id (also content/{id}, content/series/{id})
 *   GET  content/{seasonUid}/items            a season's episodes  GET  search?query
 *   GET  content/series/{uid}/nextPrevious?episodeId  an episode's previous and next in its series
 *   GET  channels                             the live channels    GET  epg?byListingTime=FROM~TO a day's guide
 *                                             (published a day ahead: a later day is empty)
 *   GET/POST/DELETE user/favourites, user/searches (the session user's)
 *   POST user/progress                        the player's position in an item; GET user/progress?mediaId or
 *                                             ?seriesUid&seasonUid: an item's or a series' episodes' progress
 *   GET  user/recentlyWatched?maxPercent      the items begun and not watched to maxPercent, newest first
 *   GET  entitlements (not subscribed), products (the data set's, none purchased)
 *   GET  orders (no purchase history); POST orders, orders/* (refused, 402 with the code 111120: not bought)
 *   GET  media/{uid}.mp4?format=SMIL          an item's stream document; without format: its media (MPEG-4), computed;
 *                                             format=thumbnails: its seek-preview images (computed); a live channel's
 *                                             source, and a stage's while it is live (liveUrl, its times hold now):
 *                                             media/{uid}.mpd, its live stream (MPEG-DASH), and its subtitles;
 *                                             refused (the document's exception) for an item whose countries leave out
 *                                             the device's country (GeoLocationBlocked) or a fourth stream of one
 *                                             session's user (ConcurrencyLimitViolation)
 *   GET  concurrency/web/Concurrency/update?_id, .../unlock?_id   renews or releases a stream's concurrency lock
 *   GET  images/{name}                        the data set's images
 *   GET  archive?year&type&championship       the archive: the items of a type and championship shown in that year
 *   GET  web/{name}, articles/{name}          the data set's web pages (data/web.json) as HTML; a page marked "token"
 *                                             is shown only with a token that pimuc/token issued (?token=...); under
 *                                             articles/ its script tells the app its height
 *   GET  livetiming?uid&championship          an event's live timing page (its stages and their state; results once it ended)
 *   GET  articles/{uid}                       an article's page (its text and attachment; its script tells the app its group);
 *                                             another name: the data set's web page of that name
 *   GET  sports/competitions, sports/{id}/seasons/{s}/fixtures, sports/{id}/seasons/{s}/matches/{m}
 *                                             the scores page's competitions, a season's fixtures, a match's preview
 *                                             (data/sports.json; a match's time is hours from now, it is live for 2 h)
 */
package stubs.createserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.createserver.CreateStandIn.Request;
import stubs.createserver.CreateStandIn.Response;

final class Api {
    private final CreateStandIn server;
    private final Path dataDir;
    private final List<Map<String, Object>> catalogue = new ArrayList<>();
    private final Map<String, List<Object>> favourites = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> searches = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> progress = new ConcurrentHashMap<>();
    /** The open streams' concurrency locks: lock id to its holder (the session's user) and when it ends unless renewed. */
    private final Map<String, Object[]> locks = new ConcurrentHashMap<>();
    /** The streams one user may watch at once. */
    private static final int STREAM_LIMIT = 3;
    /** A lock's renewal interval (seconds); a lock not renewed for two intervals has ended. */
    private static final int LOCK_INTERVAL = 60;
    /** The days after today whose guide is published. */
    private static final int GUIDE_DAYS_AHEAD = 1;
    final Accounts accounts;

    Api(CreateStandIn server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
        for (Object item : Json.list(Json.object(Json.parse(read("catalogue.json"))).get("items"))) catalogue.add(Json.object(item));
        accounts = new Accounts(Json.parse(read("accounts.json")));
    }

    private String read(String name) {
        try {
            return Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data set's text with this server's address in place of {{BASE}}. */
    private Object load(String name) {
        return Json.parse(read(name).replace("{{BASE}}", server.baseUrl()));
    }

    Response route(Request r) {
        String first = r.seg(0);
        if (first == null) return null;
        switch (first) {
            case "contentful":
                return configuration(r);
            case "auth":
            case "account":
            case "password":
            case "profiles":
                return accounts.route(r);
            case "health":
                return Response.json(Json.obj("status", "ok"));
            case "time":
                return Response.json(Json.obj("timestamp", System.currentTimeMillis(), "countryCode", country()));
            case "pimuc":
                return Response.json(Json.obj("pimucToken", issue(UUID.randomUUID().toString())));
            case "content":
                return content(r);
            case "search":
                return Response.json(page(matching(r.query.getOrDefault("query", "")), r));
            case "channels":
                return Response.json(page(ofKind("channel"), r));
            case "epg":
                return Response.json(guide(r));
            case "user":
                return user(r);
            case "entitlements":
                return Response.json(Json.obj("entitlement", List.of(), "status", "notSubscribed"));
            case "products":
                return Response.json(Json.obj("products", Json.list(load("products.json")), "purchasedProducts", List.of()));
            case "orders":
                if ("GET".equals(r.method) && r.seg(1) == null) return Response.json(Json.obj("status", "success", "orderHistory", List.of()));
                // 111120: the middleware's code for a payment that can't be made (the app's PaymentGenericError2 screen).
                return Response.json(402, Json.obj("error", Json.obj("errorCode", 111120, "errorMessage", "Not bought: the stand-in verifies no store purchase")));
            case "media":
                return media(r);
            case "concurrency":
                return concurrency(r);
            case "images":
                return image(r.seg(1));
            case "archive":
                return Response.json(Json.obj("content", archive(r)));
            case "livetiming":
                return liveTiming(r);
            case "articles":
                if (r.seg(1) != null && byId(r.seg(1)) != null) return article(r.seg(1));
                return webPage(r);
            case "web":
                return webPage(r);
            case "sports":
                return sports(r);
            default:
                return null;
        }
    }

    private Response configuration(Request r) {
        Map<String, Object> data = Json.object(load("contentful.json"));
        List<Object> locales = Json.list(data.get("locales"));
        String locale = r.query.getOrDefault("locale", "");
        data.put("contentLocale", locales.contains(locale) ? locale : locales.isEmpty() ? "en-US" : locales.get(0));
        data.remove("locales");
        // A field the data set gives per locale ({"en-US": ..., "de-DE": ...}) answers in the asked locale, else in the first.
        for (Object item : Json.list(data.get("items"))) {
            for (Map.Entry<String, Object> field : Json.object(Json.object(item).get("fields")).entrySet()) {
                if (!(field.getValue() instanceof Map<?, ?> values) || values.isEmpty() || !locales.containsAll(values.keySet())) continue;
                field.setValue(values.containsKey(data.get("contentLocale")) ? values.get(data.get("contentLocale")) : values.get(locales.get(0)));
            }
        }
        data.put("appId", r.query.get("appId"));
        data.put("total", Json.list(data.get("items")).size());
        // -Dcreate.standin.emailVerification=true turns the sign-up's e-mail verification on (read per request).
        for (Object item : Json.list(data.get("items"))) {
            Map<String, Object> fields = Json.object(Json.object(item).get("fields"));
            if (fields.containsKey("emailVerification")) fields.put("emailVerification", Boolean.getBoolean("create.standin.emailVerification"));
        }
        // The intro (featureIntro), read per request: the application lists it only with -Dcreate.standin.intro=true (after
        // the intro the program goes on only on a device with Google Play services, -Dstart.playServices=true).
        if (!Boolean.getBoolean("create.standin.intro")) for (Object item : Json.list(data.get("items"))) {
            Map<String, Object> fields = Json.object(Json.object(item).get("fields"));
            if (fields.get("features") != null) Json.list(fields.get("features")).removeIf(feature -> "featureIntro".equals(Json.object(Json.object(feature).get("sys")).get("id")));
        }
        // The service notices, read per request: -Dcreate.standin.maintenance=true shows the maintenance message,
        // -Dcreate.standin.forceUpdate=BUILD asks for that build at least (the app prompts for an update below it).
        for (Object entry : Json.list(data.get("items"))) {
            Map<String, Object> item = Json.object(entry);
            if (!"maintenanceConfiguration".equals(Json.object(Json.object(Json.object(Json.object(item.get("sys")).get("contentType")).get("sys"))).get("id"))) continue;
            Map<String, Object> fields = Json.object(item.get("fields"));
            if (Boolean.getBoolean("create.standin.maintenance")) fields.put("showMaintenanceMessage", true);
            Integer build = Integer.getInteger("create.standin.forceUpdate");
            if (build != null) {
                fields.put("showForceUpdate", true);
                fields.put("minimumBuildNumber", build);
            }
        }
        return Response.json(data);
    }

    private Response content(Request r) {
        String kind = r.seg(1);
        if (kind == null) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : r.query.getOrDefault("ids", "").split(",")) {
                Map<String, Object> item = byId(id);
                if (item != null) items.add(item);
            }
            return Response.json(page(items, r));
        }
        if ("series".equals(kind) && "nextPrevious".equals(r.seg(3))) return Response.json(nextPrevious(r.seg(2), r.query.get("episodeId")));
        if ("item".equals(kind) || "series".equals(kind)) {
            Map<String, Object> item = byId(r.seg(2));
            return item == null ? Response.error(404, "No item " + r.seg(2)) : Response.json(item);
        }
        if ("filters".equals(kind)) return Response.json(page(ofKind(r.seg(2)), r));
        Response rail = rail(kind, r);
        if (rail != null) return rail;
        if (byId(kind) != null && "items".equals(r.seg(2))) {
            // A season's episodes, in episode order.
            List<Map<String, Object>> episodes = new ArrayList<>();
            for (Map<String, Object> item : catalogue) if (kind.equals(item.get("seasonUid"))) episodes.add(withTimes(item));
            episodes.sort((x, y) -> Double.compare(((Number) x.getOrDefault("episodeNumber", 0)).doubleValue(),
                ((Number) y.getOrDefault("episodeNumber", 0)).doubleValue()));
            return Response.json(page(episodes, r));
        }
        if (byId(kind) != null) return Response.json(byId(kind));
        if ("liveCalendar".equals(kind)) {
            for (Map<String, Object> item : ofKind("calendar")) {
                if (String.valueOf(item.get("championship")).equalsIgnoreCase(r.query.get("championship"))) return Response.json(item);
            }
            return Response.error(404, "No calendar event of " + r.query.get("championship"));
        }
        List<Map<String, Object>> byFields = withFields(r.query);
        return Response.json(page(byFields != null ? byFields : ofKind(kind), r));
    }

    /** The episodes before and after the episode in its series, by season, then episode number (absent at either end). */
    private Map<String, Object> nextPrevious(String seriesUid, String episodeId) {
        List<Map<String, Object>> episodes = new ArrayList<>();
        for (Map<String, Object> item : catalogue) if (String.valueOf(seriesUid).equals(item.get("seriesUid"))) episodes.add(item);
        episodes.sort((x, y) -> {
            int bySeason = Double.compare(((Number) x.getOrDefault("seasonNumber", 0)).doubleValue(), ((Number) y.getOrDefault("seasonNumber", 0)).doubleValue());
            return bySeason != 0 ? bySeason : Double.compare(((Number) x.getOrDefault("episodeNumber", 0)).doubleValue(),
                ((Number) y.getOrDefault("episodeNumber", 0)).doubleValue());
        });
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int i = 0; i < episodes.size(); i++) {
            if (!episodes.get(i).get("uid").equals(episodeId)) continue;
            if (i > 0) answer.put("previousEpisode", byId(String.valueOf(episodes.get(i - 1).get("uid"))));
            if (i < episodes.size() - 1) answer.put("nextEpisode", byId(String.valueOf(episodes.get(i + 1).get("uid"))));
        }
        return answer;
    }

    /**
     * The items whose fields match every asked parameter that names an item field (e.g. seriesUid: a series'
     * episodes; championship: its items), case aside; null when no parameter names one.
     */
    private List<Map<String, Object>> withFields(Map<String, String> query) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> asked : query.entrySet()) {
            for (Map<String, Object> item : catalogue) {
                // A value the program left unfilled (its template's {...}, e.g. a series' page without a season) asks for nothing.
                if (!"kinds".equals(asked.getKey()) && item.containsKey(asked.getKey()) && !asked.getValue().matches("\\{\\w+\\}")) fields.put(asked.getKey(), asked.getValue());
            }
        }
        // A listing by filter (e.g. a tournament's matches: filterBy=tournament, filter=its uid) asks for that field.
        if (query.containsKey("filterBy") && query.containsKey("filter")) fields.put(query.get("filterBy"), query.get("filter"));
        if (fields.isEmpty()) return null;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : catalogue) {
            boolean matches = true;
            for (Map.Entry<String, String> field : fields.entrySet()) {
                matches &= String.valueOf(item.get(field.getKey())).equalsIgnoreCase(field.getValue());
            }
            if (matches) items.add(withTimes(item));
        }
        return items;
    }

    private Response user(Request r) {
        if ("progress".equals(r.seg(1)) || "recentlyWatched".equals(r.seg(1))) return progress(r);
        Map<String, List<Object>> lists = "searches".equals(r.seg(1)) ? searches : "favourites".equals(r.seg(1)) ? favourites : null;
        if (lists == null) return Response.json(page(new ArrayList<>(), r));
        List<Object> list = lists.computeIfAbsent(accounts.userOf(r), user -> new CopyOnWriteArrayList<>());
        Object sent = Json.parse(r.body.isBlank() ? "{}" : r.body);
        if ("POST".equals(r.method)) list.add(sent);
        if ("DELETE".equals(r.method)) {
            // A favourite's delete names its media; the searches' delete clears them all.
            Object mediaId = Json.object(sent).get("mediaId");
            if (mediaId == null) list.clear();
            else list.removeIf(saved -> mediaId.equals(Json.object(saved).get("mediaId")));
        }
        if ("searches".equals(r.seg(1))) {
            // The recent searches, newest first, at most "limit".
            List<Object> recent = new ArrayList<>(list);
            java.util.Collections.reverse(recent);
            return Response.json(Json.obj("searchList", recent.subList(0, Math.min(recent.size(), Math.max(0, r.intParam("limit", 10))))));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object saved : list) {
            Map<String, Object> item = byId(String.valueOf(Json.object(saved).get("mediaId")));
            if (item != null) items.add(item);
        }
        return Response.json(page(items, r));
    }

    /**
     * The user's playback progress, as the player saves it (uid, progress and duration in ms, seriesUid, seasonUid),
     * one entry an item, the newest last. GET user/progress answers the entries of an item (mediaId) or of a series'
     * episodes (seriesUid, and seasonUid when given); user/recentlyWatched the items begun and not yet watched to
     * maxPercent of their duration, newest first, each with its progress and duration.
     */
    private Response progress(Request r) {
        List<Object> list = progress.computeIfAbsent(accounts.userOf(r), user -> new CopyOnWriteArrayList<>());
        if ("POST".equals(r.method)) {
            Map<String, Object> sent = Json.object(Json.parse(r.body.isBlank() ? "{}" : r.body));
            Map<String, Object> item = byId(String.valueOf(sent.get("uid")));
            if (item == null) return Response.error(404, "No item " + sent.get("uid"));
            list.removeIf(saved -> item.get("uid").equals(Json.object(saved).get("uid")));
            list.add(sent);
            return Response.json(withProgress(item, sent));
        }
        if ("progress".equals(r.seg(1))) {
            String seasonUid = r.query.getOrDefault("seasonUid", "");
            List<Object> content = new ArrayList<>();
            for (Object saved : list) {
                Map<String, Object> entry = Json.object(saved);
                boolean asked = r.query.containsKey("mediaId") ? String.valueOf(entry.get("uid")).equals(r.query.get("mediaId"))
                    : String.valueOf(entry.get("seriesUid")).equals(r.query.get("seriesUid"))
                        && (seasonUid.isEmpty() || seasonUid.equals(entry.get("seasonUid")));
                if (asked) content.add(Json.obj("uid", entry.get("uid"), "playbackProgress", entry));
            }
            return Response.json(Json.obj("status", "success", "progressContent", content));
        }
        int maxPercent = r.intParam("maxPercent", 95);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object saved : list) {
            Map<String, Object> entry = Json.object(saved);
            long position = millis(entry.get("progress"));
            long duration = millis(entry.get("duration"));
            Map<String, Object> item = byId(String.valueOf(entry.get("uid")));
            if (item != null && position > 0 && (duration <= 0 || position * 100 / duration < maxPercent)) items.add(0, withProgress(item, entry));
        }
        return Response.json(page(items, r));
    }

    private static long millis(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /** The item with the saved position and duration (ms), as the program reads them from an item. */
    private static Map<String, Object> withProgress(Map<String, Object> item, Map<String, Object> entry) {
        item.put("progress", millis(entry.get("progress")));
        item.put("duration", millis(entry.get("duration")));
        return item;
    }

    private Map<String, Object> byId(String id) {
        for (Map<String, Object> item : catalogue) if (String.valueOf(item.get("uid")).equals(id)) return withTimes(item);
        return null;
    }

    /** Items listed under the kind (their "kinds"), or of that type or championship; all items for an unknown kind. */
    private List<Map<String, Object>> ofKind(String kind) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : catalogue) {
            if (Json.list(item.get("kinds")).contains(kind) || String.valueOf(item.get("type")).equalsIgnoreCase(kind)
                || String.valueOf(item.get("championship")).equalsIgnoreCase(kind)) {
                items.add(withTimes(item));
            }
        }
        return items;
    }

    private List<Map<String, Object>> matching(String query) {
        List<Map<String, Object>> items = new ArrayList<>();
        String needle = query.toLowerCase(Locale.ROOT);
        for (Map<String, Object> item : catalogue) {
            if (String.valueOf(item.get("title")).toLowerCase(Locale.ROOT).contains(needle)) items.add(withTimes(item));
        }
        return items;
    }

    /**
     * A copy of the item whose times are moved to today: startHour/endHour (UTC) become availableOn/availableTill; so do
     * startInHours/endInHours, hours from the current hour (an event days ahead, or one live now).
     */
    private Map<String, Object> withTimes(Map<String, Object> item) {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        copy.remove("kinds");
        Object start = copy.remove("startHour");
        Object end = copy.remove("endHour");
        if (start instanceof Number && end instanceof Number) {
            long day = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
            copy.put("availableOn", day + (long) (((Number) start).doubleValue() * 3_600_000L));
            copy.put("availableTill", day + (long) (((Number) end).doubleValue() * 3_600_000L));
            copy.put("startDate", copy.get("availableOn"));
            copy.put("finishDate", copy.get("availableTill"));
        }
        Object startIn = copy.remove("startInHours");
        Object endIn = copy.remove("endInHours");
        if (startIn instanceof Number && endIn instanceof Number) {
            // Hours from the current hour: an event days ahead, or one that runs now.
            long hour = System.currentTimeMillis() / 3_600_000L * 3_600_000L;
            copy.put("availableOn", hour + (long) (((Number) startIn).doubleValue() * 3_600_000L));
            copy.put("availableTill", hour + (long) (((Number) endIn).doubleValue() * 3_600_000L));
            copy.put("startDate", copy.get("availableOn"));
            copy.put("finishDate", copy.get("availableTill"));
        }
        if (copy.get("streams") != null) copy.put("streams", String.valueOf(copy.get("streams")).replace("{{BASE}}", server.baseUrl()));
        if (copy.get("liveUrl") != null) copy.put("liveUrl", String.valueOf(copy.get("liveUrl")).replace("{{BASE}}", server.baseUrl()));
        for (Object image : Json.list(copy.get("images"))) {
            Map<String, Object> map = Json.object(image);
            map.put("url", String.valueOf(map.get("url")).replace("{{BASE}}", server.baseUrl()));
        }
        return copy;
    }

    /** One page of items as the back end's list answer: page is 1-based (0 is taken as 1), size 20 by default. */
    private Map<String, Object> page(List<Map<String, Object>> items, Request r) {
        int size = Math.max(1, r.intParam("size", 20));
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        return Json.obj("content", new ArrayList<>(items.subList(from, to)), "totalElements", items.size(),
            "totalPages", (items.size() + size - 1) / size);
    }

    /**
     * The guide of the day that byListingTime falls in: every catalogue item with a start and end hour becomes a
     * listing of the one channel, in start order. The guide is published GUIDE_DAYS_AHEAD days ahead: a later day has
     * no listings yet.
     */
    private Map<String, Object> guide(Request r) {
        long byTime;
        try {
            byTime = Long.parseLong(r.query.getOrDefault("byListingTime", "").split("~")[0]); // the day's FROM~TO
        } catch (NumberFormatException e) {
            byTime = System.currentTimeMillis();
        }
        long day = byTime - Math.floorMod(byTime, 86_400_000L);
        long today = System.currentTimeMillis() - Math.floorMod(System.currentTimeMillis(), 86_400_000L);
        List<Map<String, Object>> listings = new ArrayList<>();
        for (Map<String, Object> item : catalogue) {
            if (day > today + GUIDE_DAYS_AHEAD * 86_400_000L) break;
            if (!(item.get("startHour") instanceof Number) || !(item.get("endHour") instanceof Number)) continue;
            long start = day + (long) (((Number) item.get("startHour")).doubleValue() * 3_600_000L);
            long end = day + (long) (((Number) item.get("endHour")).doubleValue() * 3_600_000L);
            List<Object> images = new ArrayList<>();
            for (Object image : Json.list(item.get("images"))) {
                Map<String, Object> map = new LinkedHashMap<>(Json.object(image));
                map.put("url", String.valueOf(map.get("url")).replace("{{BASE}}", server.baseUrl()));
                images.add(Json.obj("height", map.get("height"), "type", map.get("type"), "url", map.get("url"), "width", map.get("width")));
            }
            Map<String, Object> logo = Json.obj("height", 64, "type", "logo", "url", server.baseUrl() + "images/championship.png", "width", 64);
            Map<String, Object> program = Json.obj("championship", item.getOrDefault("championship", "wrc"),
                "championshipLogo", List.of(logo), "description", item.getOrDefault("description", ""),
                "guid", item.get("uid"), "id", item.get("uid"), "longDescription", item.getOrDefault("description", ""),
                "longTitle", item.get("title"), "programType", item.getOrDefault("type", "episode"), "pubDate", start,
                "ratings", List.of(), "secondaryTitle", "", "shortDescription", "", "shortTitle", item.get("title"),
                "purchaseMode", item.getOrDefault("purchaseMode", "free"), "tags", List.of(), "title", item.get("title"),
                "tvSeasonEpisodeNumber", 0, "tvSeasonNumber", 0);
            listings.add(Json.obj("airingType", "live", "dummyLiveEvent", "false", "ecordingEndTime", end, "endTime", end,
                "id", item.get("uid"), "liveUrl", String.valueOf(item.getOrDefault("liveUrl", "")).replace("{{BASE}}", server.baseUrl()),
                "mediaUrl", String.valueOf(item.getOrDefault("mediaUrl", "")), "images", images, "program", program,
                "recordingStartTime", start, "startTime", start, "localStartTime", start, "stationId", "channel-1"));
        }
        listings.sort((a, b) -> Long.compare((Long) a.get("startTime"), (Long) b.get("startTime")));
        Map<String, Object> thumbnail = Json.obj("height", 64, "title", "Rally TV", "url", server.baseUrl() + "images/channel.png", "width", 64);
        Map<String, Object> entry = Json.obj("callSign", "RTV", "guid", "channel-1", "id", "channel-1", "listings", listings,
            "thumbnail", thumbnail, "title", "Rally TV", "updated", System.currentTimeMillis());
        // A day with no listings has no channel entry (the program shows its "no programmes" notice).
        List<Object> entries = listings.isEmpty() ? List.of() : List.of(entry);
        return Json.obj("description", "", "entries", entries, "entryCount", entries.size(), "itemsPerPage", listings.size(),
            "startIndex", 1, "title", "guide");
    }

    /**
     * An item's stream: its "streams" URL with format=SMIL answers the stream document (one source in a switch, as the
     * program reads it, with the release's id, no DRM, a concurrency lock that this server renews and releases,
     * concurrency(), and its seek-preview images, format=thumbnails) that points at the same URL, which then answers the
     * media itself: an MPEG-4 file ("mpeg4", one of the formats the program asks for; its player has no HLS module) as
     * long as the item (its displayDuration, else ten minutes), computed. The stand-in has no video or sound to give: the
     * file's tracks name two qualities of video and two languages of sound that the device can't decode (so none is
     * played), and its timed text, English subtitles, gives a cue every ten seconds with the item's title and time, so
     * the player's position runs on the device's clock.
     * A refused stream's document holds, instead of the source, a ref whose "exception" param names the refusal, as the
     * program reads it: GeoLocationBlocked for an item whose "countries" leave out the device's country (country()), and
     * ConcurrencyLimitViolation when the session's user (its "auth" token's) already holds STREAM_LIMIT streams, counting
     * -Dcreate.standin.streamsElsewhere=N (read per request: streams the user watches on other devices; none by default).
     */
    private Response media(Request r) {
        String name = r.seg(1);
        Response live = live(name);
        if (live != null) return live;
        Map<String, Object> item = name == null || !name.endsWith(".mp4") ? null : byId(name.substring(0, name.length() - 4));
        if (item == null) return null;
        String uid = String.valueOf(item.get("uid"));
        long duration = item.get("displayDuration") instanceof Number ? ((Number) item.get("displayDuration")).longValue() : 600_000;
        if ("SMIL".equalsIgnoreCase(r.query.get("format"))) {
            String holder = accounts.userOfSession(r.query.getOrDefault("auth", ""));
            if (Accounts.GUEST.equals(holder)) holder = "guest " + r.query.getOrDefault("auth", "");
            String lockId = UUID.randomUUID().toString();
            String refusal = item.get("countries") != null && !Json.list(item.get("countries")).contains(country()) ? "GeoLocationBlocked"
                : !lock(lockId, holder) ? "ConcurrencyLimitViolation" : null;
            // A live channel's source, and a stage's while it is live, is its live stream (below).
            String source = liveNow(item) ? uid + ".mpd" : name;
            String smil = refusal != null
                ? "<smil><head><meta name=\"title\" content=\"" + uid + "\"/></head><body><seq><ref src=\"" + server.baseUrl() + "media/" + name
                    + "\" title=\"" + refusal + "\"><param name=\"exception\" value=\"" + refusal + "\"/><param name=\"responseCode\" value=\"403\"/></ref></seq></body></smil>"
                : "<smil><head><meta name=\"title\" content=\"" + uid + "\"/>" + lockMeta(lockId) + "</head><body><seq><par><switch><ref pid=\""
                    + uid + "\"/><video src=\"" + server.baseUrl() + "media/" + source + "\" title=\"" + uid + "\" type=\"video/mp4\"/></switch>"
                    + "<imagestream src=\"" + server.baseUrl() + "media/" + name + "?format=thumbnails\"/></par></seq></body></smil>";
            return new Response(200, "application/smil+xml", smil.getBytes(StandardCharsets.UTF_8));
        }
        if ("thumbnails".equalsIgnoreCase(r.query.get("format"))) return Response.json(thumbnails(duration));
        return new Response(200, "video/mp4", timedText(String.valueOf(item.get("title")), (int) Math.max(1, duration / 10_000)));
    }

    /** Whether the item is live now: it has a live stream (its liveUrl) and its times hold now (the channel's, all day). */
    private static boolean liveNow(Map<String, Object> item) {
        long now = System.currentTimeMillis();
        return item.get("liveUrl") != null && millis(item.get("availableOn")) <= now && now < millis(item.get("availableTill"));
    }

    /** When the live streams began: the stand-in's start, on a whole ten seconds. */
    private static final long LIVE_SINCE = System.currentTimeMillis() / 10_000 * 10_000 - 600_000;

    /** The live streams' segment length. */
    private static final long LIVE_SEGMENT_MS = 2_000;

    /**
     * The live stream of an item that has one (its liveUrl: a live channel, a stage) (MPEG-DASH, dynamic): {uid}.mpd, its
     * manifest, computed per request, whose window is the last two minutes since LIVE_SINCE, with the tracks of the
     * MPEG-4 files above (two qualities of video and two languages of sound, which the device can't decode, and English
     * subtitles), and {uid}-{n}.vtt, the subtitles' two-second segment n (WebVTT: one cue with the item's title and the
     * segment's time of day). Null for another name.
     * The window's end moves on a segment at a time, well inside the player's delay behind the edge (ten seconds); the
     * manifest tells the time (UTCTiming), so the device keeps the edge on its own clock, the one it plays by.
     */
    private Response live(String name) {
        if (name == null) return null;
        java.util.regex.Matcher segment = java.util.regex.Pattern.compile("(.+)-(\\d+)\\.vtt").matcher(name);
        Map<String, Object> item = byId(segment.matches() ? segment.group(1) : name.endsWith(".mpd") ? name.substring(0, name.length() - 4) : "");
        if (item == null || item.get("liveUrl") == null) return null;
        String uid = String.valueOf(item.get("uid"));
        if (segment.matches()) {
            long at = LIVE_SINCE + Long.parseLong(segment.group(2)) * LIVE_SEGMENT_MS;
            String time = java.time.Instant.ofEpochMilli(at).atOffset(ZoneOffset.UTC).toLocalTime().toString();
            String vtt = "WEBVTT\n\n00:00:00.000 --> " + String.format("00:00:%02d.000", LIVE_SEGMENT_MS / 1000) + "\n" + item.get("title") + " " + time + "\n";
            return new Response(200, "text/vtt", vtt.getBytes(StandardCharsets.UTF_8));
        }
        String template = "<SegmentTemplate timescale=\"1000\" duration=\"" + LIVE_SEGMENT_MS + "\" startNumber=\"0\" media=\"" + uid + "-$Number$.vtt\"/>";
        String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\""
            + " profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" availabilityStartTime=\"" + java.time.Instant.ofEpochMilli(LIVE_SINCE)
            + "\" publishTime=\"" + java.time.Instant.ofEpochMilli(System.currentTimeMillis() / 1000 * 1000) + "\" minimumUpdatePeriod=\"PT10S\""
            + " timeShiftBufferDepth=\"PT2M\" suggestedPresentationDelay=\"PT10S\" minBufferTime=\"PT2S\">"
            + "<Period id=\"live\" start=\"PT0S\">"
            + "<AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\" codecs=\"avc1.64001f\">" + template
            + "<Representation id=\"sd\" width=\"640\" height=\"360\" bandwidth=\"800000\"/>"
            + "<Representation id=\"hd\" width=\"1280\" height=\"720\" bandwidth=\"3000000\"/></AdaptationSet>"
            + "<AdaptationSet id=\"2\" contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"en\">" + template
            + "<Representation id=\"audio-en\" bandwidth=\"128000\" audioSamplingRate=\"48000\"/></AdaptationSet>"
            + "<AdaptationSet id=\"3\" contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"de\">" + template
            + "<Representation id=\"audio-de\" bandwidth=\"128000\" audioSamplingRate=\"48000\"/></AdaptationSet>"
            + "<AdaptationSet id=\"4\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"en\">" + template
            + "<Representation id=\"subtitles\" bandwidth=\"1000\"/></AdaptationSet>"
            + "</Period><UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:direct:2014\" value=\"" + java.time.Instant.ofEpochMilli(System.currentTimeMillis()) + "\"/></MPD>";
        return new Response(200, "application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The seek-preview images of a stream of the given length: at most 100, evenly spaced, each a PNG (160 x 90, as
     * data URL) whose shade runs from dark blue at the start to light blue at the end, so each part looks its own.
     */
    private static Map<String, Object> thumbnails(long duration) {
        int count = (int) Math.max(1, Math.min(100, duration / 10_000));
        List<String> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int shade = 40 + 180 * i / Math.max(1, count - 1);
            for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) image.setRGB(x, y, (shade / 2) << 16 | (shade * 3 / 4) << 8 | shade);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            images.add("data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        }
        return Json.obj("startTime", 0, "endTime", duration, "imageCount", count, "thumbnails", images);
    }

    /** The country the service locates the device in: -Dcreate.standin.country (read per request), else GB. */
    private static String country() {
        return System.getProperty("create.standin.country", "GB");
    }

    /**
     * Takes (or renews) the lock for its holder when the holder's other open streams, and those elsewhere, are fewer
     * than STREAM_LIMIT; false when they are not. Ended locks are dropped first.
     */
    private synchronized boolean lock(String lockId, String holder) {
        long now = System.currentTimeMillis();
        locks.values().removeIf(lock -> (Long) lock[1] < now);
        long open = Integer.getInteger("create.standin.streamsElsewhere", 0)
            + locks.entrySet().stream().filter(lock -> !lock.getKey().equals(lockId) && lock.getValue()[0].equals(holder)).count();
        if (open >= STREAM_LIMIT) return false;
        locks.put(lockId, new Object[] {holder, now + 2_000L * LOCK_INTERVAL});
        return true;
    }

    /**
     * The concurrency service (the stream document's concurrencyServiceUrl): "update" renews a lock (refused when it
     * has ended, and with ConcurrencyLimitViolation when the holder's streams are over the limit), "unlock" releases it.
     */
    private Response concurrency(Request r) {
        String lockId = r.query.getOrDefault("_id", "");
        String action = r.seg(3);
        if ("unlock".equals(action)) {
            locks.remove(lockId);
            return Response.json(Json.obj("unlockResponse", Json.obj("id", lockId)));
        }
        if (!"update".equals(action)) return null;
        Object[] lock = locks.get(lockId);
        if (lock == null) {
            return Response.json(Json.obj("isException", true, "responseCode", "InvalidLock", "description", "No such lock: it has ended or was released"));
        }
        if (!lock(lockId, (String) lock[0])) {
            return Response.json(Json.obj("isException", true, "responseCode", "ConcurrencyLimitViolation",
                "description", "The user's streams are at the limit"));
        }
        int sequence = r.intParam("_sequenceToken", 1) + 1;
        return Response.json(Json.obj("updateResponse", Json.obj("id", lockId, "sequenceToken", String.valueOf(sequence),
            "encryptedLock", lockId, "updateUrl", server.baseUrl() + "concurrency")));
    }

    /**
     * An MPEG-4 file (ftyp, moov, mdat) of the given number of ten-second cues: its timed-text track ('tx3g', English,
     * a cue every ten seconds), two video tracks ('H263', 640 x 360 and 1280 x 720) and two sound tracks ('samr', English
     * and German), each of these one sample as long as the file.
     */
    private static byte[] timedText(String title, int cues) {
        java.io.ByteArrayOutputStream samples = new java.io.ByteArrayOutputStream();
        byte[] sizes = new byte[cues * 4];
        for (int i = 0; i < cues; i++) {
            byte[] text = String.format(Locale.ROOT, "%s %d:%02d", title, i / 6, i % 6 * 10).getBytes(StandardCharsets.UTF_8);
            byte[] sample = cat(u16(text.length), text);
            samples.writeBytes(sample);
            System.arraycopy(u32(sample.length), 0, sizes, i * 4, 4);
        }
        int textSize = samples.size();
        // The one sample of each video and sound track (four bytes each) follows the cues.
        samples.writeBytes(new byte[4 * 4]);
        int timescale = 1000;
        int duration = cues * 10 * timescale;
        byte[] ftyp = box("ftyp", ascii("isom"), u32(512), ascii("isom"), ascii("mp41"));
        byte[] matrix = cat(u32(0x10000), u32(0), u32(0), u32(0), u32(0x10000), u32(0), u32(0), u32(0), u32(0x40000000));
        // The samples follow ftyp, moov and the mdat's header: the moov's size is the same whatever their offset.
        byte[] moov = null;
        for (int pass = 0; pass < 2; pass++) {
            int offset = ftyp.length + (moov == null ? 0 : moov.length) + 8;
            // A text sample entry: display flags, justification, background colour, text box and style (defaults).
            byte[] tx3g = box("tx3g", new byte[6], u16(1), u32(0), new byte[2], u32(0), new byte[8], new byte[12]);
            byte[] text = trak(1, "sbtl", box("nmhd", u32(0)), tx3g, ENGLISH, duration, matrix, cues, 10 * timescale, sizes, offset);
            byte[] moovBody = cat(box("mvhd", u32(0), u32(0), u32(0), u32(timescale), u32(duration), u32(0x10000), u16(0x100), new byte[10],
                matrix, new byte[24], u32(6)), text);
            int[][] videos = {{640, 360}, {1280, 720}};
            for (int v = 0; v < 2; v++) {
                // A visual sample entry: its size, resolutions (72 dpi), one frame a sample, no compressor name, 24-bit colour.
                byte[] h263 = box("H263", new byte[6], u16(1), new byte[16], u16(videos[v][0]), u16(videos[v][1]), u32(0x480000),
                    u32(0x480000), u32(0), u16(1), new byte[32], u16(0x18), u16(0xffff));
                moovBody = cat(moovBody, trak(2 + v, "vide", box("vmhd", u32(1), new byte[8]), h263, UNDETERMINED, duration, matrix,
                    1, duration, u32(4), offset + textSize + 4 * v));
            }
            int[] languages = {ENGLISH, GERMAN};
            for (int a = 0; a < 2; a++) {
                // A sound sample entry: one channel of 16 bits at 8 kHz.
                byte[] samr = box("samr", new byte[6], u16(1), new byte[8], u16(1), u16(16), u32(0), u32(8000 << 16));
                moovBody = cat(moovBody, trak(4 + a, "soun", box("smhd", u32(0), u32(0)), samr, languages[a], duration, matrix,
                    1, duration, u32(4), offset + textSize + 4 * (2 + a)));
            }
            moov = box("moov", moovBody);
        }
        return cat(ftyp, moov, box("mdat", samples.toByteArray()));
    }

    /** The packed ISO 639-2 codes of the tracks' media headers. */
    private static final int ENGLISH = 0x15c7, GERMAN = 0x10b5, UNDETERMINED = 0x55c4;

    /** A track: its header, its media's header and handler, and its samples (equally long, all in one chunk at offset). */
    private static byte[] trak(int id, String handler, byte[] mediaHeader, byte[] sampleEntry, int language, int duration, byte[] matrix,
                               int count, int delta, byte[] sizes, int offset) {
        byte[] stbl = box("stbl", box("stsd", u32(0), u32(1), sampleEntry),
            box("stts", u32(0), u32(1), u32(count), u32(delta)),
            box("stsc", u32(0), u32(1), u32(1), u32(count), u32(1)),
            box("stsz", u32(0), u32(0), u32(count), sizes),
            box("stco", u32(0), u32(1), u32(offset)));
        byte[] minf = box("minf", mediaHeader, box("dinf", box("dref", u32(0), u32(1), box("url ", u32(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", u32(0), u32(0), u32(0), u32(1000), u32(duration), u16(language), u16(0)),
            box("hdlr", u32(0), u32(0), ascii(handler), new byte[12], ascii(handler), new byte[1]), minf);
        byte[] tkhd = box("tkhd", u32(3), u32(0), u32(0), u32(id), u32(0), u32(duration), new byte[8], u16(0), u16(0), u16(0), u16(0),
            matrix, u32(0), u32(0));
        return box("trak", tkhd, mdia);
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(u32(8 + body.length), ascii(type), body);
    }

    private static byte[] cat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    private static byte[] u32(int value) {
        return java.nio.ByteBuffer.allocate(4).putInt(value).array();
    }

    private static byte[] u16(int value) {
        return java.nio.ByteBuffer.allocate(2).putShort((short) value).array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** The stream document's concurrency lock: its id, token, renewal interval (seconds) and service. */
    private String lockMeta(String name) {
        return "<meta name=\"updateLockInterval\" content=\"" + LOCK_INTERVAL + "\"/><meta name=\"lockId\" content=\"" + name
            + "\"/><meta name=\"lock\" content=\"" + name + "\"/><meta name=\"lockSequenceToken\" content=\"1\"/>"
            + "<meta name=\"concurrencyServiceUrl\" content=\"" + server.baseUrl() + "concurrency\"/>";
    }

    private Response image(String name) {
        return file("images", name);
    }

    private Response file(String folder, String name) {
        if (name == null || name.contains("..")) return null;
        Path file = dataDir.resolve(folder).resolve(name);
        if (!Files.isRegularFile(file)) return Response.error(404, "No file " + name);
        try {
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return new Response(200, type, Files.readAllBytes(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The More panel's screens: the archive, the web pages and the tokens that open them.
    private final java.util.Set<String> tokens = ConcurrentHashMap.newKeySet();

    private String issue(String token) {
        tokens.add(token);
        return token;
    }

    /** The items of the asked type and championship whose dates (availableOn to availableTill) touch the asked year. */
    private List<Map<String, Object>> archive(Request r) {
        List<Map<String, Object>> series = new ArrayList<>();
        String year = r.query.getOrDefault("year", "");
        for (Map<String, Object> item : catalogue) {
            if (!String.valueOf(item.get("type")).equalsIgnoreCase(r.query.getOrDefault("type", ""))) continue;
            if (!String.valueOf(item.get("championship")).equalsIgnoreCase(r.query.getOrDefault("championship", ""))) continue;
            if (!(item.get("availableOn") instanceof Number)) continue;
            int from = LocalDate.ofEpochDay(millis(item.get("availableOn")) / 86_400_000L).getYear();
            int till = item.get("availableTill") instanceof Number ? LocalDate.ofEpochDay(millis(item.get("availableTill")) / 86_400_000L).getYear() : from;
            if (year.matches("\\d+") && from <= Integer.parseInt(year) && Integer.parseInt(year) <= till) {
                series.add(Json.obj("id", item.get("uid"), "title", item.get("title")));
            }
        }
        return series;
    }

    /** A page of data/web.json as HTML: its title and rows; a page marked "token" needs a token this server issued. */
    private Response webPage(Request r) {
        Object page = Json.object(Json.object(Json.parse(read("web.json"))).get("pages")).get(r.seg(1));
        if (page == null) return null;
        Map<String, Object> fields = Json.object(page);
        if (Boolean.TRUE.equals(fields.get("token")) && !tokens.contains(r.query.getOrDefault("token", ""))) {
            return html(403, "Not signed in", List.of("This page needs the token of a signed-in subscriber."));
        }
        List<Object> rows = Json.list(fields.get("rows"));
        // Shown as an article (the app's article web view, which waits for it): its script tells the app its height.
        String script = !"articles".equals(r.seg(0)) ? null : "JSBridge.showMessageInNative(" + Json.write(Json.obj("source",
            "article-content-height", "payload", Json.obj("height", 80 + 40 * rows.size()))) + ");";
        return html(200, String.valueOf(fields.get("title")), rows, script);
    }

    private static Response html(int status, String title, List<Object> rows) {
        return html(status, title, rows, null);
    }

    private static Response html(int status, String title, List<Object> rows, String script) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(escape(title))
            .append("</title></head><body>\n<h1>").append(escape(title)).append("</h1>\n<ul>\n");
        for (Object row : rows) html.append("<li>").append(escape(String.valueOf(row))).append("</li>\n");
        html.append("</ul>\n");
        if (script != null) html.append("<script>").append(script).append("</script>\n");
        html.append("</body></html>\n");
        return new Response(status, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- the page rails' lists

    /**
     * content/recommendations: items of the championships of what the session's user watched (its playback progress)
     * or keeps as favourites, which it has not watched, dated ones newest first; none for a user with neither.
     * content/calendar: the season's calendar, every dated item of the catalogue (its day, or today's hours) in date
     * order, each with its end (availableTill: its own, else its start and its duration), so the one on now is found;
     * with format=ics, the same as an iCalendar file.
     * content/shop: the store's products (data/products.json) as shop cards ("commerce") with their prices.
     * Null for any other kind.
     */
    private Response rail(String kind, Request r) {
        if ("recommendations".equals(kind)) {
            String user = accounts.userOf(r);
            List<String> seen = new ArrayList<>();
            List<Object> kept = new ArrayList<>(progress.getOrDefault(user, List.of()));
            kept.addAll(favourites.getOrDefault(user, List.of()));
            java.util.Set<Object> championships = new java.util.HashSet<>();
            for (Object saved : kept) {
                Map<String, Object> entry = Json.object(saved);
                Map<String, Object> item = byId(String.valueOf(entry.containsKey("uid") ? entry.get("uid") : entry.get("mediaId")));
                if (item == null) continue;
                championships.add(item.get("championship"));
                if (entry.containsKey("uid")) seen.add(String.valueOf(item.get("uid")));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : catalogue) {
                if (championships.contains(item.get("championship")) && !seen.contains(String.valueOf(item.get("uid")))
                    && !"channel".equals(item.get("type"))) items.add(withTimes(item));
            }
            items.sort((x, y) -> Long.compare(millis(y.get("availableOn")), millis(x.get("availableOn"))));
            return Response.json(page(items, r));
        }
        if ("calendar".equals(kind)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : catalogue) {
                Map<String, Object> event = withTimes(item);
                if (!(event.get("availableOn") instanceof Number) || "channel".equals(event.get("type"))) continue;
                if (!(event.get("availableTill") instanceof Number) || millis(event.get("availableTill")) < millis(event.get("availableOn"))) {
                    event.put("availableTill", millis(event.get("availableOn")) + millis(event.getOrDefault("displayDuration", 0)));
                }
                items.add(event);
            }
            items.sort((x, y) -> Long.compare(millis(x.get("availableOn")), millis(y.get("availableOn"))));
            if (!"ics".equals(r.query.get("format"))) return Response.json(page(items, r));
            // The same calendar as an iCalendar file, one event an item (the rail's "Add to my calendar" link).
            java.time.format.DateTimeFormatter utc = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);
            StringBuilder ics = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//Rally Create//Season//EN\r\n");
            for (Map<String, Object> item : items) {
                ics.append("BEGIN:VEVENT\r\nUID:").append(item.get("uid")).append("\r\nSUMMARY:").append(item.get("title"))
                    .append("\r\nDTSTART:").append(utc.format(java.time.Instant.ofEpochMilli(millis(item.get("availableOn")))))
                    .append("\r\nDTEND:").append(utc.format(java.time.Instant.ofEpochMilli(millis(item.get("availableTill"))))).append("\r\nEND:VEVENT\r\n");
            }
            return new Response(200, "text/calendar", ics.append("END:VCALENDAR\r\n").toString().getBytes(StandardCharsets.UTF_8));
        }
        if ("shop".equals(kind)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object product : Json.list(load("products.json"))) {
                Map<String, Object> map = Json.object(product);
                List<Object> prices = new ArrayList<>();
                for (Object plan : Json.list(map.get("pricingPlans"))) {
                    prices.add(Json.obj("price", Json.object(plan).get("amount"), "currency", Json.object(plan).get("currency")));
                }
                items.add(Json.obj("uid", map.get("id"), "id", map.get("id"), "title", map.get("title"), "type", "commerce",
                    "description", map.get("description"), "price", prices, "images", map.get("images")));
            }
            return Response.json(page(items, r));
        }
        return null;
    }

    // ---------------------------------------------------------------- live timing (the details page's tab)

    /**
     * The live timing page of an event (uid): each of its stages (the items whose seriesUid is the event) with its
     * times and its state computed from the clock (done, live, to come); once the event has ended, its results.
     */
    private Response liveTiming(Request r) {
        Map<String, Object> event = byId(r.query.getOrDefault("uid", ""));
        if (event == null) return Response.error(404, "No event " + r.query.get("uid"));
        long now = System.currentTimeMillis();
        boolean ended = millis(event.get("availableTill")) <= now;
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("EEE HH:mm", Locale.ENGLISH).withZone(ZoneOffset.UTC);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Live timing</title></head><body>\n<h1>")
            .append(event.get("title")).append(ended ? ": results" : ": live timing").append("</h1>\n<p>")
            .append(String.valueOf(r.query.getOrDefault("championship", "")).toUpperCase(Locale.ROOT)).append("</p>\n<ul>\n");
        for (Map<String, Object> item : withFields(Map.of("seriesUid", String.valueOf(event.get("uid"))))) {
            long start = millis(item.get("availableOn"));
            long end = millis(item.get("availableTill"));
            String state = end <= now ? "done" : start <= now ? "live" : "to come";
            html.append("<li>").append(item.get("title")).append(" ").append(time.format(java.time.Instant.ofEpochMilli(start)))
                .append(end > 0 ? "-" + time.format(java.time.Instant.ofEpochMilli(end)) : "").append(" UTC: ").append(state).append("</li>\n");
        }
        html.append("</ul>\n</body></html>\n");
        return new Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- articles

    /**
     * An article item's page, as the app's article web view shows it: its title, date and text and its attachment;
     * its script tells the app (JSBridge.showMessageInNative) the article's group, whose articles the app's related
     * rail lists, and hands it the attachment to download when it is tapped.
     */
    private Response article(String uid) {
        Map<String, Object> item = uid == null ? null : byId(uid);
        if (item == null || !"article".equals(item.get("type"))) return Response.error(404, "No article " + uid);
        Map<String, Object> attachment = Json.object(item.get("attachment"));
        String file = String.valueOf(attachment.get("url")).replace("{{BASE}}", server.baseUrl());
        String related = Json.write(Json.obj("source", "related-rail-info", "payload", Json.obj("tags", List.of(item.get("articleGroup")), "isFullscreen", false)));
        String download = Json.write(Json.obj("source", "download-article-image",
            "payload", Json.obj("tags", List.of(), "isFullscreen", false, "url", file, "title", attachment.get("title"))));
        String date = java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC)
            .format(java.time.Instant.ofEpochMilli(millis(item.get("availableOn"))));
        String html = "<!DOCTYPE html><html><head><title>" + item.get("title") + "</title></head><body>\n<h1>" + item.get("title")
            + "</h1>\n<p>" + date + "</p>\n<p>" + item.get("description") + "</p>\n<p><a href=\"" + file + "\" onclick='JSBridge.showMessageInNative("
            + Json.write(download) + "); return false;'>" + attachment.get("title") + "</a></p>\n<script>JSBridge.showMessageInNative("
            + Json.write(related) + ");</script>\n</body></html>\n";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- scores

    /**
     * The scores page's data (data/sports.json, in the sports feed's shape the app reads: APIinfo and result):
     * sports/competitions the competitions with their seasons; sports/{id}/seasons/{s}/fixtures the season's matches,
     * each with its date and score, live while it runs (two hours from its start); .../matches/{m} the match's preview:
     * its teams, and the head to head and previous meetings of the two teams, computed from the earlier matches.
     */
    private Response sports(Request r) {
        Map<String, Object> data = Json.object(Json.parse(read("sports.json")));
        if ("competitions".equals(r.seg(1))) return Response.json(sportsInfo(Json.obj("competitions", data.get("competitions"))));
        if (r.seg(1) == null || !"seasons".equals(r.seg(2)) || r.seg(3) == null) return null;
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Object match : Json.list(data.get("matches"))) {
            Map<String, Object> m = Json.object(match);
            if (r.seg(1).equals(m.get("competition")) && r.seg(3).equals(m.get("season"))) matches.add(m);
        }
        if ("fixtures".equals(r.seg(4))) {
            List<Object> fixtures = new ArrayList<>();
            for (Map<String, Object> m : matches) fixtures.add(fixture(m, data));
            return Response.json(sportsInfo(Json.obj("FixtureInfo", fixtures)));
        }
        if (!"matches".equals(r.seg(4))) return null;
        for (Map<String, Object> m : matches) {
            if (!m.get("id").equals(r.seg(5))) continue;
            Map<String, Object> fixture = fixture(m, data);
            List<Object> meetings = new ArrayList<>();
            int played = 0, drawn = 0, homeWins = 0, awayWins = 0;
            for (Object earlier : Json.list(data.get("matches"))) {
                Map<String, Object> e = Json.object(earlier);
                boolean same = e.get("home").equals(m.get("home")) && e.get("away").equals(m.get("away"));
                boolean swapped = e.get("home").equals(m.get("away")) && e.get("away").equals(m.get("home"));
                if (!(same || swapped) || e.get("id").equals(m.get("id")) || matchStart(e) + 7_200_000L > System.currentTimeMillis()) continue;
                Map<String, Object> f = fixture(e, data);
                int home = ((Number) e.get("homeScore")).intValue(), away = ((Number) e.get("awayScore")).intValue();
                played++;
                if (home == away) drawn++;
                else if ((home > away) == same) homeWins++;
                else awayWins++;
                meetings.add(Json.obj("MatchID", e.get("id"), "MatchDateTime", f.get("MatchDateTime"), "MatchVenue", e.get("venue"),
                    "HomeTeamID", e.get("home"), "HomeTeamImageUrl", f.get("HomeTeamImageURL"), "HomeTeamDisplayName", f.get("HomeTeamName"),
                    "HomeTeamScore", String.valueOf(home), "AwayTeamID", e.get("away"), "AwayTeamImageUrl", f.get("AwayTeamImageURL"),
                    "AwayTeamDisplayName", f.get("AwayTeamName"), "AwayTeamScore", String.valueOf(away), "HomeTeamGoal", List.of()));
            }
            List<Object> teams = List.of(
                Json.obj("TeamID", m.get("home"), "TeamDisplayName", fixture.get("HomeTeamName"), "TeamImageUrl", fixture.get("HomeTeamImageURL"), "HomeAway", "Home"),
                Json.obj("TeamID", m.get("away"), "TeamDisplayName", fixture.get("AwayTeamName"), "TeamImageUrl", fixture.get("AwayTeamImageURL"), "HomeAway", "Away"));
            Map<String, Object> headToHead = Json.obj("Played", String.valueOf(played), "Drawn", String.valueOf(drawn),
                "Wins", Json.obj("Home", String.valueOf(homeWins), "Away", String.valueOf(awayWins)),
                "Home Wins", Json.obj("Home", String.valueOf(homeWins), "Away", "0"), "Away Wins", Json.obj("Home", "0", "Away", String.valueOf(awayWins)));
            return Response.json(sportsInfo(Json.obj("FixtureInfo", List.of(fixture), "TeamInfo", teams, "Head to Head", headToHead,
                "Previous Meetings", meetings)));
        }
        return Response.error(404, "No match " + r.seg(5));
    }

    private static Map<String, Object> sportsInfo(Map<String, Object> apiInfo) {
        return Json.obj("APIinfo", List.of(apiInfo), "result", List.of(Json.obj("message", "success", "statuscode", "200")));
    }

    /** A match's start: its hours from the current hour. */
    private static long matchStart(Map<String, Object> match) {
        return System.currentTimeMillis() / 3_600_000L * 3_600_000L + (long) (((Number) match.get("inHours")).doubleValue() * 3_600_000L);
    }

    /** A match as the feed's fixture (every field a text; the date as "yyyy-MM-dd HH:mm", UTC). */
    private Map<String, Object> fixture(Map<String, Object> m, Map<String, Object> data) {
        Map<String, String> names = new LinkedHashMap<>();
        for (Object team : Json.list(data.get("teams"))) names.put(String.valueOf(Json.object(team).get("id")), String.valueOf(Json.object(team).get("name")));
        for (Object competition : Json.list(data.get("competitions"))) names.put(String.valueOf(Json.object(competition).get("opId")), String.valueOf(Json.object(competition).get("title")));
        long start = matchStart(m);
        long now = System.currentTimeMillis();
        boolean live = start <= now && now < start + 7_200_000L;
        String status = live ? "Live" : now < start ? "Fixture" : "Result";
        String date = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC).format(java.time.Instant.ofEpochMilli(start));
        String logo = server.baseUrl() + "images/championship.png";
        return Json.obj("AwayScore", String.valueOf(m.get("awayScore")), "AwayScoreET", "", "AwayScorePK", "", "AwayTeamID", m.get("away"),
            "AwayTeamImageURL", logo, "AwayTeamName", names.get(m.get("away")), "ChannelDisplayName", "", "ChannelID", "",
            "CompetitionID", m.get("competition"), "CompetitionName", names.get(m.get("competition")), "DST", "", "GroupName", m.get("group"),
            "HasLiveYN", live ? "Y" : "N", "HasOnDemandYN", "N", "HomeScore", String.valueOf(m.get("homeScore")), "HomeScoreET", "",
            "HomeScorePK", "", "HomeTeamID", m.get("home"), "HomeTeamImageURL", logo, "HomeTeamName", names.get(m.get("home")),
            "IsLive", live ? "Y" : "N", "MatchDateTime", date, "MatchID", m.get("id"), "MatchStatus", status, "MatchVenue", m.get("venue"),
            "Period", status, "SeasonID", m.get("season"), "hasLiveYN1", live ? "Y" : "N");
    }

}
