/*
 * Keeps one process-wide registry of media sessions keyed by session id, and passes each
 * per-session request to the matching MediaSession. When no session is registered, a request
 * returns false, -1 or null instead. Starting live or B2B playback replaces any session under the
 * same id: the old session's callback is cleared and it is stopped, and then the new session is
 * stored before it starts. Phone-record playback refuses an id that is already registered. Entries
 * leave the map only through onDeleteSession, which each session can reach because the manager
 * passes itself to every MediaSession it builds. Output video size and stream monitoring are not
 * tied to a session, so they go straight to NBMediaManager.
 */
package com.priveria.shc.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.plugin.MediaChannelInfo;
import com.plugin.PlaybackInfo;
import com.priveria.shc.mediamanager.NBError;
import com.priveria.shc.mediamanager.NBMediaManager;
import com.priveria.shc.mediamanager.NBMemoryEventCallback;
import com.priveria.shc.mediamanager.NBStreamMonitoringCallback;
import com.priveria.shc.util.Log;
import com.priveria.shc.util.Tools;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class MediaSessionManager implements OnMediaSessionEventCallback {
	private final static String TAG = MediaSessionManager.class.getSimpleName();
	/**
	 * Written once by getInstance under the class lock; being volatile, threads that read it
	 * outside the lock see a fully constructed manager.
	 */
	private static volatile MediaSessionManager instance = null;
	private NBMediaManager mMediaManager = null;
	/**
	 * Entries are added only by the three start methods and removed only in onDeleteSession. The
	 * map's weakly consistent iteration lets getMediaSessionForTurnSessionId scan while entries
	 * change.
	 */
	private ConcurrentHashMap<String, MediaSession> mSessionMap = new ConcurrentHashMap<String, MediaSession>();

	private MediaSessionManager() {
		mMediaManager = NBMediaManager.getInstance();
		// Runs once per process because getInstance builds only one manager, so the memory
		// callback is registered once.
		mMediaManager.enableMemoryManagement(mMemoryEventCallback);
	}

	/**
	 * Double-checked creation: the unsynchronized check skips the lock once an instance exists,
	 * and the second check inside the lock stops two threads that both saw null from building two
	 * managers.
	 */
	public static MediaSessionManager getInstance() {
		if (instance == null) {
			synchronized (MediaSessionManager.class) {
				if (instance == null) {
					instance = new MediaSessionManager();
				}
			}
		}

		return instance;
	}

	public void startMonitoring(final NBStreamMonitoringCallback callback) {
		mMediaManager.startMonitoring(callback);
	}

	public void stopMonitoring() {
		mMediaManager.stopMonitoring();
	}

	/**
	 * Returns false without creating a session when Tools.isStringNullCheck rejects the channel's
	 * session id; otherwise the result is the new session's startRtspLive outcome.
	 */
	public boolean startRtspLiveWithSessionId(Context context, MediaChannelInfo mediaChannelInfo, String rtspAddress, ProfileInfo profileInfo, ResponseInterceptor responseInterceptor,
			MediaSession.MediaSessionCallBack mediaSessionCallback) {
		boolean result = false;
		String sessionID = mediaChannelInfo.getSessionId();
		Log.i(TAG, "[startRtspLiveWithSessionId] sessionId = " + sessionID);
		if (Tools.isStringNullCheck(sessionID)) {
			Log.e(TAG, "[startRtspLiveWithSessionId] sessionId null");
		} else {
			if (isExistMediaSession(sessionID)) {
				Log.e(TAG, "[startRtspLiveWithSessionId] sessionId exist");
				MediaSession existSession = mSessionMap.get(sessionID);
				// The old session's callback is detached before it is stopped. The put below then
				// overwrites its map entry whatever stop returns.
				existSession.setMediaSessionCallback(null);
				existSession.stop(null);
			}
			MediaSession newSession = new MediaSession(context, mediaChannelInfo, profileInfo, mediaSessionCallback, this);
			Log.i(TAG, "[onRtsp startRtsp] sessionId = " + sessionID);
			// The session is stored before it starts, so it stays registered even when
			// startRtspLive returns false and can still be stopped by id.
			mSessionMap.put(sessionID, newSession);
			result = newSession.startRtspLive(rtspAddress, responseInterceptor);
		}

		return result;
	}

	/**
	 * Returns the session's getPuased value, or false when no session is registered under the id.
	 */
	public boolean getPausedLiveWithSessionId(String sessionId)
	{
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[pauseRtspLiveForB2B] MediaSession is null");
		} else {
			result = session.getPuased();
		}

		return result;
	}

	/**
	 * The result is the session's own pause outcome, and false when the id is unknown.
	 */
	public boolean pauseRtspLiveWithSessionId(String sessionId) {
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[pauseRtspLiveForB2B] MediaSession is null");
		} else {
			result = session.pauseRtspLive();
		}

		return result;
	}

	public boolean resumeRtspLiveWithSessionId(String sessionId) {
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[pauseRtspLiveForB2B] MediaSession is null");
		} else {
			result = session.resumeRtspLive();
		}

		return result;
	}

	/**
	 * -1 means no session is registered under the id; otherwise the session supplies the value.
	 */
	public int getTutkConnectionType(String sessionId) {
		Log.i(TAG, "[getTutkConnectionType] sessionId = " + sessionId);
		int type = -1;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getTutkConnectionType] MediaSession is null");
		} else {
			type = session.getTutkConnectionType();
		}

		return type;
	}

	/**
	 * Follows the same replace-then-start flow as startRtspLiveWithSessionId, but starts B2B
	 * playback with the given PlaybackInfo.
	 */
	public boolean startRtspPlaybackForB2B(Context context, MediaChannelInfo mediaChannelInfo, PlaybackInfo playbackInfo, ProfileInfo profileInfo, ResponseInterceptor responseInterceptor,
			MediaSession.MediaSessionCallBack mediaSessionCallback) {
		boolean result = false;
		String sessionId = mediaChannelInfo.getSessionId();
		Log.i(TAG, "[startRtspPlaybackForB2B] sessionId = " + sessionId);
		if (Tools.isStringNullCheck(sessionId)) {
			Log.e(TAG, "[startRtspPlaybackForB2B] sessionId null");
		} else {
			if (isExistMediaSession(sessionId)) {
				Log.e(TAG, "[startRtspPlaybackForB2B] sessionId exist");
				MediaSession existSession = mSessionMap.get(sessionId);
				existSession.setMediaSessionCallback(null);
				existSession.stop(null);
			}
			MediaSession session = new MediaSession(context, mediaChannelInfo, profileInfo, mediaSessionCallback, this);
			mSessionMap.put(sessionId, session);
			result = session.startRtspPlaybackForB2B(playbackInfo, responseInterceptor);
		}

		return result;
	}

	/**
	 * Returns true as soon as a session is found; the session call's own outcome is not used. The
	 * same holds for the other B2B playback controls and the four audio-transmission methods
	 * below.
	 */
	public boolean pauseRtspPlaybackForB2B(String sessionId) {
		Log.i(TAG, "[pauseRtspPlaybackForB2B] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[pauseRtspPlaybackForB2B] MediaSession is null");
		} else {
			session.pauseRtspPlaybackForB2B();
			result = true;
		}

		return result;
	}

	/**
	 * The start and end times and the RTSP URL are passed through unchanged to the session.
	 */
	public boolean resumeRtspPlaybackForB2B(String sessionId, String startTime, String endTime, String rtspUrl) {
		Log.i(TAG, "[resumeRtspPlaybackForB2B] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[resumeRtspPlaybackForB2B] MediaSession is null");
		} else {
			session.resumeRtspPlaybackForB2B(startTime, endTime, rtspUrl);
			result = true;
		}

		return result;
	}

	public boolean setRtspPlaybackSpeedForB2B(String sessionId, float speed, String rtspAddress) {
		Log.i(TAG, "[setRtspPlaybackSpeedForB2B] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[setRtspPlaybackSpeedForB2B] MediaSession is null");
		} else {
			session.setRtspPlaybackSpeedForB2B(speed, rtspAddress);
			result = true;
		}

		return result;
	}

	/**
	 * Like resume, this passes the time range and URL straight through; only the session method
	 * called is different.
	 */
	public boolean seekToTimeRtspPlaybackForB2B(String sessionId, String startTime, String endTime, String rtspUrl) {
		Log.i(TAG, "[seekToTimeRtspPlaybackForB2B] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[seekToTimeRtspPlaybackForB2B] MediaSession is null");
		} else {
			session.seekToTimeRtspPlaybackForB2B(startTime, endTime, rtspUrl);
			result = true;
		}

		return result;
	}

	/**
	 * Unlike the live and B2B starts, this refuses a registered id rather than replacing it, and
	 * it passes null as the session call's third argument.
	 */
	public boolean startPhoneRecordPlayback(Context context, final MediaChannelInfo mediaChannelInfo, final String filePath, final double startDuration, ProfileInfo profileInfo,
			final MediaSession.MediaSessionCallBack mediaSessionCallback) {
		boolean result = false;
		String sessionId = mediaChannelInfo.getSessionId();
		Log.i(TAG, "[startPhoneRecordPlayback] sessionId = " + sessionId);
		if (Tools.isStringNullCheck(sessionId) || isExistMediaSession(sessionId)) {
			Log.e(TAG, "[startPhoneRecordPlayback] sessionId null or exist");
		} else {
			MediaSession session = new MediaSession(context, mediaChannelInfo, profileInfo, mediaSessionCallback, this);
			mSessionMap.put(sessionId, session);
			result = session.startPhoneRecordPlayback(filePath, startDuration, null);
		}

		return result;
	}

	public boolean enableAudioTransmission(String sessionId, final AudioTransmissionCallback callback) {
		Log.i(TAG, "[enableAudioTransmission] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[enableAudioTransmission] MediaSession is null");
		} else {
			session.enableAudioTransmission(callback);
			result = true;
		}

		return result;
	}

	/**
	 * This overload hands the session a file to send; the one below passes only the callback.
	 */
	public boolean sendAudioTransmission(String sessionId, final File file, final AudioTransmissionCallback callback) {
		Log.i(TAG, "[sendAudioTransmission] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[sendAudioTransmission] MediaSession is null");
		} else {
			session.sendAudioTransmission(file, callback);
			result = true;
		}

		return result;
	}

	public boolean sendAudioTransmission(String sessionId, final AudioTransmissionCallback callback) {
		Log.i(TAG, "[sendAudioTransmission] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[sendAudioTransmission] MediaSession is null");
		} else {
			session.sendAudioTransmission(callback);
			result = true;
		}

		return result;
	}

	public boolean stopAudioTransmission(String sessionId, final AudioTransmissionCallback callback) {
		Log.i(TAG, "[stopAudioTransmission] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[stopAudioTransmission] MediaSession is null");
		} else {
			session.stopAudioTransmission(callback);
			result = true;
		}

		return result;
	}

	public boolean disableAudioTransmission(String sessionId, final AudioTransmissionCallback callback) {
		Log.i(TAG, "[disableAudioTransmission] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[disableAudioTransmission] MediaSession is null");
		} else {
			session.disableAudioTransmission(callback);
			result = true;
		}

		return result;
	}

	/**
	 * The recorder methods relay the session's boolean, or return false when the id is unknown.
	 */
	public boolean enableRecorder(String sessionId) {
		Log.i(TAG, "[enableRecorder] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[enableRecorder] MediaSession is null");
		} else {
			result = session.enableRecorder();
		}

		return result;
	}

	public boolean startRecording(String sessionId, String filePath, double maxDuration, String cameraName, String serial, String userId) {
		Log.i(TAG, "[startRecording] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[startRecording] MediaSession is null");
		} else {
			result = session.startRecording(filePath, maxDuration, cameraName, serial, userId);
		}

		return result;
	}

	/**
	 * Returns null when no session is registered, and otherwise returns whatever the session
	 * produces.
	 */
	public Bitmap getSnapShot(String sessionId) {
		Log.i(TAG, "[getSnapShot] sessionId = " + sessionId);
		Bitmap bitmap = null;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getSnapShot] MediaSession is null");
		} else {
			bitmap = session.getSnapShot();
		}

		return bitmap;
	}

	/**
	 * Same lookup as getSnapShot(String), with the requested output width and height passed to the
	 * session.
	 */
	public Bitmap getSnapShot(String sessionId, int outWidth, int outHeight) {
		Log.i(TAG, "[getSnapShot] sessionId = " + sessionId);
		Bitmap bitmap = null;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getSnapShot] MediaSession is null");
		} else {
			bitmap = session.getSnapShot(outWidth, outHeight);
		}

		return bitmap;
	}

	public Bitmap getCurrentRecordingSnapShot(String sessionId) {
		Log.i(TAG, "[getCurrentRecordingSnapShot] sessionId = " + sessionId);
		Bitmap bitmap = null;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getCurrentRecordingSnapShot] MediaSession is null");
		} else {
			bitmap = session.getCurrentRecordingSnapShot();
		}

		return bitmap;
	}

	public boolean stopRecording(String sessionId) {
		Log.i(TAG, "[stopRecording] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[stopRecording] MediaSession is null");
		} else {
			result = session.stopRecording();
		}

		return result;
	}

	public boolean disableRecorder(String sessionId) {
		Log.i(TAG, "[disableRecorder] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[disableRecorder] MediaSession is null");
		} else {
			result = session.disableRecorder();
		}

		return result;
	}

	/**
	 * Applies to the shared media manager, not to one session, and returns true only when the
	 * status code equals NBError.NONE.
	 */
	public boolean setOutVideoSize(int width, int height) {
		Log.i(TAG, "[setOutVideoSize] " + width + " x " + height);
		boolean result = false;
		int statusCode = mMediaManager.setOutVideoSize(width, height);
		result = statusCode == NBError.NONE;

		return result;
	}

	public int getRelayRemainingTime(String sessionId) {
		int remainingTime = -1;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getRelayRemainingTime] MediaSession is null");
		} else {
			remainingTime = session.getRelayRemainingTime();
		}

		return remainingTime;
	}

	/**
	 * The lookup is by turn session id, not by the map key, so it goes through
	 * getMediaSessionForTurnSessionId. It returns false when no session matches.
	 */
	public boolean onReceivedRtspMessage(String turnSessID, String msg) {
		boolean result = false;
		MediaSession session = getMediaSessionForTurnSessionId(turnSessID);
		if (session == null) {
			Log.e(TAG, "[onReceivedRtspMessage] MediaSession is null");
		} else {
			result = session.onReceivedRtspMessage(msg);
		}

		return result;
	}

	/**
	 * Same as stop(sessionId, null).
	 */
	public boolean stop(String sessionId) {
		return stop(sessionId, null);
	}

	/**
	 * Does not remove the map entry itself; the id stays registered until onDeleteSession is
	 * called for it.
	 */
	public boolean stop(String sessionId, ResponseInterceptor responseInterceptor) {
		Log.i(TAG, "[stop] sessionId = " + sessionId);
		boolean result = false;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[stop] MediaSession is null");
		} else {
			result = session.stop(responseInterceptor);
		}

		return result;
	}

	private boolean isExistMediaSession(String sessionId) {
		return mSessionMap.containsKey(sessionId);
	}

	/**
	 * On a memory warning it asks the shared manager to drop the frame rate; a flush is only
	 * logged.
	 */
	private NBMemoryEventCallback mMemoryEventCallback = new NBMemoryEventCallback() {

		@Override
		public void onMemoryWarning(double max, double current) {
			Log.w(TAG, "[onMemoryWarning] current : " + current + ", max : " + max);
			mMediaManager.dropFrameRate();
		}

		@Override
		public void onMemoryFlushed() {
			Log.e(TAG, "[onMemoryFlushed]");
		}
	};

	/**
	 * Called by sessions through OnMediaSessionEventCallback. Removing an id that is not present
	 * leaves the map unchanged.
	 */
	@Override
	public void onDeleteSession(String sessionID) {
		Log.i(TAG, "[onRtsp onDeleteSession] sessionId : " + sessionID);
		mSessionMap.remove(sessionID);
	}

	/**
	 * The buffer-length, duration and audio-frame getters all return -1 when no session is
	 * registered.
	 */
	public int getAudioOutBufferLength(String sessionId) {
		int len = -1;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getAudioOutBufferLength] MediaSession is null");
		} else {
			len = session.getAudioOutBufferLength();
		}

		return len;
	}

	public double getCurrentDuration(String sessionId) {
		double currentDur = -1;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getDecodedVideoFrame] MediaSession is null");
		} else {
			currentDur = session.getCurrentDuration();
		}

		return currentDur;
	}

	/**
	 * The caller's buffer and length are passed through, and the session's return value comes back
	 * as len.
	 */
	public int getCurrentAudioFrame(String sessionId, byte[] outData, int outLen) {
		int len = -1;
		MediaSession session = mSessionMap.get(sessionId);
		if (session == null) {
			Log.e(TAG, "[getCurrentAudioFrame] MediaSession is null");
		} else {
			len = session.getCurrentAudioFrame(outData, outLen);
		}

		return len;
	}

	/**
	 * Returns null for an id that Tools.isStringNullCheck rejects, before scanning. Otherwise it
	 * does a linear scan and returns the first session whose getTurnSessionId equals the id, or
	 * null when none does.
	 */
	private MediaSession getMediaSessionForTurnSessionId(String sessionId) {
		if (Tools.isStringNullCheck(sessionId)) {
			return null;
		}

		for (MediaSession session : mSessionMap.values()) {
			if (sessionId.equals(session.getTurnSessionId()))
				return session;
		}

		return null;
	}
}
