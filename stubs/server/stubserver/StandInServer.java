/*
 * Serves each request in handle, which turns the query and any form-urlencoded or JSON body into a
 * Request, logs it, and dispatches on the first path segment; a null answer becomes 404 and a
 * RuntimeException becomes 500. Game API calls run under the server's own lock, so accounts and
 * sessions change one request at a time. api answers sign-in and session-free paths itself and
 * passes the rest to accountApi with the account of the session cookie. earn_entry, earn_chance
 * and back_rewarded_video_log take effect only when validation_hash is the SHA-256 of the
 * begin_idx..end_idx slice of the latest validation_check hash, and each reply issues a new check.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Plain stand-in for the servers the app calls and that cannot be had here: the game server (its
 * server list, the announcement URL and the API under the base URL the list names), the commonlib
 * house-ad service (https://api.iaa-service.example/prod/), the tracking ping
 * (https://l.tracking.example/app/) and the GA measurement call (https://www.google-analytics.com/mp/).
 * JDK HttpServer on 127.0.0.1, a free port. Layout under baseUrl(): server_list, announcement,
 * api/ (game API base), prod/ (commonlib base), app/ (tracking), mp/ (GA), img/*.png (a generated
 * image), news/* (a small page). Answers are computed from the requests, per-account state and the
 * operator's settings; the session is keyed on the cookie set at register/login. Every request is
 * logged (requests()).
 */
public final class StandInServer {

    /** One received request: method, path (as sent, e.g. /api/user/login_v4), query, decoded fields or JSON body. */
    public static final class Request {
        public final String method, path, query, cookie, body;
        public final Map<String, List<String>> form;
        public final JsonElement json;
        public volatile int status;
        String setCookie;

        Request(String method, String path, String query, String cookie, String body, Map<String, List<String>> form, JsonElement json) {
            this.method = method; this.path = path; this.query = query; this.cookie = cookie;
            this.body = body; this.form = form; this.json = json;
        }

        /** First value of a form (or query) field, null when absent. */
        public String field(String name) {
            List<String> v = form.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + (json != null ? json : form) + " -> " + status;
        }
    }

    private static final class Account {
        int uid, gems = 100, chances = 5, limited = 5, refillPeriod = 600, wheelLeft = 3, score, gender, age = -1, beginIdx, endIdx, nextGameId, userInfo;
        String username, password, nickname, facebookId, twitterId, gameData, hash = "";
        boolean wheelNeverSpun = true, hasCoupon = true, couponActivated;
        long nextRefillAt;
        final Map<String, String> extras = new LinkedHashMap<>();
        Map<String, List<String>> lastRecord;
        final List<Map<String, List<String>>> records = new ArrayList<>();
    }

    // JSON keys of the house ad the commonlib reads (SdkIaa): the values of its string resources
    // jsonImageUrl, jsonText, ... in res/values/commonlib.xml.
    private static final String[] IAA_DISPLAY = {"image_url", "text", "text_color", "background_color", "close_color", "footer_color", "link_url"};
    private static final List<String> GAME_GROUPS = Arrays.asList("casual_games", "baseball", "football", "bibibobo");
    private static final Gson GSON = new Gson();

    /**
     * What a server operator sets, for a run to change; the defaults are the plain answers: no
     * announcement and no update, no forced game data, no utm update, commonlib upgrade versions 0.
     */
    public static final class Settings {
        /** The announcement's picture (null: no announcement), its button text and colours. */
        public String announcementImage, acceptText = "OK", acceptTextColor = "#FFFFFF", acceptBackgroundColor = "#2E7D32",
                cancelTextColor = "#FFFFFF", cancelBackgroundColor = "#9E9E9E";
        public boolean forcedUpdate, optionalUpdate, utmMediumNeeded;
        /** Game data that login and get_gems_num force on the app (null: none). */
        public String forcedGameData;
        /** commonlib getconfig: an install at or below these version codes gets its forced / optional update. */
        public int playUpgradeVersion, playUpgradeOptVersion;
        /** A cookie sent after the session's at register/login, as a load balancer adds one (null: none). */
        public String extraCookie;
    }

