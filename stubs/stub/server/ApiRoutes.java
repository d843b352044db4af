/*
 * Stand-in for the platform's REST API (part of PlatformStubServer): the food (plans too), payment, club,
 * settings, current user, user settings and user search/followings endpoints that the common layer's requests call, and the coach's
 * client list, the achievements, the body metrics and their definitions, and the training sessions, answering from what was sent.
 * The coaching endpoints are in CoachingRoutes, the club's (schedule, coach profiles, credits) in ClubRoutes, the social ones
 * (challenges, groups, messages, user profiles, images) in SocialRoutes.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ApiRoutes {

    private ApiRoutes() {
    }

    static JSONObject route(PlatformStubServer s, String method, String resource, Map<String, String> query, JSONObject body) throws JSONException {
        String[] parts = resource.split("/");
        JSONObject privacy = PrivacyRoutes.route(s, method, resource, body);
        if (privacy != null) {
            return privacy;
        }
        JSONObject appSync = AppSyncRoutes.route(s, method, parts, body);
        if (appSync != null) {
            return appSync;
        }
        JSONObject club = ClubRoutes.route(s, method, parts, query, body);
        if (club != null) {
            return club;
        }
        JSONObject social = SocialRoutes.route(s, method, parts, query, body);
        if (social != null) {
            return social;
        }
        if (resource.equals("system/settings") && method.equals("GET")) {
            return result(s.systemSettings);
        }
        if (resource.equals("payment/iab") && method.equals("PUT")) {
            s.payments.add(body);
            return result(new JSONObject());
        }
        if (resource.equals("user/current") && method.equals("GET")) {
            JSONObject user = s.users.get(s.currentUserId);
            return user == null ? null : result(user);
        }
        if (parts.length == 3 && parts[0].equals("user") && parts[2].equals("settings")) {
            return settings(s, method, Long.valueOf(parts[1]), body);
        }
        if (resource.equals("user/search") && method.equals("GET")) {
            return users(s.users.values(), query);
        }
        if (parts.length == 3 && parts[0].equals("user") && parts[2].equals("following") && method.equals("GET")) {
            List<Long> followed = s.followings.get(Long.valueOf(parts[1]));
            return followed == null ? null : users(followed.stream().map(s.users::get).collect(java.util.stream.Collectors.toList()), query);
        }
        if (resource.equals("achievement/definition") && method.equals("GET")) {
            s.achievementDefinitionsSyncFrom.add(Long.valueOf(query.getOrDefault("sync_from", "0")));
            return result(PlatformStubServer.list(s.achievementDefinitions));
        }
        if (resource.equals("achievement/instance") && method.equals("GET")) {
            return result(PlatformStubServer.list(s.achievementInstances));
        }
        if (resource.equals("coach/client") && method.equals("GET")) {
            return coachClients(s, query);
        }
        JSONObject habits = HabitRoutes.route(s, method, resource, query, body);
        if (habits != null) {
            return habits;
        }
        JSONObject coaching = CoachingRoutes.route(s, method, parts, query, body);
        if (coaching != null) {
            return coaching;
        }
        if (parts[0].equals("club") && method.equals("GET")) {
            return club(s, parts);
        }
        if (resource.equals("food/search") && method.equals("GET")) {
            return search(s, query);
        }
        if (parts[0].equals("food") && parts.length >= 2 && parts[1].equals("instance")) {
            return instance(s, method, parts, body);
        }
        if (parts[0].equals("food") && parts.length >= 2 && parts[1].equals("plan")) {
            return plan(s, method, parts, body);
        }
        if (parts[0].equals("food") && parts.length >= 2 && parts[1].equals("definition")) {
            return definition(s, method, parts, query, body);
        }
        if (parts[0].equals("bodymetric")) {
            return bodyMetric(s, method, parts, body);
        }
        JSONObject activityCore = ActivityRoutes.route(s, method, parts, query, body);
        if (activityCore != null) {
            return activityCore;
        }
        if (parts[0].equals("training_session")) {
            return trainingSession(s, method, parts, body);
        }
        return null;
    }

    /** GET club/mine: the user's clubs; GET club/{id}/banner, /app_settings, /goal: what the club keeps under that name. */
    private static JSONObject club(PlatformStubServer s, String[] parts) throws JSONException {
        if (parts.length == 2 && parts[1].equals("mine")) {
            JSONArray clubs = new JSONArray();
            for (JSONObject club : s.clubs.values()) {
                JSONObject copy = new JSONObject(club.toString());
                copy.remove("banners");
                copy.remove("app_settings");
                copy.remove("goals");
                clubs.put(copy);
            }
            return result(clubs);
        }
        JSONObject club = parts.length == 3 ? s.clubs.get(Long.valueOf(parts[1])) : null;
        if (club == null) {
            return null;
        }
        switch (parts[2]) {
            case "banner":
                return result(club.optJSONArray("banners") == null ? new JSONArray() : club.getJSONArray("banners"));
            case "app_settings":
                return result(club.optJSONObject("app_settings") == null ? new JSONObject() : club.getJSONObject("app_settings"));
            case "goal":
                return result(club.optJSONArray("goals") == null ? new JSONArray() : club.getJSONArray("goals"));
            default:
                return null;
        }
    }

    /** GET user/{id}/settings: the user's settings; PUT: the sent ones replace those of the same name. */
    private static JSONObject settings(PlatformStubServer s, String method, long userId, JSONObject body) throws JSONException {
        JSONObject settings = s.userSettings.computeIfAbsent(userId, id -> new JSONObject());
        if (method.equals("PUT")) {
            for (Iterator<String> names = body.keys(); names.hasNext(); ) {
                String name = names.next();
                settings.put(name, body.get(name));
            }
        } else if (!method.equals("GET")) {
            return null;
        }
        return result(settings);
    }

    /** The users whose name holds the query (any case), limit of them from the offset-th on. */
    private static JSONObject users(java.util.Collection<JSONObject> users, Map<String, String> query) throws JSONException {
        String text = query.getOrDefault("query", "").toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : users) {
            if (user.optString("name").toLowerCase().contains(text)) {
                found.add(user);
            }
        }
        int from = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), found.size());
        int to = Math.min(from + Integer.parseInt(query.getOrDefault("limit", "20")), found.size());
        return result(PlatformStubServer.list(found.subList(from, to)));
    }

    /** The clients of the coach creator_user_id, a page at a time; status tells how many remain and names the next page. */
    private static JSONObject coachClients(PlatformStubServer s, Map<String, String> query) throws JSONException {
        long coach = Long.parseLong(query.get("creator_user_id"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject client : s.coachClients) {
            if (client.optLong("coach_id") == coach) {
                found.add(client);
            }
        }
        int from = Math.min(Integer.parseInt(query.getOrDefault(s.nextPageParameter, "0")), found.size());
        int to = Math.min(from + Math.min(Integer.parseInt(query.getOrDefault("limit", "500")), s.coachClientsPerPage), found.size());
        JSONObject status = new JSONObject().put("results_remaining", found.size() - to);
        if (to < found.size()) {
            status.put("next_page", s.nextPageParameter + "=" + to);
        }
        return result(PlatformStubServer.list(found.subList(from, to))).put("status", status);
    }

    /** GET training_session: the user's sessions; PUT training_session/{guid}: the sent session replaces the one of the guid. */
    private static JSONObject trainingSession(PlatformStubServer s, String method, String[] parts, JSONObject body) throws JSONException {
        if (parts.length == 1 && method.equals("GET")) {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject session : s.trainingSessions.values()) {
                if (session.optLong("user_id") == s.currentUserId) {
                    mine.add(session);
                }
            }
            return result(PlatformStubServer.list(mine));
        }
        if (parts.length == 2 && method.equals("PUT")) {
            body.put("guid", parts[1]).put("user_id", s.currentUserId);
            s.trainingSessions.put(parts[1], body);
            return result(body);
        }
        return null;
    }

    private static JSONObject result(Object value) throws JSONException {
        return new JSONObject().put("result", value);
    }

    private static JSONObject search(PlatformStubServer s, Map<String, String> query) throws JSONException {
        int max = Integer.parseInt(query.getOrDefault("max_results", "100"));
        String barcode = query.get("barcode");
        String name = query.get("name");
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : s.foodDefinitions.entrySet()) {
            JSONObject definition = entry.getValue();
            if (definition.optInt("deleted") == 1 || found.size() >= max) {
                continue;
            }
            if (barcode != null && !s.foodBarcodes.getOrDefault(entry.getKey(), List.of()).contains(barcode)) {
                continue;
            }
            if (name != null && !definition.optString("name").toLowerCase().contains(name.toLowerCase())) {
                continue;
            }
            found.add(withPortions(s, definition));
        }
        return result(PlatformStubServer.list(found));
    }

    private static JSONObject definition(PlatformStubServer s, String method, String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        if (parts.length == 3 && parts[2].equals("used") && method.equals("GET")) {
            return changedSince(s, s.usedFoodDefinitions, query);
        }
        if (parts.length == 4 && parts[2].equals("club") && parts[3].equals("mine") && method.equals("GET")) {
            return changedSince(s, s.clubFoodDefinitions, query);
        }
        String urlId = parts.length >= 3 ? parts[2] : null;
        JSONObject stored = urlId == null ? null : s.foodDefinitions.get(urlId);
        if (parts.length == 4 && parts[3].equals("portion") && method.equals("PUT")) {
            if (stored == null) {
                return null;
            }
            int portionId = s.newId();
            s.foodPortions.put(portionId, new JSONObject(body.toString()).put("portion_id", portionId).put("food_definition", urlId));
            return result(new JSONObject().put("portion_id", portionId));
        }
        if (parts.length == 4 && parts[3].equals("barcode") && method.equals("PUT")) {
            if (stored == null) {
                return null;
            }
            s.foodBarcodes.computeIfAbsent(urlId, key -> new ArrayList<>()).add(body.getString("barcode"));
            return result(new JSONObject().put("barcode", body.getString("barcode")));
        }
        switch (method) {
            case "GET":
                return stored == null ? null : result(withPortions(s, stored));
            case "DELETE":
                if (stored == null) {
                    return null;
                }
                stored.put("deleted", 1).put("timestamp_edit", System.currentTimeMillis());
                return result(new JSONObject());
            case "PUT":
                if (urlId != null && stored == null) {
                    return null;
                }
                JSONObject definition = stored != null ? stored : newDefinition(s);
                copyDefinition(body, definition);
                return result(new JSONObject().put("id", definition.getString("id")).put("url_id", definition.getString("url_id")));
            default:
                return null;
        }
    }

    private static JSONObject newDefinition(PlatformStubServer s) throws JSONException {
        int id = s.newId();
        JSONObject definition = new JSONObject().put("id", "def" + id).put("url_id", "food-" + id).put("deleted", 0)
                .put("user_id_owner", 0).put("club_id", 0).put("is_verified", 0).put("allowed_to_add_or_edit", 1);
        s.foodDefinitions.put(definition.getString("url_id"), definition);
        // A definition that the user made counts as one the user uses.
        s.usedFoodDefinitions.add(definition.getString("url_id"));
        return definition;
    }

    /** Takes the fields of a sent definition; nutrition_values become the API's "nutrients". */
    private static void copyDefinition(JSONObject body, JSONObject definition) throws JSONException {
        for (String key : new String[]{"name", "brand", "searchfield", "image", "type", "description", "group_code", "meal_products"}) {
            if (body.has(key)) {
                definition.put(key, body.get(key));
            }
        }
        JSONObject values = body.optJSONObject("nutrition_values");
        if (values != null) {
            JSONObject nutrients = new JSONObject();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                nutrients.put(key, Double.parseDouble(values.getString(key)));
            }
            definition.put("nutrients", nutrients);
        }
        definition.put("timestamp_edit", System.currentTimeMillis());
    }

    private static JSONObject withPortions(PlatformStubServer s, JSONObject definition) throws JSONException {
        JSONObject copy = new JSONObject(definition.toString());
        JSONObject portions = new JSONObject();
        for (JSONObject portion : s.foodPortions.values()) {
            if (portion.optString("food_definition").equals(definition.optString("url_id"))) {
                portions.put(String.valueOf(portion.getInt("portion_id")), portion);
            }
        }
        copy.put("portions", portions);
        List<String> barcodes = s.foodBarcodes.get(definition.optString("url_id"));
        if (barcodes != null) {
            copy.put("barcodes", new JSONArray(barcodes));
        }
        return copy;
    }

    /** The definitions of the list edited after sync_from (milliseconds), a page at a time. */
    private static JSONObject changedSince(PlatformStubServer s, List<String> urlIds, Map<String, String> query) throws JSONException {
        long since = Long.parseLong(query.getOrDefault("sync_from", "0"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int max = Integer.parseInt(query.getOrDefault("max_results", "1000"));
        List<JSONObject> changed = new ArrayList<>();
        for (String urlId : urlIds) {
            JSONObject definition = s.foodDefinitions.get(urlId);
            if (definition != null && definition.optLong("timestamp_edit") > since) {
                changed.add(withPortions(s, definition));
            }
        }
        int from = Math.min((page - 1) * max, changed.size());
        return result(PlatformStubServer.list(changed.subList(from, Math.min(from + max, changed.size()))));
    }

    private static JSONObject plan(PlatformStubServer s, String method, String[] parts, JSONObject body) throws JSONException {
        Long id = parts.length >= 3 ? Long.valueOf(parts[2]) : null;
        if (method.equals("GET")) {
            return result(PlatformStubServer.list(s.foodPlans.values()));
        }
        if (!method.equals("PUT") || (id != null && !s.foodPlans.containsKey(id))) {
            return null;
        }
        long planId = id != null ? id : s.newId();
        s.foodPlans.put(planId, new JSONObject(body.toString()).put("plan_id", planId).put("timestamp_edit", System.currentTimeMillis() / 1000));
        return result(new JSONObject().put("plan_id", planId));
    }

    private static JSONObject instance(PlatformStubServer s, String method, String[] parts, JSONObject body) throws JSONException {
        Long id = parts.length >= 3 ? Long.valueOf(parts[2]) : null;
        switch (method) {
            case "GET":
                return result(PlatformStubServer.list(s.foodInstances.values()));
            case "DELETE":
                return s.foodInstances.remove(id) == null ? null : result(new JSONObject());
            case "PUT":
                if (id != null && !s.foodInstances.containsKey(id)) {
                    return null;
                }
                long instanceId = id != null ? id : s.newId();
                JSONObject instance = new JSONObject(body.toString()).put("inst_id", instanceId).put("deleted", 0)
                        .put("timestamp_edit", System.currentTimeMillis() / 1000);
                s.foodInstances.put(instanceId, instance);
                return result(new JSONObject().put("inst_id", instanceId));
            default:
                return null;
        }
    }

    /**
     * GET bodymetric/definition: the definitions; GET bodymetric: every metric, deleted ones flagged;
     * PUT bodymetric (new) or bodymetric/{id}: stores the sent metric, answering its id; DELETE
     * bodymetric/{id}: flags it deleted.
     */
    private static JSONObject bodyMetric(PlatformStubServer s, String method, String[] parts, JSONObject body) throws JSONException {
        if (parts.length == 2 && parts[1].equals("definition")) {
            return method.equals("GET") ? result(PlatformStubServer.list(s.bodyMetricDefinitions)) : null;
        }
        return ActivityRoutes.items(s, s.bodyMetrics, "id", method, parts, 1, body, 0);
    }
}
