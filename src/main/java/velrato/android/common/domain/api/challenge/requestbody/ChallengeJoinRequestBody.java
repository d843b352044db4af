/*
 * Holds the single flag that a join-challenge request carries; Moshi writes the object as one JSON
 * field.
 */
package velrato.android.common.domain.api.challenge.requestbody;

import com.squareup.moshi.Json;

/**
 * The body of a request to join a challenge: 1 when the user joins it as a personal challenge, else 0.
 * Java, so that Moshi's reflective adapter (the app adds no Kotlin one) can write it.
 */
public final class ChallengeJoinRequestBody {

    /**
     * The Json annotation maps the Java field name onto the server's snake_case key.
     */
    @Json(name = "is_personal")
    public final int isPersonal;

    public ChallengeJoinRequestBody(int isPersonal) {
        this.isPersonal = isPersonal;
    }
}
