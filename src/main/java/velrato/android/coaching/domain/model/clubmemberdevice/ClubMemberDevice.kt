/*
 * Copies one device-list JSON model into read-only fields once, at construction. Only deviceId is
 * typed non-null; every other value may be missing.
 */
package velrato.android.coaching.domain.model.clubmemberdevice

import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel

/**
 * A club member's ANT+ device, as the device list gave it.
 */
class ClubMemberDevice(json: ClubMemberDeviceJsonModel) {
    val deviceId: String = json.device_id
    val userId: Long? = json.user_id
    val clubMemberId: Long? = json.member_id
    val name: String? = json.name
    val pictureUrl: String? = json.picture
    val age: Int? = json.age
    val weight: Float? = json.weight
}
