/*
 * Adds a success flag, false until set, to a pass-through command, and prints both parts.
 */
package cn.belnolix.hublink.protocol.bleset;

/**
 * 透传命令下发结果
 */
public class BleSetResult extends BleSetCmd {

    /**
     * 是否下发成功
     */
    public boolean isSuccess = false;

    @Override
    public final String toString() {
        return "BleSetResult{" +
                "isSuccess=" + isSuccess +
                "} " + super.toString();
    }
}
