/*
 * Holds a hub's work report from a HubWorkReportPacket: temperature, humidity, connected device
 * count, work time, reported device count and unreported time. It never assigns dataType, so
 * dataType stays null, unlike most sibling results. No device id is set and rssi stays 0.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.HubWorkReportPacket;

public class HubWorkReportResult902 extends Result902{
    public HubWorkReportResult902(HubWorkReportPacket packet){
        super(null, packet.hubId, packet.hubMac, packet.version,packet.magicData);
        this.temperature = packet.temperature;
        this.humidity = packet.humidity;
        this.armbandCount = packet.armbandCount;
        this.workTime = packet.workTime;
        this.reportSumCount = packet.reportSumCount;
        this.unReportSumTime = packet.unReportSumTime;
    }

    public HubWorkReportResult902() {}

    /**
     * 温度
     */
    public double temperature;
    /**
     * 湿度
     */
    public double humidity;
    /**
     * 连接总设备数量
     */
    public int armbandCount;
    /**
     * 连接工作总时间
     */
    public int workTime;
    /**
     * 上报的设备总数量
     */
    public int reportSumCount;
    /**
     * 尚未上报的总时间
     */
    public int unReportSumTime;

    /**
     * Prints only hub identity and the report fields, without calling super.toString.
     */
    @Override public final String toString() {
        return "HubWorkReportResult902 [" +
                "hubId =" + hubId +
                ", hubMac =" + hubMac +
                ", temperature =" + temperature +
                ", humidity =" + humidity +
                ", armbandCount=" + armbandCount +
                ", workTime=" + workTime +
                ", reportSumCount=" + reportSumCount +
                ", unReportSumTime=" + unReportSumTime +
                "]";
    }
}
