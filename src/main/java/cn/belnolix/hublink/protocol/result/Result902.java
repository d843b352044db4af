/*
 * Base class shared by every decoded hub message. It holds the hub identity (id, MAC, version), an
 * optional device id with its derived hex form, signal strength, a magic value, a dataType code
 * set by subclasses, and an untyped sender. isValid checks these shared fields and reads signal
 * strength through getRssi, so subclasses that keep rssi in their own field are checked on that
 * field. setDeviceId keeps deviceId and deviceHexId in step, and both data constructors and
 * copyFrom go through it.
 */
package cn.belnolix.hublink.protocol.result;

import android.text.TextUtils;

import cn.belnolix.hublink.utils.HexUtil;

import java.io.Serializable;

public class Result902 implements Serializable {

    /**
     * Returns false for null, a hubId of 0 or less, a hubMac that is empty or not six hex pairs, a
     * version below 1, or an rssi outside -100 to 0. For example, hubId 5, hubMac
     * "A1-B2-C3-D4-E5-F6", version 1 and rssi -60 pass.
     */
    public static boolean isValid(Result902 bean) {
        if (bean == null) {
            return false;
        }
        if (bean.hubId <= 0) {
            return false;
        }
        //MAC校验
        String mac = bean.hubMac;
        boolean right = false;
        // Three forms pass: colon-separated like "A1:B2:C3:D4:E5:F6", hyphen-separated, or twelve
        // hex digits with no separator. Mixed separators fail. TextUtils.isEmpty keeps a null mac
        // from reaching matches.
        if (!TextUtils.isEmpty(mac) && (mac.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")
                || mac.matches("([A-Fa-f0-9]{2}-){5}[A-Fa-f0-9]{2}") || mac.matches("([A-Fa-f0-9]{2}){6}"))) {
            right = true;
        }
        if (!right) {
            return false;
        }
        if (bean.version < 1) {
            return false;
        }

        // 0 is accepted, which is the value the five-argument constructor leaves in rssi when no
        // override supplies another.
        if (bean.getRssi() < -100 || bean.getRssi() > 0) {
            return false;
        }
        return true;
    }

    public int getMagicData() {
        return magicData;
    }

    public int getRssi() {
        return rssi;
    }

    public int magicData;
    public Integer dataType = null;
    public Long deviceId = null;
    public String deviceHexId = null;
    public int hubId = 0;
    public String hubMac = null;
    public int version = 0;
    /**
     * Set only by the six-argument constructor and copyFrom. Subclasses that override getRssi may
     * leave it at 0.
     */
    public int rssi;
    /**
     * No constructor sets this; only copyFrom transfers it.
     */
    public Object sender;

    /**
     * Writing deviceId only through this method keeps deviceHexId matching it, and a null id
     * clears both. The upper 32 bits are dropped: 0x1_0000_012C and 0x12C both give the bytes 00
     * 00 01 2C for HexUtil.
     */
    public final void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
        if (deviceId == null) {
            this.deviceHexId = null;
        } else {
            // big-endian bytes of the id; the hex id uses the low four
            long value = deviceId;
            byte[] bytes = new byte[8];
            for (int i = 0; i < 8; i++) {
                // For i = 0 the shift is 56, which takes the most significant byte; for i = 7 the
                // shift is 0.
                bytes[i] = (byte) (value >> (64 - (i + 1) * 8) & 0xFF);
            }
            byte[] hexBytes = new byte[4];
            hexBytes[0] = bytes[4];
            hexBytes[1] = bytes[5];
            hexBytes[2] = bytes[6];
            hexBytes[3] = bytes[7];
            this.deviceHexId = HexUtil.toHexString(hexBytes);
        }
    }

    public Result902() {
    }

    /**
     * hubId is unboxed, so a null argument throws a NullPointerException. The same holds for the
     * other two data constructors.
     */
    public Result902(Integer hubId) {
        this.hubId = hubId;
    }

    /**
     * Sets every shared field except rssi, which stays 0, and dataType, which is left to the
     * subclass.
     */
    public Result902(Long deviceId, Integer hubId, String hubMac, int version,int magicData) {
        this.setDeviceId(deviceId);
        this.hubId = hubId;
        this.hubMac = hubMac;
        this.version = version;
        this.magicData = magicData;
    }

    public Result902(Long deviceId, Integer hubId, String hubMac, int version,int rssi,int magicData) {
        this.setDeviceId(deviceId);
        this.hubId = hubId;
        this.hubMac = hubMac;
        this.version = version;
        this.rssi = rssi;
        this.magicData = magicData;
    }

    /**
     * Overwrites this object's shared fields and returns this. With null, it resets them to
     * defaults, setting rssi to -100 rather than 0. Otherwise it copies them from value, taking
     * rssi through value.getRssi(), so a subclass's own rssi field lands in the base field.
     * magicData and subclass fields are left untouched in both branches, and deviceHexId is
     * recomputed by setDeviceId.
     */
    public final Result902 copyFrom(Result902 value) {
        Long deviceId;
        Result902 result902;
        if (value == null) {
            result902 = this;
            result902.dataType = null;
            deviceId = null;
            result902.deviceId = deviceId;
            result902.hubId = 0;
            result902.hubMac = null;
            result902.version = 0;
            result902.rssi = -100;
            result902.sender = null;
        } else {
            result902 = this;
            result902.dataType = value.dataType;
            deviceId = value.deviceId;
            result902.setDeviceId(deviceId);
            result902.hubId = value.hubId;
            result902.hubMac = value.hubMac;
            result902.version = value.version;
            result902.rssi = value.getRssi();
            result902.sender = value.sender;
        }
        return this;
    }

    @Override
    public String toString() {
        return "Result902{" +
                "magicData=" + magicData +
                ", dataType=" + dataType +
                ", deviceId=" + deviceId +
                ", deviceHexId='" + deviceHexId + '\'' +
                ", hubId=" + hubId +
                ", hubMac='" + hubMac + '\'' +
                ", version=" + version +
                ", rssi=" + rssi +
                ", sender=" + sender +
                '}';
    }
}
