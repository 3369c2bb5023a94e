/*
 * Stand-in for the program's API servers: the content side. The configuration (with this server's own
 * URLs), session, codec list, products and their dynamic data, pages and rails with paging, search, suggestions, the
 * channels' guide, video and HLS stand-ins, store offers, images, web pages, and the analytics and game
 * configuration endpoints, and the consent SDK's data. Everything is computed from data/catalogue.json, channels.json
 * and store.json; the configuration's feature switches (onboarding, app rating, in-app messages) come from
 * configuration.json, the consent SDK's partners and purposes from consent.json.
 */
package stubs.server;

import stubs.server.ApiStandIn.Request;
import stubs.server.ApiStandIn.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Content {
    private static final int DEFAULT_LIMIT = 20;

    private final ApiStandIn server;
    private final Path dataDir;
    private final String namespace;
    private final Map<String, Map<String, Object>> items = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> rails = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> pages = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    private final List<Object> nav;
    /** The TV menu's sections: each a title and the nav entries (by product) it groups. */
    private final List<Object> sections;
    private final List<Object> plans;
    /** The maturity-rating age bands a session offers (the content restriction's choices), youngest first. */
    private final List<Object> ageBands;
    /** The configuration's feature switches, as the data set gives them. */
    private final Map<String, Object> switches;
    private final List<Object> analyticsEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * The stand-in's start: an item's starts_in_minutes count from it (an event on now and its stops), or from
     * -Dstandin.eventsFrom=EPOCH_MS (read per request).
     */
    private final Instant started = Instant.now().truncatedTo(ChronoUnit.SECONDS);

    Content(ApiStandIn server, Path dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        Map<String, Object> catalogue = read("catalogue.json");
        namespace = (String) catalogue.get("namespace");
        for (Object o : Json.array(catalogue.get("items"))) items.put((String) Json.object(o).get("id"), Json.object(o));
        for (Object o : Json.array(catalogue.get("rails"))) rails.put((String) Json.object(o).get("id"), Json.object(o));
        for (Object o : Json.array(catalogue.get("pages"))) pages.put((String) Json.object(o).get("id"), Json.object(o));
        nav = Json.array(catalogue.get("nav"));
        sections = Json.array(catalogue.get("sections"));
        ageBands = Json.array(catalogue.get("age_bands"));
        for (Object o : Json.array(read("channels.json").get("channels"))) channels.put((String) Json.object(o).get("id"), Json.object(o));
        plans = Json.array(read("store.json").get("plans"));
        switches = read("configuration.json");
    }

    private Map<String, Object> read(String name) throws IOException {
        return Json.object(Json.parse(Files.readString(dataDir.resolve(name))));
    }

    String namespace() {
        return namespace;
    }

    Map<String, Object> item(String id) {
        return items.get(id);
    }

    Map<String, Object> channel(String id) {
        return channels.get(id);
    }

    Response route(Request r) {
        String last = r.seg(r.segments.size() - 1);
        if (r.is("GET", 4, "v3", "configuration")) return Response.json(configuration(r));
        if (r.is("GET", 2, "v3", "session")) return Response.json(session(r));
        if ("GET".equals(r.method) && "codec_support.json".equals(last)) return Response.json(codecs());
        if (r.is("GET", 7, "products", "dynamic")) return dynamic(r.seg(6), r);
        if (r.is("GET", 6, "products")) return product(r.seg(5), r);
        if (r.segments.size() >= 3 && "collections".equals(r.seg(0)) && ("GET".equals(r.method) || "POST".equals(r.method))) return collection(last, r);
        if (r.is("GET", 6, "search")) return Response.json(search(r.query.getOrDefault("q", ""), r.seg(5), r));
        if (r.is("GET", 5, "suggest")) return Response.json(suggest(r.query.getOrDefault("q", "")));
        if (r.is("GET", 6, "guides")) return guide(r.seg(5), !"false".equals(r.query.get("complete")), r);
        if (r.is("GET", 4, "offers")) return Response.json(Json.obj("plans", offers(r.seg(3))));
        if (r.is("GET", 3, "hls") && (last.endsWith(".m3u8") || last.endsWith(".ts"))) return hls(r.seg(1), last);
        if (r.is("GET", -1, "play") || r.is("GET", -1, "hls")) return video(r);
        if (r.is("GET", -1, "images") && last != null && last.endsWith(".png")) return image(last);
        if (r.is("GET", 3, "sprites")) return spriteFile(r.seg(1), last);
        if (r.is("GET", 2, "pages")) return Response.text(200, "text/html; charset=utf-8", Accounts.page(title(r.seg(1)), "<p>Stand-in page.</p>"));
        if (r.is("GET", 3, "crepo", "query")) return slugLookup(r);
        if ("GET".equals(r.method) && r.segments.contains("cornerbug")) return Response.json(cornerBugs(last));
        if (r.is("GET", 2, "analytics", "config")) return Response.json(analyticsConfiguration());
        if (r.is("POST", 2, "analytics", "events")) {
            analyticsEvents.add(r.body.trim().startsWith("{") || r.body.trim().startsWith("[") ? Json.parse(r.body) : r.body);
            return Response.json(Json.obj());
        }
        if (r.is("GET", 2, "analytics", "events")) return Response.json(new ArrayList<>(analyticsEvents));
        if (r.is("GET", 3, "beacon", null, "config")) return Response.json(Json.obj("settings", Json.obj("id", "standin"), "events", ApiStandIn.list()));
        if (r.is("POST", -1, "beacon")) {
            int count = r.body.trim().startsWith("[") ? Json.array(Json.parse(r.body)).size() : 1;
            return Response.json(Json.obj("has_errors", false, "item_count", count, "status_code", 200, "items", ApiStandIn.list(), "status", "ok"));
        }
        if (r.is("GET", 3, "consent")) return consentData(r.seg(1), r.seg(2));
        if ("onboards.example".equals(r.host) && r.is("GET", 0)) return onboards(r);
        if (r.is("GET", 3, "feeds", "apps", "config.json")) return Response.json(gameConfiguration());
        if (r.segments.size() >= 1 && "game".equals(r.seg(0))) return gameEnvelope(r);
        return null;
    }

    // ---- configuration and session -------------------------------------------------------------------------

    private Map<String, Object> configuration(Request r) {
        String base = server.baseUrl();
        List<Object> menu = new ArrayList<>();
        for (Object o : nav) {
            Map<String, Object> n = Json.object(o);
            menu.add(Json.obj("title_key", n.getOrDefault("key", n.get("title")), "title_fallback", n.get("title"), "icon_key", n.get("icon"),
                "icon_background_color", null, "product_id", n.get("product"), "route_type", n.get("route"),
                "selected_by_default", Boolean.TRUE.equals(n.get("default")), "show_menu_item", !Boolean.FALSE.equals(n.get("menu")),
                "should_preserve_original_colors", false, "should_prefetch_carousel_images", false,
                "should_prefetch_channel_images", false, "analytics_name", n.get("route"), "deep_link_routes", n.containsKey("links") ? n.get("links") : ApiStandIn.list(n.get("route").toString()),
                "min_version", null, "max_version", null));
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("api_namespace", namespace);
        config.put("hls_base_url_v5", base + "hls/");
        config.put("hls_base_url", base + "hls/");
        config.put("play_service_base_url", base + "play/");
        config.put("actions_service_base_url", base);
        config.put("bookmarks_base_url", base + "bookmarks/");
        config.put("bookmarks_socket_url", "ws://127.0.0.1:" + server.port() + "/bookmarks/socket");
        config.put("bookmarks_socket_version", "v1");
        config.put("account_auth0_source", "standin");
        config.put("history_base_url", base + "history/");
        config.put("discover_id", "home");
        config.put("calendar_id", "calendar");
        config.put("analytics", Json.obj("configUrl", base + "analytics/config", "beaconFrequency", 30, "videoAccountName", "standin"));
        config.put("datadog", null);
        config.put("policy_links", Json.obj("policy", base + "pages/privacy", "terms", base + "pages/terms", "imprint", base + "pages/imprint",
            "do_not_sell", base + "pages/do-not-sell", "limit_use", base + "pages/limit-use", "accessibility", base + "pages/accessibility",
            "content_restriction", base + "pages/content-restriction", "missing_browser", base + "pages/missing-browser"));
        config.put("feedback_link", base + "pages/feedback");
        config.put("nav_menu_items", menu);
        List<Object> menuSections = new ArrayList<>();
        for (Object o : sections) {
            Map<String, Object> section = Json.object(o);
            menuSections.add(Json.obj("title_key", null, "title_fallback", section.get("title"), "screen_ids", section.get("entries")));
        }
        config.put("nav_menu_sections", menuSections);
        config.put("google_ads_manager", null);
        // The consent SDK downloads its data (partners, purposes, texts) from the CDN for the domain: consent/{domain}/.
        config.put("onetrust", Json.obj("domain_id", "standin", "cdn_location", "consent.example", "enable_logging", false));
        config.put("gfk", null);
        config.put("datazoom", null);
        config.put("braze", null);
        config.put("crepo", Json.obj("base_url", base + "crepo", "spaces", "standin"));
        config.put("in_app_purchase", null);
        // Reference collections the app fills itself: favourites are offered only when the configuration declares theirs.
        config.put("reference_collections", Json.obj("favorites", Json.obj("type", "favorites", "min_version", "1.0")));
        config.put("is_content_restrictions_feature_enabled", true);
        config.put("is_talent_follow_enabled", true);
        // The guide's second version (its Channels and Live-events tabs): -Dstandin.epgV2=true, read per request.
        config.put("epg", Json.obj("isV2Enabled", Boolean.getBoolean("standin.epgV2"), "liveEventsId", "calendar", "isGuidePersistenceEnabled", false));
        config.put("offline_viewing", Json.obj("enabled", false));
        // The TV home-screen channels: the default channel and the others, by rail id.
        config.put("home_channels", Json.obj("defaultChannel", "featured", "otherChannels", ApiStandIn.list("latest", "films")));
        config.putAll(switches);
        // -Dstandin.configuration=FILE (read per request): the switches of another file of the data set, e.g.
        // configuration-message.json (an in-app message from the start).
        String other = System.getProperty("standin.configuration");
        if (other != null) {
            try {
                config.putAll(read(other));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return config;
    }

    private Map<String, Object> session(Request r) {
        String locale = r.query.getOrDefault("locale", "en");
        // The country the caller is in, as the service would locate it: AT, or -Dstandin.country (read per session, so
        // a device can travel while it runs).
        String country = r.header("X-Country").isEmpty() ? System.getProperty("standin.country", "AT") : r.header("X-Country");
        return Json.obj("category", r.query.getOrDefault("category", ""), "country_code", country,
            "expires", Instant.now().plus(Duration.ofHours(12)).toString(), "locale", locale,
            "os_family", r.query.getOrDefault("os_family", ""), "remote_addr", "127.0.0.1",
            "token", java.util.UUID.randomUUID().toString(), "ua", r.header("User-Agent"), "uid", java.util.UUID.randomUUID().toString(),
            "codec", r.query.getOrDefault("codec", "avc"), "format", r.query.getOrDefault("format", "hls"),
            "device_group", r.query.getOrDefault("category", "default"), "quality", r.query.getOrDefault("quality", "fhd"),
            "maturity_rating_age_bands", ageBands);
    }

    private Map<String, Object> codecs() {
        // Video codec names grouped by family, and audio codec names; the program keeps those the device decodes.
        return Json.obj("video", ApiStandIn.list(Json.obj("h264", ApiStandIn.list("avc")), Json.obj("h265", ApiStandIn.list("hevc")),
            Json.obj("vp9", ApiStandIn.list("vp9"))), "audio", ApiStandIn.list("mp4a.40.2", "ac-3", "ec-3"));
    }

    // ---- products --------------------------------------------------------------------------------------------

    String contentType(Map<String, Object> item) {
        String type = (String) item.get("type");
        switch (type) {
            case "channel": return "video_channel";
            case "programme": return "live_program";
            default: return type;
        }
    }

    private Map<String, Object> image(String name, String orientation) {
        return Json.obj("url", server.baseUrl() + "images/{im}/" + name + ".png", "orientation", orientation);
    }

    private Map<String, Object> resources(String name) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String key : new String[] {"rbtv_display_art_landscape", "rbtv_background_landscape", "rbtv_display_art_banner", "rbtv_background_banner"}) r.put(key, image(name, "horizontal"));
        for (String key : new String[] {"rbtv_display_art_portrait", "rbtv_cover_art_portrait", "rbtv_background_portrait"}) r.put(key, image(name, "vertical"));
        for (String key : new String[] {"rbtv_display_art_square", "rbtv_cover_art_square", "rbtv_channel_square", "rbtv_background_square", "rbtv_display_logo_square"}) r.put(key, image(name, "unknown"));
        return r;
    }

    private static String formatted(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
    }

    /** An event's start: noon UTC, starts_in_days after today; or starts_in_minutes after the stand-in's start. */
    private Instant eventStart(Map<String, Object> item) {
        if (item.get("starts_in_minutes") != null) return Instant.ofEpochMilli(Long.getLong("standin.eventsFrom", started.toEpochMilli())).truncatedTo(ChronoUnit.SECONDS).plus(((Number) item.get("starts_in_minutes")).longValue(), ChronoUnit.MINUTES);
        long days = ((Number) item.get("starts_in_days")).longValue();
        return LocalDate.now(ZoneOffset.UTC).plusDays(days).atTime(12, 0).toInstant(ZoneOffset.UTC);
    }

    private Map<String, Object> playLink(String id, String type, Object entitlements) {
        return Json.obj("icon", null, "kind", "play", "id", id, "label", "Play", "type", type, "content_entitlements", entitlements);
    }

    /** An item as the API sends a product. */
    Map<String, Object> productJson(Map<String, Object> item) {
        String id = (String) item.get("id");
        String type = contentType(item);
        boolean playable = !"show".equals(type) && !"rail".equals(type) && !(("event".equals(type) || "stop".equals(type)) && eventStart(item).isAfter(Instant.now()));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("title", item.get("title"));
        p.put("subheading", item.get("subheading"));
        p.put("short_description", item.get("description"));
        p.put("long_description", item.getOrDefault("long_description", item.get("description")));
        p.put("content_type", type);
        p.put("type", type);
        p.put("header_type", "standard");
        p.put("uri_slug", id);
        p.put("share_url", server.baseUrl() + "pages/" + id);
        if (item.get("duration") != null) {
            p.put("duration", item.get("duration"));
            p.put("formatted_duration", formatted(((Number) item.get("duration")).longValue()));
        }
        p.put("year", item.get("year"));
        p.put("tags", item.getOrDefault("tags", ApiStandIn.list()));
        p.put("discipline", item.get("discipline"));
        p.put("media_resources", resources((String) item.getOrDefault("image", "placeholder")));
        p.put("image", server.baseUrl() + "images/{im}/" + item.getOrDefault("image", "placeholder") + ".png");
        List<Object> collections = new ArrayList<>();
        if ("show".equals(type)) for (long season : seasons(id)) collections.add(id + "-season-" + season);
        // A product of rails (e.g. "epg", the live channels that the TV input's channel sync asks for) names its own.
        collections.addAll(Json.array(item.get("collections")));
        p.put("collections", collections);
        if (item.get("show") != null) {
            p.put("show_name", items.get(item.get("show")).get("title"));
            p.put("season_number", item.get("season"));
            p.put("episode_number", item.get("episode"));
        }
        if ("event".equals(type) || "stop".equals(type)) {
            Instant start = eventStart(item);
            p.put("start_time", start.toString());
            p.put("end_time", eventEnd(item).toString());
            p.put("show_time", true);
        }
        for (String key : new String[] {"start_time", "end_time", "label"}) if (item.containsKey(key)) p.put(key, item.get(key));
        p.put("badges", badges(item, type));
        p.put("header_badges", headerBadges(item, type));
        if (item.get("maturity") != null) p.put("maturity_data", Json.obj("value", item.get("maturity"), "display", "text"));
        // A partner's message and logo, shown with the description.
        p.put("message", item.get("message"));
        p.put("message_image", item.get("message_image") == null ? null : image((String) item.get("message_image"), "unknown"));
        // What choosing the product does (a carousel shows it as its buttons): play it, else open its page.
        // The entitlements the item needs (none unless the data set names them), on the item and on its Play.
        Object entitlements = item.getOrDefault("content_entitlements", ApiStandIn.list());
        p.put("links", ApiStandIn.list(playable ? playLink(id, type, entitlements) : Json.obj("icon", null, "kind", "view", "id", id, "label", "Details", "type", type)));
        p.put("social_links", ApiStandIn.list());
        p.put("external_links", ApiStandIn.list());
        p.put("playable", playable);
        p.put("content_entitlements", entitlements);
        p.put("schedule_dates_state", "visible");
        p.put("favorite_permission", "permitted");
        p.put("bookmark_permission", "permitted");
        p.put("refresh_rate", item.getOrDefault("refresh_rate", 0));
        p.put("upnext", "collections/v5.3/" + namespace + "/en/AT/upnext-" + id);
        p.put("detail_page_id", id);
        p.put("hide_corner_bug", false);
        if ("talent".equals(type)) talent(p, item);
        return p;
    }

    /** An event's (or a stop's) end: length_minutes, else length_hours, after its start. */
    private Instant eventEnd(Map<String, Object> item) {
        if (item.get("length_minutes") != null) return eventStart(item).plus(((Number) item.get("length_minutes")).longValue(), ChronoUnit.MINUTES);
        return eventStart(item).plus(((Number) item.get("length_hours")).longValue(), ChronoUnit.HOURS);
    }

    /** A product's badges: live while an event or a stop is on, cancelled when the data set says so. */
    private List<Object> badges(Map<String, Object> item, String type) {
        List<Object> badges = new ArrayList<>();
        if ("event".equals(type) || "stop".equals(type)) {
            Instant now = Instant.now();
            if (!eventStart(item).isAfter(now) && eventEnd(item).isAfter(now)) badges.add(Json.obj("type", "live", "value", "LIVE", "display", "text"));
        }
        if (Boolean.TRUE.equals(item.get("cancelled"))) badges.add(Json.obj("type", "canceled", "value", "Cancelled", "display", "text"));
        return badges;
    }

    /** An event's header badges: its start and its end, the dates its page shows. */
    private List<Object> headerBadges(Map<String, Object> item, String type) {
        if (!"event".equals(type)) return ApiStandIn.list();
        return ApiStandIn.list(Json.obj("type", "start_time", "value", eventStart(item).toString(), "display", "text", "showTime", true),
            Json.obj("type", "end_time", "value", eventEnd(item).toString(), "display", "text", "showTime", true));
    }

    /** An athlete (a talent): its page, not played; its discipline and country as header badges, its website and social links. */
    private void talent(Map<String, Object> p, Map<String, Object> item) {
        String id = (String) item.get("id");
        p.put("playable", false);
        p.put("links", ApiStandIn.list(Json.obj("icon", null, "kind", "view", "id", id, "label", "Details", "type", "talent")));
        p.put("header_badges", ApiStandIn.list(Json.obj("type", "discipline", "value", item.get("discipline")),
            Json.obj("type", "location", "value", item.get("country"))));
        p.put("external_links", ApiStandIn.list(Json.obj("type", "rbcom", "label", "Website", "url", item.get("website"))));
        p.put("social_links", item.getOrDefault("social", ApiStandIn.list()));
    }

    private List<Long> seasons(String showId) {
        Set<Long> seasons = new LinkedHashSet<>();
        for (Map<String, Object> item : items.values()) if (showId.equals(item.get("show"))) seasons.add(((Number) item.get("season")).longValue());
        return new ArrayList<>(seasons);
    }

    private Map<String, Object> channelItem(Map<String, Object> channel) {
        Map<String, Object> item = new LinkedHashMap<>(channel);
        item.put("type", "channel");
        item.put("subheading", "Channel");
        item.put("tags", ApiStandIn.list("channel", "live"));
        Map<String, Object> now = programmeAt(channel, Instant.now());
        if (now != null) item.put("label", now.get("title"));
        return item;
    }

    /**
     * A product, a channel or a guide programme, as an item; null when unknown. A product may also be named by its
     * resource name, rrn:content:TYPE:ID (as a voice agent's catalogue names it).
     */
    private Map<String, Object> anyItem(String id) {
        if (id.startsWith("rrn:content:")) return anyItem(id.substring(id.lastIndexOf(':') + 1));
        if (items.containsKey(id)) return items.get(id);
        if (channels.containsKey(id)) return channelItem(channels.get(id));
        for (Map<String, Object> channel : channels.values()) {
            String prefix = channel.get("id") + "-";
            if (id.startsWith(prefix)) {
                try {
                    Map<String, Object> p = programmeAt(channel, Instant.ofEpochSecond(Long.parseLong(id.substring(prefix.length()))));
                    if (p != null && id.equals(p.get("id"))) return p;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return null;
    }

    private Response product(String id, Request r) {
        Map<String, Object> item = anyItem(id);
        if (item != null && aboveAgeBand(item, r)) return Response.error(403, "forbidden", "Restricted to " + r.query.get("age_band"));
        return item == null ? Response.error(404, "not_found", "Unknown product " + id) : Response.json(productJson(item));
    }

    /** Whether the item's maturity rating lies above the age band the request is restricted to (age_band, a band's key). */
    private boolean aboveAgeBand(Map<String, Object> item, Request r) {
        int band = ageBands.indexOf(r.query.get("age_band"));
        return band >= 0 && ageBands.indexOf(item.get("maturity")) > band;
    }

    private Response dynamic(String id, Request r) {
        Map<String, Object> item = anyItem(id);
        if (item == null) return Response.error(404, "not_found", "Unknown product " + id);
        if (aboveAgeBand(item, r)) return Response.error(403, "forbidden", "Restricted to " + r.query.get("age_band"));
        Map<String, Object> p = productJson(item);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : new String[] {"id", "links", "badges", "header_badges", "external_links", "start_time", "end_time", "show_time", "playable", "refresh_rate", "favorite_permission", "bookmark_permission", "message", "message_image"}) {
            if (p.containsKey(key)) d.put(key, p.get(key));
        }
        d.put("message", Boolean.TRUE.equals(p.get("playable")) ? p.get("message") : ("event".equals(p.get("type")) || "stop".equals(p.get("type")) ? "Starts " + java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm 'UTC'", Locale.ENGLISH)
                .format(Instant.parse(String.valueOf(p.get("start_time"))).atOffset(ZoneOffset.UTC)) : p.get("message")));
        d.put("display_countdown", ("event".equals(p.get("type")) || "stop".equals(p.get("type"))) && !Boolean.TRUE.equals(p.get("playable")));
        return Response.json(d);
    }

    // ---- collections, search, suggestions ------------------------------------------------------------------

    /** A page of cards: offset/limit from the query, meta.next = the next page's URL (this request from the next offset) or null. */
    Map<String, Object> collectionOf(String id, String label, List<String> ids, Request r) {
        List<Object> cards = new ArrayList<>();
        for (String itemId : ids) {
            Map<String, Object> item = anyItem(itemId);
            if (item != null) cards.add(productJson(item));
        }
        return page(id, label, cards, r);
    }

    private Map<String, Object> page(String id, String label, List<Object> cards, Request r) {
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = r.intParam("limit", DEFAULT_LIMIT);
        if (limit <= 0) limit = DEFAULT_LIMIT;
        List<Object> slice = offset >= cards.size() ? new ArrayList<>() : new ArrayList<>(cards.subList(offset, Math.min(cards.size(), offset + limit)));
        Map<String, String> query = new LinkedHashMap<>(r.query);
        query.put("offset", String.valueOf(offset + limit));
        query.put("limit", String.valueOf(limit));
        StringBuilder url = new StringBuilder(server.baseUrl()).append(r.path());
        query.forEach((key, value) -> url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8)));
        Object next = offset + limit < cards.size() ? url.toString() : null;
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("label", label);
        c.put("shortLabel", label);
        c.put("meta", Json.obj("next", next, "total", cards.size()));
        c.put("type", "standard");
        c.put("list_type", "standard");
        c.put("category", "none");
        c.put("cards", slice);
        c.put("isSeason", false);
        c.put("isYear", false);
        return c;
    }

    private Response collection(String id, Request r) {
        if ("calendar".equals(id) && pages.containsKey(id)) return Response.json(liveEvents(id, r));
        if (pages.containsKey(id)) {
            Map<String, Object> page = pages.get(id);
            List<Object> cards = new ArrayList<>();
            for (Object railId : Json.array(page.get("rails"))) {
                Map<String, Object> rail = rails.get(railId);
                String label = rail != null ? (String) rail.get("label") : "Channels";
                // A rail may give its card's kind (`card_type`, e.g. `system`: the TV carousel shows the TV logo).
                cards.add(Json.obj("id", railId, "title", label, "label", label, "content_type", rail != null && rail.get("card_type") != null ? rail.get("card_type") : "rail", "type", "rail",
                    "header_type", rail != null && rail.get("header") != null ? rail.get("header") : "standard",
                    "collections", ApiStandIn.list((String) railId)));
            }
            return Response.json(page(id, (String) page.get("label"), cards, r));
        }
        if (rails.containsKey(id)) {
            Map<String, Object> rail = rails.get(id);
            List<String> ids = new ArrayList<>();
            for (Object o : Json.array(rail.get("items"))) ids.add((String) o);
            Map<String, Object> c = collectionOf(id, (String) rail.get("label"), ids, r);
            // A rail of another kind (e.g. "info": the onboarding's slides) says so.
            if (rail.get("type") != null) c.put("type", rail.get("type"));
            // An event's timeline (its stops) is a playable list.
            if (rail.get("list_type") != null) c.put("list_type", rail.get("list_type"));
            // An onboarding upsell's text and links.
            if (rail.get("onboarding_data") != null) c.put("onboarding_data", rail.get("onboarding_data"));
            return Response.json(c);
        }
        if ("channels".equals(id)) return Response.json(collectionOf(id, "Channels", new ArrayList<>(channels.keySet()), r));
        // A channel's own collection is its guide (the EPG loads each channel of the lineup by its id).
        if (channels.containsKey(id)) return guide(id, true, r);
        if (id.startsWith("upnext-")) return Response.json(collectionOf(id, "Up next", upNext(id.substring(7)), r));
        for (Map<String, Object> item : items.values()) {
            for (long season : "show".equals(item.get("type")) ? seasons((String) item.get("id")) : List.<Long>of()) {
                if (id.equals(item.get("id") + "-season-" + season)) {
                    List<String> ids = new ArrayList<>();
                    for (Map<String, Object> e : items.values()) {
                        if (item.get("id").equals(e.get("show")) && season == ((Number) e.get("season")).longValue()) ids.add((String) e.get("id"));
                    }
                    Map<String, Object> c = collectionOf(id, "Season " + season, ids, r);
                    c.put("isSeason", true);
                    c.put("category", "season");
                    return Response.json(c);
                }
            }
        }
        return Response.error(404, "not_found", "Unknown collection " + id);
    }

    /** The live events page (the configuration's epg.liveEventsId, the guide's Live-events tab): the catalogue's events, by start. */
    private Map<String, Object> liveEvents(String id, Request r) {
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, Object> item : items.values()) if ("event".equals(item.get("type")) && item.get("starts_in_days") != null) events.add(item);
        events.sort((a, b) -> eventStart(a).compareTo(eventStart(b)));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> event : events) ids.add((String) event.get("id"));
        return collectionOf(id, (String) pages.get(id).get("label"), ids, r);
    }

    /** After an episode: the next episodes of its show; else the other videos of the same type, then the rest. */
    private List<String> upNext(String id) {
        Map<String, Object> item = items.get(id);
        List<String> next = new ArrayList<>();
        if (item == null) return next;
        for (Map<String, Object> other : items.values()) {
            if (other == item || "show".equals(other.get("type")) || "event".equals(other.get("type"))) continue;
            boolean sameShow = item.get("show") != null && item.get("show").equals(other.get("show"));
            if (sameShow && ((Number) other.get("episode")).longValue() > ((Number) item.get("episode")).longValue()) next.add(0, (String) other.get("id"));
            else if (item.get("show") == null && item.get("type").equals(other.get("type"))) next.add((String) other.get("id"));
        }
        return next;
    }

    private Map<String, Object> search(String query, String searchType, Request r) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<String> hits = new ArrayList<>();
        List<Map<String, Object>> candidates = new ArrayList<>(items.values());
        for (Map<String, Object> channel : channels.values()) candidates.add(channelItem(channel));
        for (Map<String, Object> item : candidates) {
            if ("rail".equals(item.get("type")) || !typeMatches(contentType(item), searchType)) continue;
            String haystack = (item.get("title") + " " + item.get("subheading") + " " + item.get("description") + " "
                + item.get("long_description") + " " + item.get("discipline") + " " + item.get("tags")).toLowerCase(Locale.ROOT);
            boolean all = !query.isBlank();
            for (String word : words) all &= haystack.contains(word);
            if (all) hits.add((String) item.get("id"));
        }
        return collectionOf("search-" + searchType, "Results for \"" + query + "\"", hits, r);
    }

    private static boolean typeMatches(String type, String searchType) {
        switch (searchType == null ? "all" : searchType) {
            case "videos": return type.equals("clip") || type.equals("episode") || type.equals("film");
            case "films": return type.equals("film");
            case "shows": return type.equals("show") || type.equals("episode");
            case "events": return type.equals("event");
            case "channels": return type.equals("video_channel");
            default: return true;
        }
    }

    private List<String> suggest(String query) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        List<String> prefix = new ArrayList<>();
        List<String> inner = new ArrayList<>();
        Set<String> words = new LinkedHashSet<>();
        for (Map<String, Object> item : items.values()) {
            if ("rail".equals(item.get("type"))) continue;
            words.add((String) item.get("title"));
            for (Object tag : Json.array(item.get("tags"))) words.add((String) tag);
        }
        for (Map<String, Object> channel : channels.values()) words.add((String) channel.get("title"));
        if (q.isEmpty()) return new ArrayList<>();
        for (String word : words) {
            String w = word.toLowerCase(Locale.ROOT);
            if (w.startsWith(q)) prefix.add(word);
            else if (w.contains(q)) inner.add(word);
        }
        prefix.addAll(inner);
        return prefix.size() > 10 ? new ArrayList<>(prefix.subList(0, 10)) : prefix;
    }

    // ---- guide -----------------------------------------------------------------------------------------------

    /** The channel's programmes of one UTC day: its schedule repeated from midnight. */
    private List<Map<String, Object>> day(Map<String, Object> channel, LocalDate date) {
        List<Map<String, Object>> programmes = new ArrayList<>();
        List<Object> schedule = Json.array(channel.get("schedule"));
        Instant start = date.atStartOfDay().toInstant(ZoneOffset.UTC);
        Instant end = start.plus(1, ChronoUnit.DAYS);
        for (int i = 0; start.isBefore(end); i++) {
            Map<String, Object> slot = Json.object(schedule.get(i % schedule.size()));
            Instant stop = start.plus(((Number) slot.get("minutes")).longValue(), ChronoUnit.MINUTES);
            if (stop.isAfter(end)) stop = end;
            Map<String, Object> source = slot.get("product") == null ? null : items.get(slot.get("product"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", channel.get("id") + "-" + start.getEpochSecond());
            p.put("type", "programme");
            p.put("title", slot.get("title"));
            p.put("subheading", channel.get("title"));
            p.put("description", source != null ? source.get("description") : channel.get("description"));
            p.put("long_description", source != null ? source.get("long_description") : channel.get("description"));
            p.put("duration", Duration.between(start, stop).getSeconds());
            p.put("tags", source != null ? source.get("tags") : ApiStandIn.list("magazine"));
            p.put("discipline", "Rally");
            p.put("image", source != null ? source.get("image") : channel.get("image"));
            p.put("start_time", start.toString());
            p.put("end_time", stop.toString());
            p.put("label", channel.get("title"));
            p.put("channel", channel.get("id"));
            programmes.add(p);
            start = stop;
        }
        return programmes;
    }

    private Map<String, Object> programmeAt(Map<String, Object> channel, Instant when) {
        for (Map<String, Object> p : day(channel, LocalDate.ofInstant(when, ZoneOffset.UTC))) {
            if (!Instant.parse((String) p.get("start_time")).isAfter(when) && Instant.parse((String) p.get("end_time")).isAfter(when)) return p;
        }
        return null;
    }

    private Response guide(String channelId, boolean complete, Request r) {
        Map<String, Object> channel = channels.get(channelId);
        if (channel == null) return Response.error(404, "not_found", "Unknown channel " + channelId);
        Instant now = Instant.now();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<Object> cards = new ArrayList<>();
        for (LocalDate date : List.of(today, today.plusDays(1))) {
            for (Map<String, Object> p : day(channel, date)) {
                if (complete || Instant.parse((String) p.get("end_time")).isAfter(now)) cards.add(productJson(p));
            }
        }
        Map<String, Object> c = page(channelId, (String) channel.get("title"), cards, r);
        if (r.query.get("limit") == null) {
            c.put("cards", cards);
            Json.object(c.get("meta")).put("next", null);
        }
        return Response.json(c);
    }

    // ---- playback stand-ins ----------------------------------------------------------------------------------

    private Response video(Request r) {
        for (int i = r.segments.size() - 1; i >= 1; i--) {
            Map<String, Object> item = anyItem(r.seg(i));
            if (item == null) continue;
            String id = r.seg(i);
            return Response.json(Json.obj("id", id, "asset_id", id, "resolved_locale", r.query.getOrDefault("locale", "en"),
                "manifest_type", "hls", "format", "hls", "spatial_format", "flat", "video_quality", "fhd", "audio_quality", "stereo",
                "badges", videoBadges(item), "audio_languages", ApiStandIn.list("en"), "subtitle_languages", ApiStandIn.list(),
                "closed_caption_languages", item.getOrDefault("closed_captions", ApiStandIn.list()), "sprites", sprites(id, item), "markers", ApiStandIn.list(),
                "manifest_url", server.baseUrl() + "hls/" + id + "/playlist.m3u8", "drm", null));
        }
        return Response.error(404, "not_found", "No video in /" + r.path());
    }

    private Response hls(String id, String file) {
        if (anyItem(id) == null) return Response.error(404, "not_found", "Unknown video " + id);
        String type = "application/vnd.apple.mpegurl";
        if ("playlist.m3u8".equals(file)) {
            return Response.text(200, type, "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\nmedia.m3u8\n");
        }
        if ("media.m3u8".equals(file) && channels.containsKey(id)) return Response.text(200, type, liveMediaPlaylist(Instant.now()));
        if ("media.m3u8".equals(file)) {
            return Response.text(200, type, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:6.0,\nseg0.ts\n#EXTINF:6.0,\nseg1.ts\n#EXT-X-ENDLIST\n");
        }
        if (file.matches("seg\\d+\\.ts")) {
            // MPEG-TS null packets: a valid stream with nothing in it (the stand-in has no video).
            byte[] ts = new byte[188 * 16];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47;
                ts[i + 1] = 0x1F;
                ts[i + 2] = (byte) 0xFF;
                ts[i + 3] = 0x10;
                for (int j = 4; j < 188; j++) ts[i + j] = (byte) 0xFF;
            }
            return new Response(200, "video/mp2t", ts);
        }
        return null;
    }

    /** A video's badges: HD for a video the data set gives in (full) HD, CC for one with closed captions. */
    private static List<Object> videoBadges(Map<String, Object> item) {
        List<Object> badges = new ArrayList<>();
        if ("hd".equals(item.get("video_quality")) || "fhd".equals(item.get("video_quality"))) badges.add(Json.obj("type", "HD", "value", "HD", "display", "image"));
        if (!Json.array(item.getOrDefault("closed_captions", ApiStandIn.list())).isEmpty()) badges.add(Json.obj("type", "CC", "value", "CC", "display", "image"));
        return badges;
    }

    /** Seek preview: SPRITE_TILES tiles across the stream (the stand-in's segments), each sheet one row of them. */
    private static final int SPRITE_TILES = 10;
    private static final int[] SPRITE_WIDTHS = {160, 320};

    /** A video's trick-play tracks (one per tile width, sprites_{W}px_{T}t: a WebVTT file of tiles); a channel has none. */
    private Map<String, Object> sprites(String id, Map<String, Object> item) {
        if (channels.containsKey(id) || "programme".equals(item.get("type"))) return null;
        Map<String, Object> sprites = new LinkedHashMap<>();
        for (int width : SPRITE_WIDTHS) sprites.put("sprites_" + width + "px_" + SPRITE_TILES + "t", server.baseUrl() + "sprites/" + id + "/" + width + ".vtt");
        return sprites;
    }

    /**
     * A video's seek preview files: {W}.vtt names one tile of {W}.png for each stretch of the stream (its two
     * segments); {W}.png holds the tiles in a row, each the colour of the item's image, lighter from frame to frame.
     */
    private Response spriteFile(String id, String file) {
        Map<String, Object> item = anyItem(id);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\.(vtt|png)").matcher(file == null ? "" : file);
        if (item == null || !m.matches()) return Response.error(404, "not_found", "No sprite " + id + "/" + file);
        int width = Integer.parseInt(m.group(1)), height = width * 9 / 16;
        if ("vtt".equals(m.group(2))) {
            long streamMillis = 2L * 6000;
            StringBuilder vtt = new StringBuilder("WEBVTT\n");
            for (int i = 0; i < SPRITE_TILES; i++) {
                vtt.append('\n').append(cueTime(streamMillis * i / SPRITE_TILES)).append(" --> ").append(cueTime(streamMillis * (i + 1) / SPRITE_TILES)).append('\n');
                vtt.append(width).append(".png#xywh=").append(i * width).append(",0,").append(width).append(',').append(height).append('\n');
            }
            return Response.text(200, "text/vtt; charset=utf-8", vtt.toString());
        }
        try {
            Path source = dataDir.resolve("images").resolve(String.valueOf(item.getOrDefault("image", "placeholder")).replaceAll("[^a-z0-9.-]", "") + ".png");
            if (!Files.exists(source)) source = dataDir.resolve("images/placeholder.png");
            java.awt.Color colour = new java.awt.Color(javax.imageio.ImageIO.read(source.toFile()).getRGB(0, 0));
            java.awt.image.BufferedImage sheet = new java.awt.image.BufferedImage(width * SPRITE_TILES, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < SPRITE_TILES; i++) {
                int lift = 255 * i / (SPRITE_TILES * 2);
                int rgb = new java.awt.Color(Math.min(255, colour.getRed() + lift), Math.min(255, colour.getGreen() + lift), Math.min(255, colour.getBlue() + lift)).getRGB();
                for (int x = i * width; x < (i + 1) * width; x++) for (int y = 0; y < height; y++) sheet.setRGB(x, y, rgb);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(sheet, "png", png);
            return new Response(200, "image/png", png.toByteArray());
        } catch (IOException e) {
            return Response.error(500, "server_error", e.toString());
        }
    }

    private static String cueTime(long millis) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000);
    }

    /**
     * A video's corner-bug markers ({id}.json), asked again each minute: for a channel, its programme on now, from its
     * start on. A marker's showCornerBug says that the stream shows the channel's logo itself, and the player then
     * draws none over it; the stand-in's streams carry no picture, so it is false and the player draws the channel's
     * logo. Other videos have no markers.
     */
    private Map<String, Object> cornerBugs(String file) {
        String id = file == null ? "" : file.replaceAll("\\.json$", "");
        List<Object> markers = new ArrayList<>();
        Map<String, Object> now = channels.containsKey(id) ? programmeAt(channels.get(id), Instant.now()) : null;
        if (now != null) markers.add(Json.obj("id", now.get("id"), "showCornerBug", false, "startTime", now.get("start_time"), "endTime", null));
        return Json.obj("corner_bugs", markers, "refresh_rate", 60000);
    }

    /** A live channel's segments: 6 s each, numbered from the epoch; the playlist holds the last two minutes. */
    private static final int LIVE_SEGMENT_SECONDS = 6;
    private static final int LIVE_WINDOW_SEGMENTS = 20;

    /**
     * A channel's stream as a live HLS playlist: a sliding window of the segments that have ended by [now], with no
     * end tag, so a player sees a live stream whose edge moves on as the clock does.
     */
    private static String liveMediaPlaylist(Instant now) {
        long last = now.getEpochSecond() / LIVE_SEGMENT_SECONDS - 1;
        long first = last - LIVE_WINDOW_SEGMENTS + 1;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + LIVE_SEGMENT_SECONDS + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long n = first; n <= last; n++) {
            m3u8.append("#EXT-X-PROGRAM-DATE-TIME:").append(Instant.ofEpochSecond(n * LIVE_SEGMENT_SECONDS)).append('\n');
            m3u8.append("#EXTINF:").append(LIVE_SEGMENT_SECONDS).append(".0,\nseg").append(n).append(".ts\n");
        }
        return m3u8.toString();
    }

    private Response image(String file) {
        Path path = dataDir.resolve("images").resolve(file.replaceAll("[^a-z0-9.-]", ""));
        if (!Files.exists(path)) path = dataDir.resolve("images/placeholder.png");
        try {
            return new Response(200, "image/png", Files.readAllBytes(path));
        } catch (IOException e) {
            return Response.error(500, "server_error", e.toString());
        }
    }

    private static String title(String slug) {
        String words = slug.replace('-', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    private Response slugLookup(Request r) {
        String slug = r.query.getOrDefault("filter[uriSlug]", "");
        List<Object> data = new ArrayList<>();
        Map<String, Object> item = anyItem(slug);
        if (item != null) data.add(Json.obj("id", item.get("id"), "slug", item.get("id"), "uri_slug", item.get("id")));
        return Response.json(Json.obj("data", data, "results", data));
    }

    /** The store plans sold in the country, each marked with it. */
    private List<Object> offers(String countryCode) {
        List<Object> offers = new ArrayList<>();
        String country = countryCode.toUpperCase(Locale.ROOT);
        for (Object o : plans) {
            Map<String, Object> plan = new LinkedHashMap<>(Json.object(o));
            if (!Json.array(plan.remove("countries")).contains(country)) continue;
            plan.put("territory", country);
            offers.add(plan);
        }
        return offers;
    }

    // ---- consent ----------------------------------------------------------------------------------------------

    /**
     * The consent SDK's data for its domain, as its CDN serves it (consent/{domain}/{language}.json): the partners
     * (vendors) of each list with the ids of their purposes, the purposes' names and the texts of its screens, from
     * data/consent.json (one language).
     */
    private Response consentData(String domain, String file) {
        if (!file.endsWith(".json")) return Response.error(404, "not_found", "No consent data " + file);
        try {
            Map<String, Object> data = read("consent.json");
            data.put("domain", domain);
            data.put("language", file.substring(0, file.length() - 5));
            return Response.json(data);
        } catch (IOException e) {
            return Response.error(500, "server_error", e.toString());
        }
    }

    // ---- onboards -----------------------------------------------------------------------------------------------

    /**
     * The Onboards web page (onboards.example, in the app's web view): it shows what the program sent it, the user's
     * access token and id, and whom the token belongs to; without them (a guest's fallback address) it asks to sign in.
     */
    private Response onboards(Request r) {
        Map<String, String> sent = new LinkedHashMap<>(r.query);
        // The Interactive tab's card sends its query encoded as one piece (token=...&user_id=...).
        if (sent.size() == 1 && sent.values().contains("") && sent.keySet().iterator().next().contains("=")) {
            sent = new Request("GET", r.host, "/", sent.keySet().iterator().next(), Map.of(), "").query;
        }
        String token = sent.getOrDefault("accessToken", sent.get("token"));
        String userId = sent.getOrDefault("userId", sent.get("user_id"));
        String body;
        if (token == null || userId == null) {
            body = "<p>No token was sent: sign in to ride along.</p>";
        } else {
            String owner = server.accounts.userOfToken(token);
            Map<String, Object> user = owner == null || !owner.equals(userId) ? null : server.accounts.user(owner);
            body = "<p>Token: " + token + "</p><p>User: " + userId + "</p>"
                + (user != null ? "<p>Signed in as " + user.get("email") + "</p>" : "<p>The token is not this user's.</p>");
        }
        return Response.text(200, "text/html; charset=utf-8", Accounts.page("Onboards", body));
    }

    // ---- analytics and game ----------------------------------------------------------------------------------

    private Map<String, Object> analyticsConfiguration() {
        return Json.obj("consumers", ApiStandIn.list(Json.obj("type", "http", "id", "standin",
                "options", Json.obj("url", server.baseUrl() + "analytics/events", "headers", Json.obj()), "transformations", Json.obj())),
            "session", Json.obj("explicitMaxTTL", 1800000, "inactivityTimeout", 1800000));
    }

    List<Object> analyticsEvents() {
        return new ArrayList<>(analyticsEvents);
    }

    private Map<String, Object> gameConfiguration() {
        Map<String, Object> games = new LinkedHashMap<>();
        for (String key : new String[] {"WRCPredictor", "molgame", "default"}) {
            games.put(key, Json.obj("gameWebUrl", server.baseUrl() + "pages/game", "gameWebTitle", "Rally Predictor"));
        }
        return Json.obj("data", Json.obj("value", Json.obj("baseURL", server.baseUrl() + "game/", "webviewConfig", games, "webview", true,
            "android", Json.obj("platformId", 2, "platform", "android"))));
    }

    /** The game's own server is not rebuilt: every call gets the empty envelope its client reads. */
    private Response gameEnvelope(Request r) {
        if (r.path().contains("translation")) return Response.json(Json.obj());
        String now = Instant.now().toString();
        return Response.json(Json.obj("Data", Json.obj("FeedTime", Json.obj("ISTtime", now, "UTCtime", now), "Value", null),
            "Meta", Json.obj("Message", "stand-in", "RetVal", 1, "Success", true, "Timestamp", Json.obj("ISTtime", now, "UTCtime", now))));
    }
}
