/*
 * Builds the service, notify characteristic and descriptor UUIDs once, each from an eight-digit
 * hex prefix passed through one helper.
 */
package velrato.android.features.devices.domain.model.jstyle.common.protocol

import java.util.UUID
import kotlin.jvm.JvmField

/**
 * This class is for holding constants and methods that are meant to be static.
 */
open class JStyleProtocol {

    companion object {

        @JvmField
        val primaryServiceUuid = expandShortUuid("0000fff0")

        @JvmField
        val secondaryServiceUuid = expandShortUuid("0000fff6")

        /**
         * Appends the fixed suffix, so "0000fff0" becomes "0000fff0-0000-1000-8000-00805f9b34fb"
         * before UUID.fromString parses it.
         */
        private fun expandShortUuid(uuid: String): UUID {
            val longUuidArbitraryPart = "-0000-1000-8000-00805f9b34fb"
            return UUID.fromString("$uuid$longUuidArbitraryPart")
        }

        @JvmField
        val notifyCharacteristicUuid = expandShortUuid("0000fff7")

        @JvmField
        val descriptorUuid = expandShortUuid("00002902")
    }
}
