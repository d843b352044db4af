/*
 * Stand-in (part of PlatformStubServer) for what the app calls outside the platform's REST API: the public-IP
 * lookup ("dev.ip_lookup_url" points at /ip), a plain OAuth sign-in service ("dev.oauth_url" points at /oauth: its
 * authorization answers a code for a seed account at once, its token endpoint a token for the code or for an
 * account's username and password, as the heart rate service's login asks), the uploaded
 * images (/image/{file}) and the platform's web pages that the app opens (a user's services, creating a group, the
 * club's live heart rates of web-app/fitzone from what the heart rate socket got).
 */
package stub.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class OutsideRoutes {

    private OutsideRoutes() {
    }

    /** An answer that is not the API's JSON: status, type, body and headers. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The reply to a request outside the API, or null for an API request. */
    static Reply route(PlatformStubServer s, String method, String path, Map<String, String> query, String body, String callerAddress) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        if (path.equals("/ip") && method.equals("GET")) {
            return new Reply(200, "text/plain", callerAddress);
        }
        if (path.equals("/oauth/authorize") && method.equals("GET")) {
            return authorize(s, query);
        }
        if (path.equals("/oauth/token") && method.equals("POST")) {
            return token(s, form(body));
        }
        if (parts.length == 2 && parts[0].equals("image") && method.equals("GET")) {
            byte[] image = s.images.get(parts[1]);
            return image == null ? new Reply(404, "text/plain", "") : new Reply(200, "image/jpeg", image);
        }
        if (parts.length >= 3 && parts[0].equals("user") && parts[2].equals("myservices") && method.equals("GET")) {
            JSONObject club = s.clubs.get(Long.valueOf(query.getOrDefault("user_club", "0")));
            return page("My services", "<p>" + escape(parts[1]) + (club == null ? "" : ", " + escape(club.optString("name"))) + "</p>");
        }
        if (path.equals("/web-app/fitzone") && method.equals("GET")) {
            return fitzone(s);
        }
        if (path.equals("/group/create") && method.equals("GET")) {
            return page("Create a group", "<form method=\"post\"><input name=\"name\"><textarea name=\"description\"></textarea>"
                    + "<input type=\"checkbox\" name=\"private\" value=\"1\"><button>Create</button></form>");
        }
        if (path.equals("/group/create") && method.equals("POST")) {
            Map<String, String> fields = form(body);
            if (fields.getOrDefault("name", "").isEmpty()) {
                return new Reply(422, "text/plain", "name required");
            }
            long id = SocialRoutes.createGroup(s, fields.get("name"), fields.getOrDefault("description", ""), "1".equals(fields.get("private")));
            return page(fields.get("name"), "<p>Group " + id + " created</p>");
        }
        return null;
    }

    /** Signs in the account of login_hint (else the seed's first account) and sends the browser back with a code. */
    private static Reply authorize(PlatformStubServer s, Map<String, String> query) {
        // Whatever the request, this signs an account in at once without asking for credentials
        // and ignores response_type and client_id, where an OAuth 2.0 authorization endpoint first
        // has the user authenticate and checks the client and its redirect address.
        JSONObject account = s.accounts.get(query.getOrDefault("login_hint", ""));
        if (account == null && !s.accounts.isEmpty()) {
            account = s.accounts.values().iterator().next();
        }
        String redirect = query.get("redirect_uri");
        if (account == null || redirect == null) {
            return new Reply(400, "text/plain", "invalid_request");
        }
        String code = UUID.randomUUID().toString();
        s.authorizationCodes.put(code, account.optLong("user_id"));
        Reply reply = new Reply(302, "text/plain", "");
        reply.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (query.containsKey("state") ? "&state=" + URLEncoder.encode(query.get("state"), StandardCharsets.UTF_8) : ""));
        return reply;
    }

    /** An authorization code (once), or an account's username (or email) and password, for an access token of its user. */
    private static Reply token(PlatformStubServer s, Map<String, String> form) {
        // Only grant_type, code, username and password are read: client_id, the client's
        // credentials and redirect_uri are never checked, where an OAuth 2.0 token endpoint
        // matches the code to its client and redirect address.
        Long userId = "authorization_code".equals(form.get("grant_type")) ? s.authorizationCodes.remove(form.getOrDefault("code", ""))
                : "password".equals(form.get("grant_type")) ? passwordUser(s, form.get("username"), form.get("password")) : null;
        try {
            if (userId == null) {
                return new Reply(400, "application/json", new JSONObject().put("error", "invalid_grant").toString());
            }
            String token = UUID.randomUUID().toString();
            s.accessTokens.put(token, userId);
            // expires_in says 3600 seconds, but nothing here ever expires the token: it stays in
            // accessTokens until the server stops, and no refresh_token is given.
            return new Reply(200, "application/json", new JSONObject().put("access_token", token).put("token_type", "Bearer")
                    .put("expires_in", 3600).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Long passwordUser(PlatformStubServer s, String username, String password) {
        for (Map.Entry<String, JSONObject> account : s.accounts.entrySet()) {
            JSONObject user = s.users.get(account.getValue().optLong("user_id"));
            boolean named = account.getKey().equals(username) || user != null && user.optString("username").equals(username);
            if (named && account.getValue().optString("password").equals(password)) {
                return account.getValue().optLong("user_id");
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(java.net.URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The club's live heart rates: each user whose connection the heart rate socket opened, with the last one sent. */
    private static Reply fitzone(PlatformStubServer s) {
        Map<Long, String> names = new LinkedHashMap<>();
        Map<Long, Integer> heartRates = new LinkedHashMap<>();
        for (JSONObject message : s.heartRateSocket.messages) {
            if (message.optString("action").equals("open_connection")) {
                names.put(message.optLong("user_id"), message.optString("username"));
            } else if (message.optString("action").equals("send_heart_rate")) {
                heartRates.put(message.optLong("user_id"), message.optInt("heart_rate"));
            }
        }
        StringBuilder list = new StringBuilder("<ul>");
        names.forEach((user, name) -> list.append("<li>").append(escape(name)).append(": ")
                .append(heartRates.containsKey(user) ? heartRates.get(user) + " bpm" : "-").append("</li>"));
        return page("Fitzone", list.append("</ul>").toString());
    }

    private static Reply page(String title, String content) {
        return new Reply(200, "text/html", "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                + "</h1>" + content + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
