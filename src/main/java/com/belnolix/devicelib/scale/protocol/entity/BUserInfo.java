package com.belnolix.devicelib.scale.protocol.entity;

/**
 * * 体脂称用户信息 实体类，
 * 	
 */
public class BUserInfo {
	//用户id       范围(0--255)
	public int userId = 0xFF;
	//用户身高		范围(100--225)
	public int height;
	//用户年龄		范围(0--255)
	public int age;
	//用户性别      0 或 1
	public int sex;
	//用户体重
	public float weight;
	
	/**
	 * 设置身高信息，超出范围时使用170
	 */
	public final void setHeight(int height){
		// Out-of-range heights fall back to 170, so setHeight never stores a value outside 100 to
		// 225.
		if(height <100 || height > 225){
			this.height = 170;
		}else{
			this.height = height;
		}
	}

	@Override
	public final String toString() {
		return "BUserInfo [id=" + userId + ", height=" + height + ", age=" + age + ", sex=" + sex + ", weight="
				+ weight + "]";
	}
}
