/*
 * Holds one medical entry with its sync state: dirty marks changes not yet sent, and deleted marks
 * an entry removed on the device. MedicalInfoMapper keeps both flags in the local table.
 */
package velrato.android.coaching.domain.model.medicalinfo

/**
 * One medical entry of a client (the user userId in club clubId): an injury, a disease, extra
 * info on them or an emergency contact. remoteId is null until the server has it.
 */
class MedicalInfo(
    var localId: Long,
    var remoteId: Long?,
    var userId: Long,
    var clubId: Long,
    var type: MedicalInfoType,
    var value: String,
    var dirty: Boolean,
    var deleted: Boolean
) {

    /** A changed value is marked dirty, to be sent. */
    fun updateValue(value: String) {
        // Sets dirty even when the new value equals the old one, so every call queues a send.
        this.value = value
        dirty = true
    }
}
