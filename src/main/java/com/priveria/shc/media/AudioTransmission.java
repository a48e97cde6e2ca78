/*
 * Sends microphone audio over a talk RTSP connection as mu-law. enable sets up the media manager's
 * encoder with the base class's rate, channels and gain. startSending attaches a callback to the
 * capture thread that passes each buffer through that encoder and sends the result. disable
 * cancels the thread and clears the encoder.
 */
package com.priveria.shc.media;

import com.priveria.shc.mediamanager.NBMediaManager;
import com.priveria.shc.rtsp.NBTalkRtspConnection;
import com.priveria.shc.util.Log;

public class AudioTransmission extends BaseAudioTransmission {

    private static final String TAG = AudioTransmission.class.getSimpleName();

    private NBTalkRtspConnection mTalkRtspConnection = null;
    private AudioTransmissionThread mAudioTransmissionThread = null;

    public AudioTransmission(NBMediaManager mediaManager, NBTalkRtspConnection talkRtspConnection) {
        super(mediaManager);
        mTalkRtspConnection = talkRtspConnection;
    }

    @Override
    public void enable(AudioTransmissionCallback audioTransmissionCallback) {
        mMediaManager.initPCMUEncoder(mSampleRateInHz, mChannels);
        mMediaManager.setPCMUEncoderGain(mAudioGain);
    }

    @Override
    public void startSending(AudioTransmissionThread audioTransmissionThread, final AudioTransmissionCallback audioTransmissionCallback) {
        mAudioTransmissionThread = audioTransmissionThread;
        mAudioTransmissionThread.setAudioTransmissionThreadCallback(new AudioTransmissionThreadCallback() {
            @Override
            public void onStart() {
                Log.d(TAG, "[startSending] onStart");
            }

            @Override
            public void onReadBuffer(byte[] data) {
                // one mu-law byte per 16 bit PCM sample
                byte[] pcmu = new byte[data.length / 2];
                // The encoder returns how many bytes it wrote, and only a positive count is sent,
                // so a zero or negative result drops that buffer; for example, 320 bytes of PCM
                // get a 160-byte output array.
                int length = mMediaManager.encodePCMUFrame(data, data.length, pcmu, pcmu.length);
                if (length > 0) {
                    mTalkRtspConnection.sendAudioData(pcmu, length);
                }
            }

            @Override
            public void onFinish(AudioTransmissionThread.FinishReason finishType) {
                Log.d(TAG, "[startSending] onFinish : " + finishType);
                // A null callback still lets the thread finish; only the report is skipped.
                if (audioTransmissionCallback == null) {
                    return;
                }
                // Only an UNKNOWN finish counts as an error; every other finish reason reports
                // SENDING_FINISHED.
                if (finishType == AudioTransmissionThread.FinishReason.UNKNOWN) {
                    audioTransmissionCallback.onError(AudioTransmissionCallback.ErrorType.UNKNOWN);
                } else {
                    audioTransmissionCallback.onSuccess(AudioTransmissionCallback.SuccessType.SENDING_FINISHED);
                }
            }
        });
        mAudioTransmissionThread.start();
    }

    @Override
    public void disable(AudioTransmissionCallback audioTransmissionCallback) {
        if (mAudioTransmissionThread != null) {
            // The thread is cancelled and dropped before the encoder is cleared, and a second
            // disable skips this step.
            mAudioTransmissionThread.cancel();
            mAudioTransmissionThread = null;
        }
        mMediaManager.clearPCMUEncoder();
        super.disable(audioTransmissionCallback);
    }
}
