/*
 * Carries the per-sport-type count entries of a history sync and prints them under the label
 * listSportTypeCntData.
 */
package com.belnolix.devicelib.kettlebell.api.entity;

import com.belnolix.devicelib.base.protocol.entity.SportTypeCntEntity;

import java.util.List;

/**
 * 描述 : 历史数据实体
 */
public class HistoryDataEntity {

    public List<SportTypeCntEntity> sportTypeCntList;

    @Override
    public final String toString() {
        return "HistoryDataEntity{" +
                "listSportTypeCntData=" + sportTypeCntList +
                '}';
    }
}
