/*
 * Plays raw PCM bytes through an Android AudioTrack in streaming mode, by default at 8000 Hz,
 * mono, 16-bit. setup must run before write, because write only logs an error while no track
 * exists. stop releases the track and resets the counters, so setup is needed again before more
 * audio can play.
 */
package com.priveria.shc.media;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.priveria.shc.util.Log;

public class AudioPlayer {
	
	private final static String TAG = AudioPlayer.class.getSimpleName();
		
	private final static int SAMPLERATE_IN_HZ = 8000;
	private final static int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
	private final static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	
	private int mStreamType = 0;
	
	private AudioTrack mAudioTrack = null;
	
	private int mWrittenBytes  = 0;
	private int mBufferSizeInBytes = 0;
	
	private boolean mPlayed = false;
	private boolean mMute = false;
	
	public AudioPlayer(int streamType) {
		mStreamType = streamType;
	}

	public void setup() {
		setup(SAMPLERATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
	}

	public void setMute(boolean mute) {
		mMute = mute;
	}
	
	public void setup(int SampleRateInHz, int ChannelConfig, int AudioFormat) {
		
		// The platform minimum serves both as the track's buffer size and as the number of bytes
		// write must feed before starting playback. A zero or negative result leaves no track.
		mBufferSizeInBytes = AudioTrack.getMinBufferSize(SampleRateInHz, ChannelConfig, AudioFormat);

		if (mBufferSizeInBytes > 0) {
			mAudioTrack = new AudioTrack (
				 mStreamType
				,SampleRateInHz
				,ChannelConfig
				,AudioFormat
				,mBufferSizeInBytes
				,AudioTrack.MODE_STREAM
			);
		}
		else {
			Log.e(TAG, "[setup] getMinBufferSize Error : " + mBufferSizeInBytes);
		}
	}
	
	public void write(byte[] audioData) {
		
		try {
			if (mAudioTrack == null) {
				Log.e(TAG, "[write] AudioTrack is null");
				return;
			}
			
			//mute 된 경우 write 하지 않도록 한다.
			if (mMute) 
				return;
			
			// Playback starts on the first write after the buffer is full. With a 640-byte buffer
			// and 320-byte chunks, the third write calls play before writing its own data.
			if (!mPlayed && mWrittenBytes >= mBufferSizeInBytes) {
				mPlayed = true;
				mAudioTrack.play();
			}
			
			int sizeInBytes = audioData.length;
			// A short count is logged but not retried. Negative values are AudioTrack error codes;
			// they are logged and not added to mWrittenBytes.
			int iRet = mAudioTrack.write(audioData, 0, sizeInBytes);

			if (iRet != sizeInBytes) {
				Log.w(TAG, "[write] Write Loss Bytes = " + (sizeInBytes - iRet));
			}
			
			if (iRet > 0) {
				mWrittenBytes += iRet;
			}
			else {
				switch (iRet) {
				case AudioTrack.ERROR_BAD_VALUE:
					Log.e(TAG, "[write] Write Error : AudioTrack.ERROR_BAD_VALUE");
					break;
				case AudioTrack.ERROR_INVALID_OPERATION:
					Log.e(TAG, "[write] Write Error : AudioTrack.ERROR_INVALID_OPERATION");
					break;
				default:
					Log.e(TAG, "[write] Write Error : "  + iRet);
					break;
				}
			}
		}
		catch (Exception ex) {
			Log.e(TAG, "[write] write Exception");
			Log.e(TAG, ex);
			return ;
		}
	}
	
	public void stop() {
		
		Log.d(TAG, "[stop] Audio Stopping..");
		
		// flush drops data not yet played, so stopping discards queued audio. When no track
		// exists, the method only logs.
		if (mAudioTrack != null) {
			mAudioTrack.flush();
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
			mWrittenBytes = 0;
			mBufferSizeInBytes = 0;
			mPlayed = false;
		}
		
		Log.d(TAG, "[stop] Audio Stopped");		
	}
}
