/*
 * Static, stateless conversions between scale bytes and the entity classes. encodeUserInfo packs a
 * user into one byte per field. buildCommand frames one byte from a hex string into a checksummed
 * five-byte command. parseUserFatInfo reads a hex string into a BUserFatInfo with its nested
 * BUserInfo.
 */
package com.belnolix.devicelib.scale.protocol.protocol;

import com.belnolix.devicelib.scale.protocol.entity.BUserFatInfo;
import com.belnolix.devicelib.scale.protocol.entity.BUserInfo;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.Util;

/**
 * 体脂称数据编解码工具类
 */
public class ScaleProtocolDecode {
	/**
     *	将用户信息编码为4字节数据
	 *  @param info  体脂称所有者信息
     *  @return  所有者信息传入体脂称的转换数据
	 */
	public static byte[] encodeUserInfo(BUserInfo info){
		byte[] outDatas = new byte[4];
		// Each int is cut down to a single byte, element 3 of intToBytes' result, so values
		// outside 0–255 cannot come through intact.
		outDatas[0] = HexUtil.intToBytes(info.userId)[3];
		outDatas[1] = HexUtil.intToBytes(info.height)[3];
		outDatas[2] = HexUtil.intToBytes(info.age)[3];
		outDatas[3] = HexUtil.intToBytes(info.sex)[3];
		return outDatas;
	}

    /**
     * 工具方法 构建5字节命令：固定头 FE 05 64，第4字节取自输入十六进制串，末字节由校验计算
     * @return 命令数据
     */
    public static byte[] buildCommand(String str){
        byte[] inData2 = new byte[5];
        inData2[0] = (byte)0xFE;
        inData2[1] = (byte)0x05;
        inData2[2] = (byte)0x64;
        str = str.replace(" ", "");
        byte[] inDataTemp = HexUtil.hexStringToBytes(str);
        // Only the third parsed byte is used, so the input needs at least three bytes once spaces
        // are removed. For example, "01 02 1A" gives FE 05 64 1A followed by the checksum.
        inData2[3] = inDataTemp[2];
        // The checksum runs while the last slot still holds zero, after the other four bytes are
        // set.
        inData2[4] = Util.checksum(inData2);
        return inData2;
    }

	/**
	 *	解析体脂数据（至少21字节）
	 * @param dataStr 十六进制数据串
	 * @return BUserFatInfo 实体类
	 */
	public static BUserFatInfo parseUserFatInfo(String dataStr){
		if (null != dataStr) {
			BUserFatInfo fatInfo = new BUserFatInfo();
			BUserInfo user = new BUserInfo();
			byte[] datas = HexUtil.hexStringToBytes(dataStr);
			// 21 bytes is four one-byte user fields, a weight pair, one unit byte and seven
			// two-byte measures (4+2+1+14). Any bytes beyond that are ignored.
			if(datas.length < 21){
				return null;
			}
			int index = 0;
			user.userId = HexUtil.toUnsignedInt(datas[index++]);
			// setHeight swaps any height outside 100–225 for 170.
			user.setHeight(HexUtil.toUnsignedInt(datas[index++]));
			user.age = HexUtil.toUnsignedInt(datas[index++]);
			int sex = HexUtil.toUnsignedInt(datas[index++]);
			// Any nonzero sex byte is stored as 1.
			if(sex == 0){
				user.sex = sex;
			}else{
				user.sex = 1;
			}
			// Java evaluates arguments left to right, so each pair reads the lower index first. A
			// pair that bytesToInt turns into 655 gives a weight of 65.5.
			user.weight = (float) (HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0) / 10.0F;
			
			fatInfo.user = user;
			
			fatInfo.unit = HexUtil.toUnsignedInt(datas[index++]);
			fatInfo.fat = (float) (HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0/10);
			fatInfo.water = (float) (HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0/10);
			fatInfo.bone = (float) (HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0/10);
			fatInfo.muscle = (float) (HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0/10);
			// bmr and visceralFat are stored whole, while the other pairs are divided by ten.
			fatInfo.bmr = HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0f;
			fatInfo.bmi = (float) (HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0/10);
			fatInfo.visceralFat = HexUtil.bytesToInt(datas[index++],datas[index++]) * 1.0f;
			
			return fatInfo;

		}else{
			return null;
		}
	}
}
