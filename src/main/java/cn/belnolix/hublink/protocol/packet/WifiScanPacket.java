/*
 * Unpacks one page of a WiFi scan result: bytes 0 and 1 become the unsigned page count and page
 * index, and every byte after them is copied into wifiListData.
 */
package cn.belnolix.hublink.protocol.packet;

/**
 * Wifi扫描结果：总包数、包序号、wifi列表数据
 */
public class WifiScanPacket extends AbstractPacket {

	public int totalPktNum;
	public int pktIndex;
	public byte[] wifiListData;

	public WifiScanPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// A body under two bytes leaves every field at its default; exactly two bytes gives an
		// empty wifiListData.
		if (body == null || body.length < 2) {
			return;
		}
		this.totalPktNum = body[0] & 0xff;
		this.pktIndex = body[1] & 0xff;
		this.wifiListData = new byte[body.length - 2];
		System.arraycopy(body, 2, wifiListData, 0, wifiListData.length);
	}
}
