package stub.server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stub server: the signed-in user's habits (GET habit?sync_from, PUT habit) and the
 * changes to the signed-in user (PUT user/current), answering from what was sent.
 */
final class HabitRoutes {

    private HabitRoutes() {
    }

    static JSONObject route(PlatformStubServer s, String method, String resource, Map<String, String> query, JSONObject body) throws JSONException {
        if (resource.equals("habit") && method.equals("GET")) {
            long syncFrom = Long.parseLong(query.getOrDefault("sync_from", "0"));
            JSONArray habits = new JSONArray();
            for (JSONObject habit : s.habits) {
                if (habit.optLong("user_id") == s.currentUserId && habit.optLong("modified") >= syncFrom) {
                    habits.put(habit);
                }
            }
            return result(habits);
        }
        if (resource.equals("habit") && method.equals("PUT")) {
            JSONObject stored = null;
            for (JSONObject habit : s.habits) {
                if (body.has("id") && habit.optLong("id") == body.optLong("id")) {
                    stored = habit;
                }
            }
            if (stored == null) {
                stored = new JSONObject().put("id", s.habits.size() + 1L);
                s.habits.add(stored);
            }
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("id")) {
                    stored.put(key, body.get(key));
                }
            }
            stored.put("modified", System.currentTimeMillis());
            return result(stored);
        }
        if (resource.equals("user/current") && method.equals("PUT")) {
            JSONObject user = s.users.get(s.currentUserId);
            if (user == null) {
                return null;
            }
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.put(key, body.get(key));
            }
            return result(user);
        }
        return null;
    }

    private static JSONObject result(Object value) throws JSONException {
        return new JSONObject().put("result", value);
    }
}
