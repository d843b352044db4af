/*
 * Holds calibration tables and limits for one device, with wrapNegative moving negative readings
 * into an unsigned range chosen by device type.
 */
package cn.belnolix.hublink.protocol;

import java.util.HashMap;

public class SensorCalibration {

    public HashMap valueTable = new HashMap();
    public HashMap limitTable = new HashMap();
    public HashMap gainTable = new HashMap();
    public HashMap offsetTable = new HashMap();
    public double minValue = -1d;
    public double maxValue = -1d;
    public double defaultVoltage = 2.096;
    public String deviceName;


    /**
     * 负数值按设备类型补偿
     * @param value 值
     * @param type 设备类型
     * @return 补偿后的值
     */
    public final double wrapNegative(double value,int type){
        // Type 4 adds 0xFFFFFFFF and type 2 adds 0xFFFF; other types and non-negative values pass
        // through. For example, -1 with type 2 gives 65534.
        if(value < 0){
            if(type == 4){
                value += 0xFFFFFFFFL;
            }else if (type == 2){
                value += 0xFFFF;
            }
        }
        return value;
    }
}
