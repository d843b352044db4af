/*
 * Converts each parsed packet into the result object handed on to listeners, using a chain of
 * instanceof checks where the first match wins. Each result wraps its packet through a constructor
 * that takes exactly that packet type. A caller must skip a null return rather than dispatch it.
 */
package cn.belnolix.hublink.protocol;

import cn.belnolix.hublink.protocol.packet.AbstractPacket;
import cn.belnolix.hublink.protocol.packet.AckPacket;
import cn.belnolix.hublink.protocol.packet.AntSetOverPacket;
import cn.belnolix.hublink.protocol.packet.AntSetResultPacket;
import cn.belnolix.hublink.protocol.packet.BikePacket;
import cn.belnolix.hublink.protocol.packet.BleBroadcastPacket;
import cn.belnolix.hublink.protocol.packet.BleConnectedPacket;
import cn.belnolix.hublink.protocol.packet.BleDataPacket;
import cn.belnolix.hublink.protocol.packet.BleSetResultPacket;
import cn.belnolix.hublink.protocol.packet.CadencePacket;
import cn.belnolix.hublink.protocol.packet.FecDataPacket;
import cn.belnolix.hublink.protocol.packet.FecPacket;
import cn.belnolix.hublink.protocol.packet.HeartBeatPacket;
import cn.belnolix.hublink.protocol.packet.HeartRatePacket;
import cn.belnolix.hublink.protocol.packet.HubWorkReportPacket;
import cn.belnolix.hublink.protocol.packet.SkipPacket;
import cn.belnolix.hublink.protocol.packet.SpeedPacket;
import cn.belnolix.hublink.protocol.packet.WifiScanPacket;
import cn.belnolix.hublink.protocol.packet.WifiSetPacket;
import cn.belnolix.hublink.protocol.packet.WifiSetResultPacket;
import cn.belnolix.hublink.protocol.result.AckResult902;
import cn.belnolix.hublink.protocol.result.AntSetOverResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BikeResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.BleSetResultResult902;
import cn.belnolix.hublink.protocol.result.CadenceResult902;
import cn.belnolix.hublink.protocol.result.FecResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.protocol.result.HubWorkReportResult902;
import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import cn.belnolix.hublink.protocol.result.SpeedResult902;
import cn.belnolix.hublink.protocol.result.ThirdAntResult902;
import cn.belnolix.hublink.protocol.result.WifiScanResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902;

/**
 * 把解析出的协议包转换成上报结果，未知的包返回 null
 */
public class MessageParser {

    /**
     * Subclasses pass their parent's check, so SensorPacket becomes a FecResult902, Type78Packet a
     * HeartRateResult902 and Type79Packet a BikeResult902. A subclass that needs its own result
     * must be tested above its parent.
     */
    public final Result902 toResult(AbstractPacket packet) {
        if (packet instanceof HeartRatePacket) return new HeartRateResult902((HeartRatePacket) packet);
        if (packet instanceof BikePacket) return new BikeResult902((BikePacket) packet);
        if (packet instanceof CadencePacket) return new CadenceResult902((CadencePacket) packet);
        if (packet instanceof SpeedPacket) return new SpeedResult902((SpeedPacket) packet);
        if (packet instanceof SkipPacket) return new SkipResult902((SkipPacket) packet);
        // FecPacket and FecDataPacket are separate AbstractPacket subclasses, so their order here
        // does not matter. A FecDataPacket becomes a ThirdAntResult902, not a FecResult902.
        if (packet instanceof FecPacket) return new FecResult902((FecPacket) packet);
        if (packet instanceof FecDataPacket) return new ThirdAntResult902((FecDataPacket) packet);
        if (packet instanceof AntSetResultPacket) return new AntSetResult902((AntSetResultPacket) packet);
        if (packet instanceof AntSetOverPacket) return new AntSetOverResult902((AntSetOverPacket) packet);
        if (packet instanceof BleBroadcastPacket) return new BleBroadcastResult902((BleBroadcastPacket) packet);
        if (packet instanceof HeartBeatPacket) return new HeartBeatResult902((HeartBeatPacket) packet);
        if (packet instanceof HubWorkReportPacket) return new HubWorkReportResult902((HubWorkReportPacket) packet);
        // If either Wifi packet class extends the other, the subclass check must stay above its
        // parent's, or the parent's check would catch it first.
        if (packet instanceof WifiSetResultPacket) return new WifiSetResultResult902((WifiSetResultPacket) packet);
        if (packet instanceof WifiSetPacket) return new WifiSetResult902((WifiSetPacket) packet);
        if (packet instanceof WifiScanPacket) return new WifiScanResult902((WifiScanPacket) packet);
        if (packet instanceof BleDataPacket) return new BleDataResult902((BleDataPacket) packet);
        if (packet instanceof BleConnectedPacket) return new BleConnectedResult902((BleConnectedPacket) packet);
        if (packet instanceof BleSetResultPacket) return new BleSetResultResult902((BleSetResultPacket) packet);
        // AckPacket is tested last, and an ack becomes an AckResult902 like any report.
        if (packet instanceof AckPacket) return new AckResult902((AckPacket) packet);
        // Reached for packets of no listed class and also for a null packet, since instanceof is
        // false for null.
        return null;
    }
}
