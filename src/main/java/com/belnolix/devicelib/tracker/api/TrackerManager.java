/*
 * Shared tracker-band event hub. getInstance creates one TrackerManager, after asking
 * DispatcherFactory for the tracker dispatcher. onHubDataUpdated routes messages by dispatcher and
 * transfer type. Connection changes and real-time records go out to RealTimeDataListner objects,
 * and parsed history goes to SynchHistoryDataCallBack objects as a start-then-finish pair. A
 * last-sync-time message makes it send an upload switch and then the current local time back
 * through onHubDataReceived. Other messages are only logged, and raw data callbacks are ignored.
 */
package com.belnolix.devicelib.tracker.api;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.dispatcher.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;
import com.belnolix.devicelib.tracker.api.entity.HistoryDataEntity;
import com.belnolix.devicelib.tracker.api.interfaces.RealTimeDataListner;
import com.belnolix.devicelib.tracker.api.interfaces.SynchHistoryDataCallBack;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.Util;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

/**
 * 手环API
 * 
 */
public class TrackerManager extends Manager {

	/**
	 * Stays null until the first getInstance call, then holds the one shared manager.
	 */
	public static TrackerManager instance;
	/**
	 * Defaults to false, so real-time records reach listeners only after a caller sets it to true.
	 */
	public boolean realTimeEnabled;

	/**
	 * 单例创建
	 */
	public static TrackerManager getInstance() {
		if (instance == null) {
			// The dispatcher lookup happens only on the first call, and its return value is not
			// kept.
			DispatcherFactory.getDispatcher(DeviceType.Tracker);
			instance = new TrackerManager();
		}

		return instance;
	}

	/**
	 * Both sets start empty. Callers register listeners by adding to these public fields directly.
	 */
	public TrackerManager(){
		realTimeListeners = new HashSet<>();
		historyListeners = new HashSet<>();
	}

	@Override
	public final void onRawDataReceived(byte[] commandDatas, UUID characteristicUUID, String servicesUUID) {

	}

	/**
	 * 实时数据监听
	 */
	public HashSet<RealTimeDataListner> realTimeListeners;

	/**
	 * 历史数据监听
	 */
	public HashSet<SynchHistoryDataCallBack> historyListeners;

    @Override
    public final void onHubDataUpdated(int dispatcher, int transferType, Object object) {
		switch (dispatcher){
			case -1:
				switch (transferType){
					case 1:
						// The integer's value is read but not passed on. Each non-null listener
						// just gets a bare state-change call.
						if(object instanceof Integer){
							((Integer) object).intValue();
							for(RealTimeDataListner listner : realTimeListeners){
								if(listner!= null)
									listner.onConnectStateChanged();
							}
						}
						break;
					default:
						break;
				}
				break;
			case 1:
				switch (transferType){
					case -1:
						RTHeartRate data = (RTHeartRate) object;
						LogUtils.info("TrackerManager","API数据","实时心率 =="+data.toString());
						break;
					case 1:
						// Records that arrive while realTimeEnabled is false are dropped.
						if (realTimeEnabled) {
                            Array.RtData rtData = (Array.RtData) object;
                            // totalDistance is divided by 100000, so 250000 becomes 2.5.
                            float distance = rtData.totalDistance / (float) (100 * 1000);
                            Util.round(distance,2);
                            for (RealTimeDataListner listner : realTimeListeners) {
                                listner.onRealTimeData();
                            }
						}
						break;
					default:
						break;
				}
				break;
			case 2:
				switch (transferType){
					case 1:
						// Each of these casts needs an Integer payload, or it throws
						// ClassCastException.
						LogUtils.info("TrackerManager","API数据","手环发送找手机指令=="+(int)object);
						break;
					case 2:
						LogUtils.info("TrackerManager","API数据","手环发送拍照指令=="+(int)object);
						break;
					case 3:
						LogUtils.info("TrackerManager","API数据","手环发送音乐指令=="+(int)object);
						break;
					default:
						break;
				}
				break;
			case 3:
				switch (transferType){
					case 1:
						LogUtils.info("TrackerManager","API数据","手环上传支持类型=="+object.toString());
						break;
					case 2:
						// The payload must be a Long, or the unboxing cast throws.
						long time = (long) object;
						LogUtils.info("TrackerManager","API数据","手环上传上次同步UTC =="+time);
                        LogUtils.debug("TrackerManager","连接",
                                "可以往设备下发数据，，，上次同步UTC=="+time);

                        Array.UploadCtrlSwitch uploadCtrlSwitch =  new Array.UploadCtrlSwitch();
						// Binary 1, meaning only the lowest bit is set.
						uploadCtrlSwitch.rtDataSetting = 0b00000001;
                        // The upload switch goes out before the time sync.
                        onHubDataReceived(1, 4, uploadCtrlSwitch);
                        long localUTC ;
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        // ZONE_OFFSET plus DST_OFFSET gives the local offset in milliseconds. For
                        // UTC+8 with no daylight saving, that is 28,800,000 ms.
                        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                        // Epoch seconds plus the offset in seconds. At UTC+8 this adds 28800.
                        localUTC= (calendar.getTimeInMillis()/1000 + offset/1000); // 当前时区时间戳
                        // The value is stored in the shared Array.syncUtcInfo before it is sent.
                        Array.syncUtcInfo.utc = localUTC;
                        FitBleKit.getAppContext();
                        onHubDataReceived(1, 8, localUTC);
                        break;
					default:
						break;
				}
				break;
			case 4:
				switch (transferType){
					case 255:
                        // Only an NrtDataTypeModel counts. Every listener gets onSynchStart first,
                        // then one entity is built from the four lists, then every listener gets
                        // onSynchFinish with that same entity.
                        if(object instanceof NrtDataTypeModel){
                            NrtDataTypeModel model = (NrtDataTypeModel) object;
                            LogUtils.info("TrackerManager","API数据","解析好的历史数据  "+model.toString());
                            for(SynchHistoryDataCallBack listner : historyListeners){
                                listner.onSynchStart();
                            }
                            HistoryDataEntity historyDataEntity = new HistoryDataEntity(model.sleepList,model.stepList,model.daysTotalList, model.heartRateDataList);
                            for(SynchHistoryDataCallBack listner : historyListeners){
                                listner.onSynchFinish(historyDataEntity);
                            }
                        }
						break;
					default:
						break;
				}
				break;
			case 5:
				if(object instanceof Integer){
					((Integer) object).intValue();
				}
				break;
		}
	}
}
