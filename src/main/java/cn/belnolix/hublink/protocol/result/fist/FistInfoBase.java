/*
 * Plain data holder for one punch: type, out and in times, power, speed, distance and a timestamp,
 * all public and unvalidated, with toString listing each field.
 */
package cn.belnolix.hublink.protocol.result.fist;

/**
 * 基础拳击数据
 */

public class FistInfoBase {
    public FistType fistType;
    public int fistOutTime;
    public int fistInTime;
    public double fistPower;
    public double fistSpeed;
    public double fistDistance;

    /**
     * Boxed Long, so it stays null until set, and toString then prints null.
     */
    public Long utc;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FistInfoBase{");
        sb.append("fistType=").append(fistType);
        sb.append(", fistOutTime=").append(fistOutTime);
        sb.append(", fistInTime=").append(fistInTime);
        sb.append(", fistPower=").append(fistPower);
        sb.append(", fistSpeed=").append(fistSpeed);
        sb.append(", fistDistance=").append(fistDistance);
        sb.append(", utc=").append(utc);
        sb.append('}');
        return sb.toString();
    }
}
