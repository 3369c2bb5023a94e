/*
 * Stand-in for the program's API servers: the sign-in endpoints (Auth0's wire format: password, device
 * code, authorization code and refresh grants, the login and activation pages, userinfo, the signing keys) and the
 * endpoints that belong to a signed-in user (favourites, PIN records, bookmarks, continue watching, entitlements,
 * account and purchases, tokens). Checks the account's password from data/account.json, issues RS256-signed tokens,
 * and keeps each user's favourites, PINs and bookmarks in memory.
 */
package stubs.server;

import stubs.server.ApiStandIn.Request;
import stubs.server.ApiStandIn.Response;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the sign-in endpoints in Auth0's wire format and the per-user account, favourite,
 * PIN-record, bookmark and entitlement endpoints, keeping every token, code and record in memory
 * only. route matches a request's method and path segments to one handler, or returns null when
 * nothing matches. Each successful grant ends in tokens(), which signs an access and an id token
 * and files the access and refresh tokens under the user id; bearer() and refuse() later look
 * callers up in those maps. Users come from account.json and the account service changes them in
 * place.
 */
final class Accounts {
    private static final long TOKEN_SECONDS = 86400;

    private final ApiStandIn server;
    private final Map<String, Object> data;
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final KeyPair keys;
    private final String keyId = "standin-key";
    /** access and refresh tokens → user id */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Momento auth tokens (for the DRM token call) → user id */
    private final Map<String, String> momentoTokens = new ConcurrentHashMap<>();
    /** authorization codes → user id, code challenge, nonce, client */
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    /** device codes → state */
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** per user: product id → when favourited (ms), newest last */
    private final Map<String, Map<String, Long>> favourites = new ConcurrentHashMap<>();
    /** per user and record type → record */
    private final Map<String, Map<String, Object>> records = new ConcurrentHashMap<>();
    /** per user: product id → position in seconds */
    private final Map<String, Map<String, Long>> bookmarks = new ConcurrentHashMap<>();

    Accounts(ApiStandIn server, Path dataDir) throws Exception {
        this.server = server;
        data = Json.object(Json.parse(Files.readString(dataDir.resolve("account.json"))));
        for (Object user : Json.array(data.get("users"))) users.add(Json.object(user));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A new key pair is made on each start, so tokens and JWKS from an earlier run no longer
        // verify, unlike Auth0, whose signing keys last until rotated.
        keys = generator.generateKeyPair();
    }

    String describe() {
        Map<String, Object> user = users.get(0);
        return user.get("email") + " / " + user.get("password") + " (client_id " + data.get("client_id") + ")";
    }

    Response route(Request r) {
        // sign-in (Auth0 paths)
        if (r.is("POST", 2, "oauth", "token")) return token(r);
        if (r.is("POST", 3, "oauth", "device", "code")) return deviceCode(r);
        if (r.is("GET", 1, "activate")) return activatePage(r, null);
        if (r.is("POST", 1, "activate")) return activate(r);
        if (r.is("GET", 1, "authorize")) return loginPage(r, null);
        if (r.is("POST", 1, "authorize")) return login(r);
        if (r.is("GET", 1, "userinfo")) return userInfo(r);
        if (r.is("GET", 2, ".well-known", "jwks.json")) return Response.json(jwks());
        if (r.is("GET", 2, ".well-known", "openid-configuration")) return Response.json(openIdConfiguration(r));
        if (r.is("GET", 2, "v2", "logout")) return logout(r);
        if (r.is("POST", 2, "dbconnections", "change_password")) return changePassword(r);

        // the account service: settings, direct marketing consent, country of residence, termination
        if (r.segments.size() >= 2 && "v1".equals(r.seg(0))
            && List.of("settings", "dmc", "countries", "country-of-residence", "account").contains(r.seg(1))) return accountService(r);

        // actions/{v}/{ns}/users/{userId}/favorites[/{productId}]
        if (r.segments.size() >= 6 && "actions".equals(r.seg(0)) && "users".equals(r.seg(3)) && "favorites".equals(r.seg(5))) {
            return favourites(r, r.seg(4), r.seg(6));
        }
        // records/{v}/{ns}/{type}[/compare]
        if (r.segments.size() >= 4 && "records".equals(r.seg(0))) return records(r);
        // entitlements/{v}/{ns}/users/{userId}
        if (r.is("GET", 5, "entitlements") && "users".equals(r.seg(3))) return entitlements(r, r.seg(4));
        // account/{v}/{ns}/users/{userId}[/push-token], account/{v}/{ns}/token
        if (r.is("GET", -1, "account") && "users".equals(r.seg(3))) return account(r, r.seg(4), r.seg(5));
        if (r.is("GET", 4, "account") && "token".equals(r.seg(3))) return momentoToken(r);
        // bookmarks/{v}/{ns}/users/{userId}[/{productId}], history/{v}/{ns}/users/{userId}/continueWatching
        if (r.segments.size() >= 5 && "bookmarks".equals(r.seg(0)) && "users".equals(r.seg(3))) return bookmarks(r, r.seg(4), r.seg(5));
        if (r.segments.size() == 6 && "history".equals(r.seg(0)) && "continueWatching".equals(r.seg(5))) return history(r, r.seg(4));
        // DRM token: POST {momento host}/functions/{cache}/{function}?namespace= with the Momento auth token
        int functions = r.segments.indexOf("functions");
        if ("POST".equals(r.method) && functions >= 0 && r.segments.size() == functions + 3) return drmToken(r);
        return null;
    }

