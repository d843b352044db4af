package cn.belnolix.hublink.manager.debug.timing;

/**
 * Marks a receiver of the hub protocol (the frame parser), for the debug timing tools.
 */
public interface ProtocolListener {
}
