/*
 * Wraps a user for the edit-user command; mode, set to 2, becomes frame byte 3.
 */
package com.belnolix.devicelib.scale.api.entity;

import com.belnolix.devicelib.scale.protocol.entity.BUserInfo;

public class EditUserEntity {

    public BUserInfo user;
    public int mode;

    public EditUserEntity(BUserInfo user) {
        this.user = user;
        this.mode =2 ;
    }
}
