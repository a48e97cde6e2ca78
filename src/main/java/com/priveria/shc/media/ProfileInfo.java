/*
 * Holds the media description of one stream (codec names, video size, frame rate, clock rates,
 * audio bitrate) together with the quality, motion-zone and playback flags. A live session starts
 * with updateRtspProfile, which resets the fields and reads quality from SHCPreferences.
 * updateRtspVideoProfile and updateRtspAudioProfile then fold in values from incoming frames and
 * report whether anything changed. Recorded-file playback instead fills everything at once from
 * NBRecordedFileInfo. Codecs are stored as short name strings and turned back into NBCodecType or
 * payload numbers on request, so the two mapping methods must stay in step.
 */
package com.priveria.shc.media;

import android.content.Context;

import com.priveria.shc.common.SHCPreferences;
import com.priveria.shc.mediamanager.NBCodecType;
import com.priveria.shc.mediamanager.NBRecordedFileInfo;
import com.priveria.shc.rtsp.NBAudioFrame;
import com.priveria.shc.rtsp.NBVideoFrame;

public class ProfileInfo {

	public static enum VideoQuality {
		LOW, 
		MIDDLE, 
		HIGH;
		
		/**
		 * Maps 0, 1 and 2 to LOW, MIDDLE and HIGH; any other index returns null, and setMode then
		 * stores that null as the quality.
		 */
		public static VideoQuality fromIndex(int index) {
			VideoQuality displayMode = null;
			switch (index) {
			case 0:
				displayMode = LOW;
				break;
				
			case 1:
				displayMode = MIDDLE;
				break;
				
			case 2:
				displayMode = HIGH;
				break;
			}
			
			return displayMode;
		}
	}
	
	private static final String TAG = ProfileInfo.class.getSimpleName();
	
	private static final String CODEC_NAME_H264 = "H264";
	private static final String CODEC_NAME_MJPEG = "JPEG";
	private static final String CODEC_NAME_PCMU = "PCMU";
	private static final String CODEC_NAME_AAC = "AAC";
	private static final String CODEC_NAME_H265 = "H265";
	private static final String CODEC_NAME_G726 = "G726";
	
	private static final int PROFILE_ID_1 = 1;
	private static final int PROFILE_ID_2 = 2;
	private static final int PROFILE_ID_3 = 3;
	private static final int PROFILE_ID_4 = 4;
	private static final int PROFILE_ID_5 = 5;
	private static final int PROFILE_ID_14 = 14;
	private static final int PROFILE_ID_6 = 6;
	private static final int PROFILE_ID_7 = 7;
	private static final int PROFILE_ID_XMPP_RELAY = Integer.MAX_VALUE;
	
	
	private Context mContext = null;
	private String mModelName = null;
	/**
	 * -1 means no profile, and getProfileName returns null for any id of zero or below.
	 */
	private int mProfileId = -1;
	private String mVideoCodecName = null;
	private String mAudioCodecName = null;
	private int mVideoWidth = -1;
	private int mVideoHeight = -1;
	private int mVideoFrameRate = -1;
	private int mAudioBitrate = -1;
	private int mAudioChannels = -1;
	/**
	 * These defaults, a 90000 video clock and an 8000 audio rate, are restored by
	 * updateRtspProfile.
	 */
	private int mVideoSamplingRate = 90000;
	private int mAudioSamplingRate = 8000;
	
	private VideoQuality mVideoQuality = VideoQuality.LOW;
	private boolean isMotionZoneMode = false;
	private boolean isPlaybackMode = false;
	
	public ProfileInfo(Context ctx, String modelName) {
		mContext = ctx;
		mModelName = modelName;
	}
	
	public boolean isAudioEnabled() {
		// Audio counts as present only once a codec name is set; a recorded file with an unmapped
		// audio codec stores null here.
		return mAudioCodecName != null;
	}
	
	/**
	 * set the specific mode of this profile
	 * 
	 * @param motionZone true if this is motion zone mode
	 * @param playback true if this is playback mode
	 */
	private void setMode(boolean motionZone, boolean playback) {
		// Quality is read from the stored preference index on each call, so a changed setting
		// takes effect at the next profile update.
		int qualityIndex = SHCPreferences.getVideoQuality(mContext);
		VideoQuality videoQuality = VideoQuality.fromIndex(qualityIndex);
		
		setMode(videoQuality, motionZone, playback);
	}
	
	void setMode(VideoQuality quality, boolean motionZone, boolean playback) {
		mVideoQuality = quality;
		isMotionZoneMode = motionZone;
		isPlaybackMode = playback;
	}
	
	/**
	 * Resets the stream fields before a new RTSP session, so the first frames seen by
	 * updateRtspVideoProfile and updateRtspAudioProfile always report a change; bitrate and
	 * channel count keep their old values.
	 */
	public void updateRtspProfile(boolean isPlayback) {
		setMode(false, isPlayback);
		mVideoCodecName = null;
		mAudioCodecName = null;
		mVideoWidth = -1;
		mVideoHeight = -1;
		mVideoFrameRate = -1;
		mVideoSamplingRate = 90000;
		mAudioSamplingRate = 8000;
	}
	
