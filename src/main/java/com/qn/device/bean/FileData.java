/*
 * Plain data holder for a configuration record with default values and a list of per-model
 * entries, plus toString methods that print the fields. The only logic is the bit test on a
 * model's bodyIndexFlag; nothing here validates or fills the fields.
 */
package com.qn.device.bean;

import shared.util.text.builder.StringBuilderUtil;

import androidx.compose.animation.a_2;

import java.util.List;

public class FileData {
    public String appId;
    public int connectOther;
    public String defaultModel;
    public List<ModelsBean> models;
    public String packageNameArray;
    public int defaultMethod;
    public long defaultIndexFlag;
    public int defaultAddedFlag;
    public long updateTimeStamp;
    public int serverType;
    public int physiqueFlag;
    public String dockerSecretKey;
    public String defaultScaleName;
    public int followMethodFlag;

    /**
     * One element of models; its bodyIndexFlag is read bit by bit through testBodyIndexBit.
     */
    public static class ModelsBean {
        public int addedIndexFlag;
        public long bodyIndexFlag;
        public String internalModel;
        public int method;
        public String model;

        // Tests whether the given bit of bodyIndexFlag is set
        public final boolean testBodyIndexBit(int bit) {
            // Shifts the wanted bit down to position 0 and masks it. Example: bodyIndexFlag 5,
            // binary 101, gives true for bits 0 and 2 and false for bit 1. Java uses only the low
            // six bits of a long shift distance, so bit 64 tests bit 0 again.
            if (1 == ((this.bodyIndexFlag >> bit) & 1)) {
                return true;
            }
            return false;
        }

        @Override
        public final String toString() {
            StringBuilder sb = StringBuilderUtil.newBuilder("ModelsBean{model='");
            androidx.compose.ui.graphics.d.v(sb, this.model, '\'', ", method=");
            sb.append(this.method);
            sb.append(", internalModel='");
            androidx.compose.ui.graphics.d.v(sb, this.internalModel, '\'', ", bodyIndexFlag=");
            sb.append(this.bodyIndexFlag);
            sb.append(", addedIndexFlag=");
            return a_2.q(sb, this.addedIndexFlag, '}');
        }
    }

    /**
     * Prints every top-level field, including dockerSecretKey as-is, and prints models through the
     * List's own toString, which calls each ModelsBean.toString. The fields appended directly,
     * such as models and defaultScaleName, print as null when null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = StringBuilderUtil.newBuilder("FileData{appId='");
        androidx.compose.ui.graphics.d.v(sb, this.appId, '\'', ", serverType=");
        sb.append(this.serverType);
        sb.append(", packageNameArray='");
        androidx.compose.ui.graphics.d.v(sb, this.packageNameArray, '\'', ", connectOther=");
        sb.append(this.connectOther);
        sb.append(", defaultModel='");
        androidx.compose.ui.graphics.d.v(sb, this.defaultModel, '\'', ", defaultMethod=");
        sb.append(this.defaultMethod);
        sb.append(", defaultIndexFlag=");
        sb.append(this.defaultIndexFlag);
        sb.append(", defaultAddedFlag=");
        sb.append(this.defaultAddedFlag);
        sb.append(", updateTimeStamp=");
        sb.append(this.updateTimeStamp);
        sb.append(", physiqueFlag=");
        sb.append(this.physiqueFlag);
        sb.append(", dockerSecretKey=");
        sb.append(this.dockerSecretKey);
        sb.append(", models=");
        sb.append(this.models);
        sb.append(", defaultScaleName=");
        sb.append(this.defaultScaleName);
        sb.append(", followMethodFlag=");
        return a_2.q(sb, this.followMethodFlag, '}');
    }
}
