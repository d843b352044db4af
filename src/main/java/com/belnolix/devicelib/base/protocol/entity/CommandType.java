/*
 * Identifies a command by container index, command id and version; equals and hashCode use exactly
 * these three fields, so it serves as a hash-map key and must not change while stored in one.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class CommandType {

    public int containerIdx = 0;
    public byte cmdId;
    public byte version;

    public CommandType() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommandType that = (CommandType) o;
        if (containerIdx != that.containerIdx) return false;
        if (cmdId != that.cmdId) return false;
        return version == that.version;
    }

    @Override
    public int hashCode() {
        int result = containerIdx;
        // Example: containerIdx 0, cmdId 2, version 1 gives (0*31+2)*31+1 = 63; negative bytes
        // widen to negative ints.
        result = 31 * result + (int) cmdId;
        result = 31 * result + (int) version;
        return result;
    }

    @Override
    public String toString() {
        return "CommandType{" +
                "containerIdx=" + containerIdx +
                ", cmdID=" + cmdId +
                ", version=" + version +
                '}';
    }
}
