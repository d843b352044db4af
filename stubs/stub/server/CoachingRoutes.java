/*
 * Stand-in for the platform's REST API (part of PlatformStubServer): the coaching endpoints, i.e. the coaches a club member is
 * connected with, the signed-in coach's member permissions, the clients' medical info and notes, the members a coach adds or changes,
 * and the clients' body metrics, food plans and plan instances, answering from what was sent.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CoachingRoutes {

    private CoachingRoutes() {
    }

    /** The answer to a coaching request, or null when the request is none of them or names nothing stored. */
    static JSONObject route(PlatformStubServer s, String method, String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        String resource = String.join("/", parts);
        if (resource.equals("club/member/permission") && method.equals("GET")) {
            return result(new JSONArray(s.memberPermissions));
        }
        if (parts.length >= 5 && parts[0].equals("club") && parts[2].equals("member") && parts[4].equals("coach")) {
            return coaches(s, method, parts);
        }
        if (parts.length >= 4 && parts[0].equals("coach") && parts[1].equals("client")) {
            long userId = Long.parseLong(parts[2]);
            if (parts[3].equals("medical_info")) {
                return clientData(s, s.medicalInfo, "medical_info_id", method, userId, parts, query, body);
            }
            if (parts[3].equals("note")) {
                return clientData(s, s.memberNotes, "note_id", method, userId, parts, query, body);
            }
            // The client's body metrics, food plans and plan instances, as the coach downloads them.
            String kind = String.join("/", java.util.Arrays.copyOfRange(parts, 3, parts.length));
            if (method.equals("GET") && s.clientData.containsKey(kind)) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject entry : s.clientData.get(kind)) {
                    if (entry.optLong("user_id") == userId) {
                        found.add(entry);
                    }
                }
                return result(PlatformStubServer.list(found));
            }
        }
        // A coach's new client (PUT club/{club}/member), kept with the coach's clients, and a change to one (PUT .../member/{member}).
        if (parts.length >= 3 && parts.length <= 4 && parts[0].equals("club") && parts[2].equals("member") && method.equals("PUT")) {
            return member(s, parts, body);
        }
        return null;
    }

    /** Stores the sent member in the club: a new one gets a member and user id, a known one takes the sent fields. */
    private static JSONObject member(PlatformStubServer s, String[] parts, JSONObject body) throws JSONException {
        JSONObject member;
        if (parts.length == 3) {
            member = new JSONObject(body.toString()).put("club_id", Long.parseLong(parts[1]))
                    .put("member_id", s.newId()).put("user_id", s.newId()).put("user_activation_pending", true);
            s.coachClients.add(member);
        } else {
            member = find(s.coachClients, "member_id", Long.parseLong(parts[3]));
            if (member == null) {
                return null;
            }
            for (java.util.Iterator<String> names = body.keys(); names.hasNext(); ) {
                String name = names.next();
                member.put(name, body.get(name));
            }
        }
        return result(member);
    }

    /** GET club/{club}/member/{member}/coach: the connected coaches' ids; PUT or DELETE .../coach/{coach}: connects or leaves. */
    private static JSONObject coaches(PlatformStubServer s, String method, String[] parts) throws JSONException {
        List<Long> coachIds = s.memberCoaches.computeIfAbsent(parts[1] + "/" + parts[3], key -> new ArrayList<>());
        if (parts.length == 5 && method.equals("GET")) {
            return result(new JSONArray(coachIds));
        }
        if (parts.length != 6) {
            return null;
        }
        Long coachId = Long.valueOf(parts[5]);
        if (method.equals("PUT")) {
            if (!coachIds.contains(coachId)) {
                coachIds.add(coachId);
            }
            return result(new JSONObject());
        }
        if (method.equals("DELETE")) {
            return coachIds.remove(coachId) ? result(new JSONObject()) : null;
        }
        return null;
    }

    /**
     * GET: the client's entries in the club club_id; PUT: stores the sent entry, a new one without an id, else over the
     * one with that id, and gives it back with its id; DELETE .../{id}: removes it.
     */
    private static JSONObject clientData(PlatformStubServer s, List<JSONObject> entries, String idName, String method, long userId,
                                         String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        if (parts.length == 4 && method.equals("GET")) {
            long clubId = Long.parseLong(query.getOrDefault("club_id", "0"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject entry : entries) {
                if (entry.optLong("user_id") == userId && entry.optLong("club_id") == clubId) {
                    found.add(entry);
                }
            }
            return result(PlatformStubServer.list(found));
        }
        if (parts.length == 4 && method.equals("PUT")) {
            JSONObject entry = new JSONObject(body.toString()).put("user_id", userId);
            if (entry.has(idName)) {
                JSONObject stored = find(entries, idName, entry.getLong(idName));
                if (stored == null) {
                    return null;
                }
                entries.remove(stored);
            } else {
                entry.put(idName, s.newId());
            }
            entries.add(entry);
            return result(entry);
        }
        if (parts.length == 5 && method.equals("DELETE")) {
            return entries.remove(find(entries, idName, Long.parseLong(parts[4]))) ? result(new JSONObject()) : null;
        }
        return null;
    }

    private static JSONObject find(List<JSONObject> entries, String idName, long id) {
        for (JSONObject entry : entries) {
            if (entry.optLong(idName) == id) {
                return entry;
            }
        }
        return null;
    }

    private static JSONObject result(Object value) throws JSONException {
        return new JSONObject().put("result", value);
    }
}
