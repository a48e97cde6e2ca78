/*
 * Wraps one media session, keyed by the channel's session id, around the process-wide
 * MediaSessionManager. It starts live RTSP, B2B playback or phone-recording playback, and receives
 * the session's events back as a MediaSessionCallBack. It forwards those events to PlayerCallback
 * or PlayerRecordingCallback with the session id added. The rendering engine drives it through
 * RendererCallback: each renderingVideo call applies pending overlay and background changes, gated
 * by the mNeedUpdateOverlay and mNeedUpdateBackground dirty flags that setState and the public
 * setters raise. Every PlayerState change goes through setState, which also derives the dimming,
 * spinner, zoom box and relay-timer visibility.
 */
package com.priveria.shc.media;

import static com.priveria.shc.mediamanager.NBOverlayId.NBOverlayIdQualityHigh;
import static com.priveria.shc.mediamanager.NBOverlayId.NBOverlayIdQualityLow;
import static com.priveria.shc.mediamanager.NBOverlayId.NBOverlayIdQualityMid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioFormat;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;

import com.plugin.MediaChannelInfo;
import com.plugin.PlaybackInfo;
import com.priveria.lib.fisheye.PlayerDewarpingCallback;
import com.priveria.shc.common.SHCPreferences;
import com.priveria.shc.media.MediaSession.MediaConnectionType;
import com.priveria.shc.media.ProfileInfo.VideoQuality;
import com.priveria.shc.mediamanager.NBBitmap;
import com.priveria.shc.mediamanager.NBDecodedMediaFrame;
import com.priveria.shc.mediamanager.NBMediaManager;
import com.priveria.shc.mediamanager.NBOverlayId;
import com.priveria.shc.mediamanager.NBRecordedFileInfo;
import com.priveria.shc.mediamanager.NBRenderingEngine;
import com.priveria.shc.mediamanager.NBRenderingType;
import com.priveria.shc.util.Log;
import com.priveria.shc.util.Tools;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Player implements RendererCallback, MediaSession.MediaSessionCallBack{
	private static final String TAG = Player.class.getSimpleName();
	
	/**
	 * Only onTalkConnectivityUpdated writes mTwowayTalkState, and in the shown code it sets only
	 * CONNECTED or DISCONNECTED.
	 */
	public enum TwowayTalkState {
        NONE,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        PERMISSION_DENIED,
        UNAVAILABLE
    }

	/**
	 * Changed only through setState, which also recomputes the overlay flags for the new state.
	 */
	public enum PlayerState {
        NONE,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        PERMISSION_DENIED,
        UNAVAILABLE
    }

	/**
	 * When dewarping is enabled, renderingVideo skips the overlay and background path entirely and
	 * hands decoded frames to this callback instead.
	 */
	private PlayerDewarpingCallback mPlayerDewarpingCallback;
	private boolean mDewarpingEnabled;
	
	private PlayerCallback mPlayerCallback = null;
	private PlayerRecordingCallback mPlayerRecordingCallback = null;
	private MediaSessionManager mMediaSessionManager = null;
	private Context mContext = null;
	private String mSessionId = null;
	private String mPrivateKey = null;
	private String mRtspControlUrl = null;
	
	private long mCmdUserSequence = -1;
	/**
	 * Degrees passed to renderingEngine.setRotate on the next overlay update; setFlipMirror
	 * overwrites it with 180 or 0.
	 */
	private int mAngle = 0;
	
	/**
	 * Reused by renderingAudio across frames and reallocated only when the manager reports a
	 * different output length.
	 */
	private byte[] mAudioOutBuffer = null;
	
	private MediaChannelInfo mMediaChannelInfo = null;
	private ProfileInfo mProfileInfo = null;
	
	/**
	 * Stored on connect and reset to NONE on disconnect; the relay types decide whether the relay
	 * countdown is shown.
	 */
	private MediaConnectionType mMediaConnectionType = MediaConnectionType.NONE;
	private PlayerState mPlayerState = PlayerState.NONE;
	private TwowayTalkState mTwowayTalkState = TwowayTalkState.NONE;
	
	/**
	 * Set to true only after setDefaultBackground has pushed a thumbnail; nothing here sets it
	 * back to false, so later non-connected backgrounds reload the thumbnail.
	 */
	private boolean mUseThumbnailBackground = false;
	/**
	 * Starts true so the first renderingVideo pushes the full overlay state to the engine.
	 */
	private boolean mNeedUpdateOverlay = true;
	private boolean mNeedUpdateBackground = false;

	/**
	 * Starts dimmed so the view stays dim until the session reports CONNECTED.
	 */
	private boolean mDimmed = true;
	private boolean mFlipMirrorEnabled = false;
	
	private boolean mRelayTimeTextHidden = true;
	private boolean mZoomBoxHidden = true;
	private boolean mTitleHidden = false;

	/**
	 * mIgnoreDimmed suppresses dimming in updateOverlay whatever mDimmed says; mIgnoreThumbnail
	 * forces a black background in updateBackground.
	 */
	private boolean mIgnoreDimmed = false;
	private boolean mIgnoreThumbnail = false;
	
	/**
	 * Desired visibility for each overlay id; updateOverlay hides all overlays and then replays
	 * this map, so ids never put here stay hidden.
	 */
	private ArrayMap<NBOverlayId, Boolean> mOverlayMap = new ArrayMap<>();
	
	/*
	 * public Listeners
	 */
	public interface PlayerCallback {
		/**
		 * Each method receives this player's session id prepended by the matching
		 * MediaSessionCallBack handler; onPlayerStart fires only after the state is already
		 * CONNECTED.
		 */
		void onPlayerStart(String sessionId, MediaConnectionType ConnectionType);
		void onPlayerStop(String sessionId, DisconnectedType type);
		void onConnectionProgress(String sessionId, int percent);
		void onRelaySuccessExtension();
		void onRelayRemainingTime(int time);
		void onRelayApproachingExpireTime(String sessionId, boolean isExtensible);
		void onPlaybackPaused(String sessionId, boolean success);
		void onSnapShotUpdated(String sessionId, String imagePath);
		void onPlaybackPresentationTime(String sessionId, long nTime);
		void onVideoCodecUpdated(String sessionId, String codec, int width, int height);
		void onAudioCodecUpdated(String sessionId, String codec, int channel, int samplingRate);
		void onConnectivityUpdated(String sessionId, int renderingTimeout);
		void onTalkConnectivityUpdated(int channelId, DisconnectedType errorType);
	}

	public interface PlayerRecordingCallback {
		/**
		 * onRecordingStart is raised when the session reports progress of exactly 0; any other
		 * value goes to onRecordingProgress.
		 */
		public void onRecordingStart(String sessionId);
		public void onRecordingProgress(String sessionId, double duration);
		public void onRecordingStop(String sessionId, double duration);
	}
	
	/**
	 * The session id comes from the channel info, and the profile is built from the channel's
	 * model name.
	 */
	public Player(Context context, MediaChannelInfo channelInfo, String privateKey, PlayerCallback playerCallback) {
		mContext = context;
		mSessionId = channelInfo.getSessionId();
		mPrivateKey = privateKey;
		mPlayerCallback = playerCallback;
		mMediaSessionManager = MediaSessionManager.getInstance();
		mMediaChannelInfo = channelInfo;
		String modelName = mMediaChannelInfo.getModelName();
		mProfileInfo = new ProfileInfo(mContext, modelName);
	}
	
	public void setPrivateKey(String privateKey) {
		mPrivateKey = privateKey;
	}
	
	public String getPrivateKey() {
		return mPrivateKey;
	}

	/**
	 * setState(CONNECTING) runs first and reports progress 0. The URL and flags are remembered so
	 * changeProfile can restart with the same connection settings.
	 */
	public boolean startRtspLive(String rtspControlUrl, boolean iFrameOnly, boolean isRtspOverHttp) {
		setState(PlayerState.CONNECTING);
		mProfileInfo.updateRtspProfile(false);
		mRtspControlUrl = rtspControlUrl;
		
		mMediaChannelInfo.setIFrameOnly(iFrameOnly);
		mMediaChannelInfo.setIsRtspOverHttp(isRtspOverHttp);
		
		return mMediaSessionManager.startRtspLiveWithSessionId(mContext,
				mMediaChannelInfo, rtspControlUrl, mProfileInfo, null, this);
	}
	
	public boolean pauseRtspLive() {
		return mMediaSessionManager.pauseRtspLiveWithSessionId(mSessionId);
	}
	
	public boolean resumeRtspLive() {
		return mMediaSessionManager.resumeRtspLiveWithSessionId(mSessionId);
	}
	
	public int getTutkConnectionType() {
		return mMediaSessionManager.getTutkConnectionType(mSessionId);
	}
	/**
	 * Unlike startRtspLive, this passes true to updateRtspProfile, and it does not touch
	 * mRtspControlUrl.
	 */
	public boolean startRtspPlaybackForB2B(boolean iFrameOnly, PlaybackInfo playbackInfo) {
		setState(PlayerState.CONNECTING);
		mProfileInfo.updateRtspProfile(true);
		
		mMediaChannelInfo.setIFrameOnly(iFrameOnly);
		
		return mMediaSessionManager.startRtspPlaybackForB2B(mContext,
				mMediaChannelInfo, playbackInfo, mProfileInfo, null, this);
	}

	public boolean pausePlayback() {
		Log.i(TAG, "[pausePlayback]");
		return mMediaSessionManager.pauseRtspPlaybackForB2B(mSessionId);
	}

	public boolean resumePlayback(String startTime, String endTime, String rtspControlUrl) {
		Log.i(TAG, "[resumePlayback]");
		return mMediaSessionManager.resumeRtspPlaybackForB2B(mSessionId, startTime, endTime, rtspControlUrl);
	}

	public boolean setPlaybackSpeed(float speed, String rtspUrl) {
		Log.i(TAG, "[setPlaybackSpeed] "+speed+", rtspUrl : "+rtspUrl);
		return mMediaSessionManager.setRtspPlaybackSpeedForB2B(mSessionId, speed, rtspUrl);
	}

	public boolean seekToTimePlayback(String startTime, String endTime, String rtspControlUrl) {
		Log.i(TAG, "[seekToTimePlayback]");
		return mMediaSessionManager.seekToTimeRtspPlaybackForB2B(mSessionId, startTime, endTime, rtspControlUrl);
	}
	/**
	 * The profile is refreshed from the recorded file before the start; if no file info is found,
	 * the old profile is kept and the start is still attempted.
	 */
	public boolean startPhoneRecordPlayback(String basePath, double startTime) {
		setState(PlayerState.CONNECTING);
		updateRecordingProfile(basePath);
		
		return mMediaSessionManager.startPhoneRecordPlayback(mContext, mMediaChannelInfo, basePath, startTime, mProfileInfo, this);
	}
	
	private void updateRecordingProfile(String basePath) {
		Log.i(TAG, "[updateRecordingProfile] basePath : "+basePath);
		
		NBMediaManager mediaManager = NBMediaManager.getInstance();
		NBRecordedFileInfo recordedFileInfo = mediaManager.getRecordedFileInfo(basePath);
		if (recordedFileInfo == null) {
			Log.e(TAG, "[updateRecordingProfile] RecordedFileInfo is null");
			return;
		}
		
		mProfileInfo.updateRecordedFilePlaybackProfile(recordedFileInfo);
	}

	/**
	 * The callback must be stored before starting, because onRecordingProgress and onRecordingStop
	 * dereference it.
	 */
	public boolean startRecording(String saveFilePath, double maxTime, String cameraName, String serial, String loginId, PlayerRecordingCallback playerRecordingCallback) {
		mPlayerRecordingCallback = playerRecordingCallback;
		
		return mMediaSessionManager.startRecording(mSessionId, saveFilePath, maxTime, cameraName, serial, loginId);
	}

	public Bitmap getCurrentRecordingSnapShot() {
		return mMediaSessionManager.getCurrentRecordingSnapShot(mSessionId);
	}

	public boolean stopRecording() {
		return mMediaSessionManager.stopRecording(mSessionId);
	}
	
	/**
	 * CONNECTING counts as playing, so a session still being set up reports true.
	 */
	public boolean isPlaying() {
		if(mPlayerState.equals(PlayerState.CONNECTING)
				|| mPlayerState.equals(PlayerState.CONNECTED)) {
			return true;
		}
		
		return false;
	}
	
	public boolean isConnected() {
		if(mPlayerState.equals(PlayerState.CONNECTED)) {
			return true;
		}
		
		return false;
	}
	
	public boolean isDisconnected() {
		if (mPlayerState.equals(PlayerState.DISCONNECTED)) {
			return true;
		}
		
		return false;
	}
	
	public VideoQuality getVideoQuality() {
		return mProfileInfo.getVideoQuality();
	}
	
	public boolean isMotionZoneOn() {
		return mProfileInfo.isMotionZoneMode();
	}
	
	/**
	 * Passing true only leaves UNAVAILABLE (moving to NONE) and has no effect in any other state;
	 * passing false always moves to UNAVAILABLE.
	 */
	public void setAvailable(boolean available) {
		if (mPlayerState == PlayerState.UNAVAILABLE && available) {
			setState(PlayerState.NONE);
		} else if (available == false) {
			setState(PlayerState.UNAVAILABLE);
		}
	}
	
	public PlayerState getPlayerState() {
		return mPlayerState;
	}
	
	// disconnect
	public void stop() {
		setState(PlayerState.DISCONNECTING);
		boolean ret = mMediaSessionManager.stop(mSessionId);
		if (ret == false) {
			onSessionDisconnected(DisconnectedType.UNKNOWN);
		}
	}
	
	// profile
	public void updateVideoQuality(VideoQuality videoQuality) {
		// A quality change always turns motion-zone mode off.
		changeProfile(videoQuality, false);
	}
	
	public void turnOnMotionZone() {
		// TODO error check
		int videoQualityIndex = SHCPreferences.getVideoQuality(mContext);
		VideoQuality videoQuality = VideoQuality.fromIndex(videoQualityIndex);
		changeProfile(videoQuality, true);
	}
	
	public void turnOffMotionZone() {
		// TODO error check
		int videoQualityIndex = SHCPreferences.getVideoQuality(mContext);
		VideoQuality videoQuality = VideoQuality.fromIndex(videoQualityIndex);
		changeProfile(videoQuality, false);
	}
	
	/**
	 * Stops the session, then restarts it from the interceptor once the stop response is
	 * processed. If stop() has moved the state to DISCONNECTING or DISCONNECTED in the meantime,
	 * the restart is skipped.
	 */
	private void changeProfile(final VideoQuality videoQuality, final boolean motionZone) {
		Log.d(TAG, "[changeProfile] quality : " + videoQuality + ", isMotionZone : " + motionZone);
		setState(PlayerState.CONNECTING);
		
		ResponseInterceptor responseInterceptor = new ResponseInterceptor() {
			@Override
			public void process() {
				Log.d(TAG, "[changeProfile] process");
				if (mPlayerState == PlayerState.DISCONNECTING || mPlayerState == PlayerState.DISCONNECTED) {
					Log.e(TAG, "[chageProfile] already dissconnected : " + String.valueOf(mPlayerState));
				} else {
					// The restart runs updateRtspProfile(false) first, and setMode is then applied
					// to the profile after the start request has been issued.
					startRtspLive(mRtspControlUrl, mMediaChannelInfo.isIFrameOnly(), mMediaChannelInfo.isIsRtspOverHttp());
					mProfileInfo.setMode(videoQuality, motionZone, false);
				}
			}
		};
		mMediaSessionManager.stop(mSessionId, responseInterceptor);
	}
	
	// twoway
	public boolean enableTwoway(AudioTransmissionCallback audioTransmissionCallback) {
		// The two-way and voice-play methods return the manager's result as-is; this class tracks
		// talk state only through onTalkConnectivityUpdated.
		return mMediaSessionManager.enableAudioTransmission(mSessionId, audioTransmissionCallback);
	}
	
	public boolean sendTwoway(AudioTransmissionCallback audioTransmissionCallback) {
		return mMediaSessionManager.sendAudioTransmission(mSessionId, audioTransmissionCallback);
	}
	
	public boolean stopTwoway(AudioTransmissionCallback audioTransmissionCallback) {
		return mMediaSessionManager.stopAudioTransmission(mSessionId, audioTransmissionCallback);
	}
	
	public boolean disableTwoway(AudioTransmissionCallback audioTransmissionCallback) {
		return mMediaSessionManager.disableAudioTransmission(mSessionId, audioTransmissionCallback);
	}
	
	// voice play
	public boolean sendVoicePlay(File file, AudioTransmissionCallback audioTransmissionCallback) {
		// Sends the given file over the same audio transmission channel used for two-way talk.
		return mMediaSessionManager.sendAudioTransmission(this.mSessionId, file, audioTransmissionCallback);
	}
	
	public boolean stopVoicePlay(AudioTransmissionCallback audioTransmissionCallback) {
		return mMediaSessionManager.stopAudioTransmission(mSessionId, audioTransmissionCallback);
	}
	
	public boolean disableVoicePlay(AudioTransmissionCallback audioTransmissionCallback) {
		return mMediaSessionManager.disableAudioTransmission(mSessionId, audioTransmissionCallback);
	}
	
	
	
	public Bitmap onCapture() {
		return mMediaSessionManager.getSnapShot(mSessionId);
	}
	
	public Bitmap onCapture(int outputWidth, int outputHeight) {
		return mMediaSessionManager.getSnapShot(mSessionId, outputWidth, outputHeight);
	}
	
	/*
	 * Private functions
	 */
	private void updateOverlay(int channelIndex, NBRenderingEngine renderingEngine) {
		if (mNeedUpdateOverlay) {
			renderingEngine.setDimmed(channelIndex, !mIgnoreDimmed && mDimmed);
			renderingEngine.setFlipMirror(channelIndex, mFlipMirrorEnabled);
			renderingEngine.setRotate(channelIndex, mAngle);

			if (mZoomBoxHidden) {
				renderingEngine.hideZoomBox(channelIndex);
			} else {
				renderingEngine.showZoomBox(channelIndex);
			}

			if (mTitleHidden) {
				renderingEngine.hideTitle(channelIndex);
			} else {
				setOverlayTitleText(channelIndex, renderingEngine);
			}
			
			// Clear all overlays, then apply the stored visibility of each one
			renderingEngine.hideAllOverlay(channelIndex);
			
			Set<Map.Entry<NBOverlayId, Boolean>> sets = mOverlayMap.entrySet();
			for (Map.Entry<NBOverlayId, Boolean> entry : sets) {
				NBOverlayId overlayId = entry.getKey();
				boolean isVisible = entry.getValue();
				
				if (isVisible) {
					renderingEngine.showOverlay(channelIndex, overlayId);
				} else {
					renderingEngine.hideOverlay(channelIndex, overlayId);
				}
			}
			
			mNeedUpdateOverlay = false;
		}
	}

	/**
	 * When CONNECTED it shows the last decoded frame. Otherwise the choice is black when
	 * thumbnails are ignored, the stored thumbnail when one was loaded before, or else the
	 * engine's default frame. For example, after initChannel loaded a thumbnail and the session
	 * disconnects, setNeedUpdateBackground makes the next frame reload that thumbnail.
	 */
	private void updateBackground(int channel, NBRenderingEngine renderingEngine) {
		if (mNeedUpdateBackground) {
			switch (mPlayerState) {
			case CONNECTED:
				renderingEngine.updateLastMediaManagerFrame(channel, mSessionId);
				break;
			default:
				if (mIgnoreThumbnail) {
					setBlackBackground(channel, renderingEngine);
				} else if (mUseThumbnailBackground) {
					setDefaultBackground(channel, renderingEngine);
				} else {
					renderingEngine.updateDefaultBackgroundFrame(channel);
				}
			}

			mNeedUpdateBackground = false;
		}
	}

	private void setState(PlayerState playerState) {
		// Progress 0 is reported even when already CONNECTING, for example when changeProfile is
		// followed by startRtspLive.
		if (PlayerState.CONNECTING.equals(playerState)) {
			mPlayerCallback.onConnectionProgress(mSessionId, 0);
		}
		
		// Re-entering the current state returns early, so the overlay is not marked dirty again.
		if (!(mPlayerState == playerState)) {
			mPlayerState = playerState;
		} else {
			return ;
		}

		switch (mPlayerState) {
		case CONNECTING:
			mDimmed = true;
			mOverlayMap.put(NBOverlayId.NBOverlayIdSpinner, true);
			break;
		case CONNECTED:
			mDimmed = false;
			mOverlayMap.put(NBOverlayId.NBOverlayIdSpinner, false);
			mZoomBoxHidden = false;
			
			// The relay countdown is shown only for live sessions over an XMPP or TURN relay. Live
			// over TURN shows it, while playback mode over TURN hides it.
			boolean isNotImportRelayTarget = !mProfileInfo.isPlaybackMode();
			boolean isXmppRelay = mMediaConnectionType.equals(MediaSession.MediaConnectionType.XMPP_RELAY);
			boolean isTurnRelay = mMediaConnectionType.equals(MediaSession.MediaConnectionType.TURN_ICE_RELAY);
			
			
			mRelayTimeTextHidden = (isNotImportRelayTarget && ((isTurnRelay || isXmppRelay)))? false : true;
			break;
		case DISCONNECTED:
			mDimmed = true;
			mOverlayMap.put(NBOverlayId.NBOverlayIdSpinner, false);
			mRelayTimeTextHidden = true;
			mZoomBoxHidden = true;
			break;
		case NONE:
			mDimmed = true;
			mOverlayMap.put(NBOverlayId.NBOverlayIdSpinner, false);
			mRelayTimeTextHidden = true;
			mZoomBoxHidden = true;
			break;
		case PERMISSION_DENIED:
			mDimmed = true;
			mOverlayMap.put(NBOverlayId.NBOverlayIdSpinner, false);
			mRelayTimeTextHidden = true;
			mZoomBoxHidden = true;
			break;
		case UNAVAILABLE:
			mDimmed = true;
			mOverlayMap.put(NBOverlayId.NBOverlayIdSpinner, false);
			mRelayTimeTextHidden = true;
			mZoomBoxHidden = true;
			break;
		// DISCONNECTING and CONNECTING-independent states land here; the flags are left as they
		// were, but the overlay is still marked dirty below.
		default:
			break;
		}
		
		mNeedUpdateOverlay = true;
	}
	
	/**
	 * Marks the overlay dirty as well, so the dimming and spinner are redrawn together with the
	 * new background.
	 */
	public void setNeedUpdateBackground() {
		mNeedUpdateOverlay = true;
		mNeedUpdateBackground = true;
	}
	
	public void setDewarpingEnabled(boolean enabled, PlayerDewarpingCallback callback) {
		mDewarpingEnabled = enabled;
		mPlayerDewarpingCallback = callback;
	}
	
	/*
	 * RendererCallback Callback
	 */
	@Override
	public boolean renderingVideo(int channel, NBRenderingEngine renderingEngine) {
		boolean isPresentation = false;

		if (mDewarpingEnabled) {
			if (mPlayerState == PlayerState.CONNECTED) {
				// The frame is fetched at the session's current duration, while the bitmap handed
				// over is a separate snapshot; only the width, height and pixel format come from
				// the decoded frame.
				double currentTime = mMediaSessionManager.getCurrentDuration(mSessionId);
				NBMediaManager mediaManager = NBMediaManager.getInstance();
				NBDecodedMediaFrame mediaFrame = mediaManager.getDecodedVideoFrame(mSessionId, currentTime);
				if (mPlayerDewarpingCallback != null && mediaFrame != null) {
					mPlayerDewarpingCallback.setDecodedFrame(
							mMediaSessionManager.getSnapShot(mSessionId),
							(int) mediaFrame.getWidth(),
							(int) mediaFrame.getHeight(),
							mediaFrame.getPixelFormat().swigValue());
				}
			}

			isPresentation = true;
		} else {
			updateOverlay(channel, renderingEngine);
			updateBackground(channel, renderingEngine);
			
			if (mPlayerState == PlayerState.CONNECTED) {
				double currentTime = mMediaSessionManager.getCurrentDuration(mSessionId);
				// A current time of -1 means no frame position is available, so the engine keeps
				// the previous frame.
				if (currentTime != -1) {
					renderingEngine.updateMediaManagerFrame(channel, mSessionId, currentTime);
				}

				boolean isRelay = mMediaConnectionType.equals(MediaSession.MediaConnectionType.XMPP_RELAY)
						|| mMediaConnectionType.equals(MediaSession.MediaConnectionType.TURN_ICE_RELAY);
				if (!mProfileInfo.isPlaybackMode() && isRelay) {
					int relayRemainingTime = mMediaSessionManager.getRelayRemainingTime(mSessionId);
					// The countdown is drawn only in its last 60 units, zero-padded to two digits:
					// 45 draws "45" and 5 draws "05".
					if (relayRemainingTime <= 60) {
						renderingEngine.updateRelayTimeText(channel, String.format(Locale.US, "%02d", relayRemainingTime));
					}
				}
			}
		}

		return isPresentation;
	}

	@Override
	public void renderingAudio(AudioPlayer audioPlayer) {
		// Audio is produced only when connected and not in motion-zone mode; a negative buffer
		// length skips the frame.
		if (mPlayerState == PlayerState.CONNECTED && !mProfileInfo.isMotionZoneMode()) {
			int outBufferLength = mMediaSessionManager.getAudioOutBufferLength(mSessionId);
			if (outBufferLength >= 0) {
				if (mAudioOutBuffer == null || mAudioOutBuffer.length !=  outBufferLength) {
					mAudioOutBuffer = new byte[outBufferLength];
				}
				
				int getLength = mMediaSessionManager.getCurrentAudioFrame(mSessionId, mAudioOutBuffer, outBufferLength);
				
				if (audioPlayer != null && getLength > 0) {
					// Nothing is written unless the manager reported a positive length for this
					// frame.
					audioPlayer.write(mAudioOutBuffer);
				}
			}
		} 
	}

	@Override
	public void setupAudio(AudioPlayer audioPlayer) {
		if (audioPlayer != null) {
			// Output is mono 16-bit PCM at the profile's sampling rate.
			audioPlayer.setup(mProfileInfo.getAudioSamplingRate(),
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
		}
	}
	
	private byte[] bitmapToByteArray(Bitmap bitmap) {
		byte[] byteArray = null;
		
		// The size is row bytes times height, so any row padding is included. A 640x360 ARGB_8888
		// bitmap has 2560 row bytes, giving 921600 bytes.
		int length = bitmap.getRowBytes() * bitmap.getHeight();
		ByteBuffer byteBuffer = ByteBuffer.allocate(length);
		// The pixels are copied in the bitmap's own layout and are not converted to another
		// format.
		bitmap.copyPixelsToBuffer(byteBuffer);
		byteArray = byteBuffer.array();
		
		return byteArray;
	}
	
	
	/*
	 * Public functions
	 */
	public void setRotate(int angle) {
		mAngle = angle;
		mNeedUpdateOverlay = true;
	}

	/**
	 * Flipping also resets rotation to 180 when on or 0 when off, overriding any earlier setRotate
	 * value.
	 */
	public void setFlipMirror(boolean flipMirror) {
		mFlipMirrorEnabled = flipMirror;
		mNeedUpdateOverlay = true;

		int angle = mFlipMirrorEnabled ? 180 : 0;
		setRotate(angle);
	}
	
	public void setIgnoreDimmed(boolean ignoreDimmed) {
		mIgnoreDimmed = ignoreDimmed;
		mNeedUpdateOverlay = true;
	}
	
	public void setIgnoreThumbnail(boolean ignoreThumbnail) {
		// Only the background flag is raised; the overlay is left as it is.
		mIgnoreThumbnail = ignoreThumbnail;
		
		mNeedUpdateBackground = true;
	}
	
	public void setVisibleOverlayIcon(boolean isVisible, NBOverlayId overlayId) {
		// The three quality icons are mutually exclusive. Showing Mid stores High and Low as false
		// and Mid as true, while hiding any one of them leaves all three false.
		boolean isExclusiveOverlayId = NBOverlayIdQualityHigh.equals(overlayId)
				|| NBOverlayIdQualityMid.equals(overlayId)
				|| NBOverlayIdQualityLow.equals(overlayId);
		
		if (isExclusiveOverlayId) {
			mOverlayMap.put(NBOverlayIdQualityHigh, false);
			mOverlayMap.put(NBOverlayIdQualityMid, false);
			mOverlayMap.put(NBOverlayIdQualityLow, false);
		}
		
		mOverlayMap.put(overlayId, isVisible);
		mNeedUpdateOverlay = true;
	}
	
	private void setOverlayTitleText(int channel, NBRenderingEngine renderingEngine) {
	}
	
	/**
	 * Builds a fresh 640x360 black ARGB bitmap on every call, converts it to bytes for the engine,
	 * and then recycles it.
	 */
	private void setBlackBackground(int channel, NBRenderingEngine renderingEngine) {
		int width = 640;
		int height = 360;
		Bitmap blackBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(blackBitmap);
		canvas.drawColor(Color.BLACK);

		byte[] imageRGB = bitmapToByteArray(blackBitmap);
		NBBitmap image = new NBBitmap(imageRGB, blackBitmap.getWidth(), blackBitmap.getHeight());
		renderingEngine.updateRgbFrame(channel, image);
		
		Tools.recycleBitmap(blackBitmap);
	}
	
	/**
	 * If the path is null, the file is missing or decoding fails, the background is left unchanged
	 * and mUseThumbnailBackground keeps its value.
	 */
	private void setDefaultBackground(int channel, NBRenderingEngine renderingEngine) {
		String thumbnailPath = mMediaChannelInfo.getThumbnailPath(mContext);
		
		if (thumbnailPath != null) {
			File snapShot = new File(thumbnailPath);
			if (snapShot.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(snapShot.getPath());
				if (bitmap != null) {
					byte[] imageRGB = bitmapToByteArray(bitmap);
					NBBitmap image = new NBBitmap(imageRGB, bitmap.getWidth(), bitmap.getHeight());
					renderingEngine.updateRgbFrame(channel, image);
					Tools.recycleBitmap(bitmap);
					
					mUseThumbnailBackground = true;
				}
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.priveria.shc.media.RendererCallback#initChannel(int, com.priveria.shc.mediamanager.NBRenderingEngine, com.priveria.shc.mediamanager.NBRenderingType)
	 */
	@Override
	public void initChannel(int channel, NBRenderingEngine renderingEngine, NBRenderingType renderingType) {
		mNeedUpdateOverlay = true;
		setOverlayTitleText(channel, renderingEngine);

		setDefaultBackground(channel, renderingEngine);
		renderingEngine.setDimmed(channel, true);
	}
	
	@Override
	public ProfileInfo getProfileInfo() {
		return mProfileInfo;
	}

	@Override
	public void setOutVideoSize(int frameWidth, int frameHeight) {
		mMediaSessionManager.setOutVideoSize(frameWidth, frameHeight);
	}

	/*
	 * MediaSessionCallBack Callback
	 */
	@Override
	public void onSessionConnected(MediaConnectionType mediaConnectionType) {
		// The connection type must be stored before setState, because the CONNECTED branch reads
		// it to decide whether the relay countdown is shown.
		mMediaConnectionType = mediaConnectionType;
		setState(PlayerState.CONNECTED);
		
		mPlayerCallback.onPlayerStart(mSessionId, mediaConnectionType);
	}

	@Override
	public void onSnapShotUpdated() {
		// Captures at the screen's pixel size and saves the result as the channel thumbnail;
		// listeners are notified only when the save succeeded.
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		Bitmap bitmap = onCapture(width, height);
		if (bitmap != null) {
			boolean isSuccess = mMediaChannelInfo.setThumbnail(mContext, bitmap);
			if (isSuccess) {
				String imagePath = mMediaChannelInfo.getThumbnailPath(mContext);
				mPlayerCallback.onSnapShotUpdated(mSessionId, imagePath);
			}
			Log.i(TAG, "[onSnapShotUpdated] saveImageFile : "+isSuccess);
		}
	}

	@Override
	public void onSessionDisconnected(DisconnectedType type) {
		// Resetting the type before setState keeps a stale relay type from lingering once the
		// session is disconnected.
		mMediaConnectionType = MediaConnectionType.NONE;
		setState(PlayerState.DISCONNECTED);
		
		mPlayerCallback.onPlayerStop(mSessionId, type);
	}
	
	@Override
	public void onConnectionProgress(int progress) {
		mPlayerCallback.onConnectionProgress(mSessionId, progress);
	}
	
	@Override
	public void onRelaySuccessExtension() {
		mPlayerCallback.onRelaySuccessExtension();
	}
	
	@Override
	public void onRelayRemainingTime(int time) {
		mPlayerCallback.onRelayRemainingTime(time);
	}
	
	@Override
	public void onRelayApproachingExpireTime(boolean extensible) {
		mPlayerCallback.onRelayApproachingExpireTime(mSessionId, extensible);
	}
	
	@Override
	public void onPlaybackPaused(boolean success) {
		mPlayerCallback.onPlaybackPaused(mSessionId, success);
	}
	
	@Override
	public void onPlaybackPresentationTime(long nTime) {
		mPlayerCallback.onPlaybackPresentationTime(mSessionId, nTime);
	}
	
	@Override
	public void onRecordingProgress(double currently) {
		// An exact 0 is treated as the start of recording; any other value is reported as the
		// elapsed duration.
		if (currently == 0){
			mPlayerRecordingCallback.onRecordingStart(mSessionId);
		}else{
			mPlayerRecordingCallback.onRecordingProgress(mSessionId, currently);
		}
	}
	
	@Override
	public void onRecordingStop(double totalTime) {
		mPlayerRecordingCallback.onRecordingStop(mSessionId, totalTime);
	}
	
	@Override
	public void onVideoCodecUpdated(String vdoCodecType, int width, int height) {
		mPlayerCallback.onVideoCodecUpdated(mSessionId, vdoCodecType, width, height);
	}
	
	@Override
	public void onAudioCodecUpdated(String adoCodecType, int numChannel, int samplingRate) {
		mPlayerCallback.onAudioCodecUpdated(mSessionId, adoCodecType, numChannel, samplingRate);
	}
	
	@Override
	public void onConnectivityUpdated(int renderingTimeout) {
		mPlayerCallback.onConnectivityUpdated(mSessionId, renderingTimeout);
	}

	@Override
	public void onTalkConnectivityUpdated(int channel, DisconnectedType type) {
		// NONE means the talk channel connected, and the listed error types mean it dropped; any
		// other type leaves the state as it was. The listener is called in every case.
		switch (type) {
		case NONE:
			mTwowayTalkState = TwowayTalkState.CONNECTED;
			break;
		case BY_USER:
		case UNKNOWN:
		case TIME_OUT:
		case RTSP_ERROR:
		case RESOURCE_BUSY:
		case SERVICE_UNAVAILABLE:
			mTwowayTalkState = TwowayTalkState.DISCONNECTED;
			break;
		default:
			break;
		}

		mPlayerCallback.onTalkConnectivityUpdated(channel, type);
	}

}
