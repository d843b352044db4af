/*
 * Maps a numeric punch type to a constant; getInstance scans the values in turn and falls back to
 * Unknown for any unmatched code, so 5 or -1 yields Unknown.
 */
package cn.belnolix.hublink.protocol.result.fist;

/**
 * 出拳类型，由拳击传感器首包第 5 字节给出
 */
public enum FistType {
    Unknown(0), Straight(1), Hook(2), Uppercut(3);

    public final int code;

    FistType(int code) {
        this.code = code;
    }

    public static FistType getInstance(int code) {
        for (FistType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return Unknown;
    }
}
