/*
 * Part of the second program's API stand-in (stubs/create-server): its accounts, sessions and profiles. The accounts
 * of data/accounts.json are loaded at start; sign-up adds accounts, all in memory. A session token (the "dgsession"
 * header the program sends) belongs to an account or to a guest. Answers and error codes are those the program reads
 * (TrustedAuthUtil, SignInRegisterHelper, ForgotPasswordHelper, the profile screens). A signed-in session lasts a day,
 * or -Dcreate.standin.sessionSeconds=N seconds; an ended session is no session (its refresh is refused with 7001).
 *
 *   POST auth/guest                    a guest token
 *   POST auth/login                    e-mail sign-in (Basic user:password): 3007 no such user, 3005 wrong password;
 *                                      an account not yet confirmed ("verified": false) answers 2001 (its link mailed
 *                                      again) or, once its link is older than -Dcreate.standin.linkSeconds (a day),
 *                                      2003 (a new link mailed); a migrated account ("migrated": true) 2002 (a migrate
 *                                      link); the link's password/set or password/reset ends the wait
 *   POST auth/refresh[/profiles]       a new token for the session's user (7001 once the session has ended)
 *   POST auth/logout                   ends the session
 *   GET/POST auth/authorize            the web sign-in page (e-mail, password): the right password redirects to the
 *                                      redirect_uri with a one-time code, a wrong one shows the page again
 *   POST auth/trusted[/profiles]       trades that code for a session, as auth/login answers
 *   GET/PUT/DELETE account             the session's account                  POST account, account/signup   sign-up
 *                                      (with -Dcreate.standin.emailVerification=true, the data set's emailVerification
 *                                      is on: a sign-up without password waits for its mailed confirmation link)
 *   POST password/forgot               "success" for a known user name, else 3007; no mail is sent: the link it would
 *                                      mail (MAIL_LINKS/resetpassword/{code}?e={address}) is printed; its code is made
 *                                      from the account's user name and password (it holds until the password changes)
 *   POST password/reset, password/set  the mailed link's code (ConfirmationCode) and the new password (Authorization:
 *                                      the password; "user:password" for set) set the password; a wrong code: 3003
 *   POST password/change               checks the old password (3005), sets the new one
 *   GET/POST profiles, PUT/DELETE profiles/{id}, PUT profiles/pin, POST profiles/{id}/select   the account's profiles
 */
package stubs.createserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.createserver.CreateStandIn.Request;
import stubs.createserver.CreateStandIn.Response;

final class Accounts {
    static final String GUEST = "guest";
    private static final int MAXIMUM_PROFILES = 4;

    /** Accounts by user name (lower case): userName, password, userId, firstName, lastName, ... */
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    /** The user id of each session token. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Each account's profiles, by user id. */
    private final Map<String, List<Map<String, Object>>> profiles = new ConcurrentHashMap<>();
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    /** The address the mailed links point to (the share address's host, which the program's link filter takes). */
    static final String MAIL_LINKS = "https://www.streaming.example/";
    private static final long DAY = 86400;
    /** When each session ends (ms). */
    private final Map<String, Long> ends = new ConcurrentHashMap<>();
    /** The web sign-in's one-time codes: the account's user name (lower case) and the redirect URI of each. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();

    Accounts(Object data) {
        for (Object account : Json.list(data)) {
            Map<String, Object> map = new LinkedHashMap<>(Json.object(account));
            create(map);
        }
    }

    private Map<String, Object> create(Map<String, Object> account) {
        String userId = "user-" + UUID.randomUUID();
        account.put("userId", userId);
        accounts.put(key(account.get("userName")), account);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(profile(String.valueOf(account.getOrDefault("firstName", "Me")), true, null));
        profiles.put(userId, list);
        return account;
    }

    private static String key(Object userName) {
        return String.valueOf(userName).trim().toLowerCase(Locale.ROOT);
    }

    private static Map<String, Object> profile(String name, boolean admin, Object avatar) {
        // No avatar chosen: an empty one (the program then shows the configuration's first avatar).
        return Json.obj("profileId", "profile-" + UUID.randomUUID(), "isAdmin", admin, "name", name,
            "type", admin ? "adult" : "Kid", "avatar", avatar == null ? "" : avatar, "enablePushNotifications", false, "isDeleteEnabled", !admin);
    }

    /** The user id of the request's session: the account's, or "guest" for a guest or no session (or an ended one). */
    String userOf(Request r) {
        return userOfSession(r.header("dgsession"));
    }

