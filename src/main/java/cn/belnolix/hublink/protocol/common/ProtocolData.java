/*
 * An empty serializable type with no fields or behavior of its own.
 */
package cn.belnolix.hublink.protocol.common;

import java.io.Serializable;

public class ProtocolData implements Serializable {
}
