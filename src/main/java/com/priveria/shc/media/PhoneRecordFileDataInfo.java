/*
 * Plain holder for one phone recording, with its recorded-file info, a time value, a thumbnail
 * path and a camera nickname, each set and read through accessor pairs.
 */
package com.priveria.shc.media;

import com.priveria.shc.mediamanager.NBRecordedFileInfo;

public class PhoneRecordFileDataInfo {
	private long mTime;
	private String mTumbnailPath, mCameraNickName;
	private NBRecordedFileInfo mRecordedFileInfo;
	
	public NBRecordedFileInfo getRecordedFileInfo() {
		return mRecordedFileInfo;
	}
	public void setRecordedFileInfo(NBRecordedFileInfo mRecordedFileInfo) {
		this.mRecordedFileInfo = mRecordedFileInfo;
	}
	/**
	 * mCameraNickName is written only here and read only by getCameraNickNam.
	 */
	public void setCameraNickNam(String mCameraNickName) {
		this.mCameraNickName = mCameraNickName;
	}
	public long getTime() {
		return mTime;
	}
	public void setTime(long mTime) {
		this.mTime = mTime;
	}
	public String getCameraNickNam() {
		return mCameraNickName;
	}
	public String getTumbnailPath() {
		return mTumbnailPath;
	}
	public void setTumbnailPath(String mTumbnailPath) {
		this.mTumbnailPath = mTumbnailPath;
	}
}
