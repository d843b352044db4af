/*
 * Stand-in for the platform's REST API (part of PlatformStubServer): the activity, activity
 * definition, plan definition and plan instance endpoints that the activity core sync calls,
 * keeping what is sent and answering from it.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static JSONObject route(PlatformStubServer s, String method, String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        if (parts.length >= 2 && parts[0].equals("activity") && parts[1].equals("instance")) {
            long syncFrom = Long.parseLong(query.getOrDefault("sync_from", "0"));
            return items(s, s.activities, "actinstid", method, parts, 2, body, syncFrom);
        }
        if (parts.length >= 2 && parts[0].equals("activity") && parts[1].equals("definition") && method.equals("GET")) {
            String selection = String.join("/", java.util.Arrays.copyOfRange(parts, 2, parts.length));
            List<JSONObject> definitions = selection.isEmpty() ? s.activityDefinitions
                    : selection.equals("mine") ? s.mineActivityDefinitions : selection.equals("club/mine") ? s.clubActivityDefinitions : null;
            return definitions == null ? null : result(PlatformStubServer.list(definitions));
        }
        if (parts.length >= 2 && parts[0].equals("plan") && parts[1].equals("instance")) {
            return items(s, s.planInstances, "plan_inst_id", method, parts, 2, body, 0);
        }
        if (parts[0].equals("plan")) {
            if (method.equals("GET")) {
                return result(PlatformStubServer.list(plans(s, String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length)), query.get("ids"))));
            }
            return items(s, s.planDefinitions, "planid", method, parts, 1, body, 0);
        }
        return null;
    }

    /** GET plan: the platform's (no club, not the user's); ?ids=: those; mine, used, club/mine. */
    private static List<JSONObject> plans(PlatformStubServer s, String selection, String ids) {
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject plan : s.planDefinitions.values()) {
            long planId = plan.optLong("planid");
            boolean club = plan.optLong("clubid") > 0;
            boolean mine = plan.optInt("is_mine") == 1;
            boolean selected;
            switch (selection) {
                case "":
                    selected = ids != null ? java.util.Arrays.asList(ids.split(",")).contains(String.valueOf(planId)) : !club && !mine;
                    break;
                case "mine":
                    selected = mine;
                    break;
                case "used":
                    selected = s.usedPlanDefinitions.contains(planId);
                    break;
                case "club/mine":
                    selected = club && !mine;
                    break;
                default:
                    return null;
            }
            if (selected) {
                plans.add(plan);
            }
        }
        return plans;
    }

    /**
     * The items of a resource by id (the body metrics too). GET: every item (a deleted one flagged
     * "deleted": 1) modified after syncFrom; PUT (new) or
     * PUT {id}: stores the sent item, answering its id under the id key; DELETE {id}: flags it deleted.
     */
    static JSONObject items(PlatformStubServer s, Map<Long, JSONObject> items, String idKey, String method, String[] parts,
                                    int idIndex, JSONObject body, long syncFrom) throws JSONException {
        Long id = parts.length == idIndex + 1 ? Long.valueOf(parts[idIndex]) : null;
        JSONObject stored = id == null ? null : items.get(id);
        switch (method) {
            case "GET":
                if (id != null) {
                    return null;
                }
                JSONArray changed = new JSONArray();
                for (JSONObject item : items.values()) {
                    if (item.optLong("modified") >= syncFrom) {
                        changed.put(item);
                    }
                }
                return result(changed);
            case "DELETE":
                if (stored == null) {
                    return null;
                }
                stored.put("deleted", 1);
                return result(new JSONObject());
            case "PUT":
                if (id != null && stored == null) {
                    return null;
                }
                long itemId = id != null ? id : s.newId();
                items.put(itemId, new JSONObject(body.toString()).put(idKey, itemId).put("deleted", 0));
                return result(new JSONObject().put(idKey, itemId));
            default:
                return null;
        }
    }

    private static JSONObject result(Object value) throws JSONException {
        return value == null ? null : new JSONObject().put("result", value);
    }
}
