/*
 * A PUT copies each sent top-level key over the stored settings; other resources give null.
 */
package stub.server;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stub server: the signed-in user's privacy settings (GET and PUT user/current/privacy),
 * kept as the user's "privacy" object; a PUT changes the settings it sends. A user without them
 * answers 404.
 */
final class PrivacyRoutes {

    private PrivacyRoutes() {
    }

    static JSONObject route(PlatformStubServer s, String method, String resource, JSONObject body) throws JSONException {
        if (!resource.equals("user/current/privacy")) {
            return null;
        }
        JSONObject user = s.users.get(s.currentUserId);
        JSONObject privacy = user == null ? null : user.optJSONObject("privacy");
        if (privacy == null) {
            return null;
        }
        if (method.equals("PUT")) {
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                privacy.put(key, body.get(key));
            }
        }
        return new JSONObject().put("result", privacy);
    }
}