    // ---- users and tokens -------------------------------------------------------------------------------------

    private Map<String, Object> userByLogin(String login, String password) {
        for (Map<String, Object> user : users) {
            if (Boolean.TRUE.equals(user.get("terminated"))) continue;
            if (login != null && login.equalsIgnoreCase((String) user.get("email")) && password != null && password.equals(user.get("password"))) return user;
        }
        return null;
    }

    Map<String, Object> user(String id) {
        for (Map<String, Object> user : users) if (user.get("id").equals(id)) return user;
        return null;
    }

    /** The user the request's bearer token belongs to, or null. */
    String bearer(Request r) {
        String auth = r.header("Authorization");
        if (!auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        // An access token stays usable here until its account is terminated, because this lookup
        // ignores the exp claim, unlike Auth0, which refuses expired tokens.
        return tokens.get(auth.substring(7).trim());
    }

    /** The user an access token belongs to (null: no such token). */
    String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** null when the request may act for the user, else the error answer. */
    private Response refuse(Request r, String userId) {
        String caller = bearer(r);
        if (caller == null) {
            return Response.error(401, "unauthorized", r.header("Auth-Required").isEmpty()
                ? "A Bearer access token is required" : "The Auth-Required marker reached the server: no access token was added");
        }
        if (userId != null && !caller.equals(userId)) return Response.error(403, "forbidden", "The token belongs to another user");
        return null;
    }

    private Response tokens(Request r, String userId, String nonce, String clientId) {
        Map<String, Object> user = user(userId);
        long now = Instant.now().getEpochSecond();
        String issuer = issuer(r);
        String audience = (String) data.get("audience");
        String access = jwt(Json.obj("iss", issuer, "sub", userId, "aud", audience, "iat", now, "exp", now + TOKEN_SECONDS,
            "scope", "openid profile email offline_access", "jti", UUID.randomUUID().toString()));
        Map<String, Object> idClaims = Json.obj("iss", issuer, "sub", userId, "aud", clientId == null ? data.get("client_id") : clientId,
            "iat", now, "exp", now + TOKEN_SECONDS, "auth_time", now, "email", user.get("email"), "email_verified", true,
            "name", user.get("name"), "nickname", user.get("nickname"), "picture", server.baseUrl() + "images/placeholder.png",
            "profile", profile(userId, user));
        if (nonce != null && !nonce.isEmpty()) idClaims.put("nonce", nonce);
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        return Response.json(Json.obj("access_token", access, "id_token", jwt(idClaims), "refresh_token", refresh,
            "token_type", "Bearer", "expires_in", TOKEN_SECONDS, "scope", "openid profile email offline_access"));
    }

    /**
     * The id token's `profile` claim, where the program reads the user's id and profile: the country is the current
     * country of residence, so a change shows in the next token.
     */
    private static Map<String, Object> profile(String userId, Map<String, Object> user) {
        return Json.obj("userId", userId, "firstName", user.get("given_name"), "lastName", user.get("family_name"),
            "countryOfResidence", user.get("country"), "language", user.get("locale"));
    }

    private static String issuer(Request r) {
        return "https://" + (r.host.isEmpty() ? "127.0.0.1" : r.host) + "/";
    }

    private String jwt(Map<String, Object> claims) {
        try {
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String head = b64.encodeToString(Json.write(Json.obj("alg", "RS256", "typ", "JWT", "kid", keyId)).getBytes(StandardCharsets.UTF_8));
            String body = b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(keys.getPrivate());
            signer.update((head + "." + body).getBytes(StandardCharsets.US_ASCII));
            return head + "." + body + "." + b64.encodeToString(signer.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> jwks() {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return Json.obj("keys", List.of(Json.obj("kty", "RSA", "use", "sig", "alg", "RS256", "kid", keyId,
            "n", b64.encodeToString(unsigned(key.getModulus())), "e", b64.encodeToString(unsigned(key.getPublicExponent())))));
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private Map<String, Object> openIdConfiguration(Request r) {
        String issuer = issuer(r);
        return Json.obj("issuer", issuer, "authorization_endpoint", issuer + "authorize", "token_endpoint", issuer + "oauth/token",
            "device_authorization_endpoint", issuer + "oauth/device/code", "userinfo_endpoint", issuer + "userinfo",
            "jwks_uri", issuer + ".well-known/jwks.json", "end_session_endpoint", issuer + "v2/logout",
            "id_token_signing_alg_values_supported", ApiStandIn.list("RS256"));
    }

    // ---- grants -----------------------------------------------------------------------------------------------

    private Response token(Request r) {
        Map<String, Object> body = r.jsonBody();
        // The program's device-code request leaves grant_type out when it is the default (its serializer encodes no
        // defaults): the grant then follows from the fields sent.
        String grant = body.get("grant_type") != null ? String.valueOf(body.get("grant_type"))
            : body.get("device_code") != null ? "urn:ietf:params:oauth:grant-type:device_code"
            : body.get("refresh_token") != null ? "refresh_token"
            : body.get("code") != null ? "authorization_code" : "password";
        // client_id only becomes the id token's audience. No grant checks it against a registered
        // client or secret, unlike Auth0, which rejects an unknown client.
        String clientId = (String) body.get("client_id");
        switch (grant) {
            case "password":
            case "http://auth0.com/oauth/grant-type/password-realm": {
                Map<String, Object> user = userByLogin((String) body.get("username"), (String) body.get("password"));
                if (user == null) return Response.error(403, "invalid_grant", "Wrong email or password.");
                return tokens(r, (String) user.get("id"), null, clientId);
            }
            case "urn:ietf:params:oauth:grant-type:device_code": {
                // Polling is never rate-limited: no slow_down answer is given however often the
                // device asks, unlike Auth0's device flow.
                Map<String, String> device = devices.get(String.valueOf(body.get("device_code")));
                if (device == null) return Response.error(403, "invalid_grant", "Invalid or expired device code.");
                if (Long.parseLong(device.get("expires")) < System.currentTimeMillis()) return Response.error(403, "expired_token", "The device code has expired.");
                if (device.get("user") == null) return Response.error(403, "authorization_pending", "User has yet to authorize device code.");
                devices.remove(String.valueOf(body.get("device_code")));
                return tokens(r, device.get("user"), null, clientId);
            }
            case "authorization_code": {
                Map<String, String> code = codes.remove(String.valueOf(body.get("code")));
                if (code == null) return Response.error(403, "invalid_grant", "Invalid authorization code");
                String challenge = code.get("challenge");
                if (challenge != null && !challenge.isEmpty() && !challenge.equals(s256(String.valueOf(body.get("code_verifier"))))) {
                    return Response.error(403, "invalid_grant", "Failed to verify code verifier");
                }
                return tokens(r, code.get("user"), code.get("nonce"), clientId);
            }
            case "refresh_token": {
                String userId = refreshTokens.get(String.valueOf(body.get("refresh_token")));
                if (userId == null) return Response.error(403, "invalid_grant", "Unknown or invalid refresh token.");
                return tokens(r, userId, null, clientId);
            }
            default:
                return Response.error(403, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
    }

    private static String s256(String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Response deviceCode(Request r) {
        String deviceCode = UUID.randomUUID().toString();
        String userCode = String.format("%04d-%04d", (int) (Math.random() * 10000), (int) (Math.random() * 10000));
        Map<String, String> device = new ConcurrentHashMap<>();
        device.put("user_code", userCode);
        device.put("expires", String.valueOf(System.currentTimeMillis() + 900_000));
        devices.put(deviceCode, device);
        String verify = server.baseUrl() + "activate";
        return Response.json(Json.obj("device_code", deviceCode, "user_code", userCode, "verification_uri", verify,
            "verification_uri_complete", verify + "?user_code=" + userCode, "expires_in", 900, "interval", 5));
    }

    private Response activate(Request r) {
        String userCode = r.query.getOrDefault("user_code", "");
        Map<String, Object> user = userByLogin(r.query.get("username"), r.query.get("password"));
        if (user == null) return activatePage(r, "Wrong email or password.");
        for (Map<String, String> device : devices.values()) {
            if (device.get("user_code").equalsIgnoreCase(userCode)) {
                device.put("user", (String) user.get("id"));
                return Response.text(200, "text/html; charset=utf-8", page("Device activated", "<p>Your device is now signed in.</p>"));
            }
        }
        return activatePage(r, "Unknown code.");
    }

    private Response activatePage(Request r, String message) {
        String form = (message == null ? "" : "<p>" + message + "</p>") + "<form method=\"post\" action=\"activate\">"
            + "<input name=\"user_code\" value=\"" + r.query.getOrDefault("user_code", "") + "\"><input name=\"username\">"
            + "<input name=\"password\" type=\"password\"><button>Activate</button></form>";
        return Response.text(message == null ? 200 : 403, "text/html; charset=utf-8", page("Activate your device", form));
    }

    private Response loginPage(Request r, String message) {
        StringBuilder hidden = new StringBuilder();
        for (String key : new String[] {"redirect_uri", "state", "nonce", "code_challenge", "client_id"}) {
            hidden.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(r.query.getOrDefault(key, "")).append("\">");
        }
        String form = (message == null ? "" : "<p>" + message + "</p>") + "<form method=\"post\" action=\"authorize\">" + hidden
            + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button></form>";
        return Response.text(message == null ? 200 : 403, "text/html; charset=utf-8", page("Sign in", form));
    }

    private Response login(Request r) {
        Map<String, Object> user = userByLogin(r.query.get("username"), r.query.get("password"));
        if (user == null) return loginPage(r, "Wrong email or password.");
        String code = UUID.randomUUID().toString();
        Map<String, String> grant = new LinkedHashMap<>();
        grant.put("user", (String) user.get("id"));
        grant.put("challenge", r.query.getOrDefault("code_challenge", ""));
        grant.put("nonce", r.query.getOrDefault("nonce", ""));
        codes.put(code, grant);
        String redirect = r.query.getOrDefault("redirect_uri", "");
        // The browser is sent to whatever redirect_uri the form carried, with no check against
        // allowed callback URLs, unlike Auth0, which refuses an unlisted one.
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state=" + r.query.getOrDefault("state", "");
        return new Response(302, null, new byte[0]).with("Location", location);
    }

    private Response userInfo(Request r) {
        String userId = bearer(r);
        if (userId == null) return Response.error(401, "unauthorized", "A Bearer access token is required");
        Map<String, Object> user = user(userId);
        return Response.json(Json.obj("sub", userId, "email", user.get("email"), "email_verified", true, "name", user.get("name"),
            "nickname", user.get("nickname"), "picture", server.baseUrl() + "images/placeholder.png", "country", user.get("country"),
            "locale", user.get("locale")));
    }

    private Response logout(Request r) {
        String returnTo = r.query.get("returnTo");
        // returnTo is followed as given, unlike Auth0, which redirects only to URLs on the
        // client's allowed logout list.
        if (returnTo != null && !returnTo.isEmpty()) return new Response(302, null, new byte[0]).with("Location", returnTo);
        return Response.text(200, "text/plain; charset=utf-8", "OK");
    }

    private Response changePassword(Request r) {
        // Nothing is emailed here, unlike Auth0, which sends a reset link. A known address only
        // gets the confirmation text, and an unknown one gets 400.
        Object email = r.jsonBody().get("email");
        for (Map<String, Object> user : users) {
            if (user.get("email").toString().equalsIgnoreCase(String.valueOf(email))) {
                return Response.text(200, "application/json; charset=utf-8", Json.write("We've just sent you an email to reset your password."));
            }
        }
        return Response.error(400, "bad.email", "No account with this email");
    }

    // ---- the account service (v1/...) ---------------------------------------------------------------------------

    private static final String[][] COUNTRIES = {{"AT", "Austria"}, {"DE", "Germany"}, {"GB", "United Kingdom"}, {"US", "United States"}};

    private Response accountService(Request r) {
        String userId = bearer(r);
        if (userId == null) return Response.error(401, "unauthorized", "A Bearer access token is required");
        Map<String, Object> user = user(userId);
        String what = r.seg(1);
        if (r.is("GET", 3, "v1", "settings")) {
            return Response.json(Json.obj("countryChange", true, "emailChange", false, "dmcToggle", true, "passwordReset", true, "accountTermination", true));
        }
        if ("dmc".equals(what)) {
            if (r.is("GET", 4, "v1", "dmc", "text")) {
                return Response.json(Json.obj("text", "Yes, send me news about rally events and offers by email.",
                    "snippetTranslationId", "dmc-snippet-" + r.query.getOrDefault("language", "en"),
                    "policyTranslationId", "privacy-" + r.query.getOrDefault("language", "en"), "policyUrl", server.baseUrl() + "pages/privacy"));
            }
            if (r.segments.size() != 2) return null;
            switch (r.method) {
                case "GET":
                    if (user.get("dmc_accepted") == null) return Response.error(404, "not_found", "No direct marketing consent given or refused");
                    return Response.json(Json.obj("accepted", user.get("dmc_accepted"), "accepted_at", user.get("dmc_at")));
                case "POST":
                    Object country = r.jsonBody().get("country");
                    if (country == null) return Response.error(400, "bad_request", "country is required");
                    user.put("dmc_accepted", true);
                    user.put("dmc_at", Instant.now().toString());
                    return Response.json(Json.obj("accepted", true, "accepted_at", user.get("dmc_at")));
                case "DELETE":
                    user.put("dmc_accepted", false);
                    user.put("dmc_at", Instant.now().toString());
                    return Response.empty();
                default:
                    return null;
            }
        }
        if (r.is("GET", 2, "v1", "countries")) {
            List<Object> list = new ArrayList<>();
            for (String[] c : COUNTRIES) list.add(Json.obj("isoCode", c[0], "displayText", c[1]));
            return Response.json(list);
        }
        if (r.is("GET", 4, "v1", "countries") && "consent".equals(r.seg(3))) {
            String code = r.seg(2).toUpperCase(java.util.Locale.ROOT);
            boolean known = false;
            for (String[] c : COUNTRIES) known |= c[0].equals(code);
            if (!known) return Response.error(404, "not_found", "Unsupported country " + code);
            String language = r.query.getOrDefault("language", "en");
            Map<String, Object> terms = Json.obj("ids", ApiStandIn.list("terms-" + code), "checkbox", true, "prechecked", false, "mandatory", true,
                "text", "I accept the terms of use for " + code + ".", "policyTypes", ApiStandIn.list("terms"), "policies", ApiStandIn.list("terms-" + code),
                "snippet", Json.obj("id", "terms-snippet-" + code, "text", "I accept the terms of use."));
            Map<String, Object> dmc = Json.obj("snippetId", "dmc-snippet-" + code, "snippetText", "Send me news about rally events by email.",
                "country", code, "snippetLocale", language, "policyLocale", language, "renderCheckbox", true, "policyId", "privacy-" + code,
                "policyUrl", server.baseUrl() + "pages/privacy", "checked", Boolean.TRUE.equals(user.get("dmc_accepted")));
            return Response.json(Json.obj("policiesRenderings", ApiStandIn.list(terms), "dmcInfo", dmc));
        }
        if (r.is("PUT", 2, "v1", "country-of-residence")) {
            Map<String, Object> body = r.jsonBody();
            String code = String.valueOf(body.get("countryOfResidence")).toUpperCase(java.util.Locale.ROOT);
            if (!Json.array(body.get("policies")).contains("terms-" + code)) return Response.error(400, "bad_request", "The terms of " + code + " must be accepted");
            int year = java.time.LocalDate.now().getYear();
            int changes = user.get("country_changes_" + year) == null ? 0 : ((Number) user.get("country_changes_" + year)).intValue();
            if (changes >= 2) return Response.error(409, "conflict", "The country of residence was already changed twice this year");
            user.put("country_changes_" + year, changes + 1);
            user.put("country", code);
            return Response.empty();
        }
        if (r.is("DELETE", 2, "v1", "account")) {
            // The account is gone: its tokens stop working and its password no longer signs in.
            user.put("terminated", true);
            tokens.values().removeIf(userId::equals);
            refreshTokens.values().removeIf(userId::equals);
            return Response.empty();
        }
        return null;
    }

    // ---- a user's data ----------------------------------------------------------------------------------------

    private Response favourites(Request r, String userId, String productId) {
        Response refused = refuse(r, userId);
        if (refused != null) return refused;
        Map<String, Long> mine = favourites.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        synchronized (mine) {
            if (productId == null && "GET".equals(r.method)) {
                List<Object> list = new ArrayList<>();
                List<String> ids = new ArrayList<>(mine.keySet());
                for (int i = ids.size() - 1; i >= 0; i--) {
                    String id = ids.get(i);
                    Map<String, Object> item = server.content.item(id);
                    list.add(Json.obj("id", id, "product_id", id, "type", item == null ? null : server.content.contentType(item),
                        "title", item == null ? null : item.get("title"), "created_at", Instant.ofEpochMilli(mine.get(id)).toString()));
                }
                return Response.json(Json.obj("favorites", list));
            }
            if (productId == null) return null;
            if ("POST".equals(r.method) || "PUT".equals(r.method)) {
                if (server.content.item(productId) == null && server.content.channel(productId) == null) {
                    return Response.error(404, "not_found", "Unknown product " + productId);
                }
                mine.remove(productId);
                mine.put(productId, System.currentTimeMillis());
                return Response.empty();
            }
            if ("DELETE".equals(r.method)) {
                mine.remove(productId);
                return Response.empty();
            }
        }
        return null;
    }

    boolean isFavourite(String userId, String productId) {
        Map<String, Long> mine = userId == null ? null : favourites.get(userId);
        return mine != null && mine.containsKey(productId);
    }

    private Response records(Request r) {
        String userId = bearer(r);
        Response refused = refuse(r, null);
        if (refused != null) return refused;
        String key = userId + "/" + r.seg(3);
        boolean compare = "compare".equals(r.seg(4));
        Map<String, Object> record = records.get(key);
        if (compare && "POST".equals(r.method)) {
            Object pin = pinOf(r.jsonBody());
            boolean pass = record != null && pin != null && pin.equals(pinOf(record));
            return Response.json(Json.obj("pass", pass));
        }
        if (r.segments.size() != 4) return null;
        switch (r.method) {
            case "GET":
                return record == null ? Response.error(404, "not_found", "No record of type " + r.seg(3)) : Response.json(record);
            case "POST":
            case "PUT": {
                Object pin = pinOf(r.jsonBody());
                if (pin == null) return Response.error(400, "bad_request", "The body holds no pin");
                String now = Instant.now().toString();
                Map<String, Object> stored = Json.obj("content", Json.obj("pin", pin), "created_at", record == null ? now : record.get("created_at"), "updated_at", now);
                records.put(key, stored);
                return Response.json(stored);
            }
            case "DELETE":
                records.remove(key);
                return Response.empty();
            default:
                return null;
        }
    }

    private static Object pinOf(Map<String, Object> body) {
        Object content = body.get("content");
        if (content instanceof Map) return Json.object(content).get("pin");
        return body.get("pin") == null ? null : String.valueOf(body.get("pin"));
    }

    private Response entitlements(Request r, String userId) {
        Response refused = refuse(r, userId);
        if (refused != null) return refused;
        // Nothing is paid: only the free entitlement.
        return Response.json(Json.obj("ad", ApiStandIn.list(), "content", ApiStandIn.list("free"), "quality", ApiStandIn.list("fhd"),
            "web", ApiStandIn.list(), "hasActiveSubscriptions", false));
    }

    private Response account(Request r, String userId, String what) {
        Response refused = refuse(r, userId);
        if (refused != null) return refused;
        if ("push-token".equals(what)) return Response.json(Json.obj("push_token", null, "user_id", userId));
        if (what != null) return null;
        // The store stand-in answers "not paid": no subscriptions.
        return Response.json(Json.obj("userId", userId, "externalAccountCode", null, "subscriptions", ApiStandIn.list(),
            "hasActiveSubscriptions", false));
    }

    private Response momentoToken(Request r) {
        String userId = bearer(r);
        Response refused = refuse(r, null);
        if (refused != null) return refused;
        long expires = Instant.now().getEpochSecond() + 3600;
        String authToken = UUID.randomUUID().toString();
        momentoTokens.put(authToken, userId);
        return Response.json(Json.obj("userId", userId, "topic", "drm-" + userId, "cache", "standin",
            "drm", Json.obj("cache", "standin", "function", "drm-token"), "authToken", authToken, "expiresAt", expires));
    }

    private Response drmToken(Request r) {
        String userId = momentoTokens.get(r.header("Authorization").replaceFirst("(?i)^Bearer ", "").trim());
        if (userId == null) return Response.error(401, "unauthorized", "An Authorization header with a Momento token is required");
        long now = Instant.now().getEpochSecond();
        return Response.json(Json.obj("userToken", jwt(Json.obj("sub", userId, "iat", now, "exp", now + 3600)),
            "namespace", r.query.getOrDefault("namespace", server.content.namespace()), "expiresAt", now + 3600, "expiresIn", 3600));
    }

    private Response bookmarks(Request r, String userId, String productId) {
        Response refused = refuse(r, userId);
        if (refused != null) return refused;
        Map<String, Long> mine = bookmarks.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        if ("DELETE".equals(r.method)) {
            if (productId == null) mine.clear();
            else mine.remove(productId);
            return Response.empty();
        }
        if (!"GET".equals(r.method)) return null;
        if (productId != null) {
            Long position = mine.get(productId);
            if (position == null) return Response.error(404, "not_found", "No bookmark for " + productId);
            return Response.json(bookmark(productId, position));
        }
        Map<String, Object> all = new LinkedHashMap<>();
        mine.forEach((id, position) -> all.put(id, bookmark(id, position)));
        return Response.json(Json.obj("meta", Json.obj("total", all.size()), "bookmarks", all));
    }

    /**
     * One bookmark as the program's Bookmark model reads it: the product id, the resume point in seconds and, when the
     * catalogue gives the item's duration, the percentage watched.
     */
    private Map<String, Object> bookmark(String productId, long seconds) {
        Map<String, Object> item = server.content.item(productId);
        Object duration = item == null ? null : item.get("duration");
        Integer percent = duration instanceof Number && ((Number) duration).longValue() > 0
            ? (int) Math.min(100, seconds * 100 / ((Number) duration).longValue()) : null;
        return Json.obj("id", productId, "position", seconds, "percentComplete", percent);
    }

    /** Lets a test (or the start) record a resume point, as the bookmark socket would. */
    void putBookmark(String userId, String productId, long seconds) {
        bookmarks.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(productId, seconds);
    }

    private Response history(Request r, String userId) {
        Response refused = refuse(r, userId);
        if (refused != null) return refused;
        Map<String, Long> mine = bookmarks.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        if ("DELETE".equals(r.method)) {
            mine.clear();
            return Response.empty();
        }
        if (!"GET".equals(r.method)) return null;
        return Response.json(server.content.collectionOf("continue-watching", "Continue watching", new ArrayList<>(mine.keySet()), r));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }
}