    /** The user id of a session token (also the stream document's "auth" parameter), as userOf. */
    String userOfSession(String token) {
        return ended(token) ? GUEST : sessions.getOrDefault(token, GUEST);
    }

    private Map<String, Object> accountOf(Request r) {
        String userId = userOf(r);
        for (Map<String, Object> account : accounts.values()) if (userId.equals(account.get("userId"))) return account;
        return null;
    }

    Response route(Request r) {
        switch (r.seg(0)) {
            case "auth":
                return auth(r);
            case "account":
                return account(r);
            case "password":
                return password(r);
            case "profiles":
                return profiles(r);
            default:
                return null;
        }
    }

    private Response auth(Request r) {
        String action = String.valueOf(r.seg(1));
        switch (action) {
            case "login": {
                String[] credentials = basic(r);
                Map<String, Object> account = credentials == null ? null : accounts.get(key(credentials[0]));
                if (account == null) return failure(404, 3007, "User does not exist");
                if (Boolean.FALSE.equals(account.get("verified")) || Boolean.TRUE.equals(account.get("migrated"))) return unconfirmed(account);
                if (!String.valueOf(account.get("password")).equals(credentials[1])) return failure(401, 3005, "Incorrect password");
                return Response.json(token(account));
            }
            case "logout":
                sessions.remove(r.header("dgsession"));
                return Response.json(Json.obj());
            case "refresh": {
                // 7001: the session has ended (the code the program reads as an expired session).
                if (ended(r.header("dgsession"))) return failure(401, 7001, "Session expired");
                // The refreshed token stays valid until its own end (the program may still hold it).
                return Response.json(token(accountOf(r)));
            }
            case "authorize":
            case "trusted":
                return webSignIn(r);
            default:
                return Response.json(token(null));
        }
    }

    /** A new session for the account (null: a guest). No subscription: the store stays unpaid. */
    private Map<String, Object> token(Map<String, Object> account) {
        String token = (account == null ? "guest-" : "session-") + UUID.randomUUID();
        String userId = account == null ? GUEST : String.valueOf(account.get("userId"));
        sessions.put(token, userId);
        long seconds = account == null ? DAY : Long.getLong("create.standin.sessionSeconds", DAY);
        ends.put(token, System.currentTimeMillis() + seconds * 1000);
        return Json.obj("token", token, "sessionToken", token, "profileToken", token,
            "subscription", Json.obj("subscriptionType", account == null ? GUEST : "registered"),
            "authInfo", account == null ? GUEST : "mpx", "duration", seconds, "userId", userId,
            "userName", account == null ? "Guest" : account.get("userName"),
            "firstName", account == null ? null : account.get("firstName"),
            "lastName", account == null ? null : account.get("lastName"), "newUser", account == null);
    }

    private static String[] basic(Request r) {
        String header = r.header("Authorization");
        if (!header.startsWith("Basic ")) return null;
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
    }

    private static Response failure(int status, int code, String message) {
        return Response.json(status, Json.obj("errorCode", code, "errorMessage", message, "message", message));
    }

