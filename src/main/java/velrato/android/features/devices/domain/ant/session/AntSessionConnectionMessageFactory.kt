/*
 * Builds the open-connection messages for ANT session devices. Each message pairs a connection id,
 * name and thumbnail with the injected user's club id and user id, the current time in seconds,
 * and the fixed device type "ant_session". Guest messages go through createConnectionMessage with
 * a negative id taken from the guest's index.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Creates [OpenConnectionMessage]s for ANT session devices.
 */
class AntSessionConnectionMessageFactory @Inject constructor() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * @param index only used to differentiate the guests
     */
    fun createGuestConnectionMessage(guestName: String?, thumbnail: String?, index: Int): OpenConnectionMessage {
        // Each guest gets a distinct negative id: index 0 gives -1, index 2 gives -3.
        val genericConnectionId = - 1 - index
        // The shown name is the fitzone_guest_name resource formatted with the guest name.
        return createConnectionMessage(guestConnectionId = genericConnectionId, thumbnail = thumbnail, name = resourceRetriever.getFormattedString(R.string.fitzone_guest_name, guestName))
    }

    /**
     * The given id goes into user_id, while device_owner_id always holds the injected user's id.
     */
    fun createConnectionMessage(guestConnectionId: Int, thumbnail: String?, name: String?): OpenConnectionMessage {
        return OpenConnectionMessage(
                user_id = guestConnectionId,
                club_id = userDetails.getClubId().toInt(),
                device_owner_id = userDetails.userId,
                user_thumbnail = thumbnail,
                username = name,
                timestamp = Timestamp.now().getSeconds().toInt(),
                device_type = "ant_session"
        )
    }
}
