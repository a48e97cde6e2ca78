/*
 * Streams an audio file, read fully into memory by the constructor, to the callback in 8000-byte
 * chunks spaced about 500 ms apart. The caller sets the callback and starts the thread.
 * Cancellation through isCancel is checked between chunks. When a callback is set, run ends by
 * reporting a FinishReason through onFinish.
 */
package com.priveria.shc.media;

import com.priveria.shc.util.Log;

import java.io.File;
import java.io.FileInputStream;

public class AudioFileReadingThread extends  AudioTransmissionThread {

	private final static String TAG = AudioFileReadingThread.class.getSimpleName();
	private final static int SLEEP_TIME_FOR_SEND = 500;

	private long mStart = 0, mEnd = 0, mDelay = 0;
	
	private byte[] mAudioData = null;

	public AudioFileReadingThread(File voiceFile) {		
		super();

		mAudioData = readFile(voiceFile);
	}

	public void run() {
		
		if (mAudioData == null) {

			if (mAudioTransmissionThreadCallback != null) {
				mAudioTransmissionThreadCallback.onFinish(FinishReason.UNKNOWN);
			}
			return ;
		}
		
		int length = 8 * 1000;
		int position = 0;
		byte[] buffer = null;
		int AudioDataLength = mAudioData.length;

		try {
		
			while (!isCancel && position < AudioDataLength)  {
				
				// A final chunk shorter than 8000 bytes is never delivered. With 20000 bytes of
				// data, chunks start at 0 and 8000, and the 4000 bytes at 16000 fail this check,
				// ending the stream with END_READING.
				if ((position + length) > AudioDataLength) {
					isCancel = true;
					
					if (mAudioTransmissionThreadCallback != null) {
						mAudioTransmissionThreadCallback.onFinish(FinishReason.END_READING);
						return ;
					}

					break;
				}
				
				buffer = new byte[length];
                System.arraycopy(mAudioData, position, buffer, 0, length);

				mStart = System.currentTimeMillis();
				
				if (mAudioTransmissionThreadCallback != null) {
					mAudioTransmissionThreadCallback.onReadBuffer(buffer);
				}

				// 청크마다 약 SLEEP_TIME_FOR_SEND ms 간격으로 전송함.
				int AvoidingNegativeNum = 1;
				mEnd = System.currentTimeMillis();
				// The time spent in onReadBuffer is subtracted so the spacing stays near 500 ms. A
				// 120 ms callback gives a 380 ms sleep, while a 600 ms one gives -100, which is
				// raised to 1 ms.
				mDelay = SLEEP_TIME_FOR_SEND - (mEnd - mStart);
				if (mDelay <= 0)
					mDelay = AvoidingNegativeNum;
				Thread.sleep(mDelay);
				
				position += length;
			}

			if (mAudioTransmissionThreadCallback != null) {
				mAudioTransmissionThreadCallback.onFinish(isCancel ? FinishReason.BY_USER : FinishReason.END_READING);
				return ;
			}
		} 
		catch (InterruptedException ex) {
			// An interrupt during the sleep is reported as BY_USER only if isCancel was already
			// set; otherwise it is reported as UNKNOWN.
			ex.printStackTrace();

			if (mAudioTransmissionThreadCallback != null) {
				mAudioTransmissionThreadCallback.onFinish(isCancel ? FinishReason.BY_USER
						: FinishReason.UNKNOWN);
				return ;
			}
		}
		catch (Exception ex) {
			// Any other failure falls through to the UNKNOWN report below.
			ex.printStackTrace();
		}
		
		if (mAudioTransmissionThreadCallback != null) {
			mAudioTransmissionThreadCallback.onFinish(FinishReason.UNKNOWN);
		}		
	}
	

	/**
	 * Returns null when the file is null or missing, or when opening it throws before the array is
	 * allocated.
	 */
	private byte[] readFile(final File audioFile) {
		
		byte[] data = null;

		if(audioFile != null && audioFile.exists()) {
			Log.i(TAG, "[readFile] " + audioFile.getAbsolutePath());
			try {
				FileInputStream fis = new FileInputStream(audioFile);
				
				int readcount = (int)audioFile.length();
				data = new byte[readcount];

				fis.read(data);
				fis.close();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}	
		}
		
		return data;
	}	
}
