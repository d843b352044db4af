/*
 * Holds a millisecond timestamp with its text form. The one-argument constructor fills both
 * fields, while the empty constructor leaves timeStamp at zero and formatTime null.
 */
package com.belnolix.devicelib.scale.protocol.entity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * * 体脂称时间数据 实体类，
 */
public class Time {
	// 时间戳   	单位: 毫秒
    public long timeStamp;

	// 格式化时间
	public String formatTime;

	public Time() {

	}

	public Time(long timeStamp) {
		this.timeStamp=timeStamp;
		// SimpleDateFormat uses the JVM's default time zone, so the same stamp can print
		// differently on different devices.
		DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.formatTime = fmt.format(new Date(new Long(timeStamp+"")));
	}

	@Override
	public final String toString() {
		return "Time [timeStamp=" + timeStamp + ", formatTime=" + formatTime + "]";
	}
}
