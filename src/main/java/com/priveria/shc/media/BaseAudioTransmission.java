/*
 * Provides default behaviour for an audio transmission. It stores the media manager, the sample
 * rate, the channel count and a gain that defaults to 2.5. Its enable, startSending and
 * stopSending do nothing here. disable always reports an error.
 */
package com.priveria.shc.media;

import com.priveria.shc.mediamanager.NBMediaManager;

public class BaseAudioTransmission {

    private static final String TAG = BaseAudioTransmission.class.getSimpleName();

    protected NBMediaManager mMediaManager = null;
    float mAudioGain = 2.5f;
    int mSampleRateInHz, mChannels;

    public BaseAudioTransmission(NBMediaManager mediaManager) {
        mMediaManager = mediaManager;
    }

    public void setAudioConfig(int sampleRateInHz, int channels) {
        mSampleRateInHz = sampleRateInHz;
        mChannels = channels;
    }

    public void setAudioGain(float audioGain) {
        mAudioGain = audioGain;
    }

    public void enable(AudioTransmissionCallback audioTransmissionCallback) {

    }

    public void startSending(AudioTransmissionThread audioTransmissionThread, AudioTransmissionCallback audioTransmissionCallback) {

    }

    public void stopSending(AudioTransmissionCallback audioTransmissionCallback) {

    }

    /**
     * In this base form, disable never succeeds: it reports UNKNOWN to a non-null callback,
     * whatever flag is passed on.
     */
    public void disable(AudioTransmissionCallback audioTransmissionCallback) {

        requestEventNoti(true, audioTransmissionCallback);
    }

    private void requestEventNoti(boolean isOn, AudioTransmissionCallback callback) {

    	if (callback != null )
            callback.onError(AudioTransmissionCallback.ErrorType.UNKNOWN);

    }
}
