/*
 * Pairs one body-fat record with the time it was taken. toString prints both parts through their
 * own toString.
 */
package com.belnolix.devicelib.scale.protocol.entity;

/**
 * * 体脂称历史数据 实体类，
 */
public class BHistoryDataInfo {
	//历史数据的时间
	public Time historyTime;
	//单次体脂历史数据
	public BUserFatInfo historyData;
		
	@Override
	public final String toString() {
		return "BHistoryDataInfo [historyTime=" + historyTime + ", historyData=" + historyData + "]";
	}

}