	public void updateRecordedFilePlaybackProfile(NBRecordedFileInfo fileInfo) {
		setMode(false, true);
		// An unmapped video codec yields "", which is stored as is, so getVideoCodecType then
		// returns NBCodecTypeUnknown.
		String videoCodec = getCodecNameFromCodecType(fileInfo.getVideoCodecType());
		setVideoCodecName(videoCodec);
		// The width, height, frame rate and clock setters ignore values of zero or below, so a
		// missing field in the file keeps the current value.
		setVideoWidth((int)fileInfo.getVideoWidth());
		setVideoHeight((int)fileInfo.getVideoHeight());
		setVideoFrameRate((int)fileInfo.getVideoFrameRate());
		setVideoSamplingRate((int)fileInfo.getVideoClockRate());
		
		String audioCodec = getCodecNameFromCodecType(fileInfo.getAudioCodecType());
		setAudioCodecName(audioCodec.isEmpty() ? null : audioCodec);
		// The audio rate setter has no range check, so a zero rate in the file is stored.
		setAudioSamplingRate((int)fileInfo.getAudioSamplingRate());
	}
	
	/**
	 * Compares codec, width, height and timestamp clock against the frame and returns true if any
	 * of them differed; frame rate is not taken from RTSP frames.
	 */
	public boolean updateRtspVideoProfile(NBVideoFrame videoFrame) {
		boolean isUpdated = false;
		
		String videoCodec = getCodecNameFromCodecType(MediaSession.getCodecType(videoFrame.getCodecType()));
		if (!videoCodec.equals(mVideoCodecName)) {
			setVideoCodecName(videoCodec);
			isUpdated = true;
		}
		
		if (mVideoWidth != videoFrame.getWidth()) {
			setVideoWidth(videoFrame.getWidth());
			isUpdated = true;
		}
		
		if (mVideoHeight != videoFrame.getHeight()) {
			setVideoHeight(videoFrame.getHeight());
			isUpdated = true;
		}
		
		if(mVideoSamplingRate != videoFrame.getTimestampFrequency()) {
			setVideoSamplingRate((int)videoFrame.getTimestampFrequency());
			isUpdated = true;
		}
		
		return isUpdated;
	}
	
	public boolean updateRtspAudioProfile(NBAudioFrame audioFrame) {
		boolean isUpdated = false;
		
		String audioCodec = getCodecNameFromCodecType(MediaSession.getCodecType(audioFrame.getCodecType()));
		if (!audioCodec.equals(mAudioCodecName)) {
			setAudioCodecName(audioCodec);
			isUpdated = true;
		}
		
		if (mAudioSamplingRate != audioFrame.getSamplingRate()) {
			setAudioSamplingRate((int)audioFrame.getSamplingRate());
			isUpdated = true;
		}
		
		// Recomputed on every frame and never counted as a change; for example 8000 Hz × 16 bits ×
		// 1 channel gives 128000.
		int bitrate = (int)audioFrame.getSamplingRate() * audioFrame.getBits() * audioFrame.getChannel(); 
		setAudioBitrate(bitrate);
		
		return isUpdated;
	}
	
	/**
	 * Inverse of getCodecTypeFromCodecName for the six known codecs; any other type, including
	 * null, gives the empty string.
	 */
	private String getCodecNameFromCodecType(NBCodecType codecType) {
		String name = "";
		if (NBCodecType.NBCodecTypeH264.equals(codecType)) {
			name = CODEC_NAME_H264;
		} else if (NBCodecType.NBCodecTypeJPEG.equals(codecType)) {
			name = CODEC_NAME_MJPEG;
		} else if (NBCodecType.NBCodecTypePCMU.equals(codecType)) {
			name = CODEC_NAME_PCMU;
		}else if (NBCodecType.NBCodecTypeAAC.equals(codecType)) {
			name = CODEC_NAME_AAC;
		}else if (NBCodecType.NBCodecTypeH265.equals(codecType)) {
			name = CODEC_NAME_H265;
		}else if (NBCodecType.NBCodecTypeG726.equals(codecType)) {
			name = CODEC_NAME_G726;
		}
		
		return name;
	}
	
	public NBCodecType getVideoCodecType(){
		return getCodecTypeFromCodecName(mVideoCodecName);
	}
	
	public NBCodecType getAudioCodecType(){
		return getCodecTypeFromCodecName(mAudioCodecName);
	}
	
