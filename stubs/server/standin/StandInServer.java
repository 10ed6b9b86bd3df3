/*
 * Stand-in for the operator's backend, which cannot be had: the single sign-on, the platform's
 * login (EDS) and its EPG JSON API, billing included. A small working replacement on the JDK's HTTP
 * server, on a loopback port, that computes every answer from stubs/server/data.json and the
 * request: sessions, channels, categories, a TV guide for the days around today, VODs, products,
 * and per user favourites, reminders, recordings and devices. Billing answers unpaid unless a
 * test's own call (markPaid) marks a product paid. Play URLs and picture addresses point at this
 * server, which answers the latter with the small PNG files of stubs/server/pictures.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class StandInServer {
    public static final int NOT_SUBSCRIBED = 117571586;
    public static final int TOO_MANY_DEVICES = 33619984;
    public static final int SESSION_EXPIRED = -2;
    public static final int REFUSED = 1;
    public static final int NOT_PAID = 2;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Path DATA = Paths.get("stubs", "server", "data.json");
    private static final Path PICTURES = Paths.get("stubs", "server", "pictures");

    private final JsonObject data;
    private final HttpServer http;
    /** the zone the show times of the data file are in, and that show times are sent in */
    private final ZoneId zone;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, UserState> users = new ConcurrentHashMap<>();
    private final Set<String> paidProducts = Collections.synchronizedSet(new HashSet<>());
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final List<JsonObject> shows = new ArrayList<>();

    private static class Session {
        String user;
        String profile;
        String token;
        String cnonce;
        String device;
        boolean deviceOnly;
    }

    /** what a platform user does: kept for the server's life */
    private static class UserState {
        final List<JsonObject> devices = new ArrayList<>();
        final List<JsonObject> favorites = new ArrayList<>();
        final List<JsonObject> reminders = new ArrayList<>();
        final List<JsonObject> recordings = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final Set<String> products = new HashSet<>();
        String lastProfile;
        /** the encryption token of the last EDS login */
        String token;
    }

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // the data file's picture addresses point at this server
        data = JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)
                .replace("${server}", url())).getAsJsonObject();
        zone = ZoneId.systemDefault();
        for (JsonElement s : data.getAsJsonArray("subscribers")) {
            JsonObject subscriber = s.getAsJsonObject();
            UserState state = new UserState();
            for (JsonElement device : subscriber.getAsJsonArray("devices")) {
                state.devices.add(device.getAsJsonObject().deepCopy());
            }
            for (JsonElement product : subscriber.getAsJsonArray("products")) {
                state.products.add(product.getAsString());
            }
            users.put(subscriber.get("id").getAsString(), state);
        }
        makeVods();
        makeShows();
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** what the app's login setting points at */
    public String loginUrl() {
        return url() + "/EDS/JSON";
    }

    public void stop() {
        http.stop(0);
    }

    /** The billing stand-in answers a purchase of this product as paid. */
    public void markPaid(String productId) {
        paidProducts.add(productId);
    }

    /** Every session ends, as when the platform restarts; the app has to log in again. */
    public void expireSessions() {
        sessions.clear();
    }

    /** the methods called so far, in order */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/play/")) {
                byte[] clip = Files.readAllBytes(Paths.get("src", "main", "res", "raw", "splash_landscape.mp4"));
                reply(exchange, 200, "video/mp4", clip, null);
                return;
            }
            if (path.startsWith("/pictures/")) {
                Path picture = PICTURES.resolve(path.substring(path.lastIndexOf('/') + 1));
                if (Files.isRegularFile(picture)) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(picture), null);
                } else {
                    reply(exchange, 404, "text/plain", new byte[0], null);
                }
                return;
            }
            JsonObject body = readBody(exchange.getRequestBody());
            String method = path.substring(path.lastIndexOf('/') + 1);
            calls.add(method);
            switch (path.substring(0, path.lastIndexOf('/'))) {
                case "/EDS/JSON":
                    if (method.equals("SSOLogin")) {
                        ssoLogin(exchange, body);
                    } else if (method.equals("Login")) {
                        json(exchange, edsLogin(body), null);
                    } else {
                        reply(exchange, 404, "text/plain", new byte[0], null);
                    }
                    return;
                case "/EPG/JSON":
                    if (method.equals("Authenticate")) {
                        authenticate(exchange, body);
                        return;
                    }
                    Session session = sessions.get(cookie(exchange));
                    if (session == null) {
                        json(exchange, result(SESSION_EXPIRED, "session expired"), null);
                    } else if (method.equals("ExecuteBatch")) {
                        JsonArray responses = new JsonArray();
                        for (JsonElement request : body.getAsJsonArray("requestList")) {
                            JsonObject entry = new JsonObject();
                            String name = request.getAsJsonObject().get("name").getAsString();
                            calls.add(name);
                            entry.add("msg", call(name, request.getAsJsonObject().getAsJsonObject("param"), session));
                            responses.add(entry);
                        }
                        JsonObject answer = result(0, "");
                        answer.add("responseList", responses);
                        json(exchange, answer, null);
                    } else {
                        json(exchange, call(method, body, session), null);
                    }
                    return;
                default:
                    reply(exchange, 404, "text/plain", new byte[0], null);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private static void json(HttpExchange exchange, JsonObject answer, String cookie) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8), cookie);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body, String cookie) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + cookie + "; Path=/");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject result(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject object, String name, int fallback) {
        String value = str(object, name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    // ---------------------------------------------------------------- sign-in

    private JsonObject find(String array, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void ssoLogin(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject user = find("ssoUsers", "username", String.valueOf(str(body, "username")));
        if (user == null || !user.get("password").getAsString().equals(str(body, "password"))) {
            reply(exchange, 401, "text/plain", new byte[0], null);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("email", user.get("email"));
        JsonArray customers = new JsonArray();
        for (JsonElement c : user.getAsJsonArray("customers")) {
            JsonObject customer = c.getAsJsonObject().deepCopy();
            JsonArray subscribers = new JsonArray();
            for (JsonElement id : customer.remove("subscribers").getAsJsonArray()) {
                JsonObject subscriber = new JsonObject();
                subscriber.add("id", id);
                subscriber.add("packageName", find("subscribers", "id", id.getAsString()).get("packageName"));
                subscribers.add(subscriber);
            }
            customer.add("subscribers", subscribers);
            customers.add(customer);
        }
        answer.add("customers", customers);
        json(exchange, answer, null);
    }

    private JsonObject edsLogin(JsonObject body) {
        UserState state = users.get(String.valueOf(str(body, "userid")));
        if (state == null) {
            return result(REFUSED, "unknown user");
        }
        state.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject answer = result(0, "");
        answer.addProperty("epgurl", url());
        answer.addProperty("enctytoken", state.token);
        answer.addProperty("version", "stand-in");
        answer.add("channelCategoryId", data.get("channelCategoryId"));
        answer.add("vodCategoryId", data.get("vodCategoryId"));
        return answer;
    }

    private void authenticate(HttpExchange exchange, JsonObject body) throws IOException {
        String userId = String.valueOf(str(body, "userid"));
        JsonObject subscriber = find("subscribers", "id", userId);
        if (subscriber == null || !subscriber.get("password").getAsString().equals(str(body, "password"))) {
            json(exchange, result(REFUSED, "wrong user or password"), null);
            return;
        }
        UserState state = users.get(userId);
        Session session = new Session();
        session.user = userId;
        session.device = String.valueOf(str(body, "physicaldeviceid"));
        session.cnonce = str(body, "cnonce");
        String id = UUID.randomUUID().toString().replace("-", "");
        synchronized (state) {
            JsonObject device = device(state, session.device);
            if (device == null && state.devices.size() >= subscriber.get("maxDevices").getAsInt()) {
                // the session lets the app list the devices, for a swap, and nothing else
                session.deviceOnly = true;
                sessions.put(id, session);
                json(exchange, result(TOO_MANY_DEVICES, "too many devices"), id);
                return;
            }
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceId", "d" + nextId.getAndIncrement());
                device.addProperty("physicalDeviceId", session.device);
                device.addProperty("deviceName", str(body, "devicename"));
                device.addProperty("deviceType", "2");
                device.addProperty("terminalType", "ANDROIDPHONE");
                state.devices.add(device);
            }
            device.addProperty("isonline", "1");
        }
        JsonArray profiles = new JsonArray();
        for (JsonElement p : subscriber.getAsJsonArray("profiles")) {
            JsonObject profile = p.getAsJsonObject().deepCopy();
            profile.remove("pin");
            profile.remove("lastChannelNo");
            profiles.add(profile);
        }
        session.profile = profiles.get(0).getAsJsonObject().get("id").getAsString();
        session.token = state.token;
        sessions.put(id, session);
        JsonObject answer = result(0, "");
        answer.add("profiles", profiles);
        answer.add("ca", new JsonObject());
        answer.add("antiTamperURI", new JsonArray());
        json(exchange, answer, id);
    }

    private static JsonObject device(UserState state, String physicalId) {
        for (JsonObject device : state.devices) {
            if (physicalId.equals(str(device, "physicalDeviceId"))) {
                return device;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- EPG calls

    private JsonObject call(String method, JsonObject param, Session session) {
        UserState state = users.get(session.user);
        if (session.deviceOnly && !method.equals("GetDeviceList") && !method.equals("ReplaceDevice")) {
            return result(TOO_MANY_DEVICES, "too many devices");
        }
        synchronized (state) {
            switch (method) {
                case "SwitchProfile":
                    return switchProfile(param, session, state);
                case "CheckPassword":
                    return checkPassword(param, session);
                case "HeartBit":
                    return heartbeat(state);
                case "ChannelList":
                    List<JsonObject> channels = new ArrayList<>();
                    for (JsonObject channel : filter(data.getAsJsonArray("channels"), inCategory(str(param, "categoryid"), "channels"))) {
                        JsonObject copy = channel.deepCopy();
                        copy.addProperty("playurl", url() + "/play/channel/" + str(channel, "id"));
                        channels.add(copy);
                    }
                    return list("channels", channels);
                case "CategoryList":
                    String type = String.valueOf(str(param, "type")).startsWith("CHANNEL") ? "CHANNEL" : "VOD";
                    String parent = String.valueOf(str(param, "categoryid"));
                    List<JsonObject> categories = new ArrayList<>();
                    for (JsonObject category : filter(data.getAsJsonArray("categories"),
                            c -> type.equals(str(c, "type")) && parent.equals(str(c, "parent")))) {
                        JsonObject answer = new JsonObject();
                        answer.add("id", category.get("id"));
                        answer.add("name", category.get("name"));
                        answer.add("picture", category.get("picture"));
                        categories.add(answer);
                    }
                    return page("categories", categories, param);
                case "GetGenreList":
                    return list("genres", filter(data.getAsJsonArray("genres"), x -> true));
                case "GetBlackoutPeriod":
                    return list("blackoutPeriods", blackouts());
                case "VodList":
                    return page("vods", vods(param), param);
                case "SitcomList":
                    return page("vods", filter(data.getAsJsonArray("vods"), v -> String.valueOf(str(param, "vodid")).equals(str(v, "fatherVodId"))), param);
                case "QueryDynamicRecmFilm":
                    return page("vods", recommended(str(param, "vodid")), param);
                case "ContentDetail":
                    return contentDetail(param);
                case "PlayBillList":
                    return page("shows", playBill(str(param, "channelid"), time(str(param, "begintime")), time(str(param, "endtime"))), param);
                case "PlayBillContextEx":
                    return playBillContext(param);
                case "Search":
                    return search(param);
                case "GetAllProducts":
                    return page("products", filter(data.getAsJsonArray("products"), p -> "0".equals(str(p, "type"))), param);
                case "QueryOrder":
                    return page("products", orders(state, str(param, "producttype")), param);
                case "Subscribe":
                    return subscribe(param, session, state);
                case "AuthorizeAndPlay":
                    return authorizeAndPlay(param, session, state);
                case "GetFavorite":
                    return list("favorites", state.favorites);
                case "FavoriteManagement":
                    return manage(state.favorites, "id", str(param, "contentid"), param, () -> {
                        JsonObject favorite = new JsonObject();
                        favorite.addProperty("id", str(param, "contentid"));
                        favorite.addProperty("type", str(param, "contenttype"));
                        favorite.addProperty("favoId", "f" + nextId.getAndIncrement());
                        favorite.addProperty("collectTime", LocalDateTime.now(zone).format(TIME));
                        return favorite;
                    });
                case "ReminderQuery":
                    return list("reminders", state.reminders);
                case "ReminderManagement":
                    JsonObject content = param.getAsJsonArray("reminderContents").get(0).getAsJsonObject();
                    return manage(state.reminders, "contentID", str(content, "contentID"), param, () -> {
                        JsonObject reminder = content.deepCopy();
                        JsonObject show = show(str(content, "contentID"));
                        reminder.addProperty("reminderTime", show == null ? null : str(show, "starttime"));
                        return reminder;
                    });
                case "QueryPVR":
                    return list("recordings", state.recordings);
                case "AddPVR":
                    JsonObject recorded = show(str(param, "programId"));
                    if (recorded == null) {
                        return result(REFUSED, "no such show");
                    }
                    JsonObject recording = new JsonObject();
                    recording.addProperty("pvrId", "r" + nextId.getAndIncrement());
                    recording.addProperty("programId", str(param, "programId"));
                    state.recordings.add(recording);
                    return result(0, "");
                case "DeletePVR":
                    return state.recordings.removeIf(r -> String.valueOf(str(param, "pvrId")).equals(str(r, "pvrId")))
                            ? result(0, "") : result(REFUSED, "no such recording");
                case "GetDeviceList":
                    return list("devices", state.devices);
                case "ModifyDeviceName":
                    for (JsonObject device : state.devices) {
                        if (String.valueOf(str(param, "deviceid")).equals(str(device, "deviceId"))) {
                            device.addProperty("deviceName", str(param, "deviceName"));
                            return result(0, "");
                        }
                    }
                    return result(REFUSED, "no such device");
                case "ReplaceDevice":
                    return replaceDevice(param, session, state);
                default:
                    return result(REFUSED, "unknown method " + method);
            }
        }
    }

    private interface Maker {
        JsonObject make();
    }

    /** ADD puts a new entry for the key in the list (once), DELETE takes it out. */
    private static JsonObject manage(List<JsonObject> list, String keyName, String key, JsonObject param, Maker maker) {
        boolean present = list.removeIf(entry -> String.valueOf(key).equals(str(entry, keyName)));
        if ("ADD".equals(str(param, "action"))) {
            list.add(maker.make());
            return result(0, "");
        }
        return present ? result(0, "") : result(REFUSED, "not there");
    }

    private static JsonObject list(String name, Iterable<JsonObject> items) {
        JsonObject answer = result(0, "");
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        answer.add(name, array);
        return answer;
    }

    private static JsonObject page(String name, List<JsonObject> items, JsonObject param) {
        int offset = Math.min(num(param, "offset", 0), items.size());
        int count = num(param, "count", items.size());
        JsonObject answer = list(name, items.subList(offset, Math.min(items.size(), offset + count)));
        answer.addProperty("count", items.size());
        return answer;
    }

    private static List<JsonObject> filter(Iterable<? extends JsonElement> items, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : items) {
            if (test.test(element.getAsJsonObject())) {
                result.add(element.getAsJsonObject());
            }
        }
        return result;
    }

    /** items of the category (all of them for no category or the root) */
    private Predicate<JsonObject> inCategory(String categoryId, String kind) {
        JsonObject category = categoryId == null ? null : find("categories", "id", categoryId);
        if (category == null || !category.has(kind)) {
            return x -> true;
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement id : category.getAsJsonArray(kind)) {
            ids.add(id.getAsString());
        }
        return item -> ids.contains(str(item, "id"));
    }

    private List<JsonObject> blackouts() {
        List<JsonObject> result = new ArrayList<>();
        LocalDate today = LocalDate.now(zone);
        for (JsonElement b : data.getAsJsonArray("blackouts")) {
            JsonObject blackout = b.getAsJsonObject();
            JsonObject period = new JsonObject();
            period.add("channelid", blackout.get("channelid"));
            period.addProperty("starttime", today.atTime(LocalTime.parse(str(blackout, "from"))).format(TIME));
            period.addProperty("endtime", today.atTime(LocalTime.parse(str(blackout, "to"))).format(TIME));
            result.add(period);
        }
        return result;
    }

    private List<JsonObject> vods(JsonObject param) {
        Predicate<JsonObject> test = inCategory(str(param, "categoryid"), "vods");
        Predicate<JsonObject> topLevel = v -> str(v, "fatherVodId") == null;
        String genre = filterValue(param, "filterlist");
        String excluded = filterValue(param, "excluderlist");
        return filter(data.getAsJsonArray("vods"), v -> test.test(v) && topLevel.test(v)
                && (genre == null || String.valueOf(str(v, "genres")).equals(genre))
                && (excluded == null || !String.valueOf(str(v, "genres")).equals(excluded)));
    }

    private static String filterValue(JsonObject param, String name) {
        JsonArray filters = param.getAsJsonArray(name);
        return filters == null || filters.size() == 0 ? null : str(filters.get(0).getAsJsonObject(), "value");
    }

    /** other VODs of the same genre */
    private List<JsonObject> recommended(String vodId) {
        JsonObject vod = find("vods", "id", String.valueOf(vodId));
        String genre = vod == null ? null : str(vod, "genres");
        return filter(data.getAsJsonArray("vods"), v -> genre != null && genre.equals(str(v, "genres"))
                && !str(v, "id").equals(vodId) && str(v, "fatherVodId") == null);
    }

    private JsonObject contentDetail(JsonObject param) {
        if (param.has("playbill")) {
            List<JsonObject> found = new ArrayList<>();
            for (String id : str(param, "playbill").split(",")) {
                JsonObject show = show(id.trim());
                if (show != null) {
                    found.add(show);
                }
            }
            return page("shows", found, new JsonObject());
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : String.valueOf(str(param, "vod")).split(",")) {
            JsonObject vod = find("vods", "id", id.trim());
            if (vod != null) {
                found.add(vod);
            }
        }
        return page("vods", found, new JsonObject());
    }

    private JsonObject search(JsonObject param) {
        String key = String.valueOf(str(param, "key")).toLowerCase(Locale.ROOT);
        if (String.valueOf(str(param, "contenttype")).startsWith("VOD")) {
            return page("vods", filter(data.getAsJsonArray("vods"),
                    v -> str(v, "name").toLowerCase(Locale.ROOT).contains(key)), param);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject show : shows) {
            if (str(show, "name").toLowerCase(Locale.ROOT).contains(key)) {
                found.add(show);
            }
        }
        return page("shows", found, param);
    }

    /** The data file may ask for a run of numbered VODs in a category, to have many to page through. */
    private void makeVods() {
        for (JsonElement g : data.getAsJsonArray("generatedVods")) {
            JsonObject run = g.getAsJsonObject();
            JsonArray ids = find("categories", "id", str(run, "category")).getAsJsonArray("vods");
            for (int i = 1; i <= num(run, "count", 0); i++) {
                JsonObject vod = new JsonObject();
                vod.addProperty("id", str(run, "category") + "-" + i);
                vod.addProperty("name", str(run, "name") + " " + i);
                vod.addProperty("introduce", str(run, "introduce"));
                vod.addProperty("vodtype", "0");
                vod.addProperty("genres", str(run, "genres"));
                vod.addProperty("issubscribed", "1");
                vod.addProperty("isPlyable", "1");
                vod.add("picture", run.get("picture"));
                JsonArray files = new JsonArray();
                JsonObject file = new JsonObject();
                file.addProperty("duration", num(run, "minutes", 60) * 60);
                files.add(file);
                vod.add("mediafiles", files);
                data.getAsJsonArray("vods").add(vod);
                ids.add(vod.get("id"));
            }
        }
    }

    // ---------------------------------------------------------------- TV guide

    /** The data file gives each channel a day's schedule; it is repeated from a week ago to three days ahead. */
    private void makeShows() {
        LocalDate today = LocalDate.now(zone);
        JsonObject schedules = data.getAsJsonObject("schedules");
        for (String channelId : schedules.keySet()) {
            for (int day = -7; day <= 3; day++) {
                LocalDate date = today.plusDays(day);
                for (JsonElement s : schedules.getAsJsonArray(channelId)) {
                    JsonObject slot = s.getAsJsonObject();
                    LocalDateTime start = date.atTime(LocalTime.parse(str(slot, "start")));
                    JsonObject show = new JsonObject();
                    show.addProperty("id", channelId + "-" + start.format(TIME));
                    show.addProperty("name", str(slot, "name"));
                    show.addProperty("introduce", str(slot, "introduce"));
                    show.addProperty("channelid", channelId);
                    show.addProperty("ratingid", "0");
                    show.addProperty("starttime", start.format(TIME));
                    show.addProperty("endtime", start.plusMinutes(num(slot, "minutes", 60)).format(TIME));
                    JsonObject channel = find("channels", "id", channelId);
                    show.addProperty("istvod", str(channel, "istvod"));
                    show.addProperty("isnpvr", str(channel, "isnpvr"));
                    show.addProperty("isBlackout", "0");
                    show.add("picture", slot.get("picture"));
                    shows.add(show);
                }
            }
        }
    }

    private JsonObject show(String id) {
        for (JsonObject show : shows) {
            if (str(show, "id").equals(id)) {
                return show;
            }
        }
        return null;
    }

    /** a time the app sends, in UTC, as a local time of the data */
    private LocalDateTime time(String utc) {
        return LocalDateTime.parse(utc, TIME).atOffset(ZoneOffset.UTC).atZoneSameInstant(zone).toLocalDateTime();
    }

    private List<JsonObject> playBill(String channelId, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject show : shows) {
            LocalDateTime start = LocalDateTime.parse(str(show, "starttime"), TIME);
            LocalDateTime end = LocalDateTime.parse(str(show, "endtime"), TIME);
            if (str(show, "channelid").equals(channelId) && end.isAfter(from) && start.isBefore(to)) {
                found.add(show);
            }
        }
        return found;
    }

    private JsonObject playBillContext(JsonObject param) {
        LocalDateTime now = time(str(param, "date"));
        List<JsonObject> day = playBill(str(param, "channelid"), now.minusDays(1), now.plusDays(1));
        JsonObject answer = result(0, "");
        JsonArray previous = new JsonArray();
        JsonArray next = new JsonArray();
        for (int i = 0; i < day.size(); i++) {
            LocalDateTime start = LocalDateTime.parse(str(day.get(i), "starttime"), TIME);
            LocalDateTime end = LocalDateTime.parse(str(day.get(i), "endtime"), TIME);
            if (!start.isAfter(now) && end.isAfter(now)) {
                answer.add("current", day.get(i));
                for (int p = Math.max(0, i - num(param, "preNumber", 0)); p < i; p++) {
                    previous.add(day.get(p));
                }
                for (int n = i + 1; n < Math.min(day.size(), i + 1 + num(param, "nextNumber", 0)); n++) {
                    next.add(day.get(n));
                }
            }
        }
        answer.add("preList", previous);
        answer.add("nextList", next);
        return answer;
    }

    // ---------------------------------------------------------------- profiles, devices, heartbeat

    private JsonObject switchProfile(JsonObject param, Session session, UserState state) {
        JsonObject subscriber = find("subscribers", "id", session.user);
        String id = String.valueOf(str(param, "id"));
        for (JsonElement p : subscriber.getAsJsonArray("profiles")) {
            JsonObject profile = p.getAsJsonObject();
            if (!str(profile, "id").equals(id)) {
                continue;
            }
            String pin = str(param, "password");
            boolean again = (pin == null || pin.isEmpty()) && id.equals(state.lastProfile);
            if (again || str(profile, "pin") == null || str(profile, "pin").equals(pin)) {
                session.profile = id;
                state.lastProfile = id;
                JsonObject answer = result(0, "");
                answer.addProperty("lastChannelNo", num(profile, "lastChannelNo", 0));
                return answer;
            }
            return result(REFUSED, "wrong PIN");
        }
        return result(REFUSED, "no such profile");
    }

    /** type 2: the subscriber's purchase PIN; 0: the PIN of the session's profile */
    private JsonObject checkPassword(JsonObject param, Session session) {
        JsonObject subscriber = find("subscribers", "id", session.user);
        JsonObject owner = subscriber;
        if (num(param, "type", 0) == 0) {
            for (JsonElement p : subscriber.getAsJsonArray("profiles")) {
                if (str(p.getAsJsonObject(), "id").equals(session.profile)) {
                    owner = p.getAsJsonObject();
                }
            }
        }
        String pin = str(owner, num(param, "type", 0) == 2 ? "purchasePin" : "pin");
        return pin != null && pin.equals(str(param, "password")) ? result(0, "") : result(REFUSED, "wrong PIN");
    }

    private JsonObject replaceDevice(JsonObject param, Session session, UserState state) {
        boolean removed = state.devices.removeIf(d -> String.valueOf(str(param, "orgDeviceId")).equals(str(d, "deviceId")));
        if (!removed) {
            return result(REFUSED, "no such device");
        }
        session.deviceOnly = false;
        return result(0, "");
    }

    private JsonObject heartbeat(UserState state) {
        JsonObject answer = result(0, "");
        answer.addProperty("nextcallinterval", data.get("heartbeatSeconds").getAsInt());
        answer.addProperty("channelversion", String.valueOf(data.getAsJsonArray("channels").size()));
        answer.addProperty("favoversion", String.valueOf(state.favorites.size()));
        answer.addProperty("reminderversion", String.valueOf(state.reminders.size()));
        answer.addProperty("networkRecordingVersion", String.valueOf(state.recordings.size()));
        answer.add("personalDataVersions", new JsonArray());
        return answer;
    }

    // ---------------------------------------------------------------- billing and playing

    /** The app's checksum: SHA-256 of the content ids and of what the session shares with the app. */
    private static String checksum(Session session, String contentIds) {
        String inner = sha256("null" + "99991231" + session.profile + session.token + session.cnonce).toUpperCase(Locale.ROOT);
        return sha256(contentIds + inner).toUpperCase(Locale.ROOT);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean contains(JsonObject product, String contentId) {
        for (JsonElement id : product.getAsJsonArray("contents")) {
            if (id.getAsString().equals(contentId)) {
                return true;
            }
        }
        return false;
    }

    /** the channel, VOD or series (of an episode) that products name */
    private String productContent(String contentType, String contentId) {
        if ("PROGRAM".equals(contentType)) {
            JsonObject show = show(contentId);
            return show == null ? null : str(show, "channelid");
        }
        JsonObject vod = find("vods", "id", contentId);
        return vod != null && str(vod, "fatherVodId") != null ? str(vod, "fatherVodId") : contentId;
    }

    private JsonObject authorizeAndPlay(JsonObject param, Session session, UserState state) {
        String contentId = String.valueOf(str(param, "contentId"));
        if (!checksum(session, contentId).equals(str(param, "checksum"))) {
            return result(REFUSED, "wrong checksum");
        }
        String contentType = String.valueOf(str(param, "contentType"));
        String content = productContent(contentType, contentId);
        JsonArray timeList = new JsonArray();
        JsonArray monthList = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (!contains(product, content)) {
                continue;
            }
            if (state.products.contains(str(product, "id"))) {
                JsonObject answer = result(0, "");
                answer.addProperty("playUrl", url() + "/play/" + contentType.toLowerCase(Locale.ROOT) + "/" + contentId);
                answer.addProperty("productId", str(product, "id"));
                return answer;
            }
            ("1".equals(str(product, "type")) ? timeList : monthList).add(product);
        }
        JsonObject answer = result(NOT_SUBSCRIBED, "not subscribed");
        answer.add("timelist", timeList);
        answer.add("monthlist", monthList);
        return answer;
    }

    private JsonObject subscribe(JsonObject param, Session session, UserState state) {
        String productId = String.valueOf(str(param, "productid"));
        JsonObject product = find("products", "id", productId);
        if (product == null || !checksum(session, productId).equals(str(param, "checksum"))) {
            return result(REFUSED, "no such product or wrong checksum");
        }
        if (!paidProducts.contains(productId)) {
            return result(NOT_PAID, "not paid");
        }
        state.products.add(productId);
        JsonObject order = product.deepCopy();
        order.addProperty("ordertime", LocalDateTime.now(zone).format(TIME));
        if (param.has("contentid")) {
            order.add("contentid", param.get("contentid"));
            order.add("contenttype", param.get("contenttype"));
            JsonObject vod = find("vods", "id", str(param, "contentid"));
            order.add("contentname", vod == null ? null : vod.get("name"));
        }
        state.orders.add(order);
        return result(0, "");
    }

    private List<JsonObject> orders(UserState state, String productType) {
        return filter(state.orders, o -> String.valueOf(productType).equals(str(o, "type")));
    }
}
