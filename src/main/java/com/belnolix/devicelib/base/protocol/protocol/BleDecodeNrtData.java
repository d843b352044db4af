/*
 * Holds a non-real-time data type model and a parse callback for decoded results. The callback
 * starts null and is not assigned anywhere in this class.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.interfaces.ClearHistoryDataCallback;

public class BleDecodeNrtData implements ClearHistoryDataCallback {

	public NrtDataTypeModel model = new NrtDataTypeModel();

	public AppLayerGroupData.ParseRecieveDataCallback parseCallback = null;
}
