/*
 * Pushes audio to one selected channel. Callbacks are registered by position, an index marks the
 * enabled one, and a pump thread calls that callback with the shared player every 10 ms. Methods
 * that touch the list, the index or the player lock on mLock, so list edits shift the index to
 * keep it on the same callback and the thread never sees them half done. init must run before any
 * call that uses the player.
 */
package com.priveria.shc.media;

import android.content.Context;
import android.media.AudioManager;

import com.priveria.shc.util.Log;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Plays the audio of the one enabled channel: a pump thread hands the AudioPlayer to that channel's
 * RendererCallback. The callbacks are kept in the same order as the rendering view's channels.
 */
public class AudioRenderer {

	private static final String TAG = AudioRenderer.class.getSimpleName();
	/**
	 * Value of the enabled index when no channel plays.
	 */
	private static final int NO_CHANNEL = -1;
	private static final long RENDERING_INTERVAL_MS = 10;

	private final ArrayList<RendererCallback> mRendererCallback = new ArrayList<RendererCallback>();
	private final Object mLock = new Object();

	private AudioPlayer mAudioPlayer = null;
	private int mStreamType = AudioManager.STREAM_MUSIC;
	private int mEnableChannelIndex = NO_CHANNEL;
	/**
	 * Non-null only between startRendering and stopRendering.
	 */
	private Thread mRenderingThread = null;

	public AudioRenderer(Context context) {
	}

	public void init() {
		mAudioPlayer = new AudioPlayer(mStreamType);
	}

	public void startRendering() {
		if (mRenderingThread != null) {
			return;
		}
		mRenderingThread = new Thread(TAG) {
			@Override
			public void run() {
				// An interrupt during sleep clears the flag instead of ending this loop, hence the
				// return in the catch.
				while (!isInterrupted()) {
					synchronized (mLock) {
						if (mEnableChannelIndex != NO_CHANNEL) {
							mRendererCallback.get(mEnableChannelIndex).renderingAudio(mAudioPlayer);
						}
					}
					try {
						Thread.sleep(RENDERING_INTERVAL_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		mRenderingThread.start();
	}

	public void stopRendering() {
		if (mRenderingThread == null) {
			return;
		}
		mRenderingThread.interrupt();
		try {
			// Waits for the thread to finish, so no callback runs with the player after this
			// returns.
			mRenderingThread.join();
		} catch (InterruptedException e) {
			Log.e(TAG, e);
		}
		mRenderingThread = null;
	}

	public void close() {
		disableAudio();
	}

	public void setStreamType(int streamType) {
		synchronized (mLock) {
			if (mStreamType == streamType) {
				return;
			}
			mStreamType = streamType;
			// The old player is stopped and replaced because the stream type is given at
			// construction; the enabled channel is then set up again with the new player.
			mAudioPlayer.stop();
			mAudioPlayer = new AudioPlayer(streamType);
			if (mEnableChannelIndex != NO_CHANNEL) {
				mRendererCallback.get(mEnableChannelIndex).setupAudio(mAudioPlayer);
			}
		}
	}

	public void enableAudio(int channelIndex) {
		synchronized (mLock) {
			if (channelIndex < 0 || channelIndex >= mRendererCallback.size()) {
				Log.e(TAG, "[enableAudio] no channel : " + channelIndex);
				return;
			}
			// Stops whatever the previous channel was playing before handing the player to the new
			// one.
			mAudioPlayer.stop();
			mRendererCallback.get(channelIndex).setupAudio(mAudioPlayer);
			mEnableChannelIndex = channelIndex;
		}
	}

	public void disableAudio(int channelIndex) {
		synchronized (mLock) {
			if (channelIndex == mEnableChannelIndex) {
				disableAudio();
			}
		}
	}

	public void disableAudio() {
		synchronized (mLock) {
			mEnableChannelIndex = NO_CHANNEL;
			mAudioPlayer.stop();
		}
	}

	public int getEnableChannelIndex() {
		return mEnableChannelIndex;
	}

	public void clearRendererCallback() {
		synchronized (mLock) {
			disableAudio();
			mRendererCallback.clear();
		}
	}

	public void addRendererCallback(RendererCallback callback) {
		synchronized (mLock) {
			if (!mRendererCallback.contains(callback)) {
				mRendererCallback.add(callback);
			}
		}
	}

	public void addRendererCallback(int index, RendererCallback callback) {
		synchronized (mLock) {
			if (!mRendererCallback.contains(callback)) {
				mRendererCallback.add(index, callback);
				// Example: with channel 2 enabled, inserting at index 1 moves it to 3, while
				// inserting at 3 leaves it at 2.
				if (mEnableChannelIndex >= index) {
					mEnableChannelIndex++;
				}
			}
		}
	}

	public void removeRendererCallback(int index) {
		synchronized (mLock) {
			if (index == mEnableChannelIndex) {
				disableAudio();
			} else if (index < mEnableChannelIndex) {
				mEnableChannelIndex--;
			}
			mRendererCallback.remove(index);
		}
	}

	/** The enabled audio stays with its channel. */
	public void swapChannel(int fromIndex, int toIndex) {
		synchronized (mLock) {
			// Collections.swap throws IndexOutOfBoundsException for an index outside the list,
			// before the enabled index is changed.
			Collections.swap(mRendererCallback, fromIndex, toIndex);
			if (mEnableChannelIndex == fromIndex) {
				mEnableChannelIndex = toIndex;
			} else if (mEnableChannelIndex == toIndex) {
				mEnableChannelIndex = fromIndex;
			}
		}
	}
}
