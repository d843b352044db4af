package com.belnolix.devicelib.bikecomputer.api.interfaces;

import com.belnolix.devicelib.bikecomputer.api.entity.FileInfo;

import java.util.List;

/**
 * Receives the list of FIT files on the bike computer.
 */
public interface GetFitFileDataCallback {
    void onFileListReceived(List<FileInfo> files);
}
