/*
 * Captures audio from the source and format set in the superclass fields, passing each block read
 * to the callback until isCancel is set. onStart is reported first, and onFinish last, after the
 * recorder is released.
 */
package com.priveria.shc.media;

import android.media.AudioRecord;

class AudioRecordingThread extends AudioTransmissionThread {

	@Override
	public void run() {
		
		if (mAudioTransmissionThreadCallback != null) {
			mAudioTransmissionThreadCallback.onStart();
		}
		
		final int MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(mSampleRateInHz, mChannelConfig, mChannelFormat);
		
		AudioRecord audioRecord = null;
		
		try {
			audioRecord = getAudioRecorder(MIN_BUFFER_SIZE);	
			
			int bufferReadResult;
			
			byte[] rawBuffer = new byte[MIN_BUFFER_SIZE];
			byte[] readBuffer;
			audioRecord.startRecording();

			while (!isCancel) {

				bufferReadResult = audioRecord.read(rawBuffer, 0, MIN_BUFFER_SIZE);
				
				// Copying only the bytes read lets rawBuffer be reused. A negative error code from
				// read makes this allocation throw, which ends the loop through the catch.
				readBuffer = new byte[bufferReadResult];
				System.arraycopy(rawBuffer, 0, readBuffer, 0, bufferReadResult);
				
				if (mAudioTransmissionThreadCallback != null) {
					mAudioTransmissionThreadCallback.onReadBuffer(readBuffer);
				}
				
				Thread.sleep(1);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				if (audioRecord != null) {
					// stop is called only on an initialized recorder, but release runs in either
					// case.
					if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
						audioRecord.stop();
					}
					audioRecord.release();	
				}
				
				Thread.sleep(200);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

			if (mAudioTransmissionThreadCallback != null) {
				// The result is BY_USER only when cancellation ended the loop. Failures to create,
				// start or read the recorder report UNKNOWN.
				mAudioTransmissionThreadCallback.onFinish(isCancel ? FinishReason.BY_USER : FinishReason.UNKNOWN);
			}
		}
	}
	
	private AudioRecord getAudioRecorder(int bufferSize) {
		return new AudioRecord(
			 mAudioSource
			,mSampleRateInHz
			,mChannelConfig
			,mChannelFormat
			,bufferSize
		);
	}
}
