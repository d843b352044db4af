/*
 * Holds a callback and three string buffers for building up old-style scale packets.
 * extractPayload strips each packet's framing and collects what remains.
 */
package com.belnolix.devicelib.scale.protocol.protocol;

import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;

public class OldScaleAnalyzer {
    public ProtocolDataCallback callback;

    public StringBuffer dataBuffer;
    public StringBuffer tempBuffer;
    public StringBuffer resultBuffer;

    // 去掉前8个字符和末尾2个字符，追加到缓冲区并返回
    public final String extractPayload(StringBuffer buffer, String fullPacket) {
        // The packet needs at least 10 characters, or substring throws. For example,
        // "AABBCCDD1122EE" appends and returns "1122".
        String payload = fullPacket.substring(8, fullPacket.length() - 2);
        buffer.append(payload);
        return payload;
    }
}
