/*
 * Checks that the token validator accepts a JWT-shaped string only while its exp claim lies in the
 * future, and rejects expired and unparseable tokens.
 */
package velrato.android.networking.factory.interceptor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import velrato.android.common.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AccessTokenValidatorTest {

    /**
     * Joins a fixed header, the payload encoded as URL-safe Base64 without padding or line breaks,
     * and a fixed last segment, so only the exp claim changes between calls.
     */
    private static String token(long expSeconds) {
        String payload = "{\"sub\":\"12\",\"exp\":" + expSeconds + "}";
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return "eyJhbGciOiJIUzI1NiJ9." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".c2ln";
    }

    @Test
    public void onlyAReadableTokenThatHasNotExpiredIsValid() {
        // exp counts seconds since the epoch, so milliseconds are divided down. One hour ahead is
        // valid; one minute past is not.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(AccessTokenValidator.isAccessTokenValid(token(now + 3600)));
        assertFalse(AccessTokenValidator.isAccessTokenValid(token(now - 60)));
        assertFalse(AccessTokenValidator.isAccessTokenValid("not-a-jwt"));
    }
}
