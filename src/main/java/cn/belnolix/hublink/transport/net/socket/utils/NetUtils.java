/*
 * Checks that an int lies in the port range 0 to 65535 inclusive.
 */
package cn.belnolix.hublink.transport.net.socket.utils;

public class NetUtils {

    public static boolean isValidPort(int port) {
        if (port < 0 || port > 65535) {
            return false;
        }
        return true;
    }
}
