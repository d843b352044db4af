/*
 * Stand-in for the platform's REST API (part of PlatformStubServer): the social endpoints, i.e. the challenges (joining,
 * ranking), the community's groups (membership, messages), the messages and social updates (likes, comments), users'
 * profiles and walls, the uploaded images and the QR code mapping, answering from what was sent.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class SocialRoutes {

    /** The most items that a page of challenges, groups or messages holds. */
    static final int PAGE_SIZE = 20;

    private SocialRoutes() {
    }

    /** The answer to a social request, or null when the request is none of them or names nothing stored. */
    static JSONObject route(PlatformStubServer s, String method, String[] parts, Map<String, String> query, JSONObject body) throws JSONException {
        Long id = parts.length >= 2 ? id(parts[1]) : null;
        switch (parts[0]) {
            case "challenge":
                return challenge(s, method, parts, id, query, body);
            case "group":
                return group(s, method, parts, id, query, body);
            case "message":
                return id == null ? null : post(s, s.messages, method, parts, id, body);
            case "socialupdate":
                return id == null ? null : post(s, s.socialUpdates, method, parts, id, body);
            case "user":
                return id == null ? null : user(s, method, parts, id, query, body);
            case "image":
                return parts.length == 1 && method.equals("PUT") ? upload(s, body) : null;
            case "qrcode":
                // The mapping is the answer itself, not under "result".
                return parts.length == 2 && parts[1].equals("mapping") && method.equals("GET") ? s.qrCodeMappings.get(query.getOrDefault("code", "")) : null;
            default:
                return null;
        }
    }

    /** The groups of the user (a member or invited): the community's and those of the app sync's store. */
    static List<JSONObject> userGroups(PlatformStubServer s, long userId) throws JSONException {
        List<JSONObject> found = new ArrayList<>(s.groups.getOrDefault(userId, Collections.emptyList()));
        for (JSONObject group : s.communityGroups.values()) {
            String membership = membership(group, userId);
            if (membership.equals("member") || membership.equals("invited")) {
                found.add(groupView(s, group));
            }
        }
        return found;
    }

    /** A new group of the signed-in user, who is its member; gives its id. */
    static long createGroup(PlatformStubServer s, String name, String description, boolean isPrivate) {
        long id = s.newId();
        try {
            s.communityGroups.put(id, new JSONObject().put("id", id).put("name", name).put("description", description).put("private", isPrivate)
                    .put("timestamp", System.currentTimeMillis() / 1000).put("members", new JSONObject().put(String.valueOf(s.currentUserId), "member")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /**
     * GET challenge (?page=, ?search=): the challenges; challenge/{id}: one; POST challenge/{id}/join (?user_id=): joins it;
     * GET challenge/{id}/ranking (?limit=, ?page=): its participants by progress.
     */
    private static JSONObject challenge(PlatformStubServer s, String method, String[] parts, Long id, Map<String, String> query, JSONObject body) throws JSONException {
        if (parts.length == 1 && method.equals("GET")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject challenge : s.challenges.values()) {
                if (challenge.optString("name").toLowerCase().contains(query.getOrDefault("search", "").toLowerCase())) {
                    found.add(challengeView(s, challenge));
                }
            }
            return result(page(found, query, PAGE_SIZE));
        }
        JSONObject challenge = id == null ? null : s.challenges.get(id);
        if (challenge == null) {
            return null;
        }
        JSONArray participants = array(challenge, "participants");
        if (parts.length == 2 && method.equals("GET")) {
            return result(challengeView(s, challenge));
        }
        if (parts.length == 3 && parts[2].equals("join") && method.equals("POST")) {
            long userId = Long.parseLong(query.getOrDefault("user_id", String.valueOf(s.currentUserId)));
            if (participant(challenge, userId) == null) {
                participants.put(new JSONObject().put("user_id", userId).put("progress", 0).put("personal", body.optInt("is_personal")));
            }
            return result(new JSONObject());
        }
        if (parts.length == 3 && parts[2].equals("ranking") && method.equals("GET")) {
            List<JSONObject> ranked = objects(participants);
            ranked.sort((a, b) -> Double.compare(b.optDouble("progress", 0), a.optDouble("progress", 0)));
            List<JSONObject> ranking = new ArrayList<>();
            for (JSONObject participant : ranked) {
                JSONObject user = s.users.getOrDefault(participant.optLong("user_id"), new JSONObject());
                ranking.add(new JSONObject().put("user_id", participant.optLong("user_id")).put("ranking", ranking.size() + 1)
                        .put("user_avatar", user.optString("avatar")).put("user_displayname", user.optString("name"))
                        .put("dif_since_start", number(participant.optDouble("progress", 0))).put("unit", challenge.optString("unit")));
            }
            return result(page(ranking, query, Integer.parseInt(query.getOrDefault("limit", "100"))));
        }
        return null;
    }

    /** The challenge as the signed-in user sees it: its count of participants, whether the user joined, the user's progress. */
    private static JSONObject challengeView(PlatformStubServer s, JSONObject challenge) throws JSONException {
        JSONObject view = new JSONObject(challenge.toString());
        view.remove("participants");
        JSONObject mine = participant(challenge, s.currentUserId);
        double progress = mine == null ? 0 : mine.optDouble("progress", 0);
        double goal = challenge.optDouble("goal_value", 0);
        return view.put("challenge_id", challenge.optLong("challenge_id", challenge.optLong("id"))).put("participants", array(challenge, "participants").length())
                .put("joined", mine != null).put("progress_value", progress).put("progress_perc", goal > 0 ? (int) Math.min(100, progress * 100 / goal) : 0);
    }

    private static JSONObject participant(JSONObject challenge, long userId) throws JSONException {
        for (JSONObject participant : objects(array(challenge, "participants"))) {
            if (participant.optLong("user_id") == userId) {
                return participant;
            }
        }
        return null;
    }

    /**
     * GET group (?page=, ?search=): the community's groups; group/{id}: one; PUT group/{id}/member/{user}: joins an open group
     * (or one the user is invited to), asks to join a private one; DELETE: leaves; GET group/{id}/message (?page=): its messages,
     * newest first; PUT or POST: posts one.
     */
    private static JSONObject group(PlatformStubServer s, String method, String[] parts, Long id, Map<String, String> query, JSONObject body) throws JSONException {
        if (parts.length == 1 && method.equals("GET")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject group : s.communityGroups.values()) {
                if (group.optString("name").toLowerCase().contains(query.getOrDefault("search", "").toLowerCase())) {
                    found.add(groupView(s, group));
                }
            }
            return result(page(found, query, PAGE_SIZE));
        }
        JSONObject group = id == null ? null : s.communityGroups.get(id);
        if (group == null) {
            return null;
        }
        if (parts.length == 2 && method.equals("GET")) {
            return result(groupView(s, group));
        }
        if (parts.length == 4 && parts[2].equals("member") && id(parts[3]) != null) {
            JSONObject members = group.has("members") ? group.getJSONObject("members") : new JSONObject();
            group.put("members", members);
            if (method.equals("PUT")) {
                String membership = !group.optBoolean("private") || membership(group, Long.parseLong(parts[3])).equals("invited") ? "member" : "requested";
                members.put(parts[3], membership);
                return result(new JSONObject().put("membership", membership));
            }
            if (method.equals("DELETE")) {
                return members.remove(parts[3]) == null ? null : result(new JSONObject().put("membership", "none"));
            }
            return null;
        }
        if (parts.length == 3 && parts[2].equals("message")) {
            return messages(s, method, "group_id", id, query, body);
        }
        return null;
    }

    /** The group as the signed-in user sees it: its count of members and the user's membership. */
    private static JSONObject groupView(PlatformStubServer s, JSONObject group) throws JSONException {
        JSONObject view = new JSONObject(group.toString());
        view.remove("members");
        int count = 0;
        JSONObject members = group.optJSONObject("members");
        for (String user : members == null ? Collections.<String>emptyList() : PlatformStubServer.keys(members)) {
            count += members.getString(user).equals("member") ? 1 : 0;
        }
        String membership = membership(group, s.currentUserId);
        return view.put("member_count", count).put("membership", membership).put("pending_invitation", membership.equals("invited"))
                .put("can_post", membership.equals("member"));
    }

    private static String membership(JSONObject group, long userId) {
        JSONObject members = group.optJSONObject("members");
        return members == null ? "none" : members.optString(String.valueOf(userId), "none");
    }

    /** GET: the messages to the target (a group or a user's wall), newest first, a page at a time; PUT or POST: a new one of the signed-in user. */
    private static JSONObject messages(PlatformStubServer s, String method, String target, long targetId, Map<String, String> query, JSONObject body) throws JSONException {
        if (method.equals("GET")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject message : s.messages.values()) {
                if (message.optLong(target) == targetId) {
                    found.add(0, postView(s, message, "message_id"));
                }
            }
            return result(page(found, query, PAGE_SIZE));
        }
        if (!method.equals("PUT") && !method.equals("POST")) {
            return null;
        }
        long id = s.newId();
        JSONObject message = new JSONObject().put("id", id).put(target, targetId).put("user_id", s.currentUserId)
                .put("message", body.optString("message")).put("timestamp", System.currentTimeMillis() / 1000)
                .put("likes", new JSONArray()).put("comments", new JSONArray());
        if (body.has("image")) {
            message.put("image", body.getString("image"));
        }
        s.messages.put(id, message);
        return result(postView(s, message, "message_id"));
    }

    /**
     * A message or social update: GET {id}: it; GET {id}/likes: the users who like it; PUT or DELETE {id}/like: the signed-in user
     * likes it or no longer; GET {id}/comment: its comments; PUT or POST: a new one.
     */
    private static JSONObject post(PlatformStubServer s, Map<Long, JSONObject> posts, String method, String[] parts, long id, JSONObject body) throws JSONException {
        JSONObject post = posts.get(id);
        String idName = posts == s.messages ? "message_id" : "social_update_id";
        if (post == null) {
            return null;
        }
        JSONArray likes = array(post, "likes");
        String part = parts.length == 3 ? parts[2] : parts.length == 2 ? "" : null;
        if ("".equals(part) && method.equals("GET")) {
            return result(postView(s, post, idName));
        }
        if ("likes".equals(part) && method.equals("GET")) {
            List<JSONObject> users = new ArrayList<>();
            for (int i = 0; i < likes.length(); i++) {
                users.add(compactUser(s, likes.getLong(i)));
            }
            return result(PlatformStubServer.list(users));
        }
        if ("like".equals(part) && (method.equals("PUT") || method.equals("DELETE"))) {
            JSONArray others = new JSONArray();
            for (int i = 0; i < likes.length(); i++) {
                if (likes.getLong(i) != s.currentUserId) {
                    others.put(likes.getLong(i));
                }
            }
            post.put("likes", method.equals("PUT") ? others.put(s.currentUserId) : others);
            return result(postView(s, post, idName));
        }
        if ("comment".equals(part)) {
            JSONArray comments = array(post, "comments");
            if (method.equals("GET")) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject comment : objects(comments)) {
                    found.add(new JSONObject(compactUser(s, comment.optLong("user_id")).toString()).put("comment_id", comment.optLong("comment_id"))
                            .put("text", comment.optString("text")).put("timestamp", comment.optLong("timestamp")));
                }
                return result(PlatformStubServer.list(found));
            }
            if (method.equals("PUT") || method.equals("POST")) {
                JSONObject comment = new JSONObject().put("comment_id", s.newId()).put("user_id", s.currentUserId).put("text", body.optString("text"))
                        .put("timestamp", System.currentTimeMillis() / 1000);
                comments.put(comment);
                return result(comment);
            }
        }
        return null;
    }

    /** The post as the signed-in user sees it: its counts of likes and comments, whether the user likes it. */
    private static JSONObject postView(PlatformStubServer s, JSONObject post, String idName) throws JSONException {
        JSONObject view = new JSONObject(post.toString());
        JSONArray likes = array(post, "likes");
        boolean liked = false;
        for (int i = 0; i < likes.length(); i++) {
            liked |= likes.getLong(i) == s.currentUserId;
        }
        view.remove("likes");
        view.remove("comments");
        return view.put(idName, post.optLong("id")).put("like_count", likes.length()).put("liked", liked)
                .put("comment_count", array(post, "comments").length()).put("username", s.users.getOrDefault(post.optLong("user_id"), new JSONObject()).optString("username"));
    }

    /** GET user/{id}: the user's profile; user/{id}/message: the user's wall (PUT or POST: a post to it). */
    private static JSONObject user(PlatformStubServer s, String method, String[] parts, long userId, Map<String, String> query, JSONObject body) throws JSONException {
        JSONObject user = s.users.get(userId);
        if (user == null) {
            return null;
        }
        if (parts.length == 2 && method.equals("GET")) {
            JSONObject profile = new JSONObject(user.toString());
            List<Long> followed = s.followings.getOrDefault(s.currentUserId, Collections.emptyList());
            return result(profile.put("following", followed.contains(userId)));
        }
        if (parts.length == 3 && parts[2].equals("message")) {
            return messages(s, method, "wall_user_id", userId, query, body);
        }
        return null;
    }

    /** Keeps the sent image (base64 JPEG) and answers the file name that it is kept under and its address. */
    private static JSONObject upload(PlatformStubServer s, JSONObject body) throws JSONException {
        String filename = "upload-" + s.newId() + ".jpg";
        s.images.put(filename, Base64.getDecoder().decode(body.getString("image")));
        return result(new JSONObject().put("filename", filename).put("url", s.getBaseUrl() + "/image/" + filename));
    }

    private static JSONObject compactUser(PlatformStubServer s, long userId) throws JSONException {
        JSONObject user = s.users.getOrDefault(userId, new JSONObject());
        return new JSONObject().put("user_id", userId).put("username", user.optString("username")).put("name", user.optString("name"))
                .put("avatar", user.optString("avatar"));
    }

    /** The page (from 1, ?page=) of the items, size of them a page. */
    private static JSONArray page(List<JSONObject> items, Map<String, String> query, int size) {
        int from = Math.min((Integer.parseInt(query.getOrDefault("page", "1")) - 1) * size, items.size());
        return PlatformStubServer.list(items.subList(Math.max(0, from), Math.min(Math.max(0, from) + size, items.size())));
    }

    /** The array under the name, made and kept there when there is none. */
    private static JSONArray array(JSONObject object, String name) throws JSONException {
        if (!(object.opt(name) instanceof JSONArray)) {
            object.put(name, new JSONArray());
        }
        return object.getJSONArray(name);
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The number that the path part names, or null for a name (such as "current"). */
    static Long id(String part) {
        return part.matches("[0-9]+") ? Long.valueOf(part) : null;
    }

    private static JSONObject result(Object value) throws JSONException {
        return new JSONObject().put("result", value);
    }
}
