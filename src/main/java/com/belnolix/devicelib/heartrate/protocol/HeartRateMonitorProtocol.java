/*
 * Decodes notifications from a heart rate strap and writes replies back to it. On FA20 the low
 * nibble of the first byte picks the handling, and acknowledgements and a time frame go out on
 * FA21 through shouldInterceptData. History payloads build up in historyBuffer and historyGroups
 * across calls until a completion frame parses them all. A frame on 2A37 carries one live rate.
 * Results leave through onHubDataUpdated with module 2002, using data type 1 for a single
 * RTHeartRate and 2 for a list of history samples.
 */
package com.belnolix.devicelib.heartrate.protocol;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.TimeUtils;
import com.belnolix.devicelib.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class HeartRateMonitorProtocol extends CommonProtocol {

    //历史数据缓存组
    public ArrayList historyGroups=new ArrayList<>();
    //历史数据实时缓存
    public StringBuffer historyBuffer=new StringBuffer();
    @Override
    public final void onDataChanged(byte[] b, UUID cUIDString, String deviceMac) {
        String cUUIDStr=cUIDString.toString();
        switch (cUUIDStr){
            //注意：不同的命令回发数据的UUID是不一样的
            case "0000fa20-0000-1000-8000-00805f9b34fb"://fa20命令回发数据
                // Only an exact first byte of 0x01 sends the fixed setup frame; this runs before
                // the type checks below, so the same frame still continues with type 1.
                if (b[0]==0x01){
                    //设置有效数据
                    byte[] data = HexUtil.hexStringToBytes("E1 00 03 4A 1E AA 14 01 00 27 10 42".replace(" ",""));
                    shouldInterceptData(data,"ID_FA00_FA21");
                }
                //收报的帧类型
                int type=b[0]&0xf;
                //回复帧
                if (type==2){
                    //本地utc时间上传Hub
                    long currentUtc= TimeUtils.getLocalUtcTime();
                    byte[] data = new byte[7];
                    //对应 0xe2
                    data[0]=(byte)0xe2;
                    //$local_utc_time
                    data[1]= 1;
                    // These lines split the time into big-endian bytes, since 16^6, 16^4 and 16^2
                    // are 2^24, 2^16 and 2^8. For 0x12345678 they give 0x12, 0x34, 0x56 and 0x78,
                    // and the byte casts drop anything above 32 bits.
                    long a = currentUtc/(16*16L*16*16*16*16);
                    long b1 = currentUtc%(16*16L*16*16*16*16)/(16*16L*16*16);
                    long c = currentUtc%(16*16L*16*16)/(16*16L);
                    long d = currentUtc%(16*16L);
                    data[2]=(byte)a;
                    data[3]=(byte)b1;
                    data[4]=(byte)c;
                    data[5]=(byte)d;
                    // The checksum is the unsigned sum of bytes 0 to 5, kept to its low byte. For
                    // the example above, E2+01+12+34+56+78 = 0x1F7, so data[6] is 0xF7.
                    int result=0;
                    for (int i = 0; i <= 5; i++){
                        int e = data[i];
                        if(e<0){
                            e = e+ 256;
                        }
                        result = result+e ;
                    }
                    //$checknum
                    data[6]=(byte)(result&0xff);
                    shouldInterceptData(data,"ID_FA00_FA21");
                }

                String dataStr= HexUtil.toHexString(b);
                //按帧类型进行数据操作
                switch (type){
                    // The payload is the hex text minus its first four and last two characters. If
                    // toHexString gives two characters per byte, that drops the first two bytes
                    // and the last one.
                    case 0x08://历史数据
                        //截取TLV中的V
                        String historyRate=dataStr.substring(4,dataStr.length()-2);
                        //Hub收到的历史命令的序号$sn1
                        int  sn1=HexUtil.toUnsignedInt(b[1]);
                        // Sequence 1 starts a fresh buffer and is then appended like 2 to 4.
                        // Sequence 5 is acknowledged and closes the group without adding its own
                        // payload, so the run 1, 2, 3, 4, 5 stores the payloads of frames 1 to 4
                        // as one group.
                        if(sn1==0x01){
                            historyBuffer=new StringBuffer();
                        }
                        if(sn1==0x05){
                            //发送FA21通道的数据
                            shouldInterceptData(buildFrame(b),"ID_FA00_FA21");
                            historyGroups.add(historyBuffer.toString());
                        }else{
                            historyBuffer.append(historyRate);
                        }
                        break;
                    case 0x06:
                        //历史数据发送完成，回复设备
                        shouldInterceptData(buildFrame(b),"ID_FA00_FA21");
                        LogUtils.info("HeartRateMonitorProtocol","协议层","同步历史数据完成，关闭通道并解析数据");
                        LogUtils.info("HeartRateMonitorProtocol","协议层","心率带关闭历史数据通道");
                        DeviceUUID deviceUUID=new DeviceUUID("0000fa00-0000-1000-8000-00805f9b34fb","0000fa20-0000-1000-8000-00805f9b34fb");
                        controllerOperation.setNotification(deviceUUID,false);
                        //1.解析数据拿到历史心率值
                        ArrayList<RTHeartRate> heartRateArrayList=new ArrayList<>();
                        //2.数据解析
                        for (int j=0;j<historyGroups.size();j++){
                            LogUtils.debug("HeartRateMonitorProtocol","协议层","第"+(j+1)+"組："+historyGroups.get(j));
                            // In each group the first four bytes are the start time and every
                            // later byte is one rate from 0 to 255.
                            byte[] bytes=HexUtil.hexStringToBytes(((String) historyGroups.get(j)).replace(" ",""));
                            //时间段=offsetS*step+startUtc
                            int offsetS=0;
                            //开始时间起始seconds
                            long startUtc=HexUtil.bytesToLong(bytes[0], bytes[1], bytes[2], bytes[3]);
                            // The zone and daylight-saving offsets are removed, matching the local
                            // time sent by getLocalUtcTime. For example, UTC+8 subtracts 28800 seconds.
                            Calendar calendar = Calendar.getInstance(Locale.getDefault());
                            int time_zone =(calendar.get(Calendar.ZONE_OFFSET)+calendar.get(Calendar.DST_OFFSET))/1000;//获取当前时区偏移量
                            startUtc -=time_zone;
                            // For a group of four time bytes plus three rate bytes with adjusted
                            // start T, this yields samples at T, T+30 and T+60.
                            for (int i=4;i<bytes.length;i++){
                                int rate= HexUtil.toUnsignedInt(bytes[i]);
                                // Each sample in a group is placed 30 seconds after the one
                                // before it, starting at startUtc.
                                RTHeartRate heartRate=new RTHeartRate(deviceMac,rate,startUtc+offsetS*30);
                                heartRateArrayList.add(heartRate);
                                offsetS++;
                            }
                        }
                        // Groups are cleared only after delivery; historyBuffer is not cleared
                        // here and is reset by the next sequence 1 frame.
                        onHubDataUpdated(2002,2,heartRateArrayList);
                        historyGroups=new ArrayList<>();
                        break;
                    default:
                        break;
                }
                break;
            // The live rate is the second byte read as unsigned, stamped with the current time
            // rather than a device time.
            case "00002a37-0000-1000-8000-00805f9b34fb":
                if (b == null) return;
                //当前心率
                int heartRateInt=HexUtil.toUnsignedInt(b[1]);
                long currentUnix= TimeUtils.getCurrentTime();
                RTHeartRate rtHeartRate=new RTHeartRate(deviceMac,heartRateInt,currentUnix);
                onHubDataUpdated(2002,1,rtHeartRate);
                break;
            default:
                break;

        }
    }

    /**
     * Builds the acknowledgement written to FA21 as E0, the high nibble of the received first
     * byte, 00, and then Util.checksum of the array while data[3] is still zero. A first byte of
     * 0x58 gives 0x05 as the second byte.
     */
    public final byte[] buildFrame(byte[] b) {
        //收报的帧类型
        //取首字节高4位
        int reply=(b[0]&0xf0)>>4;
        byte[] data = new byte[4];
        data[0]=(byte)0xe0;
        data[1]=(byte)reply;
        data[2]=(byte)0x00;
        data[3]= Util.checksum(data);
        return data;
    }


    @Override
    public final void onHubDataReceived(int moduleID, int dataType, Object object) {

    }
}
