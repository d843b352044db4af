/*
 * Moshi fills this from the rankings answer: the list under result, with each entry a nested
 * RankedUser whose public fields match the JSON keys.
 */
package velrato.android.common.domain.api.challenge.response;

import java.util.List;

/**
 * The answer to a challenge's rankings request: the ranked participants under "result".
 * Java, so that Moshi's reflective adapter (the app adds no Kotlin one) can read it.
 */
public final class ChallengeRankingsResponse {

    /**
     * Stays null when the answer has no result key, since Moshi's reflective adapter leaves absent
     * fields at their defaults.
     */
    public List<RankedUser> result;

    /** One ranked participant; the field names are the server's. */
    public static final class RankedUser {
        public long user_id;
        public long ranking;
        public String user_avatar;
        public String user_displayname;
        /** The participant's progress since the start, as the server formats it. */
        public String dif_since_start;
        public String unit;
    }
}
