/*
 * Handles hub data events chosen by two numeric codes and the data's type. A reported last sync
 * time triggers a realtime upload switch and a time sync. A file list model is converted to API
 * FileInfo objects for each registered callback. Byte chunks are appended to a file. syncUtc
 * computes local wall time in seconds, stores it in Array.syncUtcInfo.utc and passes it on through
 * onHubDataReceived.
 */
package com.belnolix.devicelib.bikecomputer.api;

import android.text.TextUtils;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.FileInfo;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.bikecomputer.api.interfaces.GetFitFileDataCallback;
import com.belnolix.devicelib.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

public class BikeComputerManager extends Manager {
    public static final String logTag = BikeComputerManager.class.getSimpleName();
    /**
     * Being a set, it holds a given callback instance at most once. It is created in the
     * constructor and read when a file list arrives.
     */
    public HashSet<GetFitFileDataCallback> callbacks;

    public final void syncUtc() {
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET in milliseconds. Their sum is
        // added as seconds to shift the epoch time to local wall time.
        int offset = (instance.get(15) + instance.get(16)) / 1000;
        // For example, at UTC+8 without daylight saving the offset is 28800, so epoch seconds 1000
        // become 29800.
        long timeInMillis = instance.getTimeInMillis() / 1000 + offset;
        Array.syncUtcInfo.utc = timeInMillis;
        FitBleKit.getAppContext();
        onHubDataReceived(1, 8, timeInMillis);
    }

    @Override // com.belnolix.devicelib.base.api.Manager
    public final void onHubDataUpdated(int data1, int data2, Object data) {
        String str = logTag;
        // Dispatch is on data1: 3 branches on data2, 5 with an Integer triggers a time sync, and 7
        // carries file data; any other code is ignored.
        if (data1 != 3) {
            if (data1 != 5) {
                if (data1 == 7) {
                    if (data2 != 2) {
                        if (data2 == 255 && data instanceof NrtDataTypeModel) {
                            NrtDataTypeModel nrtDataTypeModel = (NrtDataTypeModel) data;
                            LogUtils.debug(str, "API数据", "解析好的文件名列表数据:" + nrtDataTypeModel.toString());
                            ArrayList<FileInfo> arrayList = nrtDataTypeModel.fileInfoList;
                            if (arrayList != null) {
                                // Each entry is copied into the API FileInfo type, keeping its
                                // size in KB and its name. Null entries are dropped, so callbacks
                                // never receive them.
                                ArrayList<com.belnolix.devicelib.bikecomputer.api.entity.FileInfo> arrayList2 = new ArrayList<>();
                                for (FileInfo info : arrayList) {
                                    if (info != null) {
                                        arrayList2.add(new com.belnolix.devicelib.bikecomputer.api.entity.FileInfo(info.fileSizeInKBytes, info.fileName));
                                    }
                                }
                                // Null entries in the callback set are skipped.
                                for (GetFitFileDataCallback task : this.callbacks) {
                                    if (task != null) {
                                        task.onFileListReceived(arrayList2);
                                    }
                                }
                            }
                        }
                    } else if (data instanceof byte[]) {
                        String fileName = null + File.separator + null;
                        byte[] object = (byte[]) data;
                        // Nothing is written when the name is empty or the chunk is null or empty.
                        if (!TextUtils.isEmpty(fileName) && object != null && object.length != 0) {
                            File file = new File(fileName);
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            try {
                                // The stream opens in append mode, so each chunk extends the file.
                                // A failure to create or write the file is printed and the event
                                // is dropped.
                                FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                                fileOutputStream.write(object);
                                fileOutputStream.close();
                                return;
                            } catch (IOException e2) {
                                e2.printStackTrace();
                                return;
                            }
                        }
                    }
                }
            } else if (data instanceof Integer) {
                syncUtc();
            }
        } else if (data2 != 1) {
            if (data2 == 2) {
                // data must be a Long here or the cast fails. Realtime upload is switched on with
                // rtDataSetting 1 through codes 1 and 4, and then time is synced, so each
                // last-sync report triggers a fresh sync.
                long longValue = ((Long) data).longValue();
                LogUtils.debug(str, "API数据", "设备上传上次同步UTC ==" + longValue);
                LogUtils.info(str, "连接", "可以往设备下发数据，，，上次同步UTC==" + longValue);
                Array.UploadCtrlSwitch uploadCtrlSwitch = new Array.UploadCtrlSwitch();
                uploadCtrlSwitch.rtDataSetting = 1;
                this.onHubDataReceived(1, 4, uploadCtrlSwitch);
                syncUtc();
            }
        } else {
            LogUtils.debug(logTag, "API数据", "设备上传支持类型==" + data.toString());
        }
    }

    public BikeComputerManager() {
        callbacks = new HashSet<>();
    }

    @Override // com.belnolix.devicelib.base.api.Manager
    public final void onRawDataReceived(byte[] dataArray, UUID uuid, String receive) {
    }
}
