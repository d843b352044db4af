/*
 * Collects seven lists of history records: sleep, steps, daily totals, heart rate, sport-type
 * counts, file info and pure step history. Every list starts empty, and the three-argument
 * constructor replaces only the first three.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 非实时数据模板
 */

public class NrtDataTypeModel {

    public List<SleepData> sleepList = new ArrayList<SleepData>();
    public List<StepData> stepList = new ArrayList<StepData>();
    public List<DaysTotal> daysTotalList = new ArrayList<DaysTotal>();
    public ArrayList heartRateDataList = new ArrayList<HeartRateData>();
    public ArrayList sportTypeCntList = new ArrayList<SportTypeCntEntity>();
    public ArrayList fileInfoList = new ArrayList<FileInfo>();
    public ArrayList pureStepHistoryDataList = new ArrayList<PureStepHistoryData>();

    public NrtDataTypeModel(){

    }

    public NrtDataTypeModel(List<SleepData> sleepList, List<StepData> stepList, List<DaysTotal> daysTotalList) {
        // The given lists are stored, not copied; a null list makes toString throw at its size()
        // call.
        this.sleepList = sleepList;
        this.stepList = stepList;
        this.daysTotalList = daysTotalList;
    }

    @Override
    public String toString() {
        // Prints each list's size first and then its full contents, so the output grows with the
        // data.
        return "NrtDataTypeModel listsleep.size:" + sleepList.size() + ", liststep.size:" +
                stepList.size() + ", listdaysTotal.size:" + daysTotalList.size() +
                ", listHeartRateData.size:" + heartRateDataList.size() + ", listSportTypeCntData.size:" +
                sportTypeCntList.size() + ", listFileInfo.size:" + fileInfoList.size() +
                ", pureStepHistoryDataList.size:" + pureStepHistoryDataList.size() +  "\n" + '{' +
                "listsleep=" + sleepList +
                ", liststep=" + stepList +
                ", listdaysTotal=" + daysTotalList +
                ", listHeartRateData=" + heartRateDataList +
                ", listSportTypeCntData=" + sportTypeCntList +
                ", listFileInfo=" + fileInfoList +
                ", pureStepHistoryDataList=" + pureStepHistoryDataList +
                '}' + "\n";
    }
}