    /** The operator's settings; the host gives each run new ones. */
    public volatile Settings settings = new Settings();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Random random = new Random();
    private final byte[] png = png(48, 48, 0x3C8DBC);

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
    }

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }
    public String serverListUrl() { return baseUrl() + "server_list"; }
    public String apiBaseUrl() { return baseUrl() + "api/"; }
    public String commonlibBaseUrl() { return baseUrl() + "prod/"; }
    public String trackingBaseUrl() { return baseUrl() + "app/"; }
    public String analyticsBaseUrl() { return baseUrl() + "mp/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Request> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    /** Forgets the requests received so far (a new run starts its log empty; the accounts stay). */
    public void clearRequests() {
        requests.clear();
    }

    /** The last request whose path ends with pathSuffix, null when none. */
    public Request last(String pathSuffix) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).path.endsWith(pathSuffix)) return all.get(i);
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String query = ex.getRequestURI().getRawQuery();
        Map<String, List<String>> form = new LinkedHashMap<>();
        parseForm(query, form);
        JsonElement json = null;
        if (type != null && type.contains("json") && !body.isEmpty()) {
            try { json = JsonParser.parseString(body); } catch (RuntimeException e) { json = null; }
        } else if (type != null && type.contains("form-urlencoded")) {
            parseForm(body, form);
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        Request q = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), query,
                cookies == null ? null : String.join("; ", cookies), body, form, json);
        requests.add(q);

        String p = q.path.substring(1);
        int code = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (p.equals("server_list")) {
                out = bytes(serverList());
            } else if (p.equals("announcement")) {
                out = bytes(announcement());
            } else if (p.startsWith("api/")) {
                JsonObject r;
                synchronized (this) { r = api(p.substring(4), q); }
                out = r == null ? null : bytes(r);
            } else if (p.startsWith("prod/")) {
                out = commonlib(p.substring(5), q);
            } else if (p.startsWith("app/") || p.startsWith("mp/")) {
                out = new byte[0];
            } else if (p.startsWith("img/")) {
                contentType = "image/png";
                out = png;
            } else if (p.startsWith("news/")) {
                contentType = "text/html; charset=utf-8";
                out = ("<html><body><h1>" + p + "</h1><p>Stand-in page.</p></body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                out = null;
            }
            if (out == null) {
                code = 404;
                contentType = "text/plain";
                out = ("not found: " + q.path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            contentType = "text/plain";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        q.status = code;
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (q.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", "session=" + q.setCookie + "; Path=/");
        if (q.setCookie != null && settings.extraCookie != null) ex.getResponseHeaders().add("Set-Cookie", settings.extraCookie + "; Path=/");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject announcement() {
        Settings s = settings;
        JsonObject a = s.announcementImage == null ? null : o("image", s.announcementImage, "accept_text", s.acceptText,
                "accept_text_color", s.acceptTextColor, "accept_background_color", s.acceptBackgroundColor,
                "cancel_text_color", s.cancelTextColor, "cancel_background_color", s.cancelBackgroundColor);
        return o("status", "SUCCESS", "isForced_update", s.forcedUpdate, "isOptional_update", s.optionalUpdate, "announcement", a);
    }

    private JsonObject serverList() {
        JsonArray list = new JsonArray();
        list.add(o("country_code", "default", "base_url", apiBaseUrl()));
        list.add(o("country_code", "US", "base_url", apiBaseUrl()));
        return o("default", "default", "announcement_url", baseUrl() + "announcement", "list", list);
    }

    /** The game API; p is relative to apiBaseUrl(). Null for an unknown path. */
    private JsonObject api(String p, Request q) {
        int slash = p.indexOf('/');
        String key = slash > 0 && GAME_GROUPS.contains(p.substring(0, slash)) ? "game" + p.substring(slash) : p;
        Account a;
        switch (key) {
            case "user/register_v4": {
                a = newAccount();
                return withSession(q, a, login(a, o("username", a.username, "password", a.password, "upgrade_success", false)));
            }
            case "user/login_v4": {
                a = byUsername(q.field("username"));
                if (a == null || !a.password.equals(q.field("password")))
                    return o("status", "FAILED", "reason", -1, "msg", "wrong username or password");
                return withSession(q, a, login(a, new JsonObject()));
            }
            case "user/facebook_login_v4":
            case "user/twitter_login_v4": {
                boolean fb = key.startsWith("user/facebook");
                String id = q.field(fb ? "facebook_id" : "twitter_id");
                if (id == null || id.isEmpty()) return o("status", "FAILED", "reason", -1, "msg", "no id");
                a = null;
                for (Account x : accounts) if (id.equals(fb ? x.facebookId : x.twitterId)) a = x;
                if (a == null) {
                    a = newAccount();
                    if (fb) a.facebookId = id; else a.twitterId = id;
                }
                return withSession(q, a, login(a, new JsonObject()));
            }
            case "giveaways_center/get_gems_num": {
                a = byUsername(q.field("username"));
                if (a == null || !a.password.equals(q.field("password"))) a = session(q);
                if (a == null) return o("status", "FAILED", "reason", -1);
                return o("status", "SUCCESS", "gems", a.gems, "force_update_game_data", settings.forcedGameData != null, "game_data", gameData(a));
            }
            case "compete/check": case "compete/get_list": case "log/send": case "rewarded_video/ccr_log_v2":
            case "rewarded_video/native_click": case "user/facebook_check": case "user/facebook_connect_v4":
                return o("status", "SUCCESS");
            default:
                break;
        }
        // Without a session a known path fails (worked out on a throwaway account); an unknown one is null (404).
        a = session(q);
        JsonObject r = accountApi(key, q, a == null ? new Account() : a);
        return r != null && a == null ? o("status", "FAILED", "reason", -1, "msg", "no session") : r;
    }

    /** The game API paths that act on the session's account. Null for an unknown path. */
    private JsonObject accountApi(String key, Request q, Account a) {
        switch (key) {
            case "user/update_adid": a.extras.put("adid", q.field("adid")); return o("status", "SUCCESS");
            case "user/update_utm_medium":
                for (String k : new String[]{"utm_medium", "utm_campaign", "utm_source"}) a.extras.put(k, q.field(k));
                return o("status", "SUCCESS");
            case "user/set_extra": a.extras.put(q.field("key"), q.field("value")); return o("status", "SUCCESS");
            case "rewarded_video/back_interstitial_log":
            case "rewarded_video/back_banner_log":
                return o("status", "SUCCESS");
            case "user/get_basic_information_v2":
                return o("status", "SUCCESS", "nickname", a.nickname, "age", a.age, "gender", a.gender);
            case "user/set_basic_information": {
                String nick = q.field("nickname");
                if (nick == null || nick.trim().isEmpty() || nick.toLowerCase(Locale.ROOT).contains("bad"))
                    return o("status", "FAILED", "errors", o("bad_nickname", "bad nickname", "duplicated_nickname", false));
                for (Account x : accounts)
                    if (x != a && nick.equals(x.nickname))
                        return o("status", "FAILED", "errors", o("duplicated_nickname", true));
                a.nickname = nick;
                a.gender = num(q, "gender", a.gender);
                a.age = num(q, "age", a.age);
                return o("status", "SUCCESS", "nickname", a.nickname, "avatar_picture", image("avatar"));
            }
            case "user/twitter_connect_v4": {
                a.twitterId = q.field("oauth_token");
                return login(a, o("avatar", image("avatar"), "enable_event_tab", 0, "twitter_id", a.twitterId,
                        "twitter_token", q.field("oauth_token_secret"), "first_time_connect", true));
            }
            case "user/check_user_info": {
                int n = num(q, "user_info", 0);
                if (n <= 0 || n > a.gems) return o("status", "FAILED", "reply_string", "You can transfer 1 to " + a.gems + " gems.");
                return o("status", "SUCCESS", "reply_string", "Transfer " + n + " of your " + a.gems + " gems?");
            }
            case "user/update_user_info":
                a.userInfo = num(q, "user_info", 0);
                return o("status", "SUCCESS", "reply_string", "Saved: " + a.userInfo);
            case "giveaways_center/connect_game":
                a.extras.put("game_center_token", q.field("token"));
                return o("status", "SUCCESS", "game_data", a.gameData);
            case "giveaways_center/consume_gems": {
                int n = num(q, "consume_gems_num", 0);
                if (n > a.gems) return o("status", "NOT ENOUGH", "gems", a.gems);
                a.gems -= n;
                return o("status", "SUCCESS", "gems", a.gems);
            }
            case "game/earn_entry": {
                boolean ok = hashMatches(a, q.field("validation_hash"));
                int n = num(q, "entry_num", 0);
                if (ok) a.gems += n;
                return o("status", ok ? "SUCCESS" : "FAILED", "entry_earned", ok ? n : 0, "is_reward_double", false,
                        "player_status", playerStatus(a), "validation_check", newCheck(a));
            }
            case "game/earn_chance": {
                boolean ok = hashMatches(a, q.field("validation_hash"));
                if (ok) setChances(a, num(q, "full_refill", 0) == 1 ? a.limited : Math.min(a.limited, a.chances + num(q, "chance_num", 0)));
                return o("status", ok ? "SUCCESS" : "FAILED", "is_reward_double", false,
                        "player_status", playerStatus(a), "validation_check", newCheck(a));
            }
            case "rewarded_video/back_rewarded_video_log": {
                boolean ok = hashMatches(a, q.field("validation_hash"));
                if (ok) setChances(a, Math.min(a.limited, a.chances + 1));
                return o("status", ok ? "SUCCESS" : "FAILED", "player_status", playerStatus(a), "validation_check", newCheck(a));
            }
            case "game/consume_chance": {
                int n = num(q, "chance_num", 1);
                if (n > a.chances) return o("status", "NOT ENOUGH", "msg", "not enough chances", "player_status", playerStatus(a));
                setChances(a, a.chances - n);
                return o("status", "SUCCESS", "msg", "", "player_status", playerStatus(a));
            }
            case "game/add_game_play":
                return o("status", "SUCCESS", "game_id", ++a.nextGameId, "player_status", playerStatus(a));
            case "game/add_game_record": {
                if (q.field("chance_num") != null) setChances(a, Math.max(0, a.chances - num(q, "chance_num", 0)));
                if (q.field("game_data") != null) a.gameData = q.field("game_data");
                if (q.field("game_id") != null) {
                    a.lastRecord = q.form;
                    a.records.add(q.form);
                    a.score += num(q, "special_event_1", 0);
                }
                return o("status", "SUCCESS", "game_id", num(q, "game_id", -1), "player_status", playerStatus(a));
            }
            case "game/update_game_data":
                a.gameData = q.field("game_data");
                return o("status", "SUCCESS");
            case "game/use_double_coupon": {
                if (!a.hasCoupon) return o("status", "FAILED", "msg", "no_coupon", "double_coupon_status", o("activated", a.couponActivated, "has_coupon", false));
                a.hasCoupon = false;
                a.couponActivated = true;
                return o("status", "SUCCESS", "msg", "", "double_coupon_status", o("activated", true, "has_coupon", false));
            }
            case "game/get_leaderboard":
                return leaderboard(a);
            case "game/get_news": {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
                JsonArray news = new JsonArray();
                String[] titles = {"New solitaire decks are here", "Weekly ranking results", "Tips: clear the board faster"};
                for (int i = 0; i < titles.length; i++)
                    news.add(o("id", i + 1, "title", titles[i], "subtitle", "", "publisher", "Stand-in News",
                            "img_url", image("news" + (i + 1)), "link", baseUrl() + "news/" + (i + 1),
                            "time", f.format(new Date(System.currentTimeMillis() - (i * 26L + 1) * 3600_000L))));
                return o("status", "SUCCESS", "news_list", news);
            }
            default:
                return null;
        }
    }

    private JsonObject leaderboard(Account me) {
        List<Account> sorted = new ArrayList<>(accounts);
        sorted.sort((x, y) -> x.score != y.score ? Integer.compare(y.score, x.score) : Integer.compare(x.uid, y.uid));
        JsonArray leaders = new JsonArray();
        JsonObject current = null, higher = null, previous = null;
        for (int i = 0; i < sorted.size(); i++) {
            Account x = sorted.get(i);
            JsonObject e = o("rank", i + 1, "score", String.valueOf(x.score), "nickname", x.nickname, "user_id", x.uid,
                    "challengable", false, "consume_chances", false);
            leaders.add(e);
            if (x == me) { current = e; higher = previous; }
            previous = e;
        }
        return o("status", "SUCCESS", "leaders", leaders, "current_user", current, "higher_ranked_user", higher,
                "last_update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
    }

    /** commonlib house-ad service; p is relative to commonlibBaseUrl(). */
    private byte[] commonlib(String p, Request q) {
        if (p.equals("client/register")) return bytes(o("success", true));
        if (p.equals("client/getconfig"))
            return bytes(o("play_upgrade_version", settings.playUpgradeVersion, "play_upgrade_opt_version", settings.playUpgradeOptVersion, "play_store_url_upgrade", "",
                    "play_store_url_upgrade_opt", "", "play_rate_promt_upgrade", -1, "play_rate_promt_upgrade_opt", -1,
                    "play_rate_promt_nudge", -1));
        if (p.equals("client/getiaa")) return bytes(o("iaa", iaa(1), "settings", iaa(2)));
        if (p.startsWith("client/getiaa/")) return bytes(iaa(Integer.parseInt(p.substring(14))));
        if (p.equals("iaastatistics/actionlog")) return "\"send\"".getBytes(StandardCharsets.UTF_8);
        return null;
    }

    private JsonObject iaa(int id) {
        String[] values = {image("iaa" + id), "Try our other game", "#FFFFFF", "#3C8DBC", "#FFFFFF", "#2C6D9C", baseUrl() + "news/iaa" + id};
        JsonObject r = o("iaa_id", String.valueOf(id), "setting_id", id, "title", "House ad " + id, "url", baseUrl() + "news/iaa" + id,
                "status", "show", "iaa_name", "iaa" + id, "app_from", "rewards.money.solitaire.game.us", "app_to", "stand.in.game", "variant_name", "a");
        for (int i = 0; i < IAA_DISPLAY.length; i++) r.addProperty(IAA_DISPLAY[i], values[i]);
        return r;
    }

    private Account newAccount() {
        Account a = new Account();
        a.uid = 1000 + accounts.size() + 1;
        a.username = "user" + a.uid;
        a.password = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        a.nickname = "Player" + a.uid;
        accounts.add(a);
        return a;
    }

    private Account byUsername(String username) {
        for (Account a : accounts) if (a.username.equals(username)) return a;
        return null;
    }

    private JsonObject withSession(Request q, Account a, JsonObject reply) {
        q.setCookie = UUID.randomUUID().toString().replace("-", "");
        sessions.put(q.setCookie, a);
        return reply;
    }

    /** The account of the session cookie (the app sends back "session=ID"). */
    private Account session(Request q) {
        if (q.cookie == null) return null;
        for (String part : q.cookie.split(";")) {
            String s = part.trim();
            if (s.startsWith("session=")) {
                Account a = sessions.get(s.substring(8));
                if (a != null) return a;
            }
        }
        return null;
    }

    /** The login reply (L), plus the extra fields given. */
    private JsonObject login(Account a, JsonObject extra) {
        JsonObject r = o("status", "SUCCESS", "uid", a.uid, "nickname", a.nickname, "avatar_picture", image("avatar"),
                "player_status", playerStatus(a), "validation_check", newCheck(a),
                "refill_period", a.refillPeriod, "remain_refill_time", remainRefill(a),
                "gems_store_open", true, "gems_store_equipments", baseUrl() + "news/store", "user_info_needed", true,
                "user_info_button", "Transfer gems", "user_info_string", "Enter how many gems to transfer.",
                "user_info_img", image("transfer"), "promo_code", "", "continuous_login_days", 1,
                "utm_medium_needed", settings.utmMediumNeeded, "is_in_jp_server", false, "is_in_jp_config", true,
                "strings", strings(), "forms", new JsonArray(), "configs", new JsonArray(), "in_app_docs_urls", new JsonArray());
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private JsonObject playerStatus(Account a) {
        refill(a);
        return o("total_entry", a.gems, "remain_chances", a.chances, "remain_refill_time", remainRefill(a),
                "refill_period", a.refillPeriod, "limited_chances", a.limited,
                "rewarded_video_wheel_left", a.wheelLeft, "rewarded_video_wheel_never_spun", a.wheelNeverSpun,
                "force_update_game_data", settings.forcedGameData != null, "game_data", gameData(a));
    }

    /** The game data a reply sends: the operator's forced data when set, else the account's save. */
    private String gameData(Account a) {
        return settings.forcedGameData != null ? settings.forcedGameData : a.gameData;
    }

    /**
     * The remote strings ({name, value}) the app reads, with the placeholders it replaces: appName in the
     * five-stars dialog, #APP_NAME in the privacy policy address, the format arguments of the end-service texts.
     */
    private JsonArray strings() {
        String[] kv = {
                "game_5_stars_dialog_title", "Do you enjoy appName?",
                "game_5_stars_dialog_reply_origin", "Tap a star to rate appName.",
                "game_5_stars_dialog_reply_low", "Sorry to hear that. Tell us what we can do better.",
                "game_5_stars_dialog_reply_high", "Thank you! Please rate appName in the store.",
                "game_5_stars_dialog_positive_button_low", "Send feedback",
                "game_5_stars_dialog_positive_button_high", "Rate now",
                "game_5_stars_dialog_negative_button_low", "No, thanks",
                "game_5_stars_dialog_negative_button_high", "Later",
                "five_star_individual_button_andoird", "Rate us 5 stars",
                "content_end_service_phase1", "This version of %1$s is closing. Get the new %2$s to keep playing %3$s.",
                "content_end_service_phase2", "%1$s is closing here. In the new version a reward gives <b>%3$d gems</b> instead of %2$d; in this %4$s it stays at %5$d gems.",
                "game_privacy_policy", baseUrl() + "news/privacy-policy?app=#APP_NAME",
                "fennetia_fortune_telling_string_1", "A lucky deal is on its way.", "fennetia_fortune_telling_type_1", "luck",
                "fennetia_fortune_telling_string_2", "Patience clears every board.", "fennetia_fortune_telling_type_2", "skill"};
        JsonArray strings = new JsonArray();
        for (int i = 0; i < kv.length; i += 2) strings.add(o("name", kv[i], "value", kv[i + 1]));
        return strings;
    }

    /** Chances below the limit come back one per refill period. */
    private void refill(Account a) {
        long now = System.currentTimeMillis();
        while (a.chances < a.limited && a.nextRefillAt > 0 && now >= a.nextRefillAt) {
            a.chances++;
            a.nextRefillAt += a.refillPeriod * 1000L;
        }
        if (a.chances >= a.limited) a.nextRefillAt = 0;
        else if (a.nextRefillAt == 0) a.nextRefillAt = now + a.refillPeriod * 1000L;
    }

    private void setChances(Account a, int chances) {
        refill(a);
        a.chances = chances;
        refill(a);
    }

    private int remainRefill(Account a) {
        return a.nextRefillAt == 0 ? 0 : (int) Math.max(0, (a.nextRefillAt - System.currentTimeMillis()) / 1000);
    }

    /** A new validation_check{hash, begin_idx, end_idx}; the next validation_hash must match it. */
    private JsonObject newCheck(Account a) {
        a.hash = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        a.beginIdx = random.nextInt(16);
        a.endIdx = a.beginIdx + 16 + random.nextInt(16);
        return o("hash", a.hash, "begin_idx", a.beginIdx, "end_idx", a.endIdx);
    }

    private static boolean hashMatches(Account a, String sent) {
        return !a.hash.isEmpty() && sha256(a.hash.substring(a.beginIdx, a.endIdx)).equals(sent);
    }

    /** Lowercase hex SHA-256 of the UTF-8 text, as the app computes validation_hash. */
    public static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String image(String name) { return baseUrl() + "img/" + name + ".png"; }

    private static int num(Request q, String name, int def) {
        String v = q.field(name);
        if (v == null) return def;
        if (v.equals("true") || v.equals("false")) return v.equals("true") ? 1 : 0;
        try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }

    private static void parseForm(String text, Map<String, List<String>> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    private static byte[] bytes(JsonElement j) { return GSON.toJson(j).getBytes(StandardCharsets.UTF_8); }

    /** A w x h PNG in one RGB colour. */
    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) { raw.writeTo(z); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w); d.writeInt(h); d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
