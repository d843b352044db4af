package com.belnolix.devicelib.scale.protocol.entity;

/**
 * * 体脂称读取用户体脂肪数据 实体类
 */
public class BUserFatInfo {
	//体脂称用户信息
	public BUserInfo user;
	
	// 体脂称单位
	public int unit;
	//体脂肪
	public float fat;
	//身体水分
	public float water;
	//骨骼
	public float bone;
	//肌肉
	public float muscle;
	//基础代谢
	public float bmr;
	//BMI 指数
	public float bmi;
	//内脏脂肪指数
	public float visceralFat;
	
	
	@Override
	public final String toString() {
		// The user field is printed through its own toString, or as "null" when no user is set.
		return "BUserFatInfo [user=" + user + ", unit=" + unit + ", fat=" + fat + ", water=" + water + ", bone=" + bone
				+ ", muscle=" + muscle + ", bmr=" + bmr + ", bmi=" + bmi + ", visceralFat=" + visceralFat + "]";
	}
}