    private Response account(Request r) {
        if ("signup".equals(r.seg(1)) || ("POST".equals(r.method) && r.seg(1) == null)) return signUp(r);
        Map<String, Object> account = accountOf(r);
        if ("DELETE".equals(r.method)) {
            if (account == null) return failure(401, 3001, "Not signed in");
            accounts.remove(key(account.get("userName")));
            profiles.remove(String.valueOf(account.get("userId")));
            sessions.values().removeIf(account.get("userId")::equals);
            return Response.json(Json.obj("success", true));
        }
        if ("PUT".equals(r.method)) {
            if (account == null) return failure(401, 3001, "Not signed in");
            Map<String, Object> changes = Json.object(Json.parse(r.body.isBlank() ? "{}" : r.body));
            for (String field : new String[] {"firstName", "lastName", "details"}) {
                if (changes.get(field) != null) account.put(field, changes.get(field));
            }
            return Response.json(Json.obj("success", true));
        }
        if (account == null) return Response.json(Json.obj("userId", GUEST, "identityProvider", GUEST));
        return Response.json(Json.obj("id", account.get("userId"), "userId", account.get("userId"),
            "userName", account.get("userName"), "firstName", account.get("firstName"), "lastName", account.get("lastName"),
            "details", account.getOrDefault("details", Json.obj()), "subscriptionType", "none", "source", "mpx"));
    }

    /**
     * Sign-up: "account" takes {userName, password, identityProvider}; "account/signup" takes the user name and
     * password in a Basic header and the profile details in the body. An existing user name is refused (1302 and
     * 3002, as each of the program's callers reads it).
     */
    private Response signUp(Request r) {
        Map<String, Object> body = Json.object(Json.parse(r.body.isBlank() ? "{}" : r.body));
        boolean signupForm = "signup".equals(r.seg(1));
        String[] credentials = signupForm ? basic(r) : new String[] {(String) body.get("userName"), (String) body.get("password")};
        if (credentials == null || credentials[0] == null || credentials[0].isBlank() || credentials[1] == null
                || (credentials[1].isEmpty() && !Boolean.getBoolean("create.standin.emailVerification"))) {
            return failure(400, signupForm ? 8014 : 8012, "Missing user name or password");
        }
        if (credentials[1].isEmpty()) {
            // E-mail verification: the account waits for its confirmation link (signing up again mails it again).
            Map<String, Object> waiting = accounts.get(key(credentials[0]));
            if (waiting != null && !Boolean.FALSE.equals(waiting.get("verified"))) return failure(409, signupForm ? 3002 : 1302, "User already exists");
            if (waiting == null) {
                waiting = new LinkedHashMap<>();
                waiting.put("userName", credentials[0].trim());
                waiting.put("password", "");
                waiting.put("verified", false);
                waiting.put("firstName", body.getOrDefault("firstName", ""));
                waiting.put("lastName", body.getOrDefault("lastName", ""));
                create(waiting);
            }
            mail(key(credentials[0]), "emailconfirmation");
            return Response.json(Json.obj("success", true, "successCode", waiting.get("userId")));
        }
        if (accounts.containsKey(key(credentials[0]))) return failure(409, signupForm ? 3002 : 1302, "User already exists");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("userName", credentials[0].trim());
        account.put("password", credentials[1]);
        account.put("firstName", body.getOrDefault("firstName", ""));
        account.put("lastName", body.getOrDefault("lastName", ""));
        if (body.get("details") != null) account.put("details", body.get("details"));
        create(account);
        return Response.json(Json.obj("success", true, "successCode", account.get("userId")));
    }

    private Response password(Request r) {
        Map<String, Object> body = Json.object(Json.parse(r.body.isBlank() ? "{}" : r.body));
        if ("forgot".equals(r.seg(1))) {
            if (!accounts.containsKey(key(body.get("userName")))) return failure(404, 3007, "User does not exist");
            mail(key(body.get("userName")), "resetpassword");
            return Response.json(Json.obj("status", "success", "message", "A link to reset the password has been sent"));
        }
        if ("change".equals(r.seg(1))) {
            Map<String, Object> account = accountOf(r);
            if (account == null) return failure(401, 3001, "Not signed in");
            if (!String.valueOf(account.get("password")).equals(body.get("oldPassword"))) return failure(401, 3005, "Incorrect password");
            Object password = body.get("newPassword");
            if (!(password instanceof String) || ((String) password).isEmpty()) return failure(400, 8012, "Missing new password");
            account.put("password", password);
            return Response.json(Json.obj("message", "Password changed"));
        }
        if ("reset".equals(r.seg(1)) || "set".equals(r.seg(1))) {
            String header = r.header("Authorization");
            String password = "set".equals(r.seg(1)) ? header.substring(header.indexOf(':') + 1) : header;
            if (body.get("ConfirmationCode") == null || password.isEmpty()) return failure(400, 8012, "Missing code or password");
            Map<String, Object> account = null;
            for (String userName : accounts.keySet()) if (code(userName).equals(body.get("ConfirmationCode"))) account = accounts.get(userName);
            if (account == null || ("set".equals(r.seg(1)) && !key(account.get("userName")).equals(key(header.substring(0, Math.max(header.indexOf(':'), 0)))))) {
                return failure(400, 3003, "Invalid or expired link");
            }
            account.put("password", password);
            // The link confirms the address (and ends a migrated account's wait).
            account.remove("verified");
            account.remove("migrated");
            return Response.json(Json.obj("message", "Password set"));
        }
        return null;
    }

