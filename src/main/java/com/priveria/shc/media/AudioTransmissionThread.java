/*
 * Serves as a base thread for capturing audio: it holds the source, channel, encoding and
 * sample-rate settings, a cancel flag, and a callback for subclasses to use. cancel() raises the
 * flag and interrupts the thread. By default it then joins, so the caller waits until the thread
 * has ended.
 */
package com.priveria.shc.media;

import android.media.MediaRecorder.AudioSource;

public class AudioTransmissionThread extends Thread {

    public enum FinishReason {
        BY_USER, UNKNOWN, END_READING
    }
    int mSampleRateInHz, mChannelConfig, mChannelFormat;
    protected boolean isCancel = false;
    protected boolean isBlockForThreadFinished = true;
    int mAudioSource = AudioSource.VOICE_COMMUNICATION;

    protected AudioTransmissionThreadCallback mAudioTransmissionThreadCallback = null;

    void setAudioSource(int audioSource) {
        mAudioSource = audioSource;
    }

    /**
     * The first argument is stored as a channel-config constant and the second as an encoding
     * constant, for example CHANNEL_IN_MONO and ENCODING_PCM_16BIT from the manager.
     */
    void setAudioConfig(int channels, int sampleSize, int sampleRateInHz) {
        mChannelConfig = channels;
        mChannelFormat = sampleSize;
        mSampleRateInHz = sampleRateInHz;
    }

    public void setBlockForThreadFinished(boolean blockForThreadFinished) {
        isBlockForThreadFinished = blockForThreadFinished;
    }

    public void cancel() {
        isCancel = true;
        interrupt();

        if (isBlockForThreadFinished) {
            try {
                // If the waiting thread is itself interrupted, the stack trace is printed and
                // cancel returns without waiting further.
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAudioTransmissionThreadCallback(AudioTransmissionThreadCallback audioTransmissionThreadCallback) {
        mAudioTransmissionThreadCallback = audioTransmissionThreadCallback;
    }
}
