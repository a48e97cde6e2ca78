package com.priveria.shcmobile;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.plugin.LiveControlInterface;
import com.plugin.MediaChannelInfo;
import com.plugin.MediaManager;
import com.plugin.MediaManagerCallback;
import com.plugin.MediaManagerInterface;
import com.plugin.PlaybackInfo;
import com.plugin.WMFCallback;
import com.plugin.WMFError;
import com.priveria.lib.fisheye.PlayerDewarpingCallback;
import com.priveria.shc.media.AudioRenderer;
import com.priveria.shc.media.AudioTransmissionCallback;
import com.priveria.shc.media.DisconnectedType;
import com.priveria.shc.media.MediaSession;
import com.priveria.shc.media.MediaSessionManager;
import com.priveria.shc.media.Player;
import com.priveria.shc.media.SHCGLSurfaceView;
import com.priveria.shc.mediamanager.NBOverlayId;
import com.priveria.shc.mediamanager.NBPageChangedType;
import com.priveria.shc.mediamanager.NBRenderingType;
import com.priveria.shc.mediamanager.NBStreamMonitoringCallback;
import com.priveria.shc.util.ImageUtils;
import com.priveria.shc.util.Log;
import com.priveria.shc.util.StringUtils;
import com.priveria.shc.util.Tools;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the player event sink, the GL surface view's callback and the implementation of both
 * control interfaces, so every Player and the surface view call back into this one object.
 */
