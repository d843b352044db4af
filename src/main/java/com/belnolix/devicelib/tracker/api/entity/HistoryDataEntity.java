/*
 * Holds one batch of history records as four lists: sleep, step, day-total and heart-rate data.
 * The no-argument constructor starts every list empty. The four-argument constructor keeps the
 * caller's own list objects, so later changes made through either reference show in both. toString
 * prints each list's size, then the full contents.
 */
package com.belnolix.devicelib.tracker.api.entity;

import com.belnolix.devicelib.base.protocol.entity.DaysTotal;
import com.belnolix.devicelib.base.protocol.entity.HeartRateData;
import com.belnolix.devicelib.base.protocol.entity.SleepData;
import com.belnolix.devicelib.base.protocol.entity.StepData;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataEntity {
    public List<HeartRateData> heartRateList;
    public List<SleepData> sleepList = new ArrayList<>();
    public List<StepData> stepList = new ArrayList<>();
    public List<DaysTotal> daysTotalList = new ArrayList<>();

    public HistoryDataEntity() {
        heartRateList = new ArrayList<>();
    }

    /**
     * A null argument leaves that field null, and toString then throws NullPointerException when
     * it calls size() on it.
     */
    public HistoryDataEntity(List<SleepData> sleepList, List<StepData> stepList,
                             List<DaysTotal> daysTotalList, List<HeartRateData> heartRateList) {
        this.heartRateList = new ArrayList<>();
        this.sleepList = sleepList;
        this.stepList = stepList;
        this.daysTotalList = daysTotalList;
        this.heartRateList = heartRateList;
    }


    @Override
    public final String toString() {
        // The sizes come first so a long dump can be checked at a glance; the contents follow on a
        // new line.
        return "HistoryDataEntity " +
                "listsleep.size:" + sleepList.size() +
                ", liststep.size:" + stepList.size() +
                ", listdaysTotal.size:" + daysTotalList.size() +
                ", listHeartRateData.size:" + heartRateList.size() +
                "\n{" +
                "listsleep=" + sleepList +
                ", liststep=" + stepList +
                ", listdaysTotal=" + daysTotalList +
                ", listHeartRateData=" + heartRateList +
                '}' + "\n";
    }
}