	/**
	 * A null or unmatched name gives NBCodecTypeUnknown, so a profile with no codec yet reports
	 * Unknown.
	 */
	private NBCodecType getCodecTypeFromCodecName(String codec){
		NBCodecType codecType = NBCodecType.NBCodecTypeUnknown;
		if (CODEC_NAME_H264.equals(codec)){
			codecType = NBCodecType.NBCodecTypeH264;
		}else if(CODEC_NAME_MJPEG.equals(codec)){
			codecType = NBCodecType.NBCodecTypeJPEG;
		} else if (CODEC_NAME_PCMU.equals(codec)){
			codecType = NBCodecType.NBCodecTypePCMU;
		} else if (CODEC_NAME_H265.equals(codec)){
			codecType = NBCodecType.NBCodecTypeH265;
		} else if (CODEC_NAME_G726.equals(codec)){
			codecType = NBCodecType.NBCodecTypeG726;
		}else if(CODEC_NAME_AAC.equals(codec)){
			codecType = NBCodecType.NBCodecTypeAAC;
		}
		return codecType;
	}
	
	/**
	 * Only H264, JPEG and PCMU have a number here; AAC, H265, G726, unknown or null names all
	 * return -1.
	 */
	private int payloadTypeForCodecName(String codec) {
		int type = -1;
		if (CODEC_NAME_H264.equals(codec)) {
			type = 97;
		} else if (CODEC_NAME_MJPEG.equals(codec)) {
			type = 26;
		} else if (CODEC_NAME_PCMU.equals(codec)) {
			type = 0;	
		}
		return type;
	}
	
	public int getProfileId() {
		return mProfileId;
	}
	
	/**
	 * For example, id 3 gives "profile3" and PROFILE_ID_XMPP_RELAY (Integer.MAX_VALUE) gives
	 * "profile_xmpp_relay"; the relay check comes before the generic form.
	 */
	public String getProfileName() {
		String profileName = null;
		if (mProfileId <= 0) {
			profileName = null;
		}
		else if (mProfileId == PROFILE_ID_XMPP_RELAY) {
			profileName = "profile_xmpp_relay";
		} 
		else {
			profileName = "profile" + mProfileId;
		}
		
		return profileName;
	}
	
	public String getVideoCodecName() {
		return mVideoCodecName;
	}
	
	public int getVideoCodecPayloadType() {
		return payloadTypeForCodecName(mVideoCodecName);
	}
	
	public void setVideoCodecName(String videoCodecName) {
		mVideoCodecName = videoCodecName;
	}
	
	public String getAudioCodecName() {
		return mAudioCodecName;
	}
	
	public int getAudioCodecPayloadType() {
		return payloadTypeForCodecName(mAudioCodecName);
	}
	
	public void setAudioCodecName(String audioCodecName) {
		mAudioCodecName = audioCodecName;
	}
	
	public int getVideoWidth() {
		return mVideoWidth;
	}
	
	public void setVideoWidth(int videoWidth) {
		if (videoWidth > 0) {
			mVideoWidth = videoWidth;
		}
	}
	
	public int getVideoHeight() {
		return mVideoHeight;
	}
	
	public void setVideoHeight(int videoHeight) {
		if (videoHeight > 0) {
			mVideoHeight = videoHeight;
		}
	}
	
	public int getVideoFrameRate() {
		return mVideoFrameRate;
	}
	
	public void setVideoFrameRate(int videoFrameRate) {
		if (videoFrameRate > 0) {
			mVideoFrameRate = videoFrameRate;
		}
	}
	
	public int getVideoSamplingRate() {
		return mVideoSamplingRate;
	}
	
	public void setVideoSamplingRate(int samplingRate) {
		if (samplingRate > 0){
			mVideoSamplingRate = samplingRate;
		}
	}
	
	public void setAudioBitrate(int audioBitrate) {
		mAudioBitrate = audioBitrate;
	}
	
	public int getAudioBitrate() {
		return mAudioBitrate;
	}
	
	public void setAudioChannels(int count) {
		mAudioChannels = count;
	}
	
	public int getAudioChannels() {
		return mAudioChannels;
	}
	
	public int getAudioSamplingRate() {
		return mAudioSamplingRate;
	}
	
	public void setAudioSamplingRate(int samplingRate) {
		mAudioSamplingRate = samplingRate;
	}
	
	public VideoQuality getVideoQuality() {
		return mVideoQuality;
	}
	
	public boolean isMotionZoneMode(){
		return isMotionZoneMode;
	}
	public boolean isPlaybackMode(){
		return isPlaybackMode;
	}
	
	@Override
	public String toString() {
		return "ProfileInfo [mModelName=" + mModelName + ", mProfileId=" + mProfileId + ", mVideoWidth=" + 
				mVideoWidth + ", mVideoHeight=" + mVideoHeight + ", isMotionZoneModeOn=" + isMotionZoneMode + ", isPlaybackModeOn=" + isPlaybackMode + "]";
	}
	
	/**
	 * Compact form of toString for log lines, with the same id, size and mode fields.
	 */
	public String toShortString() {
		return "[ID=" + mProfileId + ", W=" + mVideoWidth + ", H=" + mVideoHeight + ", MZ=" + isMotionZoneMode + 
				", PB=" + isPlaybackMode + "]";
	}
}
