/*
 * Summarises one user's exercise-group history: a weight, user number, group count, start and end
 * times, and a list of SingleSportTypeTimer entries pairing a SportType with a duration.
 * SportType.getInstance maps an int code to the enum by ordinal.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 按动作类型统计运动时间
 */

public class SportTypeCntEntity {

    public int weight;
    public int userNumber;//当前用户编号
    public int sportCnt;//历史运动组数
    public long startSportUtc;//每组历史运动的开始时间
    public long endSportUtc;//每组历史运动的结束时间
    /**
     * Each instance has its own formatter; toString hands it the utc fields, which it reads as
     * millisecond timestamps in the default time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public ArrayList singleSportTypeCntList = new ArrayList<SingleSportTypeTimer>();//同一类型的单组历史运动

    @Override
    public String toString() {
        return "\nSportTypeCntEntity{" +
                "\nweight=" + weight +
                "\nuserNumber=" + userNumber +
                "\nsportCnt=" + sportCnt +
                "\nstartSportUtc=" + startSportUtc + " " + dateFormat.format(Long.valueOf(startSportUtc)) +
                "\nendSportUtc=" + endSportUtc + " " + dateFormat.format(Long.valueOf(endSportUtc)) +
                "\nsingleSportTypeCntList=" + singleSportTypeCntList +
                "\n" + '}';
    }

    public static class SingleSportTypeTimer {
        public SportType sportType;
        public long sportDuration;//动作时长

        @Override
        public String toString() {
            return "\nSingleSportTypeTimer{" +
                    "\nsportType=" + sportType +
                    ", sportDuration=" + sportDuration +
                    '}';
        }
    }

    public enum SportType {
        Other,
        AtlasSwing,
        PullOver,
        HighPull,//高拉
        Extension;

        public static SportType getInstance(int code) {
            SportType[] types = SportType.values();
            // Example: code 3 gives HighPull, while -1 or any code from 5 up gives null, so
            // callers must handle null.
            if (code >= 0 && code < types.length) {
                return types[code];
            } else {
                return null;
            }
        }
    }
}
