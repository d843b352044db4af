/*
 * Turns successive cumulative cadence and wheel readings, passed as string maps, into cadence,
 * speed and distance values for each named sensor. computeMetrics finds or creates the
 * SensorCalibration for the device name in devices, then runs two parallel pipelines. For cadence,
 * gainTable holds the previous sample, valueTable the start of a zero streak and minValue the last
 * reported value; offsetTable, limitTable and maxValue play the same roles for the wheel. Each
 * call differences the new sample against the stored one, filters zeros and spikes, stores the new
 * sample and returns strings, so samples for one device must arrive in time order.
 */
package cn.belnolix.hublink.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CadenceSpeedCalculator {

    /**
     * Holds one SensorCalibration per device name, searched linearly by computeMetrics; this class
     * only adds entries, so state for a name persists across every call on this instance.
     */
    public ArrayList devices = new ArrayList();

    /**
     * Expects dataMap to hold numeric strings under timestamps plus cadenceCount with cadenceTime
     * and/or wheelCount with wheelTime; a count key without its partners makes Double.valueOf
     * throw.
     */
    public final Map<String, String> computeMetrics(Map<String, String> dataMap, String deviceName, double defaultVoltage) {
        SensorCalibration calibration = null;
        int i = 0;
        while (true) {
            if (i >= this.devices.size()) {
                break;
            }
            SensorCalibration item = (SensorCalibration) this.devices.get(i);
            if (item.deviceName.equals(deviceName)) {
                calibration = item;
                break;
            }
            i++;
        }
        // A device seen for the first time keeps the defaultVoltage given on that call; later
        // calls with a different value do not change it.
        if (calibration == null) {
            calibration = new SensorCalibration();
            calibration.deviceName = deviceName;
            calibration.defaultVoltage = defaultVoltage;
            this.devices.add(calibration);
        }
        double Cadence = 0;
        double Speed = 0;
        double Distance = 0;
        boolean isValueUpdate;
        Map result = new HashMap();
        Map speedResult = new HashMap();
        // The first cadence sample for a device only primes gainTable and reports -1.0, since no
        // delta can be formed yet; a map without cadenceCount leaves the table empty, so priming
        // waits.
        if (calibration.gainTable.keySet().size() == 0) {
            speedResult.put("cadence", "-1.0");
            if (dataMap.get("cadenceCount") != null) {
                calibration.gainTable.clear();
                calibration.gainTable.putAll(dataMap);
            }

        } else if (dataMap.get("cadenceCount") != null) {
            // Later samples need the previous timestamps, cadenceCount and cadenceTime, all kept
            // as the whole previous dataMap.
            double lastTimeStamp = Double.valueOf((String) calibration.gainTable.get("timestamps"));
            double lastCadenceCount = Double.valueOf((String) calibration.gainTable.get("cadenceCount"));
            double lastCadenceTime = Double.valueOf((String) calibration.gainTable.get("cadenceTime"));
            double timeStamp = Double.valueOf((String) dataMap.get("timestamps"));
            double CadenceCountUint16 = Double.valueOf((String) dataMap.get("cadenceCount"));
            double CadenceTimeUint16 = Double.valueOf((String) dataMap.get("cadenceTime"));
            // Samples 5 or more timestamp units apart are too far apart to difference, so cadence
            // becomes 0 and then goes through the zero handling below.
            if (!(timeStamp - lastTimeStamp < 5)) {
                Cadence = 0;
            } else {
                // 计算
                double val1 = calibration.wrapNegative(CadenceCountUint16 - lastCadenceCount, 2);
                // Both deltas go through wrapNegative with a width argument of 2 before use.
                double val2 = calibration.wrapNegative(CadenceTimeUint16 - lastCadenceTime, 2);
                // Count delta divided by time delta in 1024ths, times 60: a count delta of 2 over
                // a time delta of 512 gives 2 / 0.5 * 60 = 240. A zero time delta yields 0 instead
                // of dividing by zero.
                Cadence = val2 == 0 ? 0 : ((val1 / ((val2) / 1024)) * 60);
            }
            // 更新表
            calibration.gainTable.clear();
            // The new sample always becomes the reference for the next call, whatever the
            // filtering below decides.
            calibration.gainTable.putAll(dataMap);
            // A zero reading repeats the last reported cadence until zeros have lasted more than 5
            // timestamp units since valueTable recorded the streak start. Example: last cadence
            // 80, a zero at t=100 stores 100 and reports 80, one at t=103 still reports 80, one at
            // t=106 gives 6 > 5 and reports 0.
            if (Cadence == 0) {
                isValueUpdate = false;
                if (calibration.valueTable.keySet().size() > 0) {
                    double lastScaleGanTimeStamp = Double.valueOf((String) calibration.valueTable.get("timestamps"));
                    isValueUpdate = timeStamp - lastScaleGanTimeStamp > 5;
                } else {
                    calibration.valueTable.putAll(calibration.gainTable);
                }
                if (!isValueUpdate) {
                    Cadence = calibration.minValue;
                }
            } else {
                // A reading above 120 that jumps more than 50 over the last value counts as a
                // spike: the last value is reported and both tables are cleared, so the next
                // cadence sample re-primes and reports -1.0.
                if (Cadence > 120 && Cadence - calibration.minValue > 50) {
                    calibration.valueTable.clear();
                    calibration.gainTable.clear();
                    Cadence = calibration.minValue;
                    calibration.minValue = -1.0;
                }
                // Anything still above 300 is rejected in favour of the last reported value.
                if (Cadence > 300) {
                    Cadence = calibration.minValue;
                }
                // A nonzero reading ends any zero streak, so the next zero starts a fresh 5-unit
                // hold window.
                if (calibration.valueTable.keySet().size() > 0) {
                    // 清除
                    calibration.valueTable.clear();
                }
            }
            // The value reported now is what later zero readings and spike checks compare against.
            calibration.minValue = Cadence;
            // 存缓冲
            speedResult.put("cadence", String.valueOf(Cadence));
        }

        Map wheelResult = new HashMap();
        // Wheel data follows the same prime, difference, hold and filter flow as cadence.
        if (calibration.offsetTable.keySet().size() == 0) {
            // 存缓冲
            wheelResult.put("speed", "-1.0");
            wheelResult.put("distance", "-1.0");
            if (dataMap.get("wheelCount") != null) {
                calibration.offsetTable.clear();
                calibration.offsetTable.putAll(dataMap);
            }

        } else if (dataMap.get("wheelCount") != null) {
            double lastWheelTimeStamp = Double.valueOf((String) calibration.offsetTable.get("timestamps"));
            double lastWheelCountUint32 = Double.valueOf((String) calibration.offsetTable.get("wheelCount"));
            double lastWheelTimeUint16 = Double.valueOf((String) calibration.offsetTable.get("wheelTime"));

            double timeStamp = Double.valueOf((String) dataMap.get("timestamps"));
            double wheelCountUint32 = Double.valueOf((String) dataMap.get("wheelCount"));
            double wheelTimeUint16 = Double.valueOf((String) dataMap.get("wheelTime"));

            double val2 = 0;
            // 计算
            val2 = calibration.wrapNegative(wheelCountUint32 - lastWheelCountUint32, 4);
            // The wheel count delta goes through wrapNegative with width argument 4, the wheel
            // time delta with 2.
            double val1 = calibration.wrapNegative(wheelTimeUint16 - lastWheelTimeUint16, 2);
            // Distance is the count delta times the calibration's defaultVoltage, and speed
            // divides it by the time delta in 1024ths. Example: count delta 3 with defaultVoltage
            // 2.1 gives 6.3, and a time delta of 2048 gives 6.3 / 2 = 3.15. A sample 5 or more
            // units later, or a zero time delta, gives speed 0 but keeps the distance.
            Distance = val2 * calibration.defaultVoltage;
            Speed = (timeStamp - lastWheelTimeStamp < 5 && val1 != 0) ? (Distance / (val1 / 1024)) : 0;
            // 更新表
            calibration.offsetTable.clear();
            calibration.offsetTable.putAll(dataMap);
            // Zero speed is held at maxValue until zeros persist more than 5 timestamp units past
            // the streak start in limitTable.
            if (Speed == 0) {
                isValueUpdate = false;
                if (calibration.limitTable.keySet().size() > 0) {
                    double lastStopTimeStamp = Double.valueOf((String) calibration.limitTable.get("timestamps"));
                    isValueUpdate = timeStamp - lastStopTimeStamp > 5;
                } else {
                    calibration.limitTable.putAll(calibration.offsetTable);
                }
                if (!isValueUpdate) {
                    Speed = calibration.maxValue;
                }
            } else {
                // Speed over 20 that jumps more than 15 above the last value counts as a spike and
                // clears both tables; speed over 120 is rejected; both cases report the last
                // value.
                if (Speed > 20 && Speed - calibration.maxValue > 15) {
                    calibration.limitTable.clear();
                    calibration.offsetTable.clear();
                    Speed = calibration.maxValue;
                    calibration.maxValue = -1;
                }
                if (Speed > 120) {
                    Speed = calibration.maxValue;
                }
                if (calibration.limitTable.keySet().size() > 0) {
                    // 清除
                    calibration.limitTable.clear();
                }
            }
            // 存缓冲
            calibration.maxValue = Speed;
            wheelResult.put("speed", String.valueOf(Speed));
        }
        // 里程
        wheelResult.put("distance", String.valueOf(Distance));

        // Distance is written after the wheel branch on every call, so it reads 0.0 whenever no
        // wheel delta was formed, including the priming call. After priming, a sample without
        // cadenceCount adds no cadence key at all.
        result.putAll(speedResult);
        result.putAll(wheelResult);
        return result;
    }

}
