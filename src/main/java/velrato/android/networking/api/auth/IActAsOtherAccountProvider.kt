/*
 * Supplies the settings RetrofitFactory reads to add the acting-as header to every request.
 */
package velrato.android.networking.api.auth

/**
 * Lets a developer or a test account act as another user; acting requests name that user.
 */
interface IActAsOtherAccountProvider {
    val actAsUserId: Long
    val errorMessage: String
    val isActAsOtherAccountEnabled: Boolean
    val appleTestAccountClubId: Long
}
