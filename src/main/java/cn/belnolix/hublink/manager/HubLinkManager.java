/*
 * Connects this app to hubs: it picks a local IPv4 address, binds hubs to it or unbinds them, and
 * relays BLE and ANT settings to devices through the hubs. Decoded results enter through
 * onDecodeResult, which updates hub and device caches, answers boxing-glove hit packets, and
 * resolves pending tasks. Each outgoing command gets a sequence number from nextPkgNum, is framed,
 * and goes out through a PacketCallback. onPacket stores the task tag in taskTagMap, and
 * submitPacket hands the bytes to the DataChannel. Acks arrive in handleAckResult, and errors or
 * expiry arrive in onSendOrReceiveDataError or onDataToBeSent; all three finish the task in
 * dealAccessResult, which removes the tag. The numbers -1 and -2 are kept for the single ANT task
 * and the single BLE task.
 */
package cn.belnolix.hublink.manager;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;

import cn.belnolix.hublink.manager.base.HubLinkBase;
import cn.belnolix.hublink.manager.base.task.BaseTaskTag;
import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.manager.entity.DataSourceType;
import cn.belnolix.hublink.manager.impl.OnToBeSentDataListener;
import cn.belnolix.hublink.manager.settings.DataChannel;
import cn.belnolix.hublink.manager.settings.DeviceCacheUtil;
import cn.belnolix.hublink.manager.tag.AckTaskTag;
import cn.belnolix.hublink.manager.tag.BondUnbondDevTaskTag;
import cn.belnolix.hublink.manager.tag.SetAntTaskTag;
import cn.belnolix.hublink.manager.tag.SetBleTaskTag;
import cn.belnolix.hublink.manager.tag.SetHubNetworkModeTaskTag;
import cn.belnolix.hublink.manager.tag.SetHubToScanOrConnectModeTaskTag;
import cn.belnolix.hublink.manager.util.NetTypeResolver;
import cn.belnolix.hublink.protocol.FrameParser;
import cn.belnolix.hublink.protocol.antset.AntCodec;
import cn.belnolix.hublink.protocol.antset.AntSetResult;
import cn.belnolix.hublink.protocol.antset.CustomAntSetCmd;
import cn.belnolix.hublink.protocol.bleset.BleDevice;
import cn.belnolix.hublink.protocol.bleset.BleResultCode;
import cn.belnolix.hublink.protocol.bleset.BleSetCmd;
import cn.belnolix.hublink.protocol.bleset.BleSetResult;
import cn.belnolix.hublink.protocol.bleset.BleSetSender;
import cn.belnolix.hublink.protocol.bleset.DeviceRegistry;
import cn.belnolix.hublink.protocol.bleset.Hub;
import cn.belnolix.hublink.protocol.bleset.HubCache;
import cn.belnolix.hublink.protocol.callback.HubProvider;
import cn.belnolix.hublink.protocol.callback.PacketCallback;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.common.PacketDispatcher;
import cn.belnolix.hublink.protocol.result.AckResult902;
import cn.belnolix.hublink.protocol.result.AntSetOverResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.BleSetResultResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.fist.FistDecode;
import cn.belnolix.hublink.protocol.result.fist.FistType;
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo;
import cn.belnolix.hublink.transport.config.FtdiTransport;
import cn.belnolix.hublink.transport.net.NetProtocol;
import cn.belnolix.hublink.transport.net.socket.utils.NetUtils;
import cn.belnolix.hublink.utils.HexUtil;
import cn.belnolix.hublink.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeoutException;

public class HubLinkManager extends HubLinkBase implements DataChannel.PacketListener, DataChannel.TaskCallback, OnToBeSentDataListener {

  /**
   * Shared instance created lazily by getInstance; the public constructor can still make further
   * instances that register themselves as the channel's listeners.
   */
  public static HubLinkManager instance;

  /**
   * Read once by the constructor into channel.timeoutMs, raised to at least 100 ms there. It is
   * also passed unchanged as the per-try timeout of the fixed -1 and -2 task submissions.
   */
  public long timeoutMs = 3000L; // 默认硬件Ack回复超时时间，单位 ms

  /**
   * Copied into channel.retryCount by the constructor, where 0 or less becomes 1; submitPacket
   * uses the channel copy.
   */
  public int retryCount = 5; // 自动重试次数

  public String localIp = null; // 本机局域网地址

  public InetAddress localAddress = null; // 本机局域网地址

  /**
   * Null until onConnectSuccess finds an IPv4 address with a broadcast address. It is then that
   * address on port 11111, used as the local endpoint and as sender and receiver of the -1 and -2
   * tasks.
   */
  public InetSocketAddress hubAddress = null; // 本机服务地址

  public Context appContext = null;

  public int threadCount = 10;

  /**
   * Starts on the serial-port source; isAccessReady is true only once the channel's source type is
   * Net.
   */
  public DataChannel channel = new DataChannel(DataSourceType.SerialPort);

  /**
   * Last sequence number handed out by nextPkgNum, 0 to 65535; closeChannel resets it to 0.
   */
  public int pkgNumCounter = 0; // 当前下发数据包序号计数器

  /**
   * Latest WifiSetResult902 per hub, keyed by the hub id as a decimal string. A heartbeat from the
   * hub drops its entry, and getTransportType picks UDP while one is present.
   */
  public Hashtable wifiResults = new Hashtable<>(); // WifiSet返回结果缓存，按HubID索引

  /**
   * Maps an Integer sequence number to its BaseTaskTag. Positive numbers are added by onPacket, -1
   * by setAntParameter and -2 after a BLE ack send; isAckPending is simply a lookup here.
   */
  public Hashtable taskTagMap = new Hashtable<>(); // 基于数据包序号的下发数据任务缓存

  /**
   * Integer ids of hubs bound to this host. It is loaded from the cache file on connect and
   * changed by SetNetworkMode and UnbindDev acks; isSendAllowed checks it.
   */
  public HashSet hubIds = new HashSet<>(); // 已绑定Hub缓存

  /**
   * True while the -2 BLE task has a send future, set in setTaskFuture and cleared in
   * dealAccessResult and closeChannel. While true, new hit packets are not acknowledged.
   */
  public boolean bleSetPending = false;

  public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 日志时间格式

  /**
   * Synchronized so concurrent first calls create one instance.
   */
  public static synchronized HubLinkManager getInstance() {
    if (instance == null) {
      instance = new HubLinkManager();
    }
    return instance;
  }

  /**
   * Wires the channel before any use: thread count, UDP port 11111, TCP port 9125, clamped timeout
   * and retries, and this object as every listener.
   */
  public HubLinkManager() {

    channel.threadCount = threadCount;

    if (NetUtils.isValidPort(11111)) {
      channel.udpPort = 11111;
    }
    if (NetUtils.isValidPort(9125)) {
      channel.tcpPort = 9125;
    }

    // With the default 3000 ms the value passes through; a value of 50 would become 100.
    channel.timeoutMs = timeoutMs < 100L ? 100L : timeoutMs;

    channel.retryCount = retryCount <= 0 ? 1 : retryCount;

    channel.packetListener = this;
    channel.taskCallback = this;
    channel.onToBeSentDataListener = this;
    // The packet, task, send and result callbacks of the channel all come back to the overrides in
    // this class.
    channel.resultListener = this;

    setDebug(debug);

    DeviceCacheUtil.ensureDeviceFile(); // HUB和BLE设备缓存文件保证存在
  }

