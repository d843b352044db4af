/*
 * Describes one file by name, name length and size in kilobytes; the length is stored as given,
 * not derived from fileName, and the no-arg constructor leaves zeros and a null name.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class FileInfo {

    public int fileNameLength;
    public int fileSizeInKBytes;
    public String fileName;

    public FileInfo(){

    }

    public FileInfo(int fileNameLength, int fileSizeInKBytes, String fileName) {
        this.fileNameLength = fileNameLength;
        this.fileSizeInKBytes = fileSizeInKBytes;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "fileNameLength=" + fileNameLength +
                ", fileSizeInKBytes=" + fileSizeInKBytes +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
