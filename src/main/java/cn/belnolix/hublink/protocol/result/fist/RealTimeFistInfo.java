/*
 * Extends the base punch record with an id, a punch count, and reaction and hit times in seconds;
 * toString prints id and count before the base text.
 */
package cn.belnolix.hublink.protocol.result.fist;

public class RealTimeFistInfo extends FistInfoBase {
    public int fistId;
    public int fistNum; // 拳击次数
    public double reactionTime; // 反应时间，秒
    public double hitTime; // 击打时间，秒
     @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RealTimeFistInfo{");
        sb.append("fistId=").append(fistId);
        sb.append(", fistNum=").append(fistNum);
        sb.append("} ");
        sb.append(super.toString());
        return sb.toString();
    }
}
