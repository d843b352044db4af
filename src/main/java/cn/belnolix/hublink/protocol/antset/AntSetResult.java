/*
 * Carries the outcome of an ANT setting request as a single success flag.
 */
package cn.belnolix.hublink.protocol.antset;

public class AntSetResult {

    public boolean isSuccess;

    public AntSetResult() {
    }

    @Override
    public final String toString() {
        // Only isSuccess reflects object state; every other entry in this text is a fixed literal.
        return "AntSetResult{" +
                "hubId=" + 0 +
                ", magicData='" + 0 + '\'' +
                ", hubMac='" + (String) null + '\'' +
                ", version=" + 0 +
                ", deviceId=" + 0L +
                ", transType=" + 0 +
                ", deviceType=" + 0 +
                ", isSuccess=" + isSuccess +
                '}';
    }


}
