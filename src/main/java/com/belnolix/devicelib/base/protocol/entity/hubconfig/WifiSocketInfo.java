/*
 * Holds a socket target and mode: host text, port, protocol and role, with TCP/UDP and
 * SERVER/CLIENT each coded 0 and 1. GetOrSetWifiSocketInfo.isValid checks these fields for a set
 * request and limits socket B to TCP with CLIENT.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public class WifiSocketInfo {
    /**
     * For a set request this must be 1 to 67 bytes and match the Android domain-name pattern,
     * which also covers IPv4 addresses.
     */
    public String ipOrDomainName;
    /**
     * The accepted range in a set request is 0 to 65535.
     */
    public int port;
    public NetworkProtocol networkProtocol;
    public NetworkRole networkRole;

    /**
     * 网络协议
     */
    public enum NetworkProtocol {
        TCP(0), UDP(1);
        private int val;
        NetworkProtocol(int val){
            this.val = val;
        }
        /**
         * Returns null for any code other than 0 and 1; for example, 2 yields null.
         */
        public static NetworkProtocol getInstance(int val){
            NetworkProtocol[] values = values();
            if(val >=0 && val < values.length){
                return values[val];
            }
            return null;
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            return "NetworkProtocol{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }
    /**
     * 网络角色
     */
    public enum NetworkRole {
        SERVER(0), CLIENT(1);
        private int val;
        NetworkRole(int val){
            this.val = val;
        }
        public static NetworkRole getInstance(int val){
            NetworkRole[] values = values();
            if(val >=0 && val < values.length){
                return values[val];
            }
            return null;
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            return "NetworkRole{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }

    /**
     * Leaves the host, protocol and role null and the port 0, so a set request built from it fails
     * validation until those three fields are assigned.
     */
    public WifiSocketInfo() {
	}

    @Override
	public final String toString() {
        return "WifiSocketInfo{" +
                "ipOrDomainName='" + ipOrDomainName + '\'' +
                ", port=" + port +
                ", networkProtocol=" + networkProtocol +
                ", networkRole=" + networkRole +
                '}';
    }

    public WifiSocketInfo(String ipOrDomainName, int port, NetworkProtocol networkProtocol, NetworkRole networkRole) {
        this.ipOrDomainName = ipOrDomainName;
        this.port = port;
        this.networkProtocol = networkProtocol;
        this.networkRole = networkRole;
    }
}
