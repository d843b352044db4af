/*
 * Holds one scanned access point's channel, SSID, BSSID, auth mode, encryption algorithm and
 * signal percentage, and lets Android pass it through a Parcel. writeToParcel and the Parcel
 * constructor must handle the same six fields in the same order. The platform calls the CREATOR
 * field to rebuild instances.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class ScannedWifiInfo implements Parcelable {
    public int signalChannel;
    public String SSID;
    public String BSSID;
    public WifiStaInfo.AuthMode authMode;
    public WifiStaInfo.EncryptionAlgorithm encryptionAlgorithm;
    public int signalStrengthPercent;

    public ScannedWifiInfo(int signalChannel, String SSID, String BSSID, WifiStaInfo.AuthMode authMode, WifiStaInfo.EncryptionAlgorithm encryptionAlgorithm, int signalStrengthPercent){
        this.signalChannel = signalChannel;
        this.SSID = SSID;
        this.BSSID = BSSID;
        this.authMode = authMode;
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.signalStrengthPercent = signalStrengthPercent;
    }


    @Override
	public final String toString() {
        return "ScannedWifiInfo{" +
                "signalChannel=" + signalChannel +
                ", SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                ", authMode=" + authMode +
                ", encryptionAlgorithm=" + encryptionAlgorithm +
                ", signalStrengthPercent=" + signalStrengthPercent +
                '}';
    }

    @Override
	public final int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.signalChannel);
        dest.writeString(this.SSID);
        dest.writeString(this.BSSID);
        // Enums are written as ordinals, with -1 marking null. Reading them back works because
        // each AuthMode and EncryptionAlgorithm ordinal equals the val that getInstance indexes
        // by.
        dest.writeInt(this.authMode != null ? this.authMode.ordinal() : -1);
        dest.writeInt(this.encryptionAlgorithm != null ? this.encryptionAlgorithm.ordinal() : -1);
        dest.writeInt(this.signalStrengthPercent);
    }

    public ScannedWifiInfo(Parcel in) {
        this.signalChannel = in.readInt();
        this.SSID = in.readString();
        this.BSSID = in.readString();
        int tmpAuthMode = in.readInt();
        // A negative code gives null directly, and a code past the last constant, such as 9 for
        // AuthMode, also gives null through getInstance.
        this.authMode = tmpAuthMode >= 0 ? WifiStaInfo.AuthMode.getInstance(tmpAuthMode) : null;
        int tmpEncryptionAlgorithm = in.readInt();
        this.encryptionAlgorithm = tmpEncryptionAlgorithm >= 0 ? WifiStaInfo.EncryptionAlgorithm.getInstance(tmpEncryptionAlgorithm) : null;
        this.signalStrengthPercent = in.readInt();
    }

    public static final Creator<ScannedWifiInfo> CREATOR = new Creator<ScannedWifiInfo>() {
        @Override
        public ScannedWifiInfo createFromParcel(Parcel source) {
            return new ScannedWifiInfo(source);
        }

        @Override
        public ScannedWifiInfo[] newArray(int size) {
            // Lets the platform allocate a typed array when it reads an array of these objects.
            return new ScannedWifiInfo[size];
        }
    };
}
