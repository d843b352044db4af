/*
 * Turns a received byte list into unsigned ints and dispatches it by cmd id and key. Every report
 * goes through rtDecoder's callback, so setParseCallback must run before decode. decodeSupport
 * unpacks the supported-types bitmaps into a DeviceSupportEntity.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.DeviceSupportEntity;
import com.belnolix.devicelib.utils.HexUtil;

import java.util.List;

/**
 * Decodes one received application-layer frame: cmd id, version, key, operation, payload length,
 * payload. Hub data (cmd 8) goes to the real-time decoder; the transport version (cmd 5), the
 * supported types (cmd 3, key 1) and the last sync time (cmd 3, key 2) are reported.
 */
public class BleDecodeData {

    public BleDecodeRtData rtDecoder = new BleDecodeRtData();
    public BleDecodeNrtData nrtDecoder = new BleDecodeNrtData();

    /**
     * Gives both decoders the same callback, so real-time and history results reach one receiver.
     */
    public final void setParseCallback(AppLayerGroupData.ParseRecieveDataCallback callback) {
        rtDecoder.parseCallback = callback;
        nrtDecoder.parseCallback = callback;
    }

    public final void decode(List<Byte> frame, int size, boolean isHistory) {
        // a frame shorter than its header carries nothing
        if (size < 5) {
            return;
        }
        // Each byte is masked to 0 to 255, so a byte of -1 reads as 255 and the comparisons below
        // work on unsigned values.
        int[] data = new int[size];
        for (int i = 0; i < size; i++) {
            data[i] = frame.get(i) & 0xFF;
        }
        int cmdId = data[0];
        int key = data[2];
        // The declared payload length in byte 4 is capped by the bytes actually present: a 7-byte
        // frame declaring 10 gives length 2, which keeps the length checks below from reading past
        // the array.
        int length = Math.min(data[4], size - 5);
        AppLayerGroupData.ParseRecieveDataCallback callback = rtDecoder.parseCallback;
        if (cmdId == 8) {
            // The real-time decoder gets the whole array with a start offset of 2, the key
            // position, and the capped length.
            rtDecoder.decodePublicHubData(cmdId, data, 2, length);
        } else if (cmdId == 5 && key == 1 && length >= 1) {
            // Reports the first payload byte, data[5], as the value.
            callback.onDataReceived(cmdId, key, data[5]);
        } else if (cmdId == 3 && key == 1 && length >= 6) {
            // A length of 6 or more means size is at least 11, so data[5] through data[10], which
            // decodeSupport reads, all exist.
            callback.onDataReceived(cmdId, key, decodeSupport(data));
        } else if (cmdId == 3 && key == 2 && length >= 4) {
            // The four payload bytes from index 5 are turned into one long through HexUtil.
            callback.onDataReceived(cmdId, key, HexUtil.bytesToLong(HexUtil.intsToBytes(5, 4, data)));
        }
    }

    /**
     * The supported types: the reminder field (two bytes), then one byte each for stored data,
     * bicycle, heart rate and ANT; each flag is one bit, in the order the fields are declared.
     */
    public final DeviceSupportEntity decodeSupport(int[] data) {
        // Writes into the shared Array.deviceSupport object, so each decode overwrites the values
        // stored there by the previous one.
        Array.DeviceSurport fields = Array.deviceSupport;
        // The two bytes are joined high byte first: data[5] 0x01 and data[6] 0x05 give 0x0105,
        // which sets callMsgShow, drinkWater and telephone.
        fields.remindField = data[5] << 8 | data[6];
        fields.saveDataField = data[7];
        fields.bicycleField = data[8];
        fields.heartField = data[9];
        fields.antField = data[10];
        DeviceSupportEntity entity = new DeviceSupportEntity();
        entity.remind = new DeviceSupportEntity.RemindSupport();
        int remind = fields.remindField;
        entity.remind.callMsgShow = remind & 1;
        entity.remind.keepField = remind >> 1 & 1;
        entity.remind.drinkWater = remind >> 2 & 1;
        entity.remind.longSeate = remind >> 3 & 1;
        entity.remind.alarmShow = remind >> 4 & 1;
        entity.remind.alarmRemind = remind >> 5 & 1;
        entity.remind.messageShow = remind >> 6 & 1;
        entity.remind.messageRemind = remind >> 7 & 1;
        entity.remind.telephone = remind >> 8 & 1;
        entity.bigData = new DeviceSupportEntity.BigDataSaveSupport();
        int saveData = fields.saveDataField;
        // Bit 0 of the stored-data byte is totalData and bit 5 is sportDetail; bits 6 and 7 are
        // not read.
        entity.bigData.totalData = saveData & 1;
        entity.bigData.sleep = saveData >> 1 & 1;
        entity.bigData.train = saveData >> 2 & 1;
        entity.bigData.cadence = saveData >> 3 & 1;
        entity.bigData.heartRate = saveData >> 4 & 1;
        entity.bigData.sportDetail = saveData >> 5 & 1;
        entity.bicycle = new DeviceSupportEntity.BicycleSupport();
        entity.heartRate = new DeviceSupportEntity.HeartRateSupport();
        // Only bit 0 of the heart-rate byte and of the ANT byte is read.
        entity.heartRate.heartRate = fields.heartField & 1;
        entity.antSupport = new DeviceSupportEntity.ANTSupport();
        entity.antSupport.ant = fields.antField & 1;
        return entity;
    }
}
