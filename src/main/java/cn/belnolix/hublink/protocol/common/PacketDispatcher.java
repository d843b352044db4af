/*
 * Holds one static PacketCallback shared across the process, null until it is assigned.
 */
package cn.belnolix.hublink.protocol.common;

import cn.belnolix.hublink.protocol.callback.PacketCallback;

/**
 * 组好的待发送包交给 callback 发出
 */
public class PacketDispatcher {

	public static PacketCallback callback;
}
