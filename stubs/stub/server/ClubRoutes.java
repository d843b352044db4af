/*
 * Stand-in for the platform's REST API (part of PlatformStubServer): the club endpoints, i.e. a club, joining one, the
 * schedule (events of a time range, an event, booking, cancelling, the waiting list, the booked events), connecting an
 * account to its club member, the coaches' professional profiles, the members' credits and ANT+ devices, a member's
 * activation and unsubscription, and a coach's free sign-up, answering from what was sent.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ClubRoutes {

    private ClubRoutes() {
    }

    /** The answer to a club request, or null when the request is none of them or names nothing stored. */
    static JSONObject route(PlatformStubServer s, String method, String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        String resource = String.join("/", parts);
        if (resource.equals("clubmember/connect") && method.equals("POST")) {
            return connect(s, body);
        }
        if (resource.equals("coach/freemium/signup") && method.equals("POST")) {
            return signUp(s, body);
        }
        if (parts.length == 4 && parts[0].equals("user") && parts[2].equals("club") && method.equals("PUT")) {
            return addClub(s, SocialRoutes.id(parts[1]), SocialRoutes.id(parts[3]));
        }
        Long clubId = parts.length >= 2 && parts[0].equals("club") ? SocialRoutes.id(parts[1]) : null;
        JSONObject club = clubId == null ? null : s.clubs.get(clubId);
        if (club == null) {
            return null;
        }
        if (parts.length == 2 && method.equals("GET")) {
            JSONObject copy = new JSONObject(club.toString());
            copy.remove("banners");
            copy.remove("app_settings");
            copy.remove("goals");
            return result(copy);
        }
        if (parts.length >= 3 && parts[2].equals("events")) {
            return events(s, method, clubId, parts, query);
        }
        if (parts.length >= 4 && parts[2].equals("coach") && parts[parts.length - 1].equals("profile")) {
            return coachProfile(s, method, clubId, parts, query, body);
        }
        if (parts.length >= 5 && parts[2].equals("member") && parts[4].equals("credit")) {
            return credits(s, method, clubId + "/" + parts[3], parts, query, body);
        }
        if (parts.length == 4 && parts[2].equals("member") && parts[3].equals("device") && method.equals("GET")) {
            List<JSONObject> devices = s.memberDevices.getOrDefault(clubId, Collections.emptyList());
            int from = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), devices.size());
            int to = Math.min(from + Integer.parseInt(query.getOrDefault("limit", "500")), devices.size());
            JSONObject status = new JSONObject().put("results_remaining", devices.size() - to);
            if (to < devices.size()) {
                status.put("next_page", "offset=" + to);
            }
            return result(PlatformStubServer.list(devices.subList(from, to))).put("status", status);
        }
        if (parts.length == 5 && parts[2].equals("member") && method.equals("PUT") && (parts[4].equals("activate") || parts[4].equals("unsubscribe"))) {
            for (JSONObject member : s.coachClients) {
                if (member.optLong("club_id") == clubId && String.valueOf(member.optLong("member_id")).equals(parts[3])) {
                    member.put(parts[4].equals("activate") ? "activation_sent" : "unsubscribed", true);
                    return result(member);
                }
            }
        }
        return null;
    }

    /** The booked events of the signed-in user, in the booked events' JSON: those stored as such and the schedule's that the user joined. */
    static List<JSONObject> bookedEvents(PlatformStubServer s) throws JSONException {
        List<JSONObject> booked = new ArrayList<>(s.clubEvents);
        for (JSONObject event : s.scheduleEvents.values()) {
            if (contains(array(event, "participants"), s.currentUserId)) {
                booked.add(new JSONObject().put("id", event.getString("event_id")).put("club_id", event.optLong("club_id"))
                        .put("activity_id", event.optLong("activity_id")).put("title", event.optString("name"))
                        .put("description", event.optString("description")).put("location", event.optString("location"))
                        .put("start", event.getLong("start")).put("end", event.getLong("end")).put("capacity", event.optInt("max_participants"))
                        .put("spots_left", Math.max(0, event.optInt("max_participants") - array(event, "participants").length())));
            }
        }
        return booked;
    }

    /**
     * GET club/{id}/events?timestamp_start=&timestamp_end=: the club's events that start in the range (seconds); GET
     * club/{id}/events/{event}: one; PUT .../join, .../leave: books or cancels the signed-in user's place; PUT
     * .../waitinglist/join, .../waitinglist/leave: puts the user on the waiting list or takes them off it.
     */
    private static JSONObject events(PlatformStubServer s, String method, long clubId, String[] parts, Map<String, String> query) throws JSONException {
        if (parts.length == 3 && method.equals("GET")) {
            long start = Long.parseLong(query.getOrDefault("timestamp_start", "0"));
            long end = Long.parseLong(query.getOrDefault("timestamp_end", String.valueOf(Long.MAX_VALUE)));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject event : s.scheduleEvents.values()) {
                if (event.optLong("club_id") == clubId && event.getLong("start") >= start && event.getLong("start") <= end) {
                    found.add(eventView(s, event));
                }
            }
            return result(PlatformStubServer.list(found));
        }
        JSONObject event = parts.length >= 4 ? s.scheduleEvents.get(parts[3]) : null;
        if (event == null || event.optLong("club_id") != clubId) {
            return null;
        }
        String action = String.join("/", Arrays.copyOfRange(parts, 4, parts.length));
        if (action.isEmpty() && method.equals("GET")) {
            return result(eventView(s, event));
        }
        if (!method.equals("PUT")) {
            return null;
        }
        JSONArray participants = array(event, "participants");
        JSONArray waitingList = array(event, "waiting_list");
        boolean full = event.optInt("max_participants") > 0 && participants.length() >= event.optInt("max_participants");
        switch (action) {
            case "join":
                if (!contains(participants, s.currentUserId)) {
                    if (event.optBoolean("cancelled") || !event.optBoolean("bookable")) {
                        throw new PlatformStubServer.Refused(409, "event_not_bookable");
                    }
                    if (full) {
                        throw new PlatformStubServer.Refused(409, "event_full");
                    }
                    participants.put(s.currentUserId);
                    event.put("waiting_list", without(waitingList, s.currentUserId));
                }
                break;
            case "leave":
                event.put("participants", without(participants, s.currentUserId));
                break;
            case "waitinglist/join":
                if (event.optInt("waiting_list_enabled") != 1) {
                    throw new PlatformStubServer.Refused(409, "waiting_list_disabled");
                }
                if (!contains(waitingList, s.currentUserId) && !contains(participants, s.currentUserId)) {
                    waitingList.put(s.currentUserId);
                }
                break;
            case "waitinglist/leave":
                event.put("waiting_list", without(waitingList, s.currentUserId));
                break;
            default:
                return null;
        }
        return result(eventView(s, event));
    }

    /** The event as the signed-in user sees it: the count of attendees, whether it is full, the user's booking and waiting list place. */
    private static JSONObject eventView(PlatformStubServer s, JSONObject event) throws JSONException {
        JSONObject view = new JSONObject(event.toString());
        view.remove("participants");
        view.remove("waiting_list");
        JSONArray participants = array(event, "participants");
        JSONArray waitingList = array(event, "waiting_list");
        view.put("attendee_count", participants.length()).put("joined", contains(participants, s.currentUserId))
                .put("full", event.optInt("max_participants") > 0 && participants.length() >= event.optInt("max_participants") ? 1 : 0);
        for (int i = 0; i < waitingList.length(); i++) {
            if (waitingList.getLong(i) == s.currentUserId) {
                view.put("waiting_list_position", i + 1);
            }
        }
        return view;
    }

    /**
     * GET club/{id}/coach/{user}/profile (?detail=): the coach's profile, with skills and products only in detail; POST
     * club/{id}/coach/profile: the signed-in coach's new profile; PUT: the sent fields over those of the coach's profile.
     */
    private static JSONObject coachProfile(PlatformStubServer s, String method, long clubId, String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        if (parts.length == 5 && method.equals("GET")) {
            JSONObject profile = s.coachProfiles.get(clubId + "/" + parts[3]);
            if (profile == null) {
                return null;
            }
            JSONObject copy = new JSONObject(profile.toString());
            if (!Boolean.parseBoolean(query.getOrDefault("detail", "false"))) {
                copy.remove("skills");
                copy.remove("products");
            }
            return result(copy);
        }
        if (parts.length != 4) {
            return null;
        }
        String key = clubId + "/" + s.currentUserId;
        JSONObject profile = s.coachProfiles.get(key);
        if (method.equals("POST")) {
            profile = new JSONObject().put("profile_id", s.newId());
            s.coachProfiles.put(key, profile);
        } else if (!method.equals("PUT") || profile == null) {
            return null;
        }
        for (String name : PlatformStubServer.keys(body)) {
            if (!name.equals("profile_id") && !name.equals("user_id") && !body.isNull(name)) {
                profile.put(name, body.get(name));
            }
        }
        return result(profile.put("user_id", s.currentUserId));
    }

    /**
     * GET club/{id}/member/{member}/credit: the member's credits; GET .../credit/{type}/history?from=: the changes of one since from
     * (seconds); POST .../credit/{type}: a change of the balance by the sent amount (it may not fall below 0).
     */
    private static JSONObject credits(PlatformStubServer s, String method, String member, String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        List<JSONObject> credits = s.memberCredits.getOrDefault(member, Collections.emptyList());
        if (parts.length == 5 && method.equals("GET")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject credit : credits) {
                JSONObject copy = new JSONObject(credit.toString());
                copy.remove("history");
                found.add(copy.put("club_id", Long.parseLong(parts[1])).put("member_id", Long.parseLong(parts[3])));
            }
            return result(PlatformStubServer.list(found));
        }
        JSONObject credit = null;
        for (JSONObject candidate : credits) {
            if (parts.length >= 6 && candidate.optString("credit_type").equals(parts[5])) {
                credit = candidate;
            }
        }
        if (credit == null) {
            return null;
        }
        JSONArray history = array(credit, "history");
        if (parts.length == 7 && parts[6].equals("history") && method.equals("GET")) {
            long from = Long.parseLong(query.getOrDefault("from", "0"));
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < history.length(); i++) {
                if (history.getJSONObject(i).optLong("timestamp") >= from) {
                    found.add(history.getJSONObject(i));
                }
            }
            return result(PlatformStubServer.list(found));
        }
        if (parts.length == 6 && method.equals("POST")) {
            int balance = credit.optInt("balance") + body.optInt("amount");
            if (balance < 0) {
                throw new PlatformStubServer.Refused(422, "insufficient_credits");
            }
            credit.put("balance", balance);
            history.put(new JSONObject().put("timestamp", body.has("date") ? body.getLong("date") : System.currentTimeMillis() / 1000)
                    .put("amount", body.optInt("amount")).put("note", body.optString("note")));
            return result(new JSONObject());
        }
        return null;
    }

    /** Makes the user a member of the club. */
    private static JSONObject addClub(PlatformStubServer s, Long userId, Long clubId) throws JSONException {
        JSONObject user = userId == null ? null : s.users.get(userId);
        if (user == null || clubId == null || !s.clubs.containsKey(clubId)) {
            return null;
        }
        JSONArray clubs = array(user, "clubs");
        if (!contains(clubs, clubId)) {
            clubs.put(clubId);
        }
        return result(new JSONObject());
    }

    /**
     * Connects an account to the club member whom every sent identifier names: a new account with the sent email and password
     * (encrypted with the sent IP address as its key), or, with force_connect, the account that has the email already.
     */
    private static JSONObject connect(PlatformStubServer s, JSONObject body) throws JSONException {
        JSONObject identifiers = body.optJSONObject("identifiers");
        if (identifiers == null || identifiers.length() == 0) {
            throw new PlatformStubServer.Refused(422, "members_identifier_required");
        }
        JSONObject member = null;
        for (JSONObject candidate : s.clubMembers) {
            boolean matches = true;
            for (String type : PlatformStubServer.keys(identifiers)) {
                String value = type.equals("email") ? body.optString("email") : identifiers.optString(type);
                matches &= candidate.optString(type).equalsIgnoreCase(value);
            }
            member = matches ? candidate : member;
        }
        if (member == null) {
            throw new PlatformStubServer.Refused(422, "member_identifier_invalid");
        }
        if (member.optLong("user_id") > 0) {
            throw new PlatformStubServer.Refused(409, "member_has_user");
        }
        String email = body.optString("email");
        String password = decrypt(body.optString("password"), body.optString("ip"));
        JSONObject account = s.accounts.get(email);
        JSONObject club = s.clubs.getOrDefault(member.optLong("club_id"), new JSONObject());
        if (account != null && !body.optBoolean("force_connect")) {
            JSONObject error = new JSONObject().put("type", "email_in_use_connect_allowed")
                    .put("information", new JSONArray().put(new JSONObject().put("value", club.optString("name"))));
            throw new PlatformStubServer.Refused(409, error);
        }
        long userId;
        if (account != null) {
            userId = account.getLong("user_id");
        } else {
            userId = s.newId();
            s.users.put(userId, new JSONObject().put("user_id", userId).put("id", userId).put("username", email).put("email", email)
                    .put("firstname", member.optString("firstname")).put("lastname", member.optString("lastname"))
                    .put("name", (member.optString("firstname") + " " + member.optString("lastname")).trim()).put("activated", true));
            s.accounts.put(email, new JSONObject().put("password", password).put("user_id", userId));
        }
        member.put("user_id", userId);
        addClub(s, userId, member.optLong("club_id"));
        return result(new JSONObject().put("user_id", userId).put("member_id", member.optLong("member_id")));
    }

    /** A new coach with a club of the business's name: an account for the email, or 409 when it has one. */
    private static JSONObject signUp(PlatformStubServer s, JSONObject body) throws JSONException {
        String email = body.optString("email");
        if (email.isEmpty() || body.optString("password").isEmpty()) {
            throw new PlatformStubServer.Refused(422, email.isEmpty() ? "email_required" : "password_required");
        }
        if (s.accounts.containsKey(email)) {
            throw new PlatformStubServer.Refused(409, "email_in_use");
        }
        long clubId = s.newId();
        long userId = s.newId();
        s.clubs.put(clubId, new JSONObject().put("id", clubId).put("name", body.optString("business_name")).put("phone", body.optString("business_phone")).put("active", 1));
        s.users.put(userId, new JSONObject().put("user_id", userId).put("id", userId).put("username", email).put("email", email)
                .put("firstname", body.optString("firstname")).put("lastname", body.optString("lastname")).put("gender", body.optString("gender"))
                .put("name", (body.optString("firstname") + " " + body.optString("lastname")).trim()).put("activated", true)
                .put("clubs", new JSONArray().put(clubId)).put("coach_clubs", new JSONArray().put(clubId)).put("survey", body));
        s.accounts.put(email, new JSONObject().put("password", body.getString("password")).put("user_id", userId));
        return result(new JSONObject().put("user_id", userId).put("club_id", clubId));
    }

    /**
     * The password that the app's CryptLib encrypted: AES-256-CBC, its key the first 32 hex digits of the key text's SHA-256,
     * the text after 16 random characters. The IV is not sent; it changes only the first block, which holds those characters.
     */
    private static String decrypt(String encrypted, String keyText) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex.substring(0, 32).getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted));
            return new String(plain, 16, plain.length - 16, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new PlatformStubServer.Refused(422, "password_invalid_chars");
        }
    }

    private static boolean contains(JSONArray ids, long id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getLong(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray without(JSONArray ids, long id) throws JSONException {
        JSONArray rest = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getLong(i) != id) {
                rest.put(ids.getLong(i));
            }
        }
        return rest;
    }

    /** The array under the name, made and kept there when there is none. */
    private static JSONArray array(JSONObject object, String name) throws JSONException {
        if (!(object.opt(name) instanceof JSONArray)) {
            object.put(name, new JSONArray());
        }
        return object.getJSONArray(name);
    }

    private static JSONObject result(Object value) throws JSONException {
        return new JSONObject().put("result", value);
    }
}
