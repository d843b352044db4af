package com.belnolix.devicelib.jump.protocol;

import com.belnolix.devicelib.jump.api.entity.JumpPrimitivData;

/**
 * 描述 : 跳绳数据处理
 */
public class JumpModel {

    // 上一次收到的原始数据
    public JumpPrimitivData primitiveData;

}
