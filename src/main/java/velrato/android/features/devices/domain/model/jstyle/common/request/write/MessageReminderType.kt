/*
 * Each constant pairs the ids of a text's first and second parts, which callers read through
 * firstId and secondId.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

/**
 * What a reminder forwarded to the band tells of; a text goes out in two parts, each under its
 * own id. The ids are chosen here: no file of the project gives the band's values.
 */
enum class MessageReminderType(val firstId: Byte, val secondId: Byte) {
    CALL(0x00, 0x01),
    MESSAGE(0x02, 0x03)
}
