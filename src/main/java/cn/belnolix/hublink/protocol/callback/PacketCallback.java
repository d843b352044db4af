/*
 * Receives a packet's status, spp value, raw bytes and an opaque callbacks object.
 */
package cn.belnolix.hublink.protocol.callback;

public interface PacketCallback {

    void onPacket(int status, int spp, byte[] message, Object callbacks);

}
