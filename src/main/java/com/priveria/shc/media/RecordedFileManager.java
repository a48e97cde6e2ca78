/*
 * Manages phone-side recordings kept under the app files directory, one folder per recording named
 * by its creation time in milliseconds, and exports them to .mp4 in the cache directory through
 * NBMediaManager. One instance is built from the application context, and building it passes the
 * cache directory to Tools.deleteDir. getPhoneRecordDataList scans the folders, deletes incomplete
 * ones and returns the rest. An export runs initMuxer and then startMuxing; progress and
 * completion arrive through the NBMuxingEventCallback overrides and are forwarded to the
 * registered OnMuxingListener.
 */
package com.priveria.shc.media;

import android.content.Context;

import com.priveria.shc.mediamanager.NBLogLevel;
import com.priveria.shc.mediamanager.NBMediaManager;
import com.priveria.shc.mediamanager.NBMuxingEventCallback;
import com.priveria.shc.mediamanager.NBRecordedFileInfo;
import com.priveria.shc.util.Log;
import com.priveria.shc.util.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class RecordedFileManager extends NBMuxingEventCallback {
	private static String TAG = RecordedFileManager.class.getSimpleName();

	/**
	 * volatile, so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private volatile static RecordedFileManager instance = null;
	private String mRecordingCacheDir = "";
	private String mRecordingFilesDir = "";

	public static final int PHONE_RECORDING_MIN_TIME = 5;
	public static final int PHONE_RECORDING_MAX_TIME = 30;
	/**
	 * Sizes in bytes (120, 100 and 150 MiB); the cast comes first, so each product is computed as
	 * a long.
	 */
	public static final long PHONE_RECORDING_MIN_MEMORY_SIZE = (long)120 * 1024 * 1024;
	public static final long PHONE_RECORDING_ADJUST_SIZE = (long)100 * 1024 * 1024;
	public static final long PHONE_RECORDING_EXPORT_MIN_MEMORY_SIZE = (long)150 * 1024 * 1024;
	
	/**
	 * getPhoneRecordDataList treats a recording folder without a file of this name as broken and
	 * deletes it.
	 */
	private static final String STREAM_FILE_NAME = "raw_media.strm";
	public static final String THUMBNAUL_FILE_NAME = "thumbnail.png";
	
	private NBMediaManager mMediaManager = null;
	
	private OnMuxingListener mOnMuxingListener = null;
	
	/**
	 * Set from the result of startMuxing and cleared by onMuxingFinished or cancelMuxing.
	 */
	private boolean isMuxing = false;
	
	private RecordedFileManager(Context ctx) {
		mMediaManager = NBMediaManager.getInstance();
		
		mMediaManager.setLogLevel(NBLogLevel.NBLogLevelVerbose);
		
		initSaveDir(ctx);
	}

	public static RecordedFileManager getInstance(Context context) {
		if (instance == null) {
			synchronized (RecordedFileManager.class) {
				if (instance == null) {
					// Only the application context reaches the constructor, and it is used just to
					// resolve the two directories.
					instance = new RecordedFileManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}
	
	private void initSaveDir(Context context) {
		// Both paths start empty, so the first call resolves them from the context.
		if (mRecordingFilesDir.isEmpty() || mRecordingCacheDir.isEmpty()) {
			mRecordingFilesDir = context.getFilesDir().getAbsolutePath();
			mRecordingCacheDir = context.getCacheDir().getAbsolutePath();
		}
		
		// Runs on every construction, before any export writes its .mp4 into this directory.
		Tools.deleteDir(mRecordingCacheDir, false);
	}
	
	public String createRecordingFilesDir() {
		Calendar calendar = Calendar.getInstance();
		// The folder name is the current epoch milliseconds, the same number
		// getPhoneRecordDataList later parses as the recording time.
		String recordingTimePath = mRecordingFilesDir + File.separator + calendar.getTimeInMillis();
		File fDir = new File(recordingTimePath);
		if (!fDir.exists()) {
			fDir.mkdir();
		}
		return recordingTimePath;
	}
	
	public String getRecordingFilesDir(String time) {
		return mRecordingFilesDir + File.separator + time;
	}
	
	public ArrayList<PhoneRecordFileDataInfo> getPhoneRecordDataList(String selectSerial) {
		ArrayList<PhoneRecordFileDataInfo> recordedDataList = new ArrayList<PhoneRecordFileDataInfo>();
		
		String[] recordPathList = Tools.getFolderSubDataList(mRecordingFilesDir);
		// A missing or unlistable files directory yields an empty list.
		if (recordPathList == null) {
			return recordedDataList;
		}
		
		for (String timePath : recordPathList) {
			PhoneRecordFileDataInfo recordFileDataInfo = new PhoneRecordFileDataInfo();
			
			NBRecordedFileInfo recordedFileInfo = getRecordedFileInfo(timePath);
			// Folders for which the media manager returns no info are skipped but left on disk.
			if(recordedFileInfo != null) {
				// invalidStreamFile and invalidMetaFile return true for a good folder; if either
				// returns false, the whole folder is deleted and skipped.
				boolean isValidStreamFile = invalidStreamFile(timePath);
				boolean isValidMetaFile = invalidMetaFile(recordedFileInfo);
				if(!isValidStreamFile || !isValidMetaFile) {
					deletePhoneRecordFile(timePath.trim());
					continue;
				}
				
				String serial = recordedFileInfo.getSerial();
				// A null serial returns recordings from every camera; otherwise only recordings
				// with a matching serial are returned.
				if(selectSerial == null || selectSerial.equals(serial)) {
					String nickName = recordedFileInfo.getName();
					String tumbnailPath = mRecordingFilesDir + File.separator + timePath 
							+ File.separator + THUMBNAUL_FILE_NAME;
					// Folder names must be numeric, or Long.valueOf throws NumberFormatException.
					long time = Long.valueOf(timePath.trim());
					
					recordFileDataInfo.setRecordedFileInfo(recordedFileInfo);
					recordFileDataInfo.setCameraNickNam(nickName);
					recordFileDataInfo.setTumbnailPath(tumbnailPath);
					recordFileDataInfo.setTime(time);
					
					recordedDataList.add(recordFileDataInfo);
				}
			}
			
		}
		
		return recordedDataList;
	}
	
	private boolean invalidStreamFile(String recordPath) {
		boolean isValidStreamFile = false;
		String path = mRecordingFilesDir + File.separator + recordPath;
		String[] fileList = Tools.getFolderSubDataList(path);
		if(fileList != null) {
			for(String fileName : fileList) {
				if(STREAM_FILE_NAME.equals(fileName)) {
					isValidStreamFile = true;
					break;
				}
			}
		}
		
		return isValidStreamFile;
	}
	
	private boolean invalidMetaFile(NBRecordedFileInfo recordedFileInfo) {
		boolean isValidMetaFile = false;
		
		// A folder counts as valid only with a positive video width and a non-zero duration.
		if(recordedFileInfo != null && recordedFileInfo.getVideoWidth() > 0 && recordedFileInfo.getDuration() != 0) {
			isValidMetaFile = true;
		}
		
		return isValidMetaFile;
	}
	
	public void deletePhoneRecordFile(String time) {
		Log.d(TAG, "deletePhoneRecordFile time = " + time);
		Tools.deleteDir(mRecordingFilesDir + File.separator + time, true);
	}
	
	public void deletePhoneRecordFileDir(String dirName) {
		Log.d(TAG, "deletePhoneRecordFileDir dirName = " + dirName);
		Tools.deleteDir(dirName, true);
	}

	@Override
	public void onMuxingProgress(double percent) {
		Log.i(TAG, "onMuxingProgress : " + percent);
		if (mOnMuxingListener != null) {
			mOnMuxingListener.onMuxingProgress(percent);
		}
	}

	@Override
	public void onMuxingFinished(boolean errorOccurred, String outFilePath, double progress) {
		Log.i(TAG, "onMuxingFinished : " + errorOccurred + ", " + outFilePath + ", " + progress);
		isMuxing = false;
		if (mOnMuxingListener != null) {
			mOnMuxingListener.onMuxingFinished(errorOccurred, outFilePath, progress);
		}
	}
	
	public NBRecordedFileInfo getRecordedFileInfo(String time) {
		String basePath = mRecordingFilesDir + File.separator + time;
		return mMediaManager.getRecordedFileInfo(basePath);
	}
	

	public void initMuxer(PhoneRecordFileDataInfo recordFileDataInfo, OnMuxingListener l) {
		long time = recordFileDataInfo.getTime();
		NBRecordedFileInfo fileInfo = recordFileDataInfo.getRecordedFileInfo();
		String serial = fileInfo.getSerial();
		String basePath = mRecordingFilesDir + File.separator + time;
		// Output goes to the cache directory as serial_currentMillis.mp4, so repeated exports of
		// one recording get distinct names unless started in the same millisecond.
		String outFilePath = mRecordingCacheDir + File.separator + serial + "_" + System.currentTimeMillis() + ".mp4";
		// Replaces any earlier listener; the callbacks above forward to whichever listener was set
		// last.
		mOnMuxingListener = l;
		
		mMediaManager.initMuxer(basePath, outFilePath, this);
	}
	
	public void startMuxing() {
		Log.d(TAG, "startMuxing");
		boolean canStartMuxing = mMediaManager.isReadyToMuxing();
		Log.d(TAG, "isReadyToMuxing : " + canStartMuxing);
		// If the manager is not ready, nothing starts and isMuxing keeps its previous value.
		if (canStartMuxing) {
			isMuxing = mMediaManager.startMuxing();
		}
	}
	
	public boolean isMuxing() {
		return isMuxing;
	}
	
	public void cancelMuxing() {
		Log.d(TAG, "cancelMuxing");
		mMediaManager.cancelMuxing();
		// Cleared right after the cancel request, without waiting for onMuxingFinished.
		isMuxing = false;
	}
	
	public void cleanUpRecordedFileInfos() {
		mMediaManager.cleanUpRecordedFileInfos();
	}
	
	public interface OnMuxingListener {
		public void onMuxingProgress(double progress);
		public void onMuxingFinished(boolean errorOccurred, String outFilePath, double progress);
	}
}
