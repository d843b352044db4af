/*
 * Carries one batch of synced history, made of step records and heart-rate records, from
 * ArmBandManager to the history callbacks. Its toString prints both list sizes and their contents.
 */
package com.belnolix.devicelib.armband.api.entity;

import com.belnolix.devicelib.base.protocol.entity.HeartRateData;
import com.belnolix.devicelib.base.protocol.entity.PureStepHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des: 历史同步数据封装类，目前只包含计步和心率历史数据
 */
public class HistoryDataEntity {
    /**
     * 精确计步
     */
    public List<PureStepHistoryData> pureStepHistoryDataList = new ArrayList<>();

    /**
     * 历史心率数据
     */
    public List<HeartRateData> heartRateDataList = new ArrayList<>();

    public HistoryDataEntity() {
        super();
    }

    /**
     * Keeps the given list references as they are. Passing null replaces the empty default lists,
     * and toString then throws NullPointerException on size().
     */
    public HistoryDataEntity(List<PureStepHistoryData> pureStepHistoryDataList, List<HeartRateData> heartRateDataList) {
        super();
        this.pureStepHistoryDataList = pureStepHistoryDataList;
        this.heartRateDataList = heartRateDataList;
    }

    @Override
    public String toString() {
        return "NrtDataTypeModel pureStepHistoryDataList.size:" + pureStepHistoryDataList.size()+ ", listHeartRateData.size:" + heartRateDataList.size() +
                " data:\n" +
                "{" +
                "pureStepHistoryDataList=" + pureStepHistoryDataList +
                ", listHeartRateData=" + heartRateDataList +
                '}'+ "\n";
    }
}
