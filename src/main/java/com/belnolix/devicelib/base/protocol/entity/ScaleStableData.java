/*
 * One stable scale reading: weight, its unit code, impedance and an encryptImpedance value, all 0
 * until set; toString puts each field on a new line.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 体重秤稳定后上报的数据
 */

public class ScaleStableData {

    public float weight;// 稳定体重
    public int weightUnit = 0;//对应体重的单位
    public float eleImpedance;//阻抗
    public float encryptImpedance;

    public ScaleStableData() {

    }

    @Override
    public String toString() {
        return "ScaleStableData{" +
                "\nweight=" + weight +
                "\nweightUnit=" + weightUnit +
                "\neleImpedance=" + eleImpedance +
                "\nencryptImpedance=" + encryptImpedance +
                '}' + "\n";
    }
}
