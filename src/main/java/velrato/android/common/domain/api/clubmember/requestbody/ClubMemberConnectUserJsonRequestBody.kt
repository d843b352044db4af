/*
 * Builds the JSON for connecting an account to a club member, encrypting the password while the
 * object is made.
 */
package velrato.android.common.domain.api.clubmember.requestbody

import org.json.JSONObject
import velrato.android.common.domain.encryption.CryptLib
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier

/**
 * What connecting an account to its club member sends: the account's email, its password (encrypted with the
 * public IP address as the key, which goes along), the values that identify the member, and whether to connect
 * even when the email is in use.
 */
class ClubMemberConnectUserJsonRequestBody(
    private val cryptLib: CryptLib,
    private val email: String?,
    private val password: String?,
    private val identifiers: List<ClubMemberIdentifier>,
    private val forceConnect: Boolean,
    private val ipAddress: String?
) {

    fun toJson(): JSONObject {
        val identifierValues = JSONObject()
        // Each identifier becomes a key named by its type's value; when a type repeats, only the
        // last input is kept.
        identifiers.forEach { identifierValues.put(it.type.value, it.input) }
        // A null password or IP address becomes an empty string for encrypt. A null email or ip is
        // left out, since org.json's put with null removes the key.
        return JSONObject()
            .put("email", email)
            .put("password", cryptLib.encrypt(password.orEmpty(), ipAddress.orEmpty()))
            .put("identifiers", identifierValues)
            .put("force_connect", forceConnect)
            .put("ip", ipAddress)
    }
}
