/*
 * A plain holder pairing a total step count with the current step frequency; both int fields
 * default to 0.
 */
package com.belnolix.devicelib.armband.api.entity;

/**
 * 步频与总步数数据
 */
public class StepFrequencyEntity {
    /**
     * 总步数
     */
    public int currentTotalSteps;
    /**
     * 当前步频
     */
    public int stepFrequency;

    @Override
    public String toString() {
        return "StepFrequencyEntity{" +
                "currentTotalSteps=" + currentTotalSteps +
                ", stepFrequency=" + stepFrequency +
                '}';
    }
}
