/*
 * Stand-in for the platform's REST API (part of PlatformStubServer): the endpoints of the app's background syncs,
 * i.e. the notifications, the booked club events, the user's groups, a club's on-demand videos, the check-in QR code
 * and Resamania identity of a user, and the device push registrations, answering from what was sent.
 */
package stub.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

final class AppSyncRoutes {

    private AppSyncRoutes() {
    }

    /** The answer to an app sync request, or null when the request is none of them or names nothing stored. */
    static JSONObject route(PlatformStubServer s, String method, String[] parts, JSONObject body) throws JSONException {
        String resource = String.join("/", parts);
        if (resource.equals("notification") && method.equals("GET")) {
            return result(PlatformStubServer.list(s.notifications));
        }
        if (resource.equals("user/current/events") && method.equals("GET")) {
            return result(PlatformStubServer.list(ClubRoutes.bookedEvents(s)));
        }
        if (resource.equals("user/current/device") && method.equals("PUT")) {
            s.deviceRegistrations.add(body);
            return result(new JSONObject());
        }
        if (parts.length == 3 && parts[0].equals("user") && method.equals("GET")) {
            long userId = Long.parseLong(parts[1]);
            switch (parts[2]) {
                case "group":
                    return result(PlatformStubServer.list(SocialRoutes.userGroups(s, userId)));
                case "qr_code":
                    return s.qrCodes.containsKey(userId) ? result(s.qrCodes.get(userId)) : null;
                case "resamania_information":
                    return s.resamaniaInformation.containsKey(userId) ? result(s.resamaniaInformation.get(userId)) : null;
                default:
                    return null;
            }
        }
        if (parts.length == 3 && parts[0].equals("club") && parts[2].equals("video_on_demand") && method.equals("GET")) {
            return result(PlatformStubServer.list(s.videos.getOrDefault(Long.parseLong(parts[1]), Collections.emptyList())));
        }
        return null;
    }

    private static JSONObject result(Object value) throws JSONException {
        return new JSONObject().put("result", value);
    }
}
