/*
 * Holds the SSID, password, auth mode and encryption algorithm used to join a Wi-Fi network. Both
 * nested enums map int codes by index, and also parse free text by searching for known substrings,
 * falling back to INVALID. isValid checks the SSID length first. It then skips the password check
 * only for OPEN with NONE; otherwise it requires a password of 1 to 32 bytes.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import android.text.TextUtils;

public class WifiStaInfo {
    public String ssid;
    public String pwd;
    public AuthMode authMode;
    public EncryptionAlgorithm encryptionAlgorithm;
    /**
     * 加密方式枚举定义
     */
    public enum EncryptionAlgorithm {
        INVALID(0), NONE(1), WEP_H(2), WEP_A(3), TKIP(4), AES(5);
        private int val;
        EncryptionAlgorithm(int val){
            this.val = val;
        }
        public static EncryptionAlgorithm getEncryptionAlgorithm(String encryptionAlgorithmStr){
            // Null or empty text yields INVALID.
            if(TextUtils.isEmpty(encryptionAlgorithmStr)){
                return INVALID;
            }
            EncryptionAlgorithm encryptionAlgorithm = INVALID;
            // Checks run from AES down to NONE and the first match wins, so "TKIP/AES" maps to
            // AES. Only all-upper or all-lower spellings match, so "Aes" gives INVALID.
            if(encryptionAlgorithmStr.contains("AES") || encryptionAlgorithmStr.contains("aes")){
                encryptionAlgorithm = AES;
            }else if((encryptionAlgorithmStr.contains("TKIP") || encryptionAlgorithmStr.contains("tkip"))){
                encryptionAlgorithm = TKIP;
            }else if((encryptionAlgorithmStr.contains("WEP_A") || encryptionAlgorithmStr.contains("wep_a") ||
                    encryptionAlgorithmStr.contains("WEP-A") || encryptionAlgorithmStr.contains("wep-a"))){
                // Reached for either the underscore or the hyphen spelling, e.g. "wep-a".
                encryptionAlgorithm = WEP_A;
            }else if((encryptionAlgorithmStr.contains("WEP_H") || encryptionAlgorithmStr.contains("wep_h") ||
                    encryptionAlgorithmStr.contains("WEP-H") || encryptionAlgorithmStr.contains("wep-h"))){
                encryptionAlgorithm = WEP_H;
            }else if((encryptionAlgorithmStr.contains("NONE") || encryptionAlgorithmStr.contains("none"))){
                encryptionAlgorithm = NONE;
            }
            // Text containing none of the listed substrings, such as "CCMP", keeps the INVALID
            // default.
            return encryptionAlgorithm;
        }

        public static EncryptionAlgorithm getInstance(int val){
            EncryptionAlgorithm[] values = values();
            if(val >=0 && val < values.length){
                return values[val];
            }
            return null;
        }

        @Override
        public String toString() {
            return "EncryptionAlgorithm{" +
                    "val=" + val +
                    "} " + super.toString();
        }

        public int getVal() {
            return val;
        }
    }

    /**
     * WI-FI 授权模式枚举定义
     */
    public enum AuthMode {
        INVALID(0), OPEN(1), SHARED(2), WPAPSK(3), WAP2PSK(4);

        private int val;
        AuthMode(int val){
            this.val = val;
        }
        public static AuthMode getAuthMode(String authModeStr){
            if(TextUtils.isEmpty(authModeStr)){
                return INVALID;
            }
            AuthMode authMode = INVALID;
            // WPA2 is tested before WPA/WPA1, so text naming both, such as "WPAPSK/WPA2PSK", maps
            // to the constant spelled WAP2PSK.
            if(authModeStr.contains("WPA2PSK") || authModeStr.contains("wpa2psk")){
                authMode = WAP2PSK;
            }else if((authModeStr.contains("WPAPSK") || authModeStr.contains("wpapsk") ||
                    authModeStr.contains("WPA1PSK") || authModeStr.contains("wpa1psk"))){
                // "WPA1PSK" is treated the same as "WPAPSK".
                authMode = WPAPSK;
            }else if((authModeStr.contains("SHARED") || authModeStr.contains("shared"))){
                authMode = SHARED;
            }else if((authModeStr.contains("OPEN") || authModeStr.contains("open"))){
                authMode = OPEN;
            }
            // Text matching none of the listed forms, such as "WPA3", stays INVALID.
            return authMode;
        }

        public static AuthMode getInstance(int val){
            AuthMode[] values = values();
            if(val >=0 && val < values.length){
                return values[val];
            }
            return null;
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            return "AuthMode{" +
                    "val=" + val +
            "} " + super.toString();
        }
    }

    public WifiStaInfo() {
	}

    /**
     * The argument must be non-null because its ssid is read at once. authMode and
     * encryptionAlgorithm may be null; they only decide whether the password is checked.
     */
    public static boolean isValid(WifiStaInfo wifiStaInfo){
        String ssid = wifiStaInfo.ssid;
        boolean ssidOk = false;
        if (!TextUtils.isEmpty(ssid)) {//不为空
            // Length counts bytes in the platform default charset, which is UTF-8 on Android, so
            // eleven three-byte Chinese characters give 33 bytes and fail the 32-byte limit.
            byte[] ssidBytes = ssid.getBytes();
            if (ssidBytes != null) {
                String newSsid = new String(ssidBytes);
                if (!TextUtils.isEmpty(newSsid)) {//不为空
                    if (ssidBytes.length >= 1 && ssidBytes.length <= 32) {
                        ssidOk = true;
                    }
                }
            }
        }
        if (!ssidOk){
            return false;
        }

        //若认证方式为OPEN，且加密方式为NONE，则直接返回true ，不需要检查密码长度
        if(wifiStaInfo.authMode == AuthMode.OPEN && wifiStaInfo.encryptionAlgorithm == EncryptionAlgorithm.NONE){
            return true;
        }
        String pwd = wifiStaInfo.pwd;
        boolean pwdOk = false;
        if (!TextUtils.isEmpty(pwd)) {//不为空
            byte[] pwdBytes = pwd.getBytes();
            if (pwdBytes != null) {
                String newPwd = new String(pwdBytes);
                if (!TextUtils.isEmpty(newPwd)) {//不为空
                    // The same 1 to 32 byte rule as the SSID applies; for example, WPA2PSK with
                    // AES and an empty or null password returns false.
                    if (pwdBytes.length >= 1 && pwdBytes.length <= 32) {
                        pwdOk = true;
                    }
                }
            }
        }
        return pwdOk;
    }

    @Override
	public final String toString() {
        return "WifiStaInfo{" +
                "ssid='" + ssid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", authMode=" + authMode +
                ", encryptionAlgorithm=" + encryptionAlgorithm +
                '}';
    }


    public WifiStaInfo(String ssid, String pwd, AuthMode authMode, EncryptionAlgorithm encryptionAlgorithm) {
        // Stores the values unchanged; validation is left to isValid.
        this.ssid = ssid;
        this.pwd = pwd;
        this.authMode = authMode;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }
}