public class WMFMediaLiveFragment extends Fragment implements Player.PlayerCallback,
		SHCGLSurfaceView.SHCGLSurfaceViewCallback, MediaManagerInterface, LiveControlInterface {
	private static final String TAG = WMFMediaLiveFragment.class.getSimpleName();

	/**
	 * Session ids in channel order; the position of an id here is the channel index used by every
	 * public method and reported to the callback, and indexOf yields -1 for an id that is not
	 * present.
	 */
	private ArrayList<String> mSessionIds = new ArrayList<String>();
	/**
	 * Players keyed by session id; its size is used as the channel count in every range check,
	 * which holds only while it has exactly one entry per id in mSessionIds.
	 */
	private HashMap<String, Player> mPlayerMap = new HashMap<String, Player>();
	/**
	 * Created in onCreateView, so methods that touch it must not run before the view exists.
	 */
	private SHCGLSurfaceView mGLSurfaceView;
	/**
	 * FPS overlay drawn over the video; hidden until enableFpsMonitoring makes it visible and
	 * hidden again by disableFpsMonitoring.
	 */
	private FpsRepotingView mFpsRepotingView;
	/**
	 * Created and initialised in onCreateView, started in onStart, and stopped and closed in
	 * onStop.
	 */
	private AudioRenderer mAudioRenderer;

	/**
	 * Receiver for every forwarded player and paging event; the callbacks call it without a null
	 * check, so setCallback has to run before players or pages report anything.
	 */
	private MediaManagerCallback mMediaManagerCallback;
	/**
	 * Last rendering type requested; setScale and onScaleFinished accept only full1x1.
	 */
	private MediaManager.RenderingType mRenderingType;

	/**
	 * Delivers the delayed page commit; built at field initialisation, so the Handler binds to the
	 * looper of the thread that constructs the fragment.
	 */
	private PageChangeHandler mPageChangeHandler = new PageChangeHandler(this);

	/**
	 * The only message code the page handler acts on.
	 */
	private static final int CHANGE_CHANNEL = 0;

	/**
	 * Page the surface view currently shows; updated at once by onPageChanged, even in the middle
	 * of a swipe.
	 */
	private int mVisiblePage = 0;
	/**
	 * Page last committed to the callback; changeChannel compares against it so an unchanged page
	 * is not reported twice.
	 */
	private int mSelectedPage = 0;

	/**
	 * Non-null exactly while FPS monitoring is on, which lets enableFpsMonitoring refuse a second
	 * start.
	 */
	private  NBStreamMonitoringCallback mStreamMonitoringCallback;
	
	/**
	 * Per-page channel count the FPS overlay was last laid out for; a different count makes the
	 * overlay clear its old slots.
	 */
	private int mPrevChannelCountPerPage = 0;
	/**
	 * Set in onDestroy; player callbacks that arrive later return early instead of touching the
	 * callback.
	 */
	private boolean isDestroyed;
	/**
	 * True between onStop and the next onStart; live play, pause and resume requests are refused
	 * while it is set.
	 */
	private boolean isStopped;

	/**
	 * Only logs; views and renderers need an Activity, so they are built later in onCreateView.
	 */
	public WMFMediaLiveFragment() {
		Log.i(TAG, "[WMFMediaLiveFragment]");
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "[onCreate]");
	}

	/**
	 * Builds the layout in code rather than from a resource: the GL view is added first and the
	 * FPS view second at full size, so the FPS view draws on top of the video.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "[onCreateView]");
		RelativeLayout rootView = new RelativeLayout(getActivity());
		
		mGLSurfaceView = new SHCGLSurfaceView(getActivity());
		mGLSurfaceView.setSHCGLSurfaceViewCallback(this);
		
		mFpsRepotingView = new FpsRepotingView(getActivity());
		mFpsRepotingView.setVisibility(View.GONE);

		// The audio renderer is created and initialised here, so onStart's startRendering depends
		// on the view having been created first.
		mAudioRenderer = new AudioRenderer(getActivity());
		mAudioRenderer.init();

		rootView.addView(mGLSurfaceView);
		rootView.addView(mFpsRepotingView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i(TAG, "[onActivityCreated]");
	}

	@Override
	public void onStart() {
		// Clearing isStopped lets playChannel and the live pause and resume calls work again after
		// a stop.
		super.onStart();
		Log.i(TAG, "[onStart]");
		isStopped = false;
		mAudioRenderer.startRendering();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "[onResume]");

		// The screen stays on only while the fragment is resumed; onPause clears the same flag.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// GLSurfaceView-style views need onResume and onPause forwarded from the host lifecycle to
		// start and stop their render thread.
		mGLSurfaceView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "[onPause]");

		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mGLSurfaceView.onPause();
		// Drops a pending page commit so changeChannel does not fire for a swipe that ended just
		// before pausing.
		mPageChangeHandler.removeMessages(CHANGE_CHANNEL);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "[onStop]");
		// Set before stopping the players so any request racing the stop already sees the fragment
		// as stopped.
		isStopped = true;
		// Stops every playing channel, then shuts audio output down; the renderer is closed here
		// but only initialised in onCreateView.
		stopPlayers();
		mAudioRenderer.stopRendering();
		mAudioRenderer.close();
		
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(TAG, "[onDestroyView]");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG,"[onDestroy]");
		// Marks the fragment so late snapshot and stop events from players are ignored.
		isDestroyed = true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i(TAG, "[onDetach]");
	}

	public void setCallback(MediaManagerCallback callback){
		mMediaManagerCallback = callback;
	}

	/**
	 * Linear search; returns -1 for a session id that was removed or never added, and that -1 is
	 * passed on unchanged by most callers.
	 */
	private int getChannelIndexFromSessionId(String sessionId){
		return mSessionIds.indexOf(sessionId);
	}

	/**
	 * Forwards the start with the session's current index and has the surface view recompute its
	 * viewport, since a started stream can change the frame it draws into.
	 */
	@Override
	public void onPlayerStart(String sessionId, MediaSession.MediaConnectionType mediaConnectionType) {
		Log.i(TAG, "[onPlayerStart] sessionId : " + sessionId + ", mediaConnectionType : " + mediaConnectionType);
		int channelIndex = getChannelIndexFromSessionId(sessionId);
		mMediaManagerCallback.onStartPlaying(channelIndex);
		mGLSurfaceView.setViewportFrame();
	}

	/**
	 * Ignored after onDestroy; otherwise reports the new thumbnail path for the channel's current
	 * index.
	 */
	@Override
	public void onSnapShotUpdated(String sessionId, String thumbnailPath) {
		if (isDestroyed) {
			Log.e(TAG, "[onSnapShotUpdated] Already isDestroyed");
			return;
		}

		int channelIndex = getChannelIndexFromSessionId(sessionId);
		mMediaManagerCallback.onThumbnailImageChanged(channelIndex, thumbnailPath);
	}

	/**
	 * Ignored after onDestroy and for unknown sessions; otherwise clears that channel's FPS entry
	 * and reports the stop with a mapped reason.
	 */
	@Override
	public void onPlayerStop(String sessionId, DisconnectedType disconnectedType) {
		Log.i(TAG, "[onPlayerStop] sessionId : " + sessionId
				+ ", DisconnectReason : " + disconnectedType);

		if (isDestroyed) {
			Log.e(TAG, "[onPlayerStop] Already isDestroyed");
			return;
		}

		final int channelIndex = getChannelIndexFromSessionId(sessionId);
		if (channelIndex != -1) {
			// View changes must happen on the UI thread, so the FPS entry is cleared through
			// runOnUiThread while the callback itself is called on the current thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFpsRepotingView.clearFps(channelIndex);
				}
			});
			mMediaManagerCallback.onStopPlaying(channelIndex, convertDisconnectedReason(disconnectedType));
		}
	}

	/**
	 * Collapses the player's many disconnect types into the smaller set the callback understands;
	 * for example DECODING_TIME_OUT and CMD_USER_TIME_OUT both become timeout, RESOURCE_BUSY
	 * becomes maximum_user_reached, and any type without its own case falls to error.
	 */
	private MediaManager.DisconnectedReason convertDisconnectedReason(DisconnectedType disconnectedType){
		MediaManager.DisconnectedReason reason;
		switch (disconnectedType) {
		case NONE :
			reason = MediaManager.DisconnectedReason.error;
			break;
		case UNKNOWN :
			reason = MediaManager.DisconnectedReason.error;
			break;
		case BY_USER :
			reason = MediaManager.DisconnectedReason.by_user;
			break;
		case TIME_OUT :
			reason = MediaManager.DisconnectedReason.timeout;
			break;
		case DECODING_TIME_OUT :
			reason = MediaManager.DisconnectedReason.timeout;
			break;
		case CMD_USER_TIME_OUT :
			reason = MediaManager.DisconnectedReason.timeout;
			break;
		case RESOURCE_BUSY:
			reason = MediaManager.DisconnectedReason.maximum_user_reached;
			break;
		case RECEVIED_REJECT:
			reason = MediaManager.DisconnectedReason.error;
			break;
		case RELAY_EXPIRED:
			reason = MediaManager.DisconnectedReason.relay_expired;
			break;
		case PERMISSION_DENIED:
			reason = MediaManager.DisconnectedReason.unauthorized;
			break;
		case PROFILE_CHANGED:
			reason = MediaManager.DisconnectedReason.error;
			break;
		case RTSP_PRIVACY_MODE:
			reason = MediaManager.DisconnectedReason.error;
			break;
		case RTSP_ERROR:
			reason = MediaManager.DisconnectedReason.error;
			break;
		case SERVICE_UNAVAILABLE:
			reason = MediaManager.DisconnectedReason.service_unavailable;
			break;
		case PLAYBACK_FINISHED:
			reason = MediaManager.DisconnectedReason.error;
			break;
		case ALREADY_BEING_USED:
			reason = MediaManager.DisconnectedReason.already_being_used;
			break;
		default :
			reason = MediaManager.DisconnectedReason.error;
			break;
		}
		return reason;
	}

	/**
	 * Relay expiry warnings are only logged; the two relay callbacks that follow take no action.
	 */
	@Override
	public void onRelayApproachingExpireTime(String sessionId, boolean isExtension) {
		Log.i(TAG, "[onRelayApproachingExpireTime] sessionId : " + sessionId + ", isExtension : " + isExtension);	
	}

	@Override
	public void onRelaySuccessExtension() {
	}

	@Override
	public void onRelayRemainingTime(int sec) {
	}

	/**
	 * Forwards pause state with the channel's current index, -1 if the session is unknown.
	 */
	@Override
	public void onPlaybackPaused(String sessionId, boolean isPaused) {
		int channelIndex = getChannelIndexFromSessionId(sessionId);
		mMediaManagerCallback.onPlaybackPaused(channelIndex, isPaused);
	}

	/**
	 * Forwards the presentation time in milliseconds for the channel's current index.
	 */
	@Override
	public void onPlaybackPresentationTime(String sessionId, long millisecond) {
		int channelIndex = getChannelIndexFromSessionId(sessionId);
		mMediaManagerCallback.onPlaybackPresentationTime(channelIndex, millisecond);
	}

	/**
	 * The surface view already supplies a channel index, so it is passed through unchanged.
	 */
	@Override
	public void onDoubleTap(int selectedChannel) {
		mMediaManagerCallback.onDoubleTap(selectedChannel);
	}

	@Override
	public void onConnectionProgress(String sessionId, int percent) {
		// Only the first progress report, percent 0, is turned into onStartConnecting; later
		// percentages are dropped.
		if (percent == 0) {
			int channelIndex = getChannelIndexFromSessionId(sessionId);
			mMediaManagerCallback.onStartConnecting(channelIndex);
		}
	}

	/**
	 * Saves a frame of a connected channel to the gallery folder: range and connection are checked
	 * first, then the frame is written as a JPEG into a folder named after the app_name string,
	 * media-scanned and recycled before onSuccess.
	 */
	@Override
	public void setCapture(int channelIndex, WMFCallback callback) {
		Log.i(TAG, "[setCapture] channelIndex: " + channelIndex);

		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())) {
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);

		if(!player.isConnected()){
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CHANNEL_NOT_PLAYING);
			callback.onError(error);
			return;
		}

		// The string resource is looked up by name at run time, so the app must define app_name as
		// a string in its own package.
		int resourceId = getResources().getIdentifier("app_name", "string", getActivity().getPackageName());
		String folder = Tools.getSDCardPath() + File.separator + getString(resourceId);
		String fileName = Tools.getLiveCaptureFileName() + ".jpg";
		Bitmap bitmap = player.onCapture();
		// A null capture and a failed save both give CAPTURE_FAIL; the 100 passed here differs
		// from the 50 used by the two files-directory captures.
		if (bitmap == null || !Tools.saveBitmapToFile(bitmap, folder, fileName, 100) ) {
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CAPTURE_FAIL);
			callback.onError(error);
			return;
		}

		String filePath = folder + File.separator + fileName;
		// Media scanning makes the new file visible to gallery apps without waiting for a rescan.
		Tools.mediaScanFile(getActivity(), filePath);
		Tools.recycleBitmap(bitmap);
		callback.onSuccess();
	}

	/**
	 * Returns the raw frame without saving it; an out-of-range index or an unconnected player
	 * gives null rather than an error.
	 */
	@Override
	public Bitmap onCapture(int channelIndex) {
		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size()))
			return null;

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(!player.isConnected())
			return null;

		return player.onCapture();
	}

	/**
	 * Same save path as setCapture but for a bitmap the caller supplies; on success the bitmap is
	 * recycled, so the caller must not use it afterwards.
	 */
	@Override
	public void saveImage(int channelIndex, Bitmap bitmap, WMFCallback callback) {
		int resourceId = getResources().getIdentifier("app_name", "string", getActivity().getPackageName());
		String folder = Tools.getSDCardPath() + File.separator + getString(resourceId);
		String fileName = Tools.getLiveCaptureFileName() + ".jpg";
		if (bitmap == null
				|| !Tools.saveBitmapToFile(bitmap, folder, fileName, 100)) {
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CAPTURE_FAIL);
			callback.onError(error);
			return;
		}

		String filePath = folder + File.separator + fileName;
		Tools.mediaScanFile(getActivity(), filePath);
		Tools.recycleBitmap(bitmap);
		callback.onSuccess();
	}

	/**
	 * Captures one connected channel into filesDir/category/fileName.jpg and returns the full path
	 * through onSuccess; the capture is sized to the display in pixels.
	 */
	@Override
	public void setCaptureChannel(int channelIndex, String category, String fileName, boolean overwrite, WMFCallback callback) {
		Log.i(TAG, "[setCaptureChannel] channelIndex : " + channelIndex + ",category : " + category+ ", fileName : " + fileName);

		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(!player.isConnected()){
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CHANNEL_NOT_PLAYING);
			callback.onError(error);
			return;
		}

		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();

		int outWidth = metrics.widthPixels;
		int outHeight =metrics.heightPixels;

		// Category and file name come straight from the caller, so the resulting path is checked
		// against filesDir before anything is deleted or written.
		String folder =  getActivity().getFilesDir().getPath() + File.separator + category;
		String fname = fileName + ".jpg";

		File file = new File(folder, fname );
		// Both checks are needed: the folder must lie in filesDir and the file in the folder; for
		// example category "../x" resolves outside filesDir and fileName "a/../../b" escapes the
		// folder, and each gives FORMAT_ERROR.
		if (!isPathWithin(getActivity().getFilesDir(), new File(folder))
				|| !isPathWithin(new File(folder), file)) {
			WMFError error =WMFError.createLiveControlError(WMFError.Type.FORMAT_ERROR);
			callback.onError(error);
			return;
		}
		// An existing file is deleted when overwrite is true and otherwise reported as
		// ALREADY_EXIST before any capture is taken.
		if (file.exists()) {
			if (overwrite) {
				file.delete();
			}
			else {
				WMFError error =WMFError.createLiveControlError(WMFError.Type.ALREADY_EXIST);
				callback.onError(error);
				return;
			}
		}

		// The player is asked for a frame at the display's pixel width and height taken from
		// DisplayMetrics above.
		Bitmap bitmap = player.onCapture(outWidth, outHeight);
		if (bitmap == null
				|| !Tools.saveBitmapToFile(bitmap, folder, fname, 50) ) {
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CAPTURE_FAIL);
			callback.onError(error);
			return;
		}

		String filePath = folder + File.separator + fname;
		// Only the success path recycles the bitmap, after the file is written.
		Tools.recycleBitmap(bitmap);
		callback.onSuccess(filePath);
	}

	/**
	 * Works like setCaptureScreen's channel variant but grabs the whole GL surface, so there is no
	 * channel index to check and the path is returned on success.
	 */
	@Override
	public void setCaptureScreen(String category, String fileName, boolean overwrite, WMFCallback callback) {
		Log.i(TAG, "[setCaptureScreen] category : " + category + ", fileName : " + fileName);

		String folder =  getActivity().getFilesDir().getPath() + File.separator + category;
		String fname = fileName + ".jpg";

		File file = new File(folder, fname );
		// Same two-step containment check as setCaptureChannel: folder inside filesDir, then file
		// inside folder.
		if (!isPathWithin(getActivity().getFilesDir(), new File(folder))
				|| !isPathWithin(new File(folder), file)) {
			WMFError error =WMFError.createLiveControlError(WMFError.Type.FORMAT_ERROR);
			callback.onError(error);
			return;
		}
		if (file.exists()) {
			if (overwrite) {
				file.delete();
			}
			else {
				WMFError error =WMFError.createLiveControlError(WMFError.Type.ALREADY_EXIST);
				callback.onError(error);
				return;
			}
		}

		// Whatever the surface view currently draws, across all visible channels, becomes the
		// image.
		Bitmap bitmap = mGLSurfaceView.captureScreen();
		if (bitmap == null
				|| !Tools.saveBitmapToFile(bitmap, folder, fname, 50)) {
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CAPTURE_FAIL);
			callback.onError(error);
			return;
		}

		String filePath = folder + File.separator + fname;
		Tools.recycleBitmap(bitmap);

		callback.onSuccess(filePath);
	}

	/**
	 * Stops only players that report playing, then stops the surface view's rendering and always
	 * reports success.
	 */
	@Override
	public void stopRendering(WMFCallback callback) {
		Log.i(TAG, "stopRendering");
		for(String sessionId : mPlayerMap.keySet()) {
			Player player = mPlayerMap.get(sessionId);
			if(player.isPlaying()){
				player.stop();
			}
		}
		mGLSurfaceView.stopRendering();
		callback.onSuccess();
	}



	/**
	 * Deletes named captures from filesDir/category; a category outside filesDir or a folder that
	 * does not exist fails at once with NOT_EXIST carrying the category.
	 */
	@Override
	public void deleteCaptureImage(String category, JSONArray fileNames, WMFCallback callback) {
		Log.i(TAG, "[deleteCaptureImage] category : " + category + ", fileNames : " + fileNames);

		String folder =  getActivity().getFilesDir().getPath() + File.separator + category;

		File dir = new File(folder);
		if(!isPathWithin(getActivity().getFilesDir(), dir) || !dir.exists()) {
			WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_EXIST, category);
			callback.onError(error);
			return;
		}

		StringBuilder errorDescription = new StringBuilder();
		int length = fileNames.length();
		// Each name gets ".jpg" appended; names whose file is missing or resolves outside the
		// folder are collected rather than failing the whole call, so the other files are still
		// deleted.
		for (int i = 0; i < length; ++i) {
			// optString gives an empty string for a missing or null entry, which then becomes just
			// ".jpg".
			String fileName = fileNames.optString(i);
			fileName += ".jpg";

			File file = new File(folder, fileName );
			if(isPathWithin(dir, file) && file.exists()) {
				file.delete();
				continue;
			}

			errorDescription.append(fileName);
			errorDescription.append(',');
		}

		// With fileNames ["a","b"] and only a.jpg present, a.jpg is deleted and the call ends with
		// NOT_EXIST "b.jpg"; an empty array always succeeds.
		int l = errorDescription.length();
		if (l == 0) {
			callback.onSuccess();
			return;
		}

		String desc = errorDescription.toString();
		// Drops the trailing comma, so "b.jpg,c.jpg," of length 12 becomes "b.jpg,c.jpg".
		desc = desc.substring(0, l - 1);
		WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_EXIST, desc);
		callback.onError(error);
	}



	/**
	 * Removes whole category folders under filesDir; each rejected category is collected and
	 * reported together in one NOT_EXIST error after the loop, while accepted ones are deleted.
	 */
	@Override
	public void deleteAllCaptureImage(JSONArray categories, WMFCallback callback) {
		Log.i(TAG, "[deleteAllCaptureImage] categories : " + categories);

		StringBuilder errorDescription = new StringBuilder();
		int length = categories.length();
		for (int i = 0; i < length; ++i) {
			String category = categories.optString(i);
			// Entries flagged by Tools.isStringNullCheck are recorded as failures without building
			// a path.
			if (Tools.isStringNullCheck(category)) {
				errorDescription.append(category);
				errorDescription.append(',');
				continue;
			}

			String folder =  getActivity().getFilesDir().getPath() + File.separator + category;
			File dir = new File(folder);
			File baseDir = getActivity().getFilesDir();
			// The reverse check rejects a category that resolves to filesDir itself or an ancestor
			// of it, for example "." or "", so the whole files directory is never passed to
			// deleteDir.
			if(!isPathWithin(baseDir, dir) || isPathWithin(dir, baseDir) || !dir.exists()) {
				errorDescription.append(category);
				errorDescription.append(',');
				continue;
			}

			// Tools.deleteDir receives the folder path string, not the canonical one checked
			// above.
			Tools.deleteDir(folder, true);
		}

		int l = errorDescription.length();
		if (l == 0) {
			callback.onSuccess();
			return;
		}

		String desc = errorDescription.toString();
		desc = desc.substring(0, l - 1);
		WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_EXIST, desc);
		callback.onError(error);
	}

	/**
	 * Runs from the page handler after the debounce; reports the channel indexes of the new page
	 * only when it differs from the one last committed.
	 */
	private void changeChannel(int visiblePage){
		Log.i(TAG, "[changeChannel] : " + mSelectedPage + " -> " + visiblePage);

		if (mSelectedPage == visiblePage)
			return;

		mSelectedPage = visiblePage;
		mMediaManagerCallback.onPageChanged(getChannelIndexArray(mSelectedPage));
	}

	/**
	 * Lists the channel indexes on a page: with 10 channels and 4 per page, lastVisiblePage = 9 /
	 * 4 = 2, page 0 gives [0,1,2,3] and page 2 gives length (9 % 4) + 1 = 2, so [8,9].
	 */
	private int[] getChannelIndexArray(int visiblePage) {
		int channelCount = mPlayerMap.size();
		int channelCountPerPage = mGLSurfaceView.getChannelCountPerPage();
		// Needs a positive per-page count, since zero would throw ArithmeticException; with no
		// channels, -1 / 4 truncates to 0, so page 0 counts as last.
		int lastVisiblePage = (channelCount - 1) / channelCountPerPage;
		boolean isLastVisiblePage = (visiblePage == lastVisiblePage);

		int lengthOfArray = channelCountPerPage;

		if (isLastVisiblePage) {
			// For the last page this yields the remainder; with no channels, (-1 % 4) + 1 is 0 in
			// Java, giving an empty array.
			lengthOfArray = ((channelCount - 1) % channelCountPerPage) + 1;
		}

		int[] channelArray = new int[lengthOfArray];
		for (int i = 0; i < channelArray.length; i++) {
			channelArray[i] = (visiblePage * channelCountPerPage) + i;
		}

		return channelArray;
	}

	/**
	 * Cancels a pending commit so a new swipe begun within the delay does not commit the page
	 * being left, then reports the indexes of the page visible when the swipe began.
	 */
	@Override
	public void onPageScrollBegin() {
		Log.i(TAG, "[onPageScrollBegin]");
		mPageChangeHandler.removeMessages(CHANGE_CHANNEL);
		mMediaManagerCallback.onPageScrollBegin(getChannelIndexArray(mVisiblePage));
	}

	/**
	 * Tracks the visible page immediately and cancels any pending commit; a change caused by
	 * setRenderingType also becomes the selected page at once, so changeChannel later sees no
	 * difference and does not report it.
	 */
	@Override
	public void onPageChanged(long page, NBPageChangedType type) {
		Log.i(TAG, "[onPageChanged] targetPage : " + page + ", type : " + type);
		mVisiblePage = (int) page;

		mPageChangeHandler.removeMessages(CHANGE_CHANNEL);

		if(NBPageChangedType.NBPageChangedBySetRenderingType.equals(type)) {
			mSelectedPage = (int) page;
		}
	}

	/**
	 * Reports the scroll end right away but commits the page only 500 ms later through the
	 * handler; another swipe, a page change or onPause removes the message first.
	 */
	@Override
	public void onPageScrollEnd(long page) {
		Log.i(TAG, "[onPageScrollEnd] targetPage : " + page);
		Message msg = new Message();
		msg.what = CHANGE_CHANNEL;
		// The long page number is narrowed to int to fit in arg1.
		msg.arg1 = (int)page;
		mPageChangeHandler.sendMessageDelayed(msg, 500);

		mMediaManagerCallback.onPageScrollEnd(getChannelIndexArray((int) page));
	}

	/**
	 * Selecting a channel turns its audio on and deselecting turns it off, so audio follows the
	 * surface view's selection.
	 */
	@Override
	public void onChannelSelected(int selectedChannel, boolean isSelected) {
		Log.i(TAG, "[onChannelSelected] " + selectedChannel);
		if(isSelected)
			mAudioRenderer.enableAudio(selectedChannel);
		else
			mAudioRenderer.disableAudio(selectedChannel);
	}

	/**
	 * Rebuilds every channel from MediaChannelManager's list; the collections and both renderers'
	 * callbacks are cleared first so a repeated startRendering does not keep earlier players
	 * registered.
	 */
	private void createPlayer() {
		Log.i(TAG, "[createPlayer]");

		mSessionIds.clear();
		mPlayerMap.clear();
		mGLSurfaceView.clearRendererCallback();
		mAudioRenderer.clearRendererCallback();

		ArrayList<MediaChannelInfo> channelInfoList = MediaChannelManager.getInstance().getMediaChannelList();
		// List order defines channel order: each player is appended to mSessionIds and registered
		// with the GL view and audio renderer in the same order, so index i names the same channel
		// in all three; a repeated session id would leave two list entries but one map entry.
		for (MediaChannelInfo channelInfo : channelInfoList) {
			String sessionId = channelInfo.getSessionId();
			// Every player is built with an empty service ticket.
			String serviceTicket = "";

			boolean availableSessionId = channelInfo.isAvailable();
			Player player = new Player(getActivity(), channelInfo, serviceTicket, this);

			player.setAvailable(availableSessionId);

			mPlayerMap.put(sessionId, player);

			mSessionIds.add(sessionId);
			mGLSurfaceView.addRenderingCallback(player);
			mAudioRenderer.addRendererCallback(player);

			Log.i(TAG, "[createPlayer] sessionId : " + sessionId + ", available : " + availableSessionId);
		}
	}

	/**
	 * Inserts a new player at channelIndex in the list and both renderers, shifting later channels
	 * up by one; the map needs no position since it is keyed by session id.
	 */
	private void insertChannelInternal(int channelIndex, MediaChannelInfo channelInfo) {
		String sessionId = channelInfo.getSessionId();
		String serviceTicket = "";

		boolean availableSessionId = channelInfo.isAvailable();
		Player player = new Player(getActivity(), channelInfo, serviceTicket, this);

		player.setAvailable(availableSessionId);

		mPlayerMap.put(sessionId, player);

		mSessionIds.add(channelIndex, sessionId);
		mGLSurfaceView.addRenderingCallback(channelIndex, player);
		mAudioRenderer.addRendererCallback(channelIndex, player);

		Log.i(TAG, "[insertChannelInternal] " + channelIndex + ", " + sessionId);
	}

	/**
	 * Stops the player, then removes it at the same index from the map, the list and both
	 * renderers so later channels shift down together.
	 */
	private void removeChannelInternal(int channelIndex){
		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		player.stop();

		mPlayerMap.remove(sessionId);
		mSessionIds.remove(channelIndex);
		mGLSurfaceView.removeRenderingCallback(channelIndex);
		mAudioRenderer.removeRendererCallback(channelIndex);

		Log.i(TAG, "[removeChannelInternal] " + channelIndex + ", " + sessionId);
	}

	/**
	 * Stops only players that report playing; the collections are left intact so a later onStart
	 * still has the channels.
	 */
	private void stopPlayers() {
		Iterator<Player> itr = mPlayerMap.values().iterator();
		while (itr.hasNext()){
			Player player = itr.next();
			if(player.isPlaying())
				player.stop();
		}

	}

	/**
	 * Forwards every touch to the surface view; when a native drag ends with ACTION_UP, or any
	 * gesture is cancelled, the drag is stopped and the source and target channels are swapped.
	 */
	public void onTouch(MotionEvent event) {
		mGLSurfaceView.onTouch(event);

		if((MediaManager.isNativeDragging && (event.getAction() == MotionEvent.ACTION_UP)) || event.getAction() == MotionEvent.ACTION_CANCEL){
			mGLSurfaceView.stopDrag();
			int startSwapIndex = mGLSurfaceView.getDragSourceChannelIndex();
			int endSwapIndex = mGLSurfaceView.getDragTargetChannelIndex();

			// A target index of -1 means the drag ended outside any channel, so nothing is
			// swapped.
			if(endSwapIndex != -1){
				swapChannelInternal(startSwapIndex, endSwapIndex);
			}
		}
	}

	/**
	 * Creates the players before checking defaultVisibleChannel, so the index is checked against
	 * the new channel count; on a bad index the players stay created but the view is not started.
	 */
	@Override
	public void startRendering(MediaManager.RenderingType renderingType, int defaultVisibleChannel, WMFCallback callback) {
		Log.i(TAG, "startRendering");

		createPlayer();

		if ((defaultVisibleChannel < 0) || (defaultVisibleChannel >= mPlayerMap.size())) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		// Both page fields take the given channel index as their starting value before the surface
		// view starts at that channel.
		mVisiblePage = defaultVisibleChannel;
		mSelectedPage = defaultVisibleChannel;
		mRenderingType = renderingType;
		NBRenderingType nbRenderingType = convertRenderingType(mRenderingType);
		mGLSurfaceView.startRendering(nbRenderingType, defaultVisibleChannel);

		callback.onSuccess();
	}

	/**
	 * Two-way talk completes asynchronously through the player: on success the renderer switches
	 * to the voice-call stream, and on any error it returns to the music stream and reports
	 * UNKNOWN.
	 */
	@Override
	public void startTwoWayTalk(int channelIndex, final WMFCallback callback) {
		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		Log.d(TAG, "startTwoWayTalk WMFMediaLiveFragment " + sessionId);

		player.enableTwoway(new AudioTransmissionCallback() {

			@Override
			public void onSuccess(SuccessType type) {
				mAudioRenderer.setStreamType(AudioManager.STREAM_VOICE_CALL);
				callback.onSuccess();
				Log.d(TAG, "startTwoWayTalk onSuccess " + type.toString());
			}

			@Override
			public void onError(ErrorType type) {
				mAudioRenderer.setStreamType(AudioManager.STREAM_MUSIC);
				WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
				callback.onError(error);
				Log.d(TAG, "startTwoWayTalk onFail " + type.toString());
			}
		});
	}

	/**
	 * The renderer returns to the music stream before the stop request is sent, so audio routing
	 * changes whatever the stop's outcome.
	 */
	@Override
	public void stopTwoWayTalk(int channelIndex, final WMFCallback callback) {
		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		Log.d(TAG, "stopTwoWayTalk WMFMediaLiveFragment " + sessionId);

		mAudioRenderer.setStreamType(AudioManager.STREAM_MUSIC);
		player.stopTwoway(new AudioTransmissionCallback() {

			@Override
			public void onSuccess(SuccessType type) {
				callback.onSuccess();
			}

			@Override
			public void onError(ErrorType type) {
				WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
				callback.onError(error);
			}
		});
	}

	/**
	 * Each index is handled on its own and each failure sends its own onError, so one call can
	 * produce several onError calls; onSuccess comes only when none failed, and non-numeric
	 * entries become -1 and fail the range check.
	 */
	@Override
	public void pauseLiveChannelGroup(JSONArray channelIndexGroup, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			WMFError error = pauseLiveChannelInternal(channelIndex);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	/**
	 * Checks run in order: stopped fragment, the MediaManager.IS_B2C flag, then range; audio for
	 * the channel is disabled before the pause is attempted, so it stays off even when the pause
	 * fails.
	 */
	@Override
	public void pauseLiveChannel(int channelIndex, WMFCallback callback) {
		Log.i(TAG, "[pauseLiveChannel] channelIndex : " + channelIndex);

		if(isStopped) {
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			callback.onError(error);
			return;
		}		
		
		if (MediaManager.IS_B2C) {
			WMFError error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			callback.onError(error);
			return;
		}

		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		
		mAudioRenderer.disableAudio(channelIndex);
		
		boolean success = player.pauseRtspLive();

		if(!success){
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Like the pause group, errors are reported per index and success only when every index
	 * resumed; this path does not check isStopped.
	 */
	@Override
	public void resumeLiveChannelGroup(JSONArray channelIndexGroup, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			WMFError error = resumeLiveChannelInternal(channelIndex);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	/**
	 * Mirrors pauseLiveChannel's checks but does not re-enable audio; selection or
	 * onChannelSelected has to do that.
	 */
	@Override
	public void resumeLiveChannel(int channelIndex, WMFCallback callback) {
		Log.i(TAG, "[playChannel] channelIndex : " + channelIndex);
		
		if(isStopped) {
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			callback.onError(error);
			return;
		}

		if (MediaManager.IS_B2C) {
			WMFError error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			callback.onError(error);
			return;
		}

		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		boolean success = player.resumeRtspLive();

		if(!success){
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Thin wrapper that turns stopChannelInternal's result into one callback.
	 */
	@Override
	public void stopChannel(int channelIndex, WMFCallback callback) {
		Log.i(TAG, "stopChannel : " + channelIndex);

		WMFError error = stopChannelInternal(channelIndex);
		if (error != null) {
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Returns null on success or the error to report; audio for the channel is disabled even when
	 * the player was already stopped, which then yields CHANNEL_ALREADY_STOPPED.
	 */
	private WMFError stopChannelInternal(int channelIndex){
		WMFError error = null;
		Log.i(TAG, "stopChannelInternal : " + channelIndex);
		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		
		mAudioRenderer.disableAudio(channelIndex);

		if(!player.isPlaying()){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_ALREADY_STOPPED);
		} else {
			player.stop();
		}

		return error;
	}

	/**
	 * Null is rejected before convertRenderingType because a switch on a null enum throws
	 * NullPointerException.
	 */
	@Override
	public void setRenderingType(MediaManager.RenderingType renderingType, WMFCallback callback) {
		Log.i(TAG, "setRenderingType : " + renderingType);

		if (renderingType == null) {
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN_RENDERING_TYPE);
			callback.onError(error);
			return;
		}

		mRenderingType = renderingType;
		NBRenderingType nbRenderingType = convertRenderingType(renderingType);
		mGLSurfaceView.setRenderingType(nbRenderingType);

		callback.onSuccess();
	}

	/**
	 * Besides switching layout and scrolling to visibleIndex, selects that channel's audio,
	 * returns the renderer to the music stream and stops two-way talk on it; the stop's outcome is
	 * ignored and onSuccess is sent right after the request.
	 */
	@Override
	public void setRenderingType(MediaManager.RenderingType renderingType, int visibleIndex, WMFCallback callback) {
		Log.i(TAG, "setRenderingType : " + renderingType + ", targetIndex : " + visibleIndex);

		if (renderingType == null) {
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN_RENDERING_TYPE);
			callback.onError(error);
			return;
		}

		if ((visibleIndex < 0) || (visibleIndex >= mPlayerMap.size())) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		mRenderingType = renderingType;
		NBRenderingType nbRenderingType = convertRenderingType(renderingType);
		mGLSurfaceView.setRenderingType(nbRenderingType, visibleIndex);
		onChannelSelected(visibleIndex, true);


		String sessionId = mSessionIds.get(visibleIndex);
		final Player player = mPlayerMap.get(sessionId);
		Log.d(TAG, "stopTwoWayTalk" + sessionId);
		
		mAudioRenderer.setStreamType(AudioManager.STREAM_MUSIC);
		player.stopTwoway(new AudioTransmissionCallback() {
			
			@Override
			public void onSuccess(SuccessType type) {
				
			}
			
			@Override
			public void onError(ErrorType type) {
				
			}
		});
		callback.onSuccess();
	}

	/**
	 * Range is checked here, but whether the page can be shown is decided by the surface view,
	 * whose false result becomes UNKNOWN.
	 */
	@Override
	public void scrollToChannel(int visibleIndex, WMFCallback callback) {
		Log.i(TAG, "[scrollToChannel] : " + visibleIndex);

		if ((visibleIndex < 0) || (visibleIndex >= mPlayerMap.size())) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		boolean success = mGLSurfaceView.setVisiblePageFromChannelIndex(visibleIndex);
		if (!success) {
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Always succeeds and returns {"channel_index": n} with whatever index the surface view maps
	 * the point to, including a negative value outside any channel.
	 */
	@Override
	public void hitTest(float x, float y, WMFCallback callback) {
		int channelIndex = mGLSurfaceView.getChannelIndexFromLocation(x, y);
		JSONObject data = new JSONObject();
		try {
			data.put("channel_index", channelIndex);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		callback.onSuccess(data);
	}

	@Override
	public void enableDigitalZoom(boolean boolValue, WMFCallback callback) {
		mGLSurfaceView.enableScale(boolValue);
		callback.onSuccess();
	}

	@Override
	public void enableChannelSwipe(boolean boolValue, WMFCallback callback) {
		mGLSurfaceView.setPageScrollEnabled(boolValue);
		callback.onSuccess();
	}

	/**
	 * Accepts scale and gap in 0 to 1 and offset in -1 to 1, bounds included; for example scale
	 * 1.2 gives INVALID_SCALE before gap or offset are checked.
	 */
	@Override
	public void setFilmConfiguration(boolean boolValue, float scale, float gap, float offset, WMFCallback callback) {
		if (scale < 0 || scale > 1f) {
			WMFError error =WMFError.createMediaError(WMFError.Type.INVALID_SCALE);
			callback.onError(error);
			return;
		}

		if( (gap < 0) || (gap > 1) ){
			WMFError error =WMFError.createMediaError(WMFError.Type.INVALID_MARGIN);
			callback.onError(error);
			return;
		}

		if( (offset < -1) || (offset > 1) ){
			WMFError error =WMFError.createMediaError(WMFError.Type.INVALID_OFFSET);
			callback.onError(error);
			return;
		}

		mGLSurfaceView.setFilmConfiguration(boolValue, scale, gap, offset);
		callback.onSuccess();

	}

	/**
	 * Checks run in order: the point must hit a channel, the layout must hold more than one
	 * channel, and no drag may already be active.
	 */
	@Override
	public void startDrag(float x, float y, WMFCallback callback) {
		int channelIndex = mGLSurfaceView.getChannelIndexFromLocation(x, y);
		if(channelIndex < 0){
			WMFError error =WMFError.createMediaError(WMFError.Type.NOT_IN_CHANNEL);
			callback.onError(error);
			return;
		}

		boolean isSingleRenderingType = mGLSurfaceView.isSingleRenderingType();
		if(isSingleRenderingType){
			WMFError error =WMFError.createMediaError(WMFError.Type.SINGLE_CHANNEL_NOT_SUPPORTED);
			callback.onError(error);
			return;
		}

		if(mGLSurfaceView.isDragging()){
			WMFError error =WMFError.createMediaError(WMFError.Type.ALREADY_STARTED);
			callback.onError(error);
			return;
		}

		
		mGLSurfaceView.startDrag(x, y);
		callback.onSuccess();
	}

	@Override
	public void updateDrag(float x, float y, WMFCallback callback) {
		if(!mGLSurfaceView.isDragging()){
			WMFError error =WMFError.createMediaError(WMFError.Type.DRAGGING_NOT_STARTED);
			callback.onError(error);
			return;
		}

		mGLSurfaceView.updateDrag(x, y);
		callback.onSuccess();

	}

	/**
	 * Ends a drag, swaps source and target when a target was found, and returns both indexes; a
	 * drag from 3 dropped on 5 returns [3,5], and one dropped outside any channel returns [3,3]
	 * with no swap.
	 */
	@Override
	public void stopDrag(WMFCallback callback) {
		if(!mGLSurfaceView.isDragging()){
			WMFError error =WMFError.createMediaError(WMFError.Type.DRAGGING_NOT_STARTED);
			callback.onError(error);
			return;
		}

		mGLSurfaceView.stopDrag();
		int startSwapIndex = mGLSurfaceView.getDragSourceChannelIndex();
		int endSwapIndex = mGLSurfaceView.getDragTargetChannelIndex();

		if(endSwapIndex != -1){
			swapChannelInternal(startSwapIndex, endSwapIndex);
		}

		JSONObject object = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			array.put(startSwapIndex);
			array.put(endSwapIndex == -1 ? startSwapIndex : endSwapIndex);
			object.put("channel_indexes", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callback.onSuccess(object);
	}

	@Override
	public void setTranslation(float translationX, float translationY, WMFCallback callback) {
		mGLSurfaceView.setTranslation(translationX, translationY);
		callback.onSuccess();
	}

	@Override
	public void endTranslation(WMFCallback callback) {
		mGLSurfaceView.onTranslationFinished();
		callback.onSuccess();
	}

	/**
	 * The player takes one flag for both, so only matching values are accepted: both true turns it
	 * on, both false turns it off, and a mixed pair gives FORMAT_ERROR.
	 */
	@Override
	public void setFlipMirror(int channelIndex, boolean isFlip, boolean isMirror, WMFCallback callback) {
		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}
		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);

		if(isFlip && isMirror){
			player.setFlipMirror(true);
			callback.onSuccess();
			return;
		}

		if(!isFlip && !isMirror){
			player.setFlipMirror(false);
			callback.onSuccess();
			return;
		}


		WMFError error =WMFError.createLiveControlError(WMFError.Type.FORMAT_ERROR);
		callback.onError(error);
	}

	/**
	 * The angle goes to both the surface view and the player; any exception from either is
	 * reported as FORMAT_ERROR, and the view may already have rotated by then.
	 */
	@Override
	public void setRotate(int channelIndex, int angle, WMFCallback callback) {
		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createLiveControlError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}
		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);

		try {
			mGLSurfaceView.setRotate(angle);
			player.setRotate(angle);
			callback.onSuccess();
		}
		catch (Exception e ) {
			e.printStackTrace();

			WMFError error =WMFError.createLiveControlError(WMFError.Type.FORMAT_ERROR);
			callback.onError(error);
		}
	}

	/**
	 * The same PlaybackInfo object is reused: before each channel its rtspUrl is overwritten with
	 * that position's entry from playbackStartDateGroup, empty if missing, so after the loop it
	 * holds the last value.
	 */
	@Override
	public void startPlaybackChannelGroup(JSONArray channelIndexGroup, boolean iFrameOnly, JSONArray playbackStartDateGroup, PlaybackInfo playbackInfo, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			playbackInfo.rtspUrl = playbackStartDateGroup.optString(i, "");
			WMFError error = startPlaybackChannelInternal(channelIndex, iFrameOnly, playbackInfo);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	@Override
	public void pausePlaybackChannelGroup(JSONArray channelIndexGroup, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			WMFError error = pausePlaybackChannelInternal(channelIndex);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	/**
	 * Passes null finish date and speed and sets isContinue, which skips the connected check in
	 * resumePlaybackChannelInternal.
	 */
	@Override
	public void resumePlaybackChannelGroup(JSONArray channelIndexGroup, String playbackDate, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			WMFError error = resumePlaybackChannelInternal(channelIndex, playbackDate, null, null, true);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	/**
	 * Every channel seeks to the same start and finish dates from playbackInfo with an empty speed
	 * string; isContinue skips the connected check but the time format is still validated.
	 */
	@Override
	public void seekPlaybackChannelGroup(JSONArray channelIndexGroup, PlaybackInfo playbackInfo, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			WMFError error = seekPlaybackChannelInternal(channelIndex, playbackInfo.startDate, playbackInfo.finishDate, "", true);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	/**
	 * Every channel gets the same scale with an empty speed string and no connected check.
	 */
	@Override
	public void changePlaybackSpeedChannelGroup(JSONArray channelIndexGroup, float speed, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			WMFError error = changePlaybackSpeedInternal(channelIndex, speed, "", true);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	/**
	 * Reuses the live stop path, so a channel already stopped counts as a failure with
	 * CHANNEL_ALREADY_STOPPED.
	 */
	@Override
	public void stopPlaybackChannelGroup(JSONArray channelIndexGroup, WMFCallback callback) {
		int length = channelIndexGroup.length();
		boolean failed = false;
		for (int i = 0; i < length; ++i) {
			int channelIndex = channelIndexGroup.optInt(i, -1);
			WMFError error = stopChannelInternal(channelIndex);
			if (error != null) {
				callback.onError(error);
				failed = true;
			}
		}

		if (!failed)
			callback.onSuccess();
	}

	/**
	 * Sets the play overlay on every player with no range check and always succeeds.
	 */
	@Override
	public void showPlayIcon(boolean boolValue, WMFCallback callback) {
		for(String sessionId : mPlayerMap.keySet()) {
			Player player = mPlayerMap.get(sessionId);
			player.setVisibleOverlayIcon(boolValue, NBOverlayId.NBOverlayIdPlay);
		}
		
		callback.onSuccess();
	}

	/**
	 * Channel-specific form goes through setVisibleOverlayIcon using the "play" id string.
	 */
	@Override
	public void showPlayIcon(int channelIndex, boolean show, WMFCallback callback) {
		setVisibleOverlayIcon(channelIndex, show, "play", callback);
	}

	@Override
	public void showPauseIcon(boolean boolValue, WMFCallback callback) {
		for(String sessionId : mPlayerMap.keySet()) {
			Player player = mPlayerMap.get(sessionId);
			player.setVisibleOverlayIcon(boolValue, NBOverlayId.NBOverlayIdPause);
		}
		callback.onSuccess();
	}

	@Override
	public void showPauseIcon(int channelIndex, boolean show, WMFCallback callback) {
		setVisibleOverlayIcon(channelIndex, show, "pause", callback);
	}

	/**
	 * Range is checked before the icon id; an id convertOverlayId does not know gives
	 * FORMAT_ERROR.
	 */
	@Override
	public void setVisibleOverlayIcon(int channelIndex, boolean isVisible, String iconId, WMFCallback callback) {
		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		NBOverlayId overlayId = convertOverlayId(iconId);
		if (overlayId.equals(NBOverlayId.NBOverlayIdUnknown)) {
			WMFError error =WMFError.createMediaError(WMFError.Type.FORMAT_ERROR);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		player.setVisibleOverlayIcon(isVisible, overlayId);

		callback.onSuccess();
	}

	/**
	 * Checks run in order: stopped fragment, MediaManager.IS_B2C, range, then
	 * CHANNEL_ALREADY_PLAYED for a player already playing; a false return from startRtspLive gives
	 * UNKNOWN.
	 */
	@Override
	public void playChannel(int channelIndex, String playbackDate, boolean iFrameOnly, boolean isRtspOverHttp, WMFCallback callback) {
		Log.i(TAG, "[playChannel] channelIndex : " + channelIndex);

		if(isStopped) {
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			callback.onError(error);
			return;
		}
		
		if (MediaManager.IS_B2C) {
			WMFError error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			callback.onError(error);
			return;
		}

		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(player.isPlaying()) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_ALREADY_PLAYED);
			callback.onError(error);
			return;
		}

		boolean success = player.startRtspLive(playbackDate, iFrameOnly, isRtspOverHttp);
		if(!success){
			WMFError error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Each colour component must lie in 0 to 1 inclusive; any one outside gives INVALID_PARAMETER
	 * and the colour is not changed.
	 */
	@Override
	public void setBackgroundColor(float r, float g, float b, float a, WMFCallback callback) {
		Log.d(TAG, "[setBackgroundColor]");

		if ( (r < 0) || (r > 1) ||
				(g < 0) || (g > 1) ||
				(b < 0) || (b > 1) ||
				(a < 0) || (a > 1) ) {
			WMFError error =WMFError.createMediaError(WMFError.Type.INVALID_PARAMETER);
			callback.onError(error);
			return;
		}

		mGLSurfaceView.setBackgroundColor(r, g, b, a);
		callback.onSuccess();
	}

	/**
	 * Selection goes through the surface view; with audio disabled the renderer is also muted.
	 */
	@Override
	public void selectChannel(int channelIndex, boolean isAudioEnable, WMFCallback callback) {
		Log.i(TAG, "[selectChannel] channelIndex : " + channelIndex);

		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		selectChannelAndAudioEnable(channelIndex, isAudioEnable);
		callback.onSuccess();
	}

	private void selectChannelAndAudioEnable(int channelIndex){
		selectChannelAndAudioEnable(channelIndex, true);
	}

	/**
	 * With audio disabled the renderer's no-argument disableAudio runs after selection; with audio
	 * enabled the flag is only handed to the surface view, whose selection callback turns the
	 * channel's audio on.
	 */
	private void selectChannelAndAudioEnable(int channelIndex, boolean isAudioEnable){
        mGLSurfaceView.setSelectedIndex(channelIndex, isAudioEnable);
        if(!isAudioEnable) {
        	mAudioRenderer.disableAudio();
        }
    }

	/**
	 * Thin wrapper that turns startPlaybackChannelInternal's result into one callback.
	 */
	@Override
	public void startPlaybackChannel(int channelIndex, boolean iFrameOnly, PlaybackInfo playbackInfo, WMFCallback callback) {
		Log.i(TAG, "[startPlaybackChannel] channelIndex : " + channelIndex);

		WMFError error = null;
		error = startPlaybackChannelInternal(channelIndex, iFrameOnly, playbackInfo);
		if(error != null){
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Same gate as playChannel without the isStopped check: MediaManager.IS_B2C, range and
	 * already-playing come first, then a false return from startRtspPlaybackForB2B gives UNKNOWN.
	 */
	private WMFError startPlaybackChannelInternal(int channelIndex, boolean iFrameOnly, PlaybackInfo playbackInfo){
		Log.i(TAG, "[startPlaybackChannelInternal] channelIndex : " + channelIndex);
		WMFError error = null;

		if (MediaManager.IS_B2C) {
			error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			return error;
		}

		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error = WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(player.isPlaying()) {
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_ALREADY_PLAYED);
			return error;
		}

		boolean success = player.startRtspPlaybackForB2B(iFrameOnly ,playbackInfo);
		if(!success){
			error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			return error;
		}

		return error;
	}

	@Override
	public void pausePlaybackChannel(int channelIndex, WMFCallback callback) {
		Log.i(TAG, "[pausePlaybackChannel] channelIndex : " + channelIndex);

		WMFError error = pausePlaybackChannelInternal(channelIndex);
		if(error != null){
			callback.onError(error);
		}
	}

	/**
	 * Returns null when the player paused, otherwise the first check that failed; no connected
	 * check is made before pausePlayback.
	 */
	private WMFError pausePlaybackChannelInternal(int channelIndex){
		Log.i(TAG, "[pausePlaybackChannelInternal] channelIndex : " + channelIndex);
		WMFError error = null;

		if (MediaManager.IS_B2C) {
			error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			return error;
		}

		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);

		boolean success = player.pausePlayback();
		if(!success){
			error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			return error;
		}

		return error;
	}

	/**
	 * Group counterpart of pauseLiveChannel; unlike that method it neither checks isStopped nor
	 * disables the channel's audio.
	 */
	private WMFError pauseLiveChannelInternal(int channelIndex){
		Log.i(TAG, "[pausePlaybackChannelInternal] channelIndex : " + channelIndex);
		WMFError error = null;

		if (MediaManager.IS_B2C) {
			error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			return error;
		}

		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);

		boolean success = player.pauseRtspLive();
		if(!success){
			error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			return error;
		}

		return error;
	}

	/**
	 * Group counterpart of resumeLiveChannel without the isStopped check.
	 */
	private WMFError resumeLiveChannelInternal(int channelIndex){
		Log.i(TAG, "[pausePlaybackChannelInternal] channelIndex : " + channelIndex);
		WMFError error = null;

		if (MediaManager.IS_B2C) {
			error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			return error;
		}

		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);

		boolean success = player.resumeRtspLive();
		if(!success){
			error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			return error;
		}

		return error;
	}

	@Override
	public void resumePlaybackChannel(int channelIndex, String startDate, String finishDate, String speed, WMFCallback callback) {
		Log.i(TAG, "[resumePlaybackChannel] channelIndex : " + channelIndex);

		WMFError error = resumePlaybackChannelInternal(channelIndex, startDate, finishDate, speed, false);
		if(error != null){
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * isContinue selects which callers may skip the connected check: the single-channel path
	 * passes false and needs a connected player, while the group path passes true.
	 */
	private WMFError resumePlaybackChannelInternal(int channelIndex, String startDate, String finishDate, String speed, boolean isContinue){
		Log.i(TAG, "[resumePlaybackChannelInternal] channelIndex : " + channelIndex);
		WMFError error = null;

		if (MediaManager.IS_B2C) {
			error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			return error;
		}

		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(!isContinue && !player.isConnected()) {
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_NOT_PLAYING);
			return error;
		}

		boolean success = player.resumePlayback(startDate, finishDate, speed);
		if(!success){
			error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			return error;
		}

		return error;
	}

	@Override
	public void seekPlaybackChannel(int channelIndex, String seekDate, String finishDate, String speed, WMFCallback callback) {
		Log.i(TAG, "[seekPlaybackChannel] channelIndex : " + channelIndex);

		WMFError error = seekPlaybackChannelInternal(channelIndex, seekDate, finishDate, speed, false);
		if(error != null){
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Both times must match the pattern before the channel is even range-checked, so a bad time
	 * gives FORMAT_ERROR for any index.
	 */
	private WMFError seekPlaybackChannelInternal(int channelIndex, String seekDate, String finishDate, String speed, boolean isContinue){
		Log.i(TAG, "[seekPlaybackChannelInternal] channelIndex : " + channelIndex);
		WMFError error = null;

		if (MediaManager.IS_B2C) {
			error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			return error;
		}

		if (!isValidTime(seekDate) || !isValidTime(finishDate)) {
			error =WMFError.createMediaError(WMFError.Type.FORMAT_ERROR);
			return error;
		}

		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(!isContinue && !player.isConnected()) {
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_NOT_PLAYING);
			return error;
		}

		boolean success = player.seekToTimePlayback(seekDate, finishDate, speed);
		if(!success){
			error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			return error;
		}

		return error;
	}

	@Override
	public void changePlaybackSpeed(int channelIndex, float scale, String speed, WMFCallback callback) {
		Log.i(TAG, "[changePlaybackSpeed] channelIndex : " + channelIndex);

		WMFError error = changePlaybackSpeedInternal(channelIndex, scale, speed, false);
		if(error != null){
			callback.onError(error);
			return;
		}

		callback.onSuccess();
	}

	/**
	 * Same shape as the other playback helpers: MediaManager.IS_B2C, range, connected check unless
	 * isContinue, then a false return from setPlaybackSpeed gives UNKNOWN.
	 */
	private WMFError changePlaybackSpeedInternal(int channelIndex, float scale, String speed, boolean isContinue){
		Log.i(TAG, "[changePlaybackSpeedInternal] channelIndex : " + channelIndex);
		WMFError error = null;

		if (MediaManager.IS_B2C) {
			error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			return error;
		}

		if((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			return error;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(!isContinue && !player.isConnected()) {
			error =WMFError.createMediaError(WMFError.Type.CHANNEL_NOT_PLAYING);
			return error;
		}

		boolean success = player.setPlaybackSpeed(scale, speed);
		if(!success){
			error =WMFError.createMediaError(WMFError.Type.UNKNOWN);
			return error;
		}
		return error;
	}

	/**
	 * Allowed only for full1x1; mVisiblePage is used directly as the channel index into
	 * mSessionIds to find the player, which must be connected.
	 */
	@Override
	public void setScale(float scale, float focusX, float focusY, WMFCallback callback) {
		Log.d(TAG, "[setScale] " + " mRenderingType = " + mRenderingType + "  , deltaScale = " + scale + "  , focusX = " + focusX + "  , focusY = " + focusY);

		if (mRenderingType != MediaManager.RenderingType.full1x1) {
			WMFError error =WMFError.createMediaError(WMFError.Type.RENDERING_TYPE_NOT_SUPPORTED);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(mVisiblePage);
		Player player = mPlayerMap.get(sessionId);
		if (!player.isConnected()) {
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_NOT_PLAYING);
			callback.onError(error);
			return;
		}

		mGLSurfaceView.setScale(scale, focusX, focusY);
		callback.onSuccess();
	}

	/**
	 * Same rendering-type gate as setScale, but no player or connection check.
	 */
	@Override
	public void onScaleFinished(WMFCallback callback) {
		if (mRenderingType != MediaManager.RenderingType.full1x1) {
			WMFError error =WMFError.createMediaError(WMFError.Type.RENDERING_TYPE_NOT_SUPPORTED);
			callback.onError(error);
			return;
		}

		mGLSurfaceView.onScaleFinished();
		callback.onSuccess();
	}

	/**
	 * Wraps around: with 10 channels and 4 per page the last page is 2, so page 0 goes to 2 and
	 * page 1 to 0; a single page, or two pages while on page 0, gives IMPOSSIBLE_TO_SCROLL.
	 */
	@Override
	public void scrollToLeft(WMFCallback callback) {
		Log.i(TAG, "[scrollToLeft]");

		int channelCount = mPlayerMap.size();
		int channelCountPerPage = mGLSurfaceView.getChannelCountPerPage();
		int lastVisiblePage = (channelCount - 1) / channelCountPerPage;

		if(lastVisiblePage == 0 || (mVisiblePage == 0 && lastVisiblePage == 1)){
			WMFError error =WMFError.createMediaError(WMFError.Type.IMPOSSIBLE_TO_SCROLL);
			callback.onError(error);
			return;
		}

		int currentPage = mVisiblePage;
		if(currentPage <= 0)
			currentPage = lastVisiblePage;
		else
			currentPage--;

		mGLSurfaceView.setVisiblePage(currentPage);
		callback.onSuccess();
	}

	/**
	 * Wraps the other way: on three pages, page 2 goes to 0 and page 0 to 1; a single page, or two
	 * pages while on page 1, gives IMPOSSIBLE_TO_SCROLL.
	 */
	@Override
	public void scrollToRight(WMFCallback callback) {
		int channelCount = mPlayerMap.size();
		int channelCountPerPage = mGLSurfaceView.getChannelCountPerPage();
		int lastVisiblePage = (channelCount - 1) / channelCountPerPage;

		if(lastVisiblePage == 0 || (mVisiblePage == 1 && lastVisiblePage == 1)){
			WMFError error =WMFError.createMediaError(WMFError.Type.IMPOSSIBLE_TO_SCROLL);
			callback.onError(error);
			return;
		}

		int currentPage = mVisiblePage;
		if(currentPage >= lastVisiblePage)
			currentPage = 0;
		else
			currentPage++;

		mGLSurfaceView.setVisiblePage(currentPage);
		callback.onSuccess();
	}

	@Override
	public void setAspectFit(boolean aspectFit, WMFCallback callback) {
		mGLSurfaceView.setAspectFit(aspectFit);
		callback.onSuccess();
	}

	/**
	 * Both indexes must name existing channels; the swap itself is shared with drag handling.
	 */
	@Override
	public void swapChannel(int startSwapIndex, int endSwapIndex, WMFCallback callback) {
		if(startSwapIndex < 0 || startSwapIndex >= mPlayerMap.size() || endSwapIndex < 0 || endSwapIndex >= mPlayerMap.size()){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		swapChannelInternal(startSwapIndex, endSwapIndex);
		callback.onSuccess();
	}

	/**
	 * Equal indexes do nothing; otherwise audio renderer, surface view and session list swap the
	 * same two positions, and the map needs no change because it is keyed by session id.
	 */
	private void swapChannelInternal(int startSwapIndex, int endSwapIndex){
		if(startSwapIndex ==  endSwapIndex)
			return;
		mAudioRenderer.swapChannel(startSwapIndex, endSwapIndex);
		mGLSurfaceView.swapChannel(startSwapIndex, endSwapIndex);
		Collections.swap(mSessionIds, startSwapIndex, endSwapIndex);

		// swap 후 두 채널에 대해 setNeedUpdateBackground 호출
		String sessionId = mSessionIds.get(startSwapIndex);
		Player player1 = mPlayerMap.get(sessionId);
		player1.setNeedUpdateBackground();

		sessionId = mSessionIds.get(endSwapIndex);
		Player player2 = mPlayerMap.get(sessionId);
		player2.setNeedUpdateBackground();
	}

	/**
	 * channelIndex may equal the channel count, which appends; a session id already present gives
	 * CHANNEL_ID_NOT_UNIQUE so the map and list keep the same size.
	 */
	@Override
	public void insertChannel(int channelIndex, MediaChannelInfo channelInfo, WMFCallback callback) {
		if(channelIndex < 0 || channelIndex > mPlayerMap.size()){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = channelInfo.getSessionId();
		if(mPlayerMap.containsKey(sessionId)){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_ID_NOT_UNIQUE);
			callback.onError(error);
			return;
		}

		insertChannelInternal(channelIndex, channelInfo);

		// Positions of later channels shift on insert, so every player is told to refresh its
		// background, not only the new one.
		for(Player player : mPlayerMap.values()) {
			player.setNeedUpdateBackground();
		}

		callback.onSuccess();
	}

	/**
	 * After removal every remaining player refreshes its background, since later channels moved
	 * down one slot.
	 */
	@Override
	public void removeChannel(int channelIndex, WMFCallback callback) {
		if(channelIndex < 0 || channelIndex >= mPlayerMap.size()){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		removeChannelInternal(channelIndex);

		for(Player player : mPlayerMap.values()) {
			player.setNeedUpdateBackground();
		}

		callback.onSuccess();
	}

	/**
	 * Nothing to rebuild here; always succeeds.
	 */
	@Override
	public void refreshChannelGroups(WMFCallback callback) {
		callback.onSuccess();
	}

	@Override
	public void setIgnoreDimWhenSelected(boolean ignoreDim, WMFCallback callback) {
		mGLSurfaceView.setIgnoreDimWhenSelected(ignoreDim);
		callback.onSuccess();
	}

	@Override
	public void setSelectedChannelLineColor(float r, float g, float b, float a, WMFCallback callback) {
		mGLSurfaceView.setSelectedEdgeColor(r, g, b, a);
		callback.onSuccess();
	}

	/**
	 * Needs a connected player; a value convertTutkConnectionType cannot map comes back as an
	 * empty string and is reported as NOT_SUPPORTED, otherwise {"type": ...} is returned.
	 */
	@Override
	public void getTutkConnectionType(int channelIndex, WMFCallback callback) {
		if ((channelIndex < 0) || (channelIndex >= mPlayerMap.size())){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(channelIndex);
		Player player = mPlayerMap.get(sessionId);
		if(!player.isConnected()){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_NOT_PLAYING);
			callback.onError(error);
			return;
		}

		int value = player.getTutkConnectionType();
		String type = convertTutkConnectionType(value);
		if(StringUtils.isEmpty(type)){
			WMFError error =WMFError.createMediaError(WMFError.Type.NOT_SUPPORTED);
			callback.onError(error);
			return;
		}

		JSONObject object = new JSONObject();
		try {
			object.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callback.onSuccess(object);
	}

	/**
	 * Refuses to start twice while a callback is registered; the overlay is cleared and shown on
	 * the UI thread, then a new callback is registered with MediaSessionManager.
	 */
	@Override
	public void enableFpsMonitoring(WMFCallback callback) {
		if(mStreamMonitoringCallback != null){
			WMFError error =WMFError.createMediaError(WMFError.Type.ALREADY_STARTED);
			callback.onError(error);
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFpsRepotingView.clearFps();
				mFpsRepotingView.setVisibility(View.VISIBLE);
			}
		});

		mStreamMonitoringCallback = new NBStreamMonitoringCallback() {
			@Override
			public void onFpsReported(final String sessionId, final float packetFps, final float decodeFps,final float renderFps) {
				// Per-page count and channel index are read on the reporting thread, then captured
				// as finals for the UI-thread runnable.
				final int channelCountPerPage = mGLSurfaceView.getChannelCountPerPage();
				final int channelIndex = mSessionIds.indexOf(sessionId);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A change in channels per page means the old slots no longer match, so
						// the overlay is wiped before drawing.
						if(mPrevChannelCountPerPage != channelCountPerPage){
							mFpsRepotingView.clearFps();
							mPrevChannelCountPerPage = channelCountPerPage;
						}

						// The overlay has one slot per visible position: channel 6 with 4 per page
						// lands in slot 2.
						int convertChannelIndex = channelIndex % channelCountPerPage;
						// Sessions MediaSessionManager reports as paused live are not drawn, so
						// their last numbers stay on screen.
						boolean playbackMode = MediaSessionManager.getInstance().getPausedLiveWithSessionId(sessionId);
						if(!playbackMode)
							mFpsRepotingView.setFps(convertChannelIndex, packetFps, decodeFps, renderFps);
					}
				});
			}
		};
		
		MediaSessionManager.getInstance().startMonitoring(mStreamMonitoringCallback);
		callback.onSuccess();
	}

	/**
	 * Stops monitoring, clears the field so enableFpsMonitoring can run again, and hides the
	 * overlay on the UI thread.
	 */
	@Override
	public void disableFpsMonitoring(WMFCallback callback) {
		MediaSessionManager.getInstance().stopMonitoring();
		callback.onSuccess();

		mStreamMonitoringCallback = null;

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFpsRepotingView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void showDewarpingView(WMFCallback callback) {

	}

	@Override
	public void hideDewarpingView(WMFCallback callback) {

	}

	@Override
	public void setDewarpingStateListener(WMFCallback callback) {

	}

	/**
	 * Range-checked, then the dim-ignore flag is stored on that one player.
	 */
	@Override
	public void setIgnoreDimChannel(int index, boolean ignoreDim,	WMFCallback callback) {
		if(index < 0 || index >= mPlayerMap.size()){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(index);
		Player player = mPlayerMap.get(sessionId);
		player.setIgnoreDimmed(ignoreDim);
		callback.onSuccess();
	}

	/**
	 * Range-checked, then the thumbnail-ignore flag is stored on that one player.
	 */
	@Override
	public void setIgnoreThumbnailChannel(int index, boolean ignoreThumbnail, WMFCallback callback) {
		if(index < 0 || index >= mPlayerMap.size()){
			WMFError error =WMFError.createMediaError(WMFError.Type.CHANNEL_INDEX_OUT_OF_RANGE);
			callback.onError(error);
			return;
		}

		String sessionId = mSessionIds.get(index);
		Player player = mPlayerMap.get(sessionId);
		player.setIgnoreThumbnail(ignoreThumbnail);
		callback.onSuccess();

	}

	/**
	 * Viewport sides are converted from pixels to dp; when the surface view has no viewport the
	 * result is an empty JSON object, still sent through onSuccess.
	 */
	@Override
	public void getViewportFrame(WMFCallback callback) {
		JSONObject data = new JSONObject();
		Rect viewportRect =  mGLSurfaceView.getViewportFrame();
		if(viewportRect != null) {
			try {
				data.put("left", ImageUtils.convertPixelToDp(viewportRect.left, getActivity()));
				data.put("top", ImageUtils.convertPixelToDp(viewportRect.top, getActivity()));
				data.put("width", ImageUtils.convertPixelToDp(viewportRect.width(), getActivity()));
				data.put("height", ImageUtils.convertPixelToDp(viewportRect.height(), getActivity()));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callback.onSuccess(data);
	}

	/**
	 * Applies only to the players that exist now; players created later by startRendering or
	 * insertChannel do not get this setting.
	 */
	public void setDewarpingEnabled(boolean enable, PlayerDewarpingCallback callback) {
		for(Player player : mPlayerMap.values()) {
			player.setDewarpingEnabled(enable, callback);
		}
	}

	/**
	 * Forwards codec and frame size with the channel's current index, -1 for an unknown session.
	 */
	@Override
	public void onVideoCodecUpdated(String sessionId, String videoCodec,
			int width, int height) {
		int channelIndex = mSessionIds.indexOf(sessionId);
		mMediaManagerCallback.onVideoCodecUpdated(channelIndex, videoCodec, width, height);
		
	}

	/**
	 * When the changed session is the channel whose audio is enabled, enableAudio is called again
	 * for it; other channels are left alone.
	 */
	@Override
	public void onAudioCodecUpdated(String sessionId, String audioCodec,
			int smpFmt, int sampleRate) {
		int channelIndex = mSessionIds.indexOf(sessionId);
		if(channelIndex == mAudioRenderer.getEnableChannelIndex()) {
			mAudioRenderer.enableAudio(channelIndex);
		}
	}


	/**
	 * The id is looked up in mSessionIds, so it yields a real index only when it matches a session
	 * id.
	 */
	@Override
	public void onConnectivityUpdated(String tutkUID, int connectionType) {
		int channelIndex = mSessionIds.indexOf(tutkUID);
		
		mMediaManagerCallback.onConnectivityUpdated(channelIndex, connectionType);
	}

	/**
	 * Talk events already carry a channel index and are passed straight through.
	 */
	@Override
	public void onTalkConnectivityUpdated(int channelIndex, DisconnectedType type) {
		mMediaManagerCallback.onTalkConnectivityUpdated(channelIndex, type);
	}

	/**
	 * Holds the fragment through a WeakReference so a pending delayed message does not keep it
	 * reachable; a message that arrives after the fragment is gone is dropped.
	 */
	private static class PageChangeHandler extends Handler {

		private final WeakReference<WMFMediaLiveFragment> mFragment;

		public PageChangeHandler(WMFMediaLiveFragment fragment) {
			mFragment = new WeakReference<WMFMediaLiveFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			WMFMediaLiveFragment fragment = mFragment.get();
			if(fragment != null && msg.what == CHANGE_CHANNEL){
				fragment.changeChannel(msg.arg1);
			}
		}
	}

	/**
	 * Maps an icon id string to an overlay id; null or any string not listed gives
	 * NBOverlayIdUnknown, which callers treat as an error.
	 */
	private NBOverlayId convertOverlayId(String iconId){
		NBOverlayId overlayId = NBOverlayId.NBOverlayIdUnknown;
		if("play".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdPlay;
		} else if("pause".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdPause;
		} else if("vloss".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdVLoss;
		} else if("sdcard".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdSDCard;
		} else if("quality_low".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdQualityLow;
		} else if("quality_mid".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdQualityMid;
		} else if("quality_high".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdQualityHigh;
		} else if("refresh".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdRefresh;
		} else if("account".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdAccount;
		} else if("max_user".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdMaxUser;
		} else if("two_mega_pixel".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdTwoMegaPixel;
		} else if("relay".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdRelayIcon;
		} else if("https".equals(iconId)){
			overlayId = NBOverlayId.NBOverlayIdHttps;
		}

		return overlayId;
	}

	/**
	 * Any value outside the three handled cases returns an empty string, which
	 * getTutkConnectionType reports as NOT_SUPPORTED.
	 */
	private String convertTutkConnectionType(int connectionType){
		String type = "";
		switch (connectionType) {
			case 0: // Peer-to-Peer (P2P)
				type = "p2p";
				break;
			case 1: // Camera - Relay - Client
				type = "relay";
				break;
			case 2:	// LAN Client - Camera
				type = "lan";
				break;
			default:
				break;
		}
		return type;
	}

	/**
	 * Starts from NBRenderingTypeNone so a value without a case still maps to None; a null
	 * argument would throw here, which is why both setRenderingType methods reject null first.
	 */
	private NBRenderingType convertRenderingType(MediaManager.RenderingType renderingType) {
		NBRenderingType nbRenderingType = NBRenderingType.NBRenderingTypeNone;

		switch (renderingType) {
			case NONE :
				nbRenderingType = NBRenderingType.NBRenderingTypeNone;
				break;
			case film1x1 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFilm1x1;
				break;
			case film2x2 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFilm2x2;
				break;
			case film3x3 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFilm3x3;
				break;
			case film4x4 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFilm4x4;
				break;
			case full1x1 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFull1x1;
				break;
			case full2x2 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFull2x2;
				break;
			case full3x3 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFull3x3;
				break;
			case full4x4 :
				nbRenderingType = NBRenderingType.NBRenderingTypeFull4x4;
				break;
		}
		return nbRenderingType;
	}

	/**
	 * Resolves both paths canonically, removing ".." and following links, then accepts target only
	 * if it equals base or starts with base plus a separator; "/files/x/../y" becomes "/files/y",
	 * and "/filesX" is not within "/files" because of the separator. An IOException during
	 * resolution counts as not within.
	 */
	private boolean isPathWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Accepts text containing eight digits, "T", six digits and an optional "Z"; find() searches
	 * anywhere in the string, so "12345678T123456" and "x12345678T123456x" both pass while
	 * "12345678 123456" fails.
	 */
	private boolean isValidTime(String time) {
		String s = "[0-9]{8}T[0-9]{6}Z?";
		Pattern p = Pattern.compile(s);
		Matcher m = p.matcher(time);
		return m.find();
	}
}