    /**
     * Sign-in of an account that waits for its link, answered as the program reads it (a success code, no session):
     * 2002 a migrated account, 2001 the link already sent (mailed again), 2003 the link expired (a new one mailed).
     */
    private Response unconfirmed(Map<String, Object> account) {
        String userName = key(account.get("userName"));
        if (Boolean.TRUE.equals(account.get("migrated"))) {
            mail(userName, "migratepassword");
            return Response.json(Json.obj("successCode", 2002, "errorMessage", "Account migrated: set a new password"));
        }
        long age = System.currentTimeMillis() - ((Number) account.getOrDefault("mailedAt", System.currentTimeMillis())).longValue();
        boolean expired = age >= Long.getLong("create.standin.linkSeconds", DAY) * 1000;
        mail(userName, "emailconfirmation");
        if (expired) return Response.json(Json.obj("successCode", 2003, "errorMessage", "Link expired: a new one was sent"));
        return Response.json(Json.obj("successCode", 2001, "errorMessage", "E-mail address not verified"));
    }

    /** The mail the real service would send: its link (of the type the program's link screen reads) is printed. */
    private void mail(String userName, String type) {
        accounts.get(userName).put("mailedAt", System.currentTimeMillis());
        System.out.println("[create-stand-in] mail to " + userName + ": " + MAIL_LINKS + type + "/" + code(userName) + "?e=" + userName);
    }

    /**
     * A mailed link's code: made from the account's user name and password, so it is the same in each run (a link
     * printed in one run opens in the next) and stops working once the password has changed.
     */
    private String code(String userName) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(
                (userName + "\n" + accounts.get(userName).get("password")).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new java.math.BigInteger(1, hash)).substring(0, 12);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response profiles(Request r) {
        Map<String, Object> account = accountOf(r);
        if (account == null) return failure(401, 3001, "Not signed in");
        String userId = String.valueOf(account.get("userId"));
        List<Map<String, Object>> list = profiles.computeIfAbsent(userId, id -> new ArrayList<>());
        Map<String, Object> body = Json.object(Json.parse(r.body.isBlank() ? "{}" : r.body));
        String id = r.seg(1);
        if ("pin".equals(id)) {
            // The program sends the new PIN as "profilePin" (PinUpdateRequest).
            if (body.get("profilePin") != null) pins.put(userId, String.valueOf(body.get("profilePin")));
        } else if (id != null && "select".equals(r.seg(2))) {
            Map<String, Object> profile = find(list, id);
            if (profile == null) return failure(404, 8013, "No profile " + id);
            Map<String, Object> session = token(account);
            return Response.json(Json.obj("token", session.get("token"), "duration", session.get("duration"), "profile", List.of(profile)));
        } else if ("POST".equals(r.method)) {
            if (list.size() >= MAXIMUM_PROFILES) return failure(400, 8013, "At most " + MAXIMUM_PROFILES + " profiles");
            Object name = body.get("name");
            if (!(name instanceof String) || ((String) name).isBlank()) return failure(400, 8012, "Missing profile name");
            // The program sends its flags as strings ("true") and reads the created profile back.
            Map<String, Object> created = profile(((String) name).trim(), "true".equals(String.valueOf(body.get("isAdmin"))), body.get("avatar"));
            created.put("requireExitPin", "true".equals(String.valueOf(body.get("requireExitPin"))));
            list.add(created);
            return Response.json(created);
        } else if ("PUT".equals(r.method) || "DELETE".equals(r.method)) {
            Map<String, Object> profile = find(list, id);
            if (profile == null) return failure(404, 8013, "No profile " + id);
            if ("DELETE".equals(r.method)) {
                list.remove(profile);
            } else {
                for (String field : new String[] {"name", "avatar", "isAdmin", "type", "enablePushNotifications", "requireExitPin"}) {
                    if (body.get(field) != null) profile.put(field, body.get(field));
                }
                // The program reads the updated profile back, as after a creation.
                return Response.json(profile);
            }
        }
        // No PIN set: an empty one, as the program reads it (a string).
        return Response.json(Json.obj("profiles", list, "pin", pins.getOrDefault(userId, "")));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String profileId) {
        for (Map<String, Object> profile : list) if (profile.get("profileId").equals(profileId)) return profile;
        return null;
    }

