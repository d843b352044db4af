package com.belnolix.devicelib.bikecomputer.api.entity;

/**
 * 文件信息实体类
 * 用于存储文件的大小和名称
 */
public class FileInfo {
	/**
	 * 文件大小，单位为KB
	 */
	public int fileSizeInKBytes;

	/**
	 * 文件名称
	 */
	public String fileName;

	/**
	 * 重写toString方法，返回文件信息的字符串表示
	 * @return 文件信息的字符串表示
	 */
	@Override
	public final String toString() {
		return "FileInfo{" +
				"fileSizeInKBytes=" + fileSizeInKBytes +
				", fileName='" + fileName + '\'' +
				'}';
	}

	/**
	 * 构造函数，初始化文件大小和名称
	 * @param fileSizeInKBytes 文件大小，单位为KB
	 * @param fileName 文件名称
	 */
	public FileInfo(int fileSizeInKBytes, String fileName) {
		// The size is stored as given in kilobytes; no conversion or range check is done here.
		this.fileSizeInKBytes = fileSizeInKBytes;
		this.fileName = fileName;
	}

	/**
	 * 无参构造函数
	 */
	public FileInfo() {
	}
}
