/*
 * Plain holder for one real-time reading: an integer step count plus calorie and mileage as
 * floats, printed by toString in step, calorie, mileage order.
 */
package com.belnolix.devicelib.tracker.api.entity;

/**
 * 描述：实时数据返回的Model
 */
public class RealTimeData {

    /**
     * totalCalorie:总卡路里
     */
    public float calorie;

    /**
     * totalSteps:总步数
     */
    public int step;

    /**
     * totalDistance:总距离
     */
    public float mileage;

    @Override
    public final String toString() {
        return "RealTimeDataModle{" +
                "step=" + step +
                ", calorie=" + calorie +
                ", mileage=" + mileage +
                '}';
    }
}