  /**
   * Runs after the transport connects. It records the local IPv4 address and reloads the bound-hub
   * ids from the device cache file, clearing the old set first so that ids removed from the file
   * do not linger.
   */
  @Override
  public final void onConnectSuccess(NetProtocol mConnectType) {
    super.onConnectSuccess(mConnectType);
    // 查找本机局域网IPv4地址
    InetAddress mLocalAddress = null;
    try{
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      while (interfaces.hasMoreElements()) {
        NetworkInterface networkInterface = interfaces.nextElement();
        // 排除回环接口和未启用的接口
        if (networkInterface.isLoopback() || !networkInterface.isUp()) {
          continue;
        }
        // 遍历所有接口地址
        for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
          InetAddress address = interfaceAddress.getAddress();
          // 仅保留带广播地址的IPv4地址
          if (address instanceof Inet4Address) {
            if (null != interfaceAddress.getBroadcast()) {
              // No break follows, so when several interfaces qualify, the last qualifying address
              // found is kept.
              mLocalAddress = address;
            }
          }
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    // With no qualifying interface, localIp and hubAddress keep their earlier values, which are
    // null on first connect.
    localAddress = mLocalAddress;
    if (localAddress != null) {
      localIp = localAddress.getHostAddress();
      hubAddress = new InetSocketAddress(localAddress, 11111);
    }

    hubIds.clear(); // 每次启动时都清理一次HUB列表缓存

    // 读取本地配置的Hub列表缓存
    FileInputStream fis=null;
    InputStreamReader isr=null;
    BufferedReader br=null;
    List<WifiSetResult902> cacheList = new ArrayList<>();
    // Each non-empty line is a comma-separated row of at least 16 fields, with the hub id first;
    // any read error stops reading, and the rows parsed so far are kept.
    if (DeviceCacheUtil.ensureDeviceFile()){
      //读取
      File file = new File(DeviceCacheUtil.deviceFile);
      try {
        fis=new FileInputStream(file);
        isr=new InputStreamReader(fis);
        br=new BufferedReader(isr);
        String line;
        while((line=br.readLine())!=null){
          if (line.length() == 0)
            continue;
          String[] strings = line.split(",");
          // Short rows are skipped rather than failing the whole file.
          if (strings==null ||strings.length < 16)
            continue;

            // A row whose first field is not a strict integer is dropped; the other fields fall
            // back to defaults such as -100 for rssi or 0.
            Integer hubId = DeviceCacheUtil.parseIntStrict(strings[0]);
            if (hubId == null) {
              continue;
            }
            WifiSetResult902 wifiResult = new WifiSetResult902();
            wifiResult.hubId              = hubId;
            wifiResult.magicData          = DeviceCacheUtil.parseIntOrDefault(strings[1], null);
            wifiResult.dataType           = DeviceCacheUtil.parseIntOrDefault(strings[2], null);
            wifiResult.setDeviceId(DeviceCacheUtil.parseLongStrict(strings[3]));
            wifiResult.hubMac            = strings[4];
            wifiResult.version            = DeviceCacheUtil.parseIntOrZero(strings[5]);
            wifiResult.rssi               = DeviceCacheUtil.parseIntOrDefault(strings[6], -100);
            wifiResult.wifiSetState       = DeviceCacheUtil.parseIntOrZero(strings[7]);
            wifiResult.hubIp             = strings[8];
            wifiResult.wifiRemarksLen     = DeviceCacheUtil.parseIntOrZero(strings[9]);
            wifiResult.wifiRemarks       = strings[10];
            wifiResult.hubPower           = DeviceCacheUtil.parseIntOrZero(strings[11]);
            wifiResult.softwareLen        = DeviceCacheUtil.parseIntOrZero(strings[12]);
            wifiResult.softwareInfo      = strings[13];
            wifiResult.hardwareLen       = DeviceCacheUtil.parseIntOrZero(strings[14]);
            wifiResult.hardwareInfo      = strings[15];
            cacheList.add(wifiResult);

        }
      } catch (Exception e) {

        e.printStackTrace();
      }finally {
        try {
          if(br!=null){
            br.close();
          }
          if(isr!=null){
            isr.close();
          }
          if(fis!=null){
            fis.close();
          }
        } catch (Exception e) {

          e.printStackTrace();
        }
      }
    }

    // Only the hub ids reach the runtime set; the other parsed fields are not kept after this
    // method.
    for (WifiSetResult902 result : cacheList) {
      if (null == result) {
        continue;
      }
      hubIds.add(result.hubId); // 将硬件列表内容复制到运行时列表中
    }
  }


  /**
   * Central decode handler. It runs the type-specific steps first, forwards the result to the base
   * class, then does the bind, unbind and task bookkeeping for network results. Non-Result902
   * objects are ignored entirely.
   */
  @Override
  public final void onDecodeResult(NetProtocol mConnectType, Object sender, Object receiver, Object result) {
    if (!(result instanceof Result902)) {
      return;
    }
    Result902 result902 = (Result902)result;

    // A heartbeat refreshes the cached Hub with the current time as last-seen. Later sends look
    // the hub up here by its decimal id, so a hub must have sent a heartbeat before settings can
    // be sent to it.
    if (result instanceof HeartBeatResult902) {
      HeartBeatResult902 heartBeatResult902 = (HeartBeatResult902)result;
      Hub cacheHub = new Hub(heartBeatResult902.hubId, heartBeatResult902.version, heartBeatResult902.hubMac,
          heartBeatResult902.hubRemarksBytes, heartBeatResult902.ip, heartBeatResult902.port,
          heartBeatResult902.networkSign, heartBeatResult902.softwareInfo, heartBeatResult902.hardwareInfo,
          heartBeatResult902.limitBleName, heartBeatResult902.limitUUID, heartBeatResult902.hubDataSource,
          heartBeatResult902.hubPower, heartBeatResult902.sendFrequency, System.currentTimeMillis(),
          heartBeatResult902.hubConnectMode, heartBeatResult902.getMagicData());
      cacheHub.sender = heartBeatResult902.sender;
      String hubIdStr = String.valueOf(cacheHub.hubId);
      // For hub 12 the keys are "12" in HubCache and "12h12" in DeviceRegistry; handleAckResult
      // builds the second form again.
      HubCache.hubCache.put(hubIdStr, cacheHub);
      DeviceRegistry.hubsByKey.put(hubIdStr + "h" + hubIdStr, cacheHub); // 设备登记按 "h"+HubID 查找Hub
      wifiResults.remove(hubIdStr); // 心跳返回的Hub需去除旧的WifiSet缓存
    } else if (result instanceof BleConnectedResult902) {
      // 预处理
      DeviceRegistry.bindHubToDevice((BleConnectedResult902)result);
    } else if (result instanceof BleDataResult902) {
      // Data from a BLE device implies it is connected, so a connected result copied from it
      // rebinds the device to the reporting hub before the payload is decoded.
      BleDataResult902 bleDataResult902 = (BleDataResult902)result;
      // 预处理
      BleConnectedResult902 tmpBleConnectedResult902 = new BleConnectedResult902();
      tmpBleConnectedResult902.copyFrom(result902);
      tmpBleConnectedResult902.connectResult = 1; // 标记为已连接
      DeviceRegistry.bindHubToDevice(tmpBleConnectedResult902);
      byte[] bleMessage = bleDataResult902.bleMessage;
      FistDecode fistDecode = fistDecoder;
      RealTimeFistInfo realTimeFistInfo = null;
      // 拳击数据分两包上报：首包19字节、次包10字节，包头为0xAA，末字节为校验和
      if (bleMessage != null && (bleMessage.length >= 19 || bleMessage.length >= 10) && bleMessage[0] == (byte) 0xAA) {
        // Length alone chooses the packet kind: 19 bytes or more is a first packet with its
        // checksum at index 18, and 10 to 18 bytes is a second packet with its checksum at index
        // 9.
        boolean isFirstPkg = bleMessage.length >= 19;
        int checkSumIndex = (isFirstPkg ? 19 : 10) - 1;
        byte checkSum = 0;
        // The checksum is the byte sum of everything before it, truncated to 8 bits; bytes AA 05
        // 01 would need 0xB0.
        for (int n = 0; n < checkSumIndex; n++) {
          checkSum += bleMessage[n] & 0xff;
        }
        if (checkSum == bleMessage[checkSumIndex]) {
          // Byte 1 is the hit id that pairs the two packets, and byte 2 must be 1 for a first
          // packet or 2 for a second.
          long fistId = HexUtil.bytesToLong(bleMessage[1]);
          if (HexUtil.bytesToInt(bleMessage[2]) == (isFirstPkg ? 1 : 2)) {
            Hashtable firstPkgCache = fistDecode.firstPkgCache;
            if (isFirstPkg) {
              // A first packet waits in the decoder's cache under its hit id and is replaced if
              // the same id arrives again before its second packet.
              firstPkgCache.put(fistId, bleMessage);
            } else {
              byte[] firstPkg = (byte[]) firstPkgCache.get(fistId);
              // A second packet is used only when a first packet with the same id is cached; the
              // entry is then removed so it is combined once.
              if (firstPkg != null && firstPkg.length >= 19 && HexUtil.bytesToLong(firstPkg[1]) == fistId) {
                fistDecode.firstPkgCache.remove(Long.valueOf(fistId));
                // Bytes 3 to 6 of the second packet give whole seconds, scaled here to
                // milliseconds.
                long seconds = HexUtil.bytesToLong(bleMessage[3], bleMessage[4], bleMessage[5], bleMessage[6]) * 1000L;
                int[] millisBytes = {bleMessage[7], bleMessage[8]};
                long millis = 0L;
                // Bytes 7 and 8 form a big-endian millisecond part; bytes 01 F4 give 256 + 244 =
                // 500 ms.
                for (int n = 0; n < 4 && n < 2; n++) {
                  millis += (long) (millisBytes[n] & 0xff) << (1 - n) * 8;
                }
                // The device reports local time, so the zone and daylight-saving offsets are
                // subtracted to get UTC. At UTC+8 that is 28,800,000 ms.
                long utc = seconds + millis - Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET)
                    - Calendar.getInstance(Locale.getDefault()).get(Calendar.DST_OFFSET);
                // Count, type, power, speed, distance in hundredths and the two times in
                // thousandths all come from fixed offsets of the first packet.
                realTimeFistInfo = new RealTimeFistInfo();
                realTimeFistInfo.fistId = (int) fistId;
                realTimeFistInfo.fistNum = HexUtil.bytesToInt(firstPkg[3], firstPkg[4]);
                realTimeFistInfo.fistType = FistType.getInstance(HexUtil.bytesToInt(firstPkg[5]));
                realTimeFistInfo.fistPower = HexUtil.bytesToInt(firstPkg[6], firstPkg[7]);
                realTimeFistInfo.fistSpeed = HexUtil.bytesToInt(firstPkg[8], firstPkg[9]);
                realTimeFistInfo.fistDistance = HexUtil.bytesToLong(firstPkg[10], firstPkg[11]) / 100.0;
                realTimeFistInfo.reactionTime = HexUtil.bytesToLong(firstPkg[12], firstPkg[13], firstPkg[14]) / 1000.0;
                realTimeFistInfo.hitTime = HexUtil.bytesToLong(firstPkg[15], firstPkg[16], firstPkg[17]) / 1000.0;
                realTimeFistInfo.utc = utc;
              }
            }
          }
        }
      }
      // Only a completed pair is reported upward as RealTimeFistInfo, ahead of the raw result that
      // is forwarded below.
      if (realTimeFistInfo != null) {
        if (debug) {
          Log.i("HubLinkManager", "onDecodeResult sender:" + sender + " receiver:" + receiver +
                " realTimeFistInfo time:" + timeFormat.format(realTimeFistInfo.utc));
        }
        super.onDecodeResult(mConnectType, sender, receiver, realTimeFistInfo);
        // 构造回复给设备的确认数据
        byte[] ackData;
        if (bleMessage != null && bleMessage.length >= 2) {
          // The ack echoes the hit id with status 1 and a sum checksum; for id 0x05 it is AA 05 01
          // B0.
          ackData = new byte[]{(byte) 0xAA, bleMessage[1], 1, (byte) ((bleMessage[1] & 0xff) + 170 + 1)};
        } else {
          ackData = null;
        }
        BleSetCmd bleSetCmd = null;
        if (ackData != null && ackData.length == 4) {
          bleSetCmd = new BleSetCmd();
          bleSetCmd.deviceId = bleDataResult902.deviceId;
          bleSetCmd.hubId = bleDataResult902.hubId;
          bleSetCmd.writeUUID = "fd0a";
          bleSetCmd.cmd = HexUtil.toHexString(ackData);
        }
        List<BleSetCmd> ackCmdList = new ArrayList<>();
        ackCmdList.add(bleSetCmd);
        // Acks go out only while the channel is initialized and no earlier BLE set task is still
        // pending.
        if (ackCmdList.size() != 0 && autoReconnect && !bleSetPending) {

          List<Integer> cmdPkgNums = new ArrayList<Integer>();

          List<BaseTaskTag> cmdTaskTagList = new ArrayList<>();

          // One SetBleTaskTag gathers the per-command results, so later BleSetResult replies can
          // be matched and counted.
          SetBleTaskTag setBleTaskTag = new SetBleTaskTag(AccessType.SetBleParameter, hubAddress, hubAddress);

          int listSize = ackCmdList.size();
          for (int i = 0; i < listSize; i++) {
            BleSetCmd oneBleSetCmd = ackCmdList.get(i);
            Hub oneHub = null;
            if (null != oneBleSetCmd) {
              oneHub = HubCache.getInstance().getHub(String.valueOf(oneBleSetCmd.hubId));
            }
            if (null == oneHub) { // Hub不存在时移除该指令
              ackCmdList.remove(i);
              i--;
              listSize--;
              continue;
            }
            // Each command gets its own sequence number and task tag, kept at the same list index
            // as the command for the send loop.
            int cmdPkgNum = nextPkgNum();
            cmdPkgNums.add(cmdPkgNum);
            Result902 tagResult902 = new Result902(Integer.valueOf(oneBleSetCmd.hubId));
            tagResult902.magicData = oneHub.magicData;
            tagResult902.sender = oneHub.sender;
            BleSetResult tmpBleSetResult = new BleSetResult();
            tmpBleSetResult.hubId = oneBleSetCmd.hubId;
            tmpBleSetResult.deviceId = oneBleSetCmd.deviceId;
            tmpBleSetResult.cmd = oneBleSetCmd.cmd;
            tmpBleSetResult.writeUUID = oneBleSetCmd.writeUUID;
            cmdTaskTagList.add(createTaskTag(tagResult902, true, AccessType.SetBleParameter,
                true, tmpBleSetResult));
            // The expected result is stored under the command's sequence number; the all-success
            // check later compares the count of successes with this map's size.
            Map<Integer, BleSetResult> pkgNumBleSetResultMap = setBleTaskTag.getPkgNumBleSetResultMap();
            pkgNumBleSetResultMap.put(cmdPkgNum, tmpBleSetResult);
          }

          BleResultCode bleResultCode = new BleResultCode(Integer.valueOf(0));
          try {
            // 通过网络发送设置指令到所连接的蓝牙设备
            if (ackCmdList.size() == 0 || cmdPkgNums.size() == 0 || cmdTaskTagList.size() == 0) {
              // 101 means nothing was left to send, for example because the hub has not sent a
              // heartbeat yet.
              bleResultCode.code = 101;
            } else {
              int cmdDataLen = ackCmdList.size();
              for (int i = 0; i < cmdDataLen; i++) {
                BleSetCmd tmpBleSetCmd = ackCmdList.get(i);
                Integer cmdPkgNum = cmdPkgNums.get(i);
                Object taskTag = cmdTaskTagList.get(i);
                if ((null == tmpBleSetCmd) || (null == cmdPkgNum) || (null == taskTag)) {
                  continue;
                }
                BleDevice cacheBleDevice = DeviceRegistry.getDevice(tmpBleSetCmd.deviceId);
                if (null == cacheBleDevice || !cacheBleDevice.connectedByHub || null == cacheBleDevice.hub) {
                  // 104 marks a device that is unknown or no longer held by a hub; that command is
                  // skipped.
                  bleResultCode.code = 104;
                  System.out.println("【发送设置数据到所连接的蓝牙设备】指令无法下发，原因：BLE设备与HUB断开连接！");
                  continue;
                }
                byte[] dataToBeSent = ByteUtil.hexToBytes(tmpBleSetCmd.cmd);
                // The frame holds a slave byte, four id bytes, the write UUID, a length byte and
                // the data. The extra 8 bytes fit a two-byte UUID such as "fd0a", so a four-byte
                // ack gives 12 bytes.
                byte[] realDataToBeSent = new byte[dataToBeSent.length + 8];
                byte[] writeUUID = ByteUtil.hexToBytes(tmpBleSetCmd.writeUUID);
                byte[] deviceIdData = ByteUtil.longToBytes(tmpBleSetCmd.deviceId);
                byte[] cmdDataPkgNo = HexUtil.shortToBytes(cmdPkgNum);

                realDataToBeSent[0] = 0x01; // 蓝牙从机编号，固定为1
                realDataToBeSent[1] = deviceIdData[3]; // 蓝牙设备MAC地址 4 个字节
                realDataToBeSent[2] = deviceIdData[2];
                realDataToBeSent[3] = deviceIdData[1];
                realDataToBeSent[4] = deviceIdData[0];

                int oneByteSeq = 4;
                for (byte oneWriteUUIDByte:writeUUID) {
                  realDataToBeSent[++oneByteSeq] = oneWriteUUIDByte; // 需发送数据的目标UUID
                }
                realDataToBeSent[++oneByteSeq] = (byte)dataToBeSent.length; // 数据长度
                for (byte oneByte:dataToBeSent) {
                  realDataToBeSent[++oneByteSeq] = oneByte; // 需发送数据内容
                }

                // The hub for framing comes from the BleSetSender report callback; without one, or
                // if the hub is not found, the code becomes 205 and nothing is sent for that
                // command.
                Hub cacheHub = null;
                HubProvider cb = BleSetSender.reportCallback;
                if (cb != null) {
                  cacheHub = cb.findHub(String.valueOf(tmpBleSetCmd.hubId));
                }
                if (cacheHub != null) {
                  dataToBeSent = BleSetSender.buildPacket(3, cacheHub.hubId, cacheHub.magicData, cacheHub.version, cacheHub.hubMac, realDataToBeSent, cmdDataPkgNo);
                  PacketCallback pcb = BleSetSender.sendCallback;
                  if (pcb != null) {
                    pcb.onPacket(cacheHub.hubId, cmdPkgNum, dataToBeSent, taskTag);
                  }
                } else {
                  bleResultCode.code = 205;
                }
              }
            }
          } catch (Exception e) {
            // Any exception while framing marks the batch 200, and the -2 task below is then not
            // created.
            bleResultCode.code = 200;
            e.printStackTrace();
          }

          // The -2 task is created and cached only when every step left the code at 0; its null
          // data entry waits for the BLE set results or for expiry.
          if (bleResultCode.code.intValue() == 0) {
            // 以固定包序号 -2 缓存BLE设置任务，超时 30s，只尝试一次
            Future future = channel.submit(false, 30000L, timeoutMs, 1, -2L, hubAddress, hubAddress, null, setBleTaskTag);
            setBleTaskTag.pkgNum = -2;
            setBleTaskTag.taskFuture = future;
            taskTagMap.put(-2, setBleTaskTag);
          }
        }
      }
    }
    // The base handler sees every Result902, including ones the steps above have already used.
    super.onDecodeResult(mConnectType, sender, receiver, result);
    if (debug) {
      Log.i("HubLinkManager", "onDecodeResult sender:" + sender + " receiver:" + receiver +
          " result:" + (result instanceof BleBroadcastResult902 ? "BleBroadcastResult902..." : result));
    }

    // Binding and unbinding happen only on the network source, and only for results that came from
    // a socket address.
    boolean isTransKey = isAccessReady() && sender instanceof InetSocketAddress;
    int hubId = result902.hubId;
    if (isTransKey) {

      if (result instanceof WifiSetResult902) {
        WifiSetResult902 wifiSetResult902 = (WifiSetResult902)result;

        // The WifiSet result is cached before the ownership check, so getTransportType can use it
        // even for hubs that are not bound.
        wifiResults.put(String.valueOf(wifiSetResult902.hubId), wifiSetResult902);
        boolean isMyHub = isSendAllowed(hubId);

        if (debug) {
          Log.i("HubLinkManager", "onDecodeResult WifiSetResult902:" + wifiSetResult902 + " hubId:" + hubId + " isMyHub(hubId):" + isMyHub);
        }
        // Only hubs already in hubIds are rebound to this host; others are left alone.
        if (!isMyHub) {
          return;
        }
        // 该Hub已有进行中的绑定/解绑任务时不再重复绑定
        for (BaseTaskTag value : (Collection<BaseTaskTag>) taskTagMap.values()) {
          if (!(value instanceof BondUnbondDevTaskTag)) {
            continue;
          }
          // Any bond or unbond tag in flight for this hub id stops a second bind from being
          // started.
          Result902 w = ((BondUnbondDevTaskTag)value).wifiSetResult902;
          if (null == w || hubId != w.hubId) {
            continue;
          }
          return;
        }

        if (debug) {
          Log.i("HubLinkManager", "onDecodeResult localIP:" + localIp + " 即将内部绑定" + wifiSetResult902);
        }

        // The hub's software info selects the protocol; with none recognised, no bind is sent.
        NetProtocol protocol = NetTypeResolver.resolve(wifiSetResult902.softwareInfo);
        if (null == protocol) {
          return;
        }
        // The hub is pointed at localIp on the UDP port 11111 or the TCP port 9125, matching its
        // protocol.
        setHubNetworkMode(wifiSetResult902, localIp, protocol == NetProtocol.UDP ? 11111 : 9125); // 绑定Hub到本地操作
      } else if (result instanceof HeartBeatResult902) {
        // 本次心跳的Hub非自己的Hub时进行解绑
        if (isSendAllowed(hubId)) {
          return;
        }
        if (debug) {
          Log.i("HubLinkManager", "onDecodeResult. 即将内部解绑" + result);
        }
        // The unbind packet needs the hub's magic data, MAC and version, so they are copied from
        // the heartbeat into a WifiSet result.
        WifiSetResult902 wifiSetResult902 = new WifiSetResult902();
        wifiSetResult902.copyFrom(result902);
        unbindHub(wifiSetResult902); // 解绑Hub操作
      }
    }

    // ANT replies arrive one by one and fill the list that setAntParameter created with one entry
    // per command, in send order.
    if (result instanceof AntSetResult902) {
      List<AntSetResult> cacheAntSetList = getAntSetList();
      if (cacheAntSetList == null) {
        return;
      }
      AntSetResult902 antSetResult902 = (AntSetResult902)result;
      // The loop stops at the first entry it updates, so each reply fills at most one entry.
      for (AntSetResult oldSetResult: cacheAntSetList) {
        if (null == oldSetResult) {
          continue;
        }
        Long deviceId;
        boolean sameAnt =
            antSetResult902 != null && antSetResult902.deviceType == 0 && antSetResult902.transType == 0 &&
                (null != (deviceId = antSetResult902.deviceId) && deviceId.compareTo(Long.valueOf(0L)) == 0);
        // An entry is updated when the reply is the all-zero ANT reply or when the entry has not
        // yet succeeded. Only the first such entry is updated.
        if (!sameAnt && oldSetResult.isSuccess) {
          continue;
        }
        // A nonzero error code leaves the entry marked failed.
        oldSetResult.isSuccess = antSetResult902.errCode == 0;
        return;
      }
    } else if (result instanceof AntSetOverResult902) {
      if (getAntSetList() == null) {
        return;
      }
      AntSetOverResult902 antSetOverResult902 = (AntSetOverResult902)result;
      // getAntSetList returned non-null, so tag -1 exists here and holds the ANT task.
      BaseTaskTag hubLinkTaskTag = (BaseTaskTag)taskTagMap.get(-1);
      // Upload status 1 marks the whole ANT task successful; any other value finishes it as
      // failed.
      boolean isSuccess = antSetOverResult902.uploadStatus == 1;
      hubLinkTaskTag.success = isSuccess;
      dealAccessResult(hubLinkTaskTag, isSuccess, null);
    } else if (result instanceof BleSetResultResult902) {
      // BLE set replies are matched against the pending -2 task; replies without a device id, or
      // with no such task, are ignored.
      BleSetResultResult902 oneBleSetResultResult902 = (BleSetResultResult902)result;
      if (oneBleSetResultResult902.deviceId == null) {
        return;
      }

      BaseTaskTag cacheTaskTag = (BaseTaskTag)taskTagMap.get(-2);
      if (!(cacheTaskTag instanceof SetBleTaskTag) || cacheTaskTag.accessType != AccessType.SetBleParameter) {
        return;
      }
      SetBleTaskTag setBleTaskTag = (SetBleTaskTag)cacheTaskTag;
      Collection<BleSetResult> bleSetResultCollection = setBleTaskTag.getPkgNumBleSetResultMap().values();
      for (BleSetResult cacheBleSetResult: bleSetResultCollection) {
        Long deviceId;
        // A match needs the same hub id, the same device id and the same write UUID ignoring case,
        // so "FD0A" matches "fd0a".
        boolean isEq = (null != cacheBleSetResult)
               && cacheBleSetResult.hubId == oneBleSetResultResult902.hubId  &&
               ("" + cacheBleSetResult.writeUUID).equalsIgnoreCase(oneBleSetResultResult902.uuid) &&
               null != (deviceId = oneBleSetResultResult902.deviceId) && deviceId.longValue() == cacheBleSetResult.deviceId;
        if (!isEq) {
          continue;
        }
        // An entry is counted once; a repeat success for it, or any reply after it has succeeded,
        // changes nothing.
        if (!cacheBleSetResult.isSuccess) {
          cacheBleSetResult.isSuccess = oneBleSetResultResult902.bleSetResult == 1;
          if (cacheBleSetResult.isSuccess) {
            setBleTaskTag.successCnt++;
          }
        }
        break;
      }
      // The task completes only when every command has succeeded; failures alone never finish it
      // here, so it ends at expiry.
      if (setBleTaskTag.successCnt == setBleTaskTag.getPkgNumBleSetResultMap().size()) {
        setBleTaskTag.success = true;
        dealAccessResult(setBleTaskTag, true, null);
      }
    }
  }

  /**
   * Sends the unbind command to a hub. It returns -1 when the channel is not initialized, 101 for
   * bad input or a failure, and 0 once the frame is passed to the packet dispatcher.
   */
  public final int unbindHub(WifiSetResult902 wifiSetResult902) {
    if (!autoReconnect) {
      return -1;
    }
    if (debug) {
      Log.i("HubLinkManager", "unbindHub wifiSetResult902:" + wifiSetResult902);
    }
    // 101 is the default result for every rejected or failed path.
    int ret = 101;
    int hubId = wifiSetResult902.hubId;
    if (hubId <= 0) {
      return ret;
    }
    if (!Result902.isValid(wifiSetResult902)) {
      return ret;
    }

    // 创建解绑任务
    BaseTaskTag hubLinkTaskTag = createTaskTag(wifiSetResult902, true, AccessType.UnbindDev, true, null);
    BondUnbondDevTaskTag bondUnbondDevTaskTag = new BondUnbondDevTaskTag();
    bondUnbondDevTaskTag.copyFrom(hubLinkTaskTag);
    bondUnbondDevTaskTag.isBondTask = false;
    bondUnbondDevTaskTag.wifiSetResult902 = wifiSetResult902;

    // 数据包序号
    int pkgNum = nextPkgNum();
    // The unboxing here needs magicData to be set; cached WifiSet rows can hold a null value
    // there.
    int magicData = wifiSetResult902.magicData;
    String hubMac = wifiSetResult902.hubMac;
    int hubVersion = wifiSetResult902.version;

    if (hubId != 0) {
      try {
        if (!AntCodec.isValidPkgNum(pkgNum)) {
          return ret;
        }
        // The fixed 26-byte layout fits a six-byte MAC: header 0-12, MAC 13-18, five command bytes
        // 19-23 and the checksum at 24-25.
        byte[] data = new byte[0x1A];
        data[0] = (byte)magicData;

        // The hub id is written as four bytes at offsets 1 to 4, and the sequence number as two
        // bytes at 5 and 6.
        byte[] hubIdBytes = ByteUtil.intToBytes(Integer.parseInt("" + hubId));
        System.arraycopy(hubIdBytes, 0, data, 1, 4);
        byte[] pkgNumBytes = HexUtil.shortToBytes(pkgNum);
        ByteUtil.bytesToInt(pkgNumBytes[0], pkgNumBytes[1]);
        data[5] = pkgNumBytes[0];
        data[6] = pkgNumBytes[1]; // 数据包序号
        data[7] = (byte)Integer.parseInt("" + hubVersion);

        // The length field holds the total frame length, 26, including the checksum.
        byte[] dataLenBytes = ByteUtil.shortToBytes(0x1A);
        data[8] = dataLenBytes[0];
        data[9] = dataLenBytes[1];

        data[10] = 0; // 网络模式

        data[11] = 0;

        data[12] = 1; // 数据来源

        // The MAC is written at offset 13 with whatever length the colon-hex parse yields, which
        // moves everything after it.
        byte[] hubMacArrays = ByteUtil.colonHexToBytes(hubMac);
        System.arraycopy(hubMacArrays, 0, data, 13, hubMacArrays.length);
        int nextByteIndex = 13 + hubMacArrays.length;

        // The five bytes after the MAC form the unbind record.
        data[nextByteIndex++] = (byte)2;
        data[nextByteIndex++] = (byte)0x07;
        data[nextByteIndex++] = 0;
        data[nextByteIndex++] = 1;
        data[nextByteIndex++] = 1;

        // 校验和取累加值的低两个字节
        int sumed = 0;
        // The sum covers all 26 bytes while the two checksum slots are still zero, so they add
        // nothing.
        for (int i = 0; i < 0x1A; i++) {
          sumed += data[i] & 0xFF;
        }
        byte[] tmpByteArr = ByteUtil.intToBytes(sumed);

        data[nextByteIndex] = tmpByteArr[(32 / Byte.SIZE) - 2];
        data[nextByteIndex + 1] = tmpByteArr[(32 / Byte.SIZE) - 1];

        // Depending on the first byte, the payload is XOR-transformed, and the frame is escaped in
        // every case before sending.
        byte[] bys = FrameParser.isNotHeader(data[0]) ? ByteUtil.xorPayload(data) : data;
        byte[] result = ByteUtil.escapeFrame(bys);
        // Handing the frame to the dispatcher leads to onPacket, which caches the bond/unbond tag
        // under pkgNum; without a dispatcher nothing is sent, yet 0 is still returned.
        PacketCallback pcb = PacketDispatcher.callback;
        if (pcb != null) {
          pcb.onPacket(hubId, pkgNum, result, bondUnbondDevTaskTag);
        }
        return 0;

      } catch (NumberFormatException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return ret;
  }

  /**
   * 将Hub绑定到指定域名和端口的网络模式指令
   */
  public final int setHubNetworkMode(WifiSetResult902 wifiSetResult902, String domainName, int port) {
    // Returns -1 when the channel is not initialized, 101 for bad input or a failure, and 0 once
    // the frame is dispatched.
    if (!autoReconnect) {
      return -1;
    }
    if (debug) {
      Log.i("HubLinkManager", "setHubInternalOrExternalNetworkMode domainName:" + domainName + " port:" + port + " wifiSetResult902:" + wifiSetResult902);
    }

    // The target must match Android's domain-name pattern, which also accepts dotted IPv4 text
    // such as localIp.
    boolean isDomainName = domainName != null && domainName.length() > 0 ? Patterns.DOMAIN_NAME.matcher(domainName).matches() : false;

    // On the network source the hub must have been heard from a socket address, or the command
    // could not be routed back to it.
    if (!isDomainName || !Result902.isValid(wifiSetResult902) || (isAccessReady() && !(wifiSetResult902.sender instanceof InetSocketAddress))) {
      return 101;
    }

    if (!NetUtils.isValidPort(port)) {
      return 101;
    }

    BaseTaskTag hubLinkTaskTag = createSimpleTaskTag(wifiSetResult902, true, AccessType.SetNetworkMode);

    SetHubNetworkModeTaskTag setHubNetworkModeTaskTag = new SetHubNetworkModeTaskTag();
    setHubNetworkModeTaskTag.copyFrom(hubLinkTaskTag);
    // The SetNetworkMode ack later adds this hub to hubIds and the cache file in handleAckResult.
    setHubNetworkModeTaskTag.internalOrExternalNetworkMode = true;

    // 数据包序号
    int pkgNum = nextPkgNum();
    int hubId = wifiSetResult902.hubId;
    int magicData = wifiSetResult902.magicData;
    String hubMac = wifiSetResult902.hubMac;
    int hubVersion = wifiSetResult902.version;
    if (hubId != 0) {
      try {
        // A version of 0 is refused because the version byte is part of the header.
        if (StringUtil.isEmpty(domainName) || hubVersion == 0 || port < 0 || port > 65535
            || !AntCodec.isValidPkgNum(pkgNum)) {
          return 101;
        }
        byte[] domainNameB = ByteUtil.stringToBytes(domainName);
        byte[] portB = ByteUtil.stringToBytes(String.valueOf(port));
        int addressLen = domainNameB.length + 1 + 1 + portB.length;
        int dataLen = addressLen + 23 + 1 + 9;
        byte[] data = new byte[dataLen];
        data[0] = (byte)magicData;

        byte[] hubIdBytes = ByteUtil.intToBytes(Integer.parseInt("" + hubId));
        System.arraycopy(hubIdBytes, 0, data, 1, 4);
        byte[] pkgNumBytes = HexUtil.shortToBytes(pkgNum);
        ByteUtil.bytesToInt(pkgNumBytes[0], pkgNumBytes[1]);
        data[5] = pkgNumBytes[0];
        data[6] = pkgNumBytes[1]; // 数据包序号
        data[7] = (byte)Integer.parseInt("" + hubVersion);

        byte[] dataLenBytes = ByteUtil.shortToBytes(dataLen);
        data[8] = dataLenBytes[0];
        data[9] = dataLenBytes[1];

        data[10] = 0; // 网络模式

        data[11] = 0;

        data[12] = 1; // 数据来源
        byte[] hubMacArrays = ByteUtil.colonHexToBytes(hubMac);
        System.arraycopy(hubMacArrays, 0, data, 13, hubMacArrays.length);
        int nextByteIndex = 13 + hubMacArrays.length;

        data[nextByteIndex++] = 2;
        data[nextByteIndex++] = 2;
        data[nextByteIndex++] = 0;
        data[nextByteIndex++] = 1;
        data[nextByteIndex++] = (byte)1;

        // The address record holds a total length byte, then the length-prefixed host text and the
        // length-prefixed decimal port text.
        data[nextByteIndex++] = 3;
        data[nextByteIndex++] = 0;
        data[nextByteIndex++] = (byte)addressLen;
        data[nextByteIndex++] = (byte)domainNameB.length;
        System.arraycopy(domainNameB, 0, data, nextByteIndex, domainNameB.length);
        nextByteIndex += domainNameB.length;

        data[nextByteIndex++] = (byte)portB.length;
        System.arraycopy(portB, 0, data, nextByteIndex, portB.length);
        nextByteIndex += portB.length;

        // These four bytes close the command before the two-byte checksum that fills the last two
        // slots.
        data[nextByteIndex++] = 5;
        data[nextByteIndex++] = 0;
        data[nextByteIndex++] = 1;
        data[nextByteIndex++] = 0x01;

        // 校验和取累加值的低两个字节
        int sumed = 0;
        // As in unbindHub, the sum runs over the whole buffer while the checksum slots are still
        // zero.
        for (int i = 0; i < dataLen; i++) {
          sumed += data[i] & 0xFF;
        }
        byte[] tmpByteArr = ByteUtil.intToBytes(sumed);

        data[nextByteIndex] = tmpByteArr[(32 / Byte.SIZE) - 2];
        data[nextByteIndex + 1] = tmpByteArr[(32 / Byte.SIZE) - 1];
        // The frame is printed before the XOR and escape steps.
        System.out.println("buildWifiSetPkg. Before toXor " + HexUtil.toHexString(data));
        byte[] bys = FrameParser.isNotHeader(data[0]) ? ByteUtil.xorPayload(data) : data;
        byte[] result = ByteUtil.escapeFrame(bys);
        PacketCallback pcb = PacketDispatcher.callback;
        if (pcb != null) {
          pcb.onPacket(hubId, pkgNum, result, setHubNetworkModeTaskTag);
        }
        return 0;

      } catch (NumberFormatException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return 101;
  }

  /**
   * 下发BLE设备列表：设备登记到该Hub，先让Hub开启直连模式(BLE类3记录4，值1)，Hub回执后由
   * handleAckResult 每30台一包发送列表。Hub须已上报过心跳。
   */
  public final int sendBleDeviceListToHub(Result902 hubResult902, List<BleDevice> bleDevices) {
    // Returns -1 when the channel is not initialized, 101 when input or hub is missing, and 0
    // after dispatch.
    if (!autoReconnect) {
      return -1;
    }
    Hub hub = Result902.isValid(hubResult902) ? HubCache.getInstance().getHub(String.valueOf(hubResult902.hubId)) : null;
    // A sequence number is used up even when the request is then rejected.
    int pkgNum = nextPkgNum();
    if (hub == null || bleDevices == null || !AntCodec.isValidPkgNum(pkgNum)) {
      return 101;
    }
    for (BleDevice bleDevice : bleDevices) {
      // Devices are keyed as hub id, "d", device id, for example "12d345"; handleAckResult reads
      // this hub's devices back from the registry.
      DeviceRegistry.devicesByKey.put(hub.hubId + "d" + bleDevice.deviceId, bleDevice);
    }
    SetHubToScanOrConnectModeTaskTag taskTag = new SetHubToScanOrConnectModeTaskTag();
    taskTag.copyFrom(createSimpleTaskTag(hubResult902, true, AccessType.SetHubToScanOrConnectMode));
    // The one-byte value 1 asks the hub for connect mode; the device list itself goes out only
    // after the ack.
    byte[] data = AntCodec.buildPacket(3, 4, hub.hubId, hub.version, hub.magicData, hub.hubMac, new byte[]{1},
        HexUtil.shortToBytes(pkgNum));
    PacketCallback pcb = PacketDispatcher.callback;
    if (pcb != null) {
      pcb.onPacket(hub.hubId, pkgNum, data, taskTag);
    }
    return 0;
  }

  /**
   * 下发ANT设置：每条指令一包(ANT类1记录2)。整个任务以固定包序号 -1 缓存，Hub逐条上报设置结果，
   * 上报结束(AntSetOver)后回调结果；30s 内未结束则以超时回调。Hub须已上报过心跳。
   */
  public final int setAntParameter(Result902 hubResult902, List<CustomAntSetCmd> antSetCmds) {
    if (!autoReconnect) {
      return -1;
    }
    Hub hub = Result902.isValid(hubResult902) ? HubCache.getInstance().getHub(String.valueOf(hubResult902.hubId)) : null;
    // Only one ANT task can run at a time, because its results live under the fixed key -1.
    if (hub == null || antSetCmds == null || antSetCmds.isEmpty() || getAntSetList() != null) {
      return 101;
    }
    List<AntSetResult> antSetList = new ArrayList<>();
    SetAntTaskTag antTaskTag = new SetAntTaskTag();
    // The tag is built with the mock flag false, so an invalid hub result would leave no tag to
    // copy; the isValid check above prevents that.
    antTaskTag.copyFrom(createTaskTag(hubResult902, true, AccessType.SetAntParameter, false, antSetList));
    antTaskTag.pkgNum = -1;
    taskTagMap.put(-1, antTaskTag);
    for (CustomAntSetCmd antSetCmd : antSetCmds) {
      // An empty result is added per command before it is sent, so replies can fill them by
      // position.
      antSetList.add(new AntSetResult());
      int pkgNum = nextPkgNum();
      byte[] data = AntCodec.buildPacket(1, 2, hub.hubId, hub.version, hub.magicData, hub.hubMac, antSetCmd.data,
          HexUtil.shortToBytes(pkgNum));
      PacketCallback pcb = AntCodec.callback;
      if (pcb != null) {
        // Each packet has its own simple tag under its own number, so acks for single packets do
        // not finish the -1 task.
        pcb.onPacket(hub.hubId, pkgNum, data, createSimpleTaskTag(hubResult902, true, AccessType.SetAntParameter));
      }
    }
    // The -1 entry, with no data, stands for the whole ANT task; it ends through AntSetOver or
    // through onDataToBeSent at expiry.
    antTaskTag.taskFuture = channel.submit(false, 30000L, timeoutMs, 1, -1L, hubAddress, hubAddress, null, antTaskTag);
    return 0;
  }

  /**
   * Returns null when the access type is null, or when the result is invalid and
   * handleMockResult902 is false; synthetic results built in this class pass true. The task is
   * addressed from hubAddress to the result's sender.
   */
  public final BaseTaskTag createTaskTag(Result902 originResult902, boolean isTcp, AccessType accessType, boolean handleMockResult902, Object extraInfo) {
    if (!Result902.isValid(originResult902) && !handleMockResult902 || null == accessType) {
      return null;
    }
    BaseTaskTag hubLinkTaskTag = new BaseTaskTag(isTcp, originResult902.getMagicData(), accessType, hubAddress, originResult902.sender, extraInfo);
    hubLinkTaskTag.hubId = originResult902.hubId;
    return hubLinkTaskTag;
  }

  /**
   * 获取缓存的ANT设置结果列表
   */
  public final List<AntSetResult> getAntSetList() {
    // Non-null only while a SetAntParameter task sits under -1 with a list as extra info; callers
    // use this as the "ANT task in progress" test.
    BaseTaskTag antSetTaskTag = (BaseTaskTag)taskTagMap.get(-1);
    if (antSetTaskTag != null && antSetTaskTag.accessType == AccessType.SetAntParameter) {
      Object antSetList = antSetTaskTag.extraInfo;
      if (antSetList instanceof List) {
        return (List)antSetList;
      }
    }
    return null;
  }

  /**
   * Sets autoReconnect from the channel's initialize result; most send methods return -1 while it
   * is false.
   */
  public final boolean initChannel(Context context) {
    appContext = context != null ? context.getApplicationContext() : null;
    FrameParser parser = packetProcessor;
    // The parser gets its context, alarm ringtone and a new 10-thread scheduler only in debug mode
    // and only once per start; closeChannel's reset is needed before this repeats.
    if (!parser.started && parser.debug) {
      if (context != null) {
        parser.context = context.getApplicationContext();
        if (parser.ringtone == null) {
          Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
          parser.ringtone = RingtoneManager.getRingtone(parser.context, defaultUri);
        }
      }
      ScheduledThreadPoolExecutor executor = parser.executor;
      if (executor != null) {
        executor.shutdownNow();
        parser.executor = null;
      }
      // Any earlier executor is shut down first so that two schedulers never run at once.
      parser.executor = new ScheduledThreadPoolExecutor(10);
      parser.started = true;
    }
    return autoReconnect = channel.initialize(appContext);
  }

  /**
   * 关闭数据通道并清空任务、已绑定Hub与包序号，之后可再次 initChannel
   */
  public final void closeChannel() {
    // Clearing autoReconnect first makes the send methods refuse new work while the channel
    // closes.
    autoReconnect = false;
    channel.close();
    taskTagMap.clear();
    bleSetPending = false;
    hubIds.clear();
    pkgNumCounter = 0;
    // Pending futures are not cancelled here; clearing the map makes later callbacks for those
    // numbers fail the isAckPending checks.
    packetProcessor.reset();
  }

  /**
   * The debug flag is copied to the parser, the channel and, when present, the transport so their
   * logging follows one setting.
   */
  public final void setDebug(boolean isDebugMode) {
    this.debug = isDebugMode;
    packetProcessor.debug = isDebugMode;
    channel.debug = isDebugMode;
    FtdiTransport transport = channel.transport;
    if (transport != null) {
      transport.debug = isDebugMode;
    }
  }

  /**
   * Only the fixed numbers -2 and -1 act here. Those tasks were submitted with no data, so
   * reaching this callback means no result arrived first, and the task finishes as failed with a
   * TimeoutException.
   */
  @Override
  public final void onDataToBeSent(Long pkgNum) {
    if (pkgNum == null || !isAckPending(pkgNum.intValue())) {
      return;
    }

    int pkgNumInt = pkgNum.intValue();
    BaseTaskTag hubLinkTaskTag = (BaseTaskTag)taskTagMap.get(pkgNumInt);
    // Positive sequence numbers are ignored here.
    switch (pkgNumInt) {
      case -2:
        if (hubLinkTaskTag.accessType != AccessType.SetBleParameter) {
          return;
        }
        hubLinkTaskTag.success = false;
        dealAccessResult(hubLinkTaskTag, false, new TimeoutException());
        break;
      case -1:
        if (hubLinkTaskTag.accessType != AccessType.SetAntParameter || !(hubLinkTaskTag.extraInfo instanceof List)) {
          return;
        }
        hubLinkTaskTag.success = false;
        dealAccessResult(hubLinkTaskTag, false, new TimeoutException());
        break;
      default:
        break;
    }
  }

  /**
   * Returns null for a null tag, or for a tag that is neither an AckTaskTag nor pending. Otherwise
   * a cached WifiSet result means UDP, and a heartbeat hub uses the protocol named in its software
   * info.
   */
  @Override
  public final NetProtocol getTransportType(Object accessTag) {
    BaseTaskTag hubLinkTaskTag = (BaseTaskTag)accessTag;
    NetProtocol transportType = null;
    if (hubLinkTaskTag == null || !(hubLinkTaskTag instanceof AckTaskTag) && !isAckPending(hubLinkTaskTag.pkgNum)) {
      return transportType;
    }
    // This cast assumes a non-null tag; a null tag has already returned above.
    WifiSetResult902 wifiSetResult902 = (WifiSetResult902) wifiResults.get(String.valueOf(hubLinkTaskTag.hubId));
    if (wifiSetResult902 != null) {
      transportType = NetProtocol.UDP;
    } else {
      Hub hub = HubCache.getInstance().getHub(String.valueOf(hubLinkTaskTag.hubId));
      if (hub != null) {
        transportType = NetTypeResolver.resolve(hub.softwareInfo);
      }
    }
    return transportType;
  }

  /**
   * Records the per-send future of an ack packet on its pending tag and cancels any earlier one,
   * so each tag keeps one live send.
   */
  @Override
  public final void setTaskFuture(Long pkgNum, boolean isAckPacket, Future future) {
    if (pkgNum == null || !isAckPacket || !isAckPending(pkgNum.intValue()) || future == null) {
      return;
    }
    // A send future for -2 marks the BLE set as in progress, which blocks further hit acks until
    // dealAccessResult clears the flag.
    if (pkgNum.intValue() == -2) {
      bleSetPending = true;
    }
    BaseTaskTag oldTaskTag = (BaseTaskTag)taskTagMap.get(pkgNum.intValue());
    Future oldTaskFuture = oldTaskTag.sendDataFuture;
    if (oldTaskFuture != null) {
      oldTaskFuture.cancel(true);
    }
    oldTaskTag.sendDataFuture = future;
  }

  /**
   * Called with each framed packet. An empty frame or a missing tag fails the task at once;
   * otherwise the bytes are stored on the tag before the base class continues.
   */
  @Override
  public final void onPacket(int hubId, int pkgNum, byte[] data, Object accessTag) {
    boolean encodeSucc = accessTag instanceof BaseTaskTag && data.length > 0;
    if (!encodeSucc) {
      dealAccessResultById(pkgNum, false, new Exception("Encode result is wrong!"));
      return;
    }

    BaseTaskTag hubLinkTaskTag = (BaseTaskTag)accessTag;
    hubLinkTaskTag.dataToSend = data;
    // Negative numbers are the fixed -1 and -2 tasks, which their creators cache themselves.
    if (pkgNum >= 0) {
      hubLinkTaskTag.pkgNum = pkgNum;
      if (debug) {
        Log.i("HubLinkManager", "cachePkgNumAndTaskTag currentPkgNum:" + pkgNumCounter + " pkgNum:" + pkgNum + " hubLinkTaskTag:" + hubLinkTaskTag);
      }
      taskTagMap.put(pkgNum, hubLinkTaskTag);
    }
    // The tag is in the map before this call, so isAckPending already sees it when the base class
    // submits the packet.
    super.onPacket(hubId, pkgNum, data, accessTag);
  }

  /**
   * Single place where a task ends. The result is reported to the base class once per tag, both
   * futures are cancelled and the tag is removed; it returns true for any non-null tag.
   */
  @Override
  public final boolean dealAccessResult(BaseTaskTag hubLinkTaskTag, boolean isSucc, Exception e) {
    if (debug) {
      Log.i("HubLinkManager", "dealAccessResult hubLinkTaskTag:" + hubLinkTaskTag);
    }
    boolean isRemoved = false;
    if (null != hubLinkTaskTag) {
      AccessType accessType = hubLinkTaskTag.accessType;
      if (accessType != null) {
        switch (accessType) {
          case SetBleParameter:
            // For BLE tasks the callback receives the list of per-command results instead of the
            // tag's earlier extra info.
            if (hubLinkTaskTag instanceof SetBleTaskTag) {
              SetBleTaskTag setBleTaskTag = (SetBleTaskTag)hubLinkTaskTag;
              setBleTaskTag.extraInfo =
                    new ArrayList<>(setBleTaskTag.getPkgNumBleSetResultMap().values());
            }
            break;
          default:
            break;
        }
      }
      // A tag already marked handled is not reported twice, but its cleanup still runs.
      if (!hubLinkTaskTag.handled) {
        super.dealAccessResult(hubLinkTaskTag, isSucc, e);
      }
      // Cancelling the task future stops the -1 or -2 expiry, so onDataToBeSent does not report a
      // timeout after a result.
      Future taskFuture = hubLinkTaskTag.taskFuture;
      if (taskFuture != null) {
        taskFuture.cancel(true);
      }
      Future sendDataFuture = hubLinkTaskTag.sendDataFuture;
      if (sendDataFuture != null) {
        sendDataFuture.cancel(true);
      }
      if (debug) {
        Log.i("HubLinkManager", "dealAccessResult to remove hubLinkTaskTag:" + hubLinkTaskTag + "\nfrom pkgNumHubLinkTaskTagMap:" + taskTagMap);
      }
      // The tag is removed under its own pkgNum, so the fixed -1 and -2 entries are freed here
      // too.
      taskTagMap.remove(Integer.valueOf(hubLinkTaskTag.pkgNum));
      if (hubLinkTaskTag.pkgNum == -2) {
        bleSetPending = false;
      }
      isRemoved = true;
    }
    return isRemoved;
  }

  /**
   * Handles a hub ack only for a valid sequence number with a pending tag, runs the step tied to
   * the tag's access type, then lets the base class finish. It returns false when the ack is
   * ignored.
   */
  @Override
  public final boolean handleAckResult(Object sender, Object receiver, AckResult902 ackResult902) {
    boolean isAckResultHandled = false;
    if (ackResult902 == null) {
      return false;
    }
    int pkgNum = ackResult902.ackPacketSerialNumber;
    if (AntCodec.isValidPkgNum(pkgNum) && isAckPending(pkgNum)) {
      BaseTaskTag hubLinkTaskTag = getTaskTag(pkgNum);
      switch (hubLinkTaskTag.accessType) {
        case SetNetworkMode:
          // Hub已绑定到本机：记入运行时列表与缓存文件，之后它的心跳不再触发解绑
          WifiSetResult902 boundHub = (WifiSetResult902) wifiResults.get(String.valueOf(hubLinkTaskTag.hubId));
          // When no WifiSet result is cached, a bare record with only the hub id is saved to the
          // cache file.
          if (boundHub == null) {
            boundHub = new WifiSetResult902();
            boundHub.hubId = hubLinkTaskTag.hubId;
          }
          hubIds.add(hubLinkTaskTag.hubId);
          DeviceCacheUtil.saveHub(boundHub);
          break;
        case UnbindDev:
          // Removing the id lets the hub's next heartbeat trigger another unbind, because
          // isSendAllowed no longer holds for it.
          hubIds.remove(hubLinkTaskTag.hubId);
          DeviceCacheUtil.removeHub(hubLinkTaskTag.hubId);
          break;
        case SetHubToScanOrConnectMode:
          if (!(hubLinkTaskTag instanceof SetHubToScanOrConnectModeTaskTag)) {
            break;
          }
          // The hub id and magic data come from the ack, so the device list goes to the hub that
          // acknowledged connect mode.
          int hubId = ackResult902.hubId;
          int magicData = ackResult902.magicData;
          int pkgNumOfMsgSendingBleDevToHub = nextPkgNum();
          BaseTaskTag oldHubLinkTaskTag = createSimpleTaskTag(ackResult902, true, AccessType.SendBleDeviceListToHub);
          BleResultCode bleResultCode = new BleResultCode(Integer.valueOf(0));
          try {
            String hubIdStr = "" + hubId;
            // The hub is found under the "h" key that heartbeats fill; without it the code becomes
            // 101 and the break leaves the switch.
            Hub oldHub = DeviceRegistry.hubsByKey.get(hubIdStr + "h" + hubIdStr);
            if (oldHub == null) {
              bleResultCode.code = 101;
              break;
            }
            // The cached hub is marked as in connect mode before the list is sent.
            oldHub.openHubConnectModeStatus = 1;
            oldHub.hubConnectMode = 1;
            List<BleDevice> hubLinkDevicesCache = DeviceRegistry.getDevices("" + hubId);
            if (hubLinkDevicesCache != null && hubLinkDevicesCache.size() > 0) {
              int age = hubLinkDevicesCache.size();
              // 每30台蓝牙设备打包进行异步发送
              int MAC_NUMBER_IN_ONE_PKT = 30;
              // Devices go out in groups of 30; 65 devices give 3 packets with slices 0-30, 30-60
              // and 60-65.
              int packageCount = age % MAC_NUMBER_IN_ONE_PKT == 0 ? age / MAC_NUMBER_IN_ONE_PKT : age / MAC_NUMBER_IN_ONE_PKT + 1;
              for (int i=0;i<packageCount;i++) {
                List<BleDevice> packagedDevicesCursor = hubLinkDevicesCache.subList(i*MAC_NUMBER_IN_ONE_PKT,
                    i < packageCount - 1 ? (i + 1)*MAC_NUMBER_IN_ONE_PKT : age);

                boolean isEndPackage = ((packageCount - i) == 1);
                HubProvider cb = BleSetSender.reportCallback;
                Hub cacheHub = null;
                if (cb != null) {
                  cacheHub = cb.findHub(String.valueOf(oldHub.hubId));
                }
                if (cacheHub != null) {
                  // All packets share one sequence number and tag; the index i and the end flag,
                  // set on the last packet only, let the hub put the list together.
                  BleSetSender.send(age, packagedDevicesCursor, cacheHub, magicData, i, isEndPackage ? 1 : 0, pkgNumOfMsgSendingBleDevToHub, oldHubLinkTaskTag);
                } else {
                  bleResultCode.code = 205;
                }
              }
            }
          } catch (Exception e) {
            bleResultCode.code = 200;
            e.printStackTrace();
          }
          break;
        default:
          break;
      }
      // The base class runs for every pending ack, even when the switch above failed or broke
      // early.
      isAckResultHandled = super.handleAckResult(sender, receiver, ackResult902);
    }
    return isAckResultHandled;
  }

  /**
   * Hands a frame to the channel. Non-ack packets need a pending tag, and the receiver is taken
   * from that tag when present. It returns true only when the channel returned a future.
   */
  @Override
  public final boolean submitPacket(boolean isAckPacket, Object sender, Object receiver, int pkgNum, byte[] data, Object accessTag) {
    if (debug) {
      Log.i("HubLinkManager", "sendData isAckPacket:" + isAckPacket + " sender:" + String.valueOf(sender) + " receiver:" + receiver + " pkgNum:" + pkgNum + " data:" + HexUtil.toHexString(data));
    }
    // Ack packets go out without a cached tag; other packets must belong to a pending task.
    if (!isAckPacket && !isAckPending(pkgNum)) {
      return false;
    }
    BaseTaskTag hubLinkTaskTag = null;
    if (accessTag instanceof BaseTaskTag) {
      hubLinkTaskTag = (BaseTaskTag) accessTag;
      // The tag's receiver overrides the one passed in, so replies go to the address the hub was
      // last heard from.
      receiver = hubLinkTaskTag.receiver;
    }
    // On the network source the receiver must be a socket address; on the serial source any
    // receiver passes.
    if (autoReconnect && data != null && (!isAccessReady() || receiver instanceof InetSocketAddress)) {
      Future future = channel.submit(!isAckPacket, 0L, channel.timeoutMs, channel.retryCount, (long)pkgNum, sender, receiver, data, hubLinkTaskTag);
      if (!isAckPacket && hubLinkTaskTag != null) {
        hubLinkTaskTag.taskFuture = future;
      }
      return future != null;
    }
    // A refused send is reported as a send error and fails the task under this number, so the
    // caller is told.
    Exception e = new Exception("Param receiver " + receiver + " is invalid");
    onSendOrReceiveDataError(null, true, Long.valueOf(pkgNum), sender, receiver, e, data);
    dealAccessResultById(pkgNum, false, e);
    return false;
  }

  /**
   * Returns the receiver of a pending task only when it is a socket address, otherwise null.
   */
  @Override
  public final Object getEndpointById(int pkgNum) {
    if (!isAckPending(pkgNum)) {
      return null;
    }
    Object receiver = ((BaseTaskTag)taskTagMap.get(pkgNum)).receiver;
    return receiver instanceof InetSocketAddress ? (InetSocketAddress)receiver : null;
  }

  /**
   * True when the channel's source type is Net; the serial source counts as not ready.
   */
  @Override
  public final boolean isAccessReady() {
    return DataSourceType.Net == channel.sourceType;
  }

  /**
   * After the base class reports the error, a send error for a pending task ends that task as
   * failed.
   */
  @Override
  public final void onSendOrReceiveDataError(NetProtocol mConnectType, boolean isSendData, Long pkgNum, Object sender, Object receiver, Exception e, byte[] data) {
    super.onSendOrReceiveDataError(mConnectType, isSendData, pkgNum, sender, receiver, e, data);
    if (isSendData && pkgNum != null && isAckPending(pkgNum.intValue())) {
        dealAccessResultById(pkgNum.intValue(), false, e);
    }
  }

  /**
   * Plain tag with no extra info that refuses invalid results, used for single-command tasks.
   */
  public final BaseTaskTag createSimpleTaskTag(Result902 result902, boolean isTcp, AccessType accessType) {
    return createTaskTag(result902, isTcp, accessType, false, null);
  }

  /**
   * 数据包序号生成
   */
  public final int nextPkgNum() {
    // Wraps after 65535 to 0, so the first call returns 1 and the call after 65535 returns 0.
    if (++pkgNumCounter > 65535) {
      pkgNumCounter = 0;
    }
    return pkgNumCounter;
  }

  /**
   * Null until onConnectSuccess finds a local IPv4 address.
   */
  @Override
  public final Object getLocalEndpoint() {
    return hubAddress;
  }

  /**
   * Returns the cached tag of a pending number, or null.
   */
  @Override
  public final BaseTaskTag getTaskTag(int pkgNum) {
    if (!isAckPending(pkgNum)) {
      return null;
    }
    return (BaseTaskTag)taskTagMap.get(pkgNum);
  }

  /**
   * Any number with a cached tag counts as pending, including -1 and -2; in debug mode each check
   * logs the whole map.
   */
  @Override
  public final boolean isAckPending(int pkgNum) {
    boolean isMyPkgNum = taskTagMap.get(pkgNum) instanceof BaseTaskTag;
    if (debug) {
      Log.i("HubLinkManager", "isMyPkgNum ret:" + isMyPkgNum + " pkgNum:" + pkgNum + " pkgNumHubLinkTaskTagMap:" + taskTagMap);
    }
    return isMyPkgNum;
  }

  /**
   * True only for hubs in the bound-hub set loaded from the cache file and updated by bind and
   * unbind acks.
   */
  @Override
  public final boolean isSendAllowed(int hubId) {
    return hubIds.contains(hubId);
  }
}