    // ---- sessions' ends and the web sign-in (auth/authorize, auth/trusted[/profiles]) -----------------------------

    /** Whether the session of the token has ended (it is then dropped). */
    private boolean ended(String token) {
        Long end = ends.get(token);
        if (end == null || end > System.currentTimeMillis()) return false;
        sessions.remove(token);
        return true;
    }

    /**
     * The web sign-in: the page (GET) checks the e-mail address and password it is sent (POST) against the accounts and
     * sends the browser to the redirect URI with a one-time code and the state; auth/trusted trades the code (with
     * the same redirect URI) for a session, as auth/login answers. 4010: no such code.
     */
    private Response webSignIn(Request r) {
        if ("trusted".equals(r.seg(1))) {
            String[] grant = codes.remove(r.query.getOrDefault("code", ""));
            Map<String, Object> account = grant == null ? null : accounts.get(grant[0]);
            if (account == null || !grant[1].equals(r.query.getOrDefault("redirectUri", ""))) {
                return failure(401, 4010, "Unknown or used code");
            }
            return Response.json(token(account));
        }
        if (!"POST".equals(r.method)) return signInPage(r, null);
        Map<String, Object> account = accounts.get(key(r.query.getOrDefault("email", "")));
        if (account == null) return signInPage(r, "No account with this e-mail address.");
        if (!String.valueOf(account.get("password")).equals(r.query.get("password"))) {
            return signInPage(r, "Wrong e-mail address or password.");
        }
        String code = UUID.randomUUID().toString();
        String redirect = r.query.getOrDefault("redirect_uri", "");
        codes.put(code, new String[] {key(account.get("userName")), redirect});
        return Response.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state="
            + URLEncoder.encode(r.query.getOrDefault("state", ""), StandardCharsets.UTF_8));
    }

    /** The sign-in page: the service it stands in for, the refusal (if any), and the form with the request's values. */
    private static Response signInPage(Request r, String refusal) {
        String provider = r.query.getOrDefault("provider", "");
        String service = PROVIDERS.getOrDefault(provider, "the web sign-in");
        StringBuilder hidden = new StringBuilder();
        for (String name : new String[] {"provider", "state", "redirect_uri", "client_id"}) {
            hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                .append(escape(r.query.getOrDefault(name, ""))).append("\">");
        }
        String html = "<!DOCTYPE html><html><head><title>Sign in</title></head><body><h1>Sign in</h1>"
            + "<p>This page stands in for " + service + ": sign in with your account's e-mail address and password.</p>"
            + (refusal == null ? "" : "<p>" + refusal + "</p>")
            + "<form method=\"post\" action=\"authorize\">" + hidden
            + "<input name=\"email\" type=\"email\" value=\"" + escape(r.query.getOrDefault("email", "")) + "\">"
            + "<input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static final Map<String, String> PROVIDERS = Map.of("google", "Google's sign-in", "facebook",
        "Facebook's sign-in", "apple", "Sign in with Apple");

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
