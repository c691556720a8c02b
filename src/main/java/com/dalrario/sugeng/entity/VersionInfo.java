/*
 * Result of an update check: a flag, the release notes and a download address.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 版本更新信息
 *
 */
public class VersionInfo implements Serializable{
	/**
	 * 是否有更新，"yes"为有
	 */
	private String update;
	/**
	 * 更新说明
	 */
	private String updateLog;
	/**
	 * 下载地址
	 */
	private String downloadUrl;
	/**
	 * Compare with "yes".equals(getUpdate()); null, "YES" or any other text counts as no update.
	 */
	public String getUpdate() {
		return update;
	}
	public void setUpdate(String update) {
		this.update = update;
	}
	public String getUpdateLog() {
		return updateLog;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
