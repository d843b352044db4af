/*
 * Holds a scale's status numbers and version strings as public fields with no checks. toString
 * writes them all on one line.
 */
package com.belnolix.devicelib.scale.protocol.entity;

/**
 *  体脂称信息 实体类
 */
public class ScaleInfo {
    //电量
    public int electric;
    //单位
    public int unit;
    //硬件类型
    public int type;
    //软件版本号
    public String softwareVersion;
    //硬件版本号
    public String hardwareVersion;

    @Override
    public final String toString() {
        return "ScaleInfo [electric=" + electric + ", uint=" + unit + ", type=" + type + ", softwareVersion="
                + softwareVersion + ", hardwareVersion=" + hardwareVersion + "]";
    }
}
