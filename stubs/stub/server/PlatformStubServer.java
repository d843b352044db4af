/*
 * Stand-in for the outside servers that the app calls and that can't be had here: the platform's
 * REST API (the endpoints of the common layer's requests) and the IBAN validation service. It runs
 * on this machine (loopback); the "dev.base_url" and "dev.iban_validation_url" settings point the
 * app at it. It keeps what is sent and answers from it, in the JSON that the app's parsers read.
 * The public-IP lookup, the OAuth sign-in, the uploaded images and the platform's web pages are in
 * OutsideRoutes; an access token that it issued signs its user in.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unchecked")
public final class PlatformStubServer {

    private final HttpServer server;
    private final AtomicInteger nextId = new AtomicInteger(1000);

    /** Bank code (the IBAN's country code and bank code) to BIC, as registered with addBank. */
    private final Map<String, String> banks = new HashMap<>();
    /** Food definitions by url id, in the API's JSON. */
    public final Map<String, JSONObject> foodDefinitions = new LinkedHashMap<>();
    /** Url ids of the definitions that the user has used. */
    public final List<String> usedFoodDefinitions = new ArrayList<>();
    /** Url ids of the definitions of the user's club. */
    public final List<String> clubFoodDefinitions = new ArrayList<>();
    /** Portions by id, each with the url id of its definition as "food_definition". */
    public final Map<Integer, JSONObject> foodPortions = new LinkedHashMap<>();
    /** Barcodes sent for a definition, by url id. */
    public final Map<String, List<String>> foodBarcodes = new LinkedHashMap<>();
    /** Food instances by id. */
    public final Map<Long, JSONObject> foodInstances = new LinkedHashMap<>();
    /** Food plans by id. */
    public final Map<Long, JSONObject> foodPlans = new LinkedHashMap<>();
    /** The in-app payments sent, in order. */
    public final List<JSONObject> payments = new ArrayList<>();
    /** The user's clubs by id, in the API's JSON; the club's banners, app settings and goals under "banners", "app_settings", "goals". */
    public final Map<Long, JSONObject> clubs = new LinkedHashMap<>();
    /** The system settings that GET system/settings gives. */
    public final JSONObject systemSettings = new JSONObject();
    /** The members, by user id, as the user search and followings list them (at least "name"). */
    public final Map<Long, JSONObject> users = new LinkedHashMap<>();
    /** The ids of the users that each user follows, by user id. */
    public final Map<Long, List<Long>> followings = new LinkedHashMap<>();
    /** The id of the signed-in user, whose entry in users GET user/current gives. */
    public long currentUserId;
    /** The accounts that sign in, by email (or username): each with its "password" and "user_id". */
    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** The settings of each user by user id, as PUT user/{id}/settings sent them (merged). */
    public final Map<Long, JSONObject> userSettings = new LinkedHashMap<>();
    /** The coaches' clients in the API's JSON, each with its coach's user id as "coach_id". */
    public final List<JSONObject> coachClients = new ArrayList<>();
    /** The most clients that a page of GET coach/client holds, whatever limit is asked. */
    public int coachClientsPerPage = 100;
    /** The name of the parameter that next_page ("name=offset") gives for the following page. */
    public String nextPageParameter = "from";
    /** The user ids of the coaches each club member is connected with, by "clubId/memberId". */
    public final Map<String, List<Long>> memberCoaches = new LinkedHashMap<>();
    /** The names of the member permissions of the signed-in coach in the current club. */
    public final List<String> memberPermissions = new ArrayList<>();
    /** The clients' medical info entries, each with "user_id" and "club_id", as sent or put here. */
    public final List<JSONObject> medicalInfo = new ArrayList<>();
    /** The coaches' notes on clients, each with "user_id" and "club_id", as sent or put here. */
    public final List<JSONObject> memberNotes = new ArrayList<>();
    /** The clients' body metrics ("bodymetric"), food plans ("food/plan") and plan instances ("planinstance"), each with "user_id", by kind. */
    public final Map<String, List<JSONObject>> clientData = new LinkedHashMap<>();
    /** The achievement definitions and the user's instances of them, in the API's JSON. */
    public final List<JSONObject> achievementDefinitions = new ArrayList<>();
    public final List<JSONObject> achievementInstances = new ArrayList<>();
    /** The sync_from of each GET achievement/definition, in order. */
    public final List<Long> achievementDefinitionsSyncFrom = new ArrayList<>();
    /** The paths of the requests received, as "METHOD path". */
    public final List<String> requests = new ArrayList<>();

    /** Body metrics by id (a deleted one keeps "deleted": 1); the body metric definitions. */
    public final Map<Long, JSONObject> bodyMetrics = new LinkedHashMap<>();

    public final List<JSONObject> bodyMetricDefinitions = new ArrayList<>();

    /** Activities by actinstid, plan definitions by planid (with their "activities"), plan instances by plan_inst_id (a deleted one keeps "deleted": 1). */
    public final Map<Long, JSONObject> activities = new LinkedHashMap<>();
    public final Map<Long, JSONObject> planDefinitions = new LinkedHashMap<>();
    public final Map<Long, JSONObject> planInstances = new LinkedHashMap<>();
    /** The planids of the plans that the user used. */
    public final List<Long> usedPlanDefinitions = new ArrayList<>();
    /** The activity definitions of the platform, the user's own and those of the user's clubs. */
    public final List<JSONObject> activityDefinitions = new ArrayList<>();
    public final List<JSONObject> mineActivityDefinitions = new ArrayList<>();
    public final List<JSONObject> clubActivityDefinitions = new ArrayList<>();
    /** The users' habits in the API's JSON, each with its "user_id" and the time of its last change as "modified". */
    public final List<JSONObject> habits = new ArrayList<>();
    /** App syncs (AppSyncRoutes): the notifications, the current user's booked club events, groups by user, on-demand videos by club. */
    public final List<JSONObject> notifications = new ArrayList<>();
    public final List<JSONObject> clubEvents = new ArrayList<>();
    public final Map<Long, List<JSONObject>> groups = new LinkedHashMap<>();
    public final Map<Long, List<JSONObject>> videos = new LinkedHashMap<>();
    /** Check-in QR codes and Resamania identities by user (none: the request is refused); the device registrations sent. */
    public final Map<Long, JSONObject> qrCodes = new LinkedHashMap<>();
    public final Map<Long, JSONObject> resamaniaInformation = new LinkedHashMap<>();
    public final List<JSONObject> deviceRegistrations = new ArrayList<>();
    /** The training sessions by guid, in the API's JSON, as PUT training_session/{guid} sent them (with the user's "user_id"). */
    public final Map<String, JSONObject> trainingSessions = new LinkedHashMap<>();
    /** The clubs' schedule events (ClubRoutes) by event_id, in the API's JSON, each with the user ids of its "participants" and its "waiting_list". */
    public final Map<String, JSONObject> scheduleEvents = new LinkedHashMap<>();
    /** The club members that an account connects to (clubmember/connect): "club_id", "member_id", the identifiers ("email", "birthday", "member_number"), "user_id" once connected. */
    public final List<JSONObject> clubMembers = new ArrayList<>();
    /** The coaches' professional profiles by "clubId/userId", with their "skills" and "products". */
    public final Map<String, JSONObject> coachProfiles = new LinkedHashMap<>();
    /** The club members' credits by "clubId/memberId", each with its "credit_type", "name", "balance" and "history" of changes. */
    public final Map<String, List<JSONObject>> memberCredits = new LinkedHashMap<>();
    /** The club members' ANT+ devices by club id. */
    public final Map<Long, List<JSONObject>> memberDevices = new LinkedHashMap<>();
    /** Challenges by id (SocialRoutes), each with its "participants": "user_id" and "progress". */
    public final Map<Long, JSONObject> challenges = new LinkedHashMap<>();
    /** The community's groups by id, each with its "members": user id to "member", "invited" or "requested". */
    public final Map<Long, JSONObject> communityGroups = new LinkedHashMap<>();
    /** Messages (to a "group_id" or to the wall of "wall_user_id") and social updates by id, each with its author's "user_id", the ids of the users who like it ("likes") and its "comments". */
    public final Map<Long, JSONObject> messages = new LinkedHashMap<>();
    public final Map<Long, JSONObject> socialUpdates = new LinkedHashMap<>();
    /** What the text of each known QR code stands for: "type", "id", "data". */
    public final Map<String, JSONObject> qrCodeMappings = new LinkedHashMap<>();
    /** The uploaded images by file name (OutsideRoutes serves them under /image/). */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** The OAuth stand-in's authorization codes and the access tokens it issued, each to its user id. */
    public final Map<String, Long> authorizationCodes = new LinkedHashMap<>();
    public final Map<String, Long> accessTokens = new LinkedHashMap<>();

    /** The heart rate service's web socket, beside this server. */
    public final HeartRateSocket heartRateSocket;

    public PlatformStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        heartRateSocket = new HeartRateSocket(this);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        heartRateSocket.stop();
    }

    public void addBank(String countryAndBankCode, String bic) {
        banks.put(countryAndBankCode, bic);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String body = read(exchange.getRequestBody());
        synchronized (this) {
            requests.add(method + " " + path);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        OutsideRoutes.Reply reply;
        synchronized (this) {
            reply = OutsideRoutes.route(this, method, path, query(uri), body, exchange.getRemoteAddress().getAddress().getHostAddress());
            // Any issued bearer token switches currentUserId for every later request, and a
            // request with no token or an unknown one is not refused but runs as the last
            // signed-in user, where an API with bearer tokens authenticates each request on its
            // own.
            if (authorization != null && authorization.startsWith("Bearer ") && accessTokens.containsKey(authorization.substring(7))) {
                currentUserId = accessTokens.get(authorization.substring(7));
            }
        }
        if (reply != null) {
            reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
            exchange.getResponseHeaders().add("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
            return;
        }
        int status = 200;
        JSONObject answer;
        try {
            synchronized (this) {
                // Basic credentials are checked only for GET /api/user/current; every other API
                // request is answered with no credentials at all.
                if (authorization != null && authorization.startsWith("Basic ") && method.equals("GET") && path.equals("/api/user/current")) {
                    answer = signIn(authorization.substring(6));
                    status = answer == null ? 401 : 200;
                } else {
                    answer = route(method, path, query(uri), body.isEmpty() ? new JSONObject() : new JSONObject(body));
                }
            }
            if (answer == null && status == 401) {
                answer = new JSONObject().put("error", "unauthorized");
            } else if (answer == null) {
                status = 404;
                answer = new JSONObject().put("error", "not found");
            }
        } catch (Refused e) {
            status = e.status;
            answer = e.answer;
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String method, String path, Map<String, String> query, JSONObject body) throws JSONException {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        if (parts.length == 2 && parts[0].equals("validate") && method.equals("GET")) {
            return validateIban(parts[1]);
        }
        if (parts.length < 2 || !parts[0].equals("api")) {
            return null;
        }
        String resource = String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length));
        return ApiRoutes.route(this, method, resource, query, body);
    }

    /** Basic credentials ("email:password" in Base64): the account's user, who is then the signed-in one; null for a wrong pair. */
    private JSONObject signIn(String credentials) throws JSONException {
        String pair = new String(Base64.getDecoder().decode(credentials.trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        JSONObject account = colon < 0 ? null : accounts.get(pair.substring(0, colon));
        if (account == null || !account.getString("password").equals(pair.substring(colon + 1)) || !users.containsKey(account.getLong("user_id"))) {
            return null;
        }
        currentUserId = account.getLong("user_id");
        return new JSONObject().put("result", users.get(currentUserId));
    }

    /**
     * Fills the stores from a seed: each name of the seed is a public field of this class. A list takes the
     * seed's array, a map the seed's object (its names made into the map's key type), a JSON object the
     * seed's names, any other field the seed's value. A seed value "today+N" is the time N seconds after this day's
     * midnight (local time), in seconds, so that the seed's classes lie in the days that the app shows.
     */
    public synchronized void load(JSONObject seed) throws JSONException, ReflectiveOperationException {
        today(seed);
        for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
            String name = names.next();
            Field field = PlatformStubServer.class.getField(name);
            Object store = field.get(this);
            Object value = seed.get(name);
            if (store instanceof List) {
                ((List<Object>) store).addAll(items((JSONArray) value));
            } else if (store instanceof Map) {
                Type keyType = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                JSONObject entries = (JSONObject) value;
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object entry = entries.get(key);
                    ((Map<Object, Object>) store).put(keyType == Long.class ? Long.valueOf(key) : keyType == Integer.class ? Integer.valueOf(key) : key,
                            entry instanceof JSONArray ? items((JSONArray) entry) : entry);
                }
            } else if (store instanceof JSONObject) {
                for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    ((JSONObject) store).put(key, ((JSONObject) value).get(key));
                }
            } else {
                field.set(this, field.getType() == int.class ? (Object) ((Number) value).intValue() : field.getType() == long.class ? (Object) ((Number) value).longValue() : value);
            }
        }
    }

    /** The value with each "today+N" in it (in its objects and arrays) made the time that it names. */
    private static Object today(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (String key : PlatformStubServer.keys(object)) {
                object.put(key, today(object.get(key)));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                ((JSONArray) value).put(i, today(((JSONArray) value).get(i)));
            }
        } else if (value instanceof String && ((String) value).matches("today([+-][0-9]+)?")) {
            String offset = ((String) value).substring(5);
            return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + (offset.isEmpty() ? 0 : Long.parseLong(offset));
        }
        return value;
    }

    /** The object's names. */
    static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    /** The array's items, numbers as longs. */
    private static List<Object> items(JSONArray array) throws JSONException {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            items.add(item instanceof Number ? (Object) ((Number) item).longValue() : item);
        }
        return items;
    }

    int newId() {
        return nextId.incrementAndGet();
    }

    /** A request that the server refuses: the status and the answer, whose "errors" name the error by its "type". */
    static final class Refused extends RuntimeException {
        final int status;
        final JSONObject answer;

        Refused(int status, String errorType) {
            this(status, new JSONObject(Map.of("type", errorType)));
        }

        Refused(int status, JSONObject error) {
            this.status = status;
            this.answer = new JSONObject(Map.of("errors", new JSONArray(List.of(error))));
        }
    }

    private JSONObject validateIban(String iban) throws JSONException {
        String compact = iban.replace(" ", "").toUpperCase();
        // Any country code is accepted with 10 to 30 characters after the check digits, where the
        // IBAN standard fixes one length per country, so a wrong-length IBAN that passes the mod
        // 97 check counts as valid here.
        boolean valid = compact.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}") && mod97(compact) == 1;
        JSONObject answer = new JSONObject().put("valid", valid).put("iban", compact);
        // The bank code is always taken as up to eight characters after the check digits, while
        // its length differs by country in the IBAN formats; only pairs registered with addBank
        // give a BIC, and any other valid IBAN gets an empty bankData.
        String bic = valid ? banks.get(compact.substring(0, 2) + compact.substring(4, Math.min(12, compact.length()))) : null;
        answer.put("bankData", bic == null ? new JSONObject() : new JSONObject().put("bic", bic));
        return answer;
    }

    /** The ISO 13616 check: the IBAN with its first four characters moved to the end, letters as numbers. */
    private static int mod97(String iban) {
        String rearranged = iban.substring(4) + iban.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : rearranged.toCharArray()) {
            digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> result = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static JSONArray list(Iterable<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return array;
    }
}
