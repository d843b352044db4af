/*
 * Maps login result codes 0 to 2 to NotNeedPwd, LoginFailed and LoginSuccess, and checks a hub
 * password string by the length of the byte array that HexUtil.stringToBytes returns for it.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import com.belnolix.devicelib.utils.HexUtil;

public enum LoginStatus {
    NotNeedPwd(0), LoginFailed(1), LoginSuccess(2);
    private int val;

    LoginStatus(int val) {
        this.val = val;
    }

    public static LoginStatus getInstance(int val) {
        LoginStatus[] values = values();
        if (val >= 0 && val < values.length) {
            return values[val];
        }
        return null;
    }

    public static boolean isValidHubPwd(String hubPwdStr) {
        byte[] pwdContentBytes = null;
        pwdContentBytes = HexUtil.stringToBytes(hubPwdStr);

        // Accepts only a non-null result of 6 to 20 bytes; for example 12 bytes passes, while 5 or
        // 21 bytes fails.
        if (!(pwdContentBytes !=null && pwdContentBytes.length >= 6 && pwdContentBytes.length <= 20)) {
            return false;
        }
        return true;
    }

    public int getVal() {
        return val;
    }


    @Override
	public String toString() {
        return "LoginStatus{" +
                "val=" + val +
                "} " + super.toString();
    }

}
