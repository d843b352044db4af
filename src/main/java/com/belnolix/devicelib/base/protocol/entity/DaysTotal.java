/*
 * A serializable daily summary of steps and calories with an int utc and a time string; toString
 * labels totalSteps as totalStpe.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.io.Serializable;

public class DaysTotal implements Serializable {

    public int utc;         // 时间戳
    public int totalSteps;  // 总步数
    public int  totalKcl;   // 卡路里
    public String time;

    @Override
    public String toString() {
        return "DaysTotal{" +
                "utc=" + utc +
                ", totalStpe=" + totalSteps +
                ", totalKcl=" + totalKcl +
                ", time='" + time + '\'' +
                '}';
    }
}
