/*
 * Keeps one shared controller for talking to a camera over an RTSP talk connection. enable starts
 * talk and builds an AudioTransmission for 8000 Hz mono. startSend creates a recording thread for
 * 16-bit mono PCM and hands it to that transmission. stopSend ends talk, and disable tears
 * everything down. The fields mAudioTransmission and mAudioTransmissionThread carry state between
 * calls. startSend uses mAudioTransmission without a null check, so enable must succeed first.
 */
package com.priveria.shc.media;

import android.media.AudioFormat;
import android.media.MediaRecorder.AudioSource;

import com.priveria.shc.mediamanager.NBMediaManager;
import com.priveria.shc.rtsp.NBCameraInfo;
import com.priveria.shc.rtsp.NBTalkRtspConnection;
import com.priveria.shc.util.Log;

public class AudioTransmissionManager {

    private static final String TAG = AudioTransmissionManager.class.getSimpleName();
    private static AudioTransmissionManager instance = null;

    private static final int FULL_DUPLEX_SAMPLE_RATE_IN_HZ = 16000;
    public static final int SAMPLERATE_IN_HZ = 8000;
    private static final int AUDIO_CHANNELS = 1;

    public static final int CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public static final int FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private BaseAudioTransmission mAudioTransmission = null;
    private AudioTransmissionThread mAudioTransmissionThread = null;
    private NBMediaManager mMediaManager = null;
    NBTalkRtspConnection talkRtspConnection = null;

    private AudioTransmissionManager() {
        mMediaManager = NBMediaManager.getInstance();
    }

    /**
     * Lazily creates the singleton: the outer check skips locking once the instance exists, and
     * the check inside the lock stops two threads that both saw null from each building one.
     */
    public static AudioTransmissionManager getInstance() {
        if (instance == null) {
            synchronized (AudioTransmissionManager.class) {
                if (instance == null) {
                    instance = new AudioTransmissionManager();
                }
            }
        }

        return instance;
    }

    /**
     * Asks the connection to start talk first; if that fails, the callback gets UNKNOWN and no
     * transmission is built, leaving any previous mAudioTransmission in place. The callback must
     * be non-null here, since it is called without a check.
     */
    public void enable(final NBCameraInfo cameraInfo, final NBTalkRtspConnection connection, int channelIndex,final AudioTransmissionCallback callback) {

        talkRtspConnection =connection;
        boolean isSuccess = connection.startTalk();
        if (!isSuccess) {
            callback.onError(AudioTransmissionCallback.ErrorType.UNKNOWN);
            return;
        }

        mAudioTransmission = new AudioTransmission(mMediaManager,connection);

        mAudioTransmission.setAudioConfig(SAMPLERATE_IN_HZ, AUDIO_CHANNELS);
        mAudioTransmission.enable(callback);
    }

    /**
     * Turning blocking off means a later cancel() interrupts the recording thread and returns at
     * once instead of waiting for it to end.
     */
    public void startSend(final AudioTransmissionCallback callback) {
        Log.d(TAG, "[send] create AudioRecordingThread");
        mAudioTransmissionThread = new AudioRecordingThread();
        mAudioTransmissionThread.setAudioSource(AudioSource.VOICE_COMMUNICATION);
        mAudioTransmissionThread.setAudioConfig(CONFIG, FORMAT, SAMPLERATE_IN_HZ);
        mAudioTransmissionThread.setBlockForThreadFinished(false);

        sendInternal(callback);
    }

    private void sendInternal(final AudioTransmissionCallback callback) {
        // Wraps the caller's callback so the manager drops its thread reference before forwarding:
        // on SENDING_FINISHED and on any error. Other success types are only passed through. A
        // null caller callback is allowed.
        AudioTransmissionCallback interceptor = new AudioTransmissionCallback() {
            @Override
            public void onSuccess(SuccessType successType) {
                if (successType == SuccessType.SENDING_FINISHED)
                    clearAudioTransmissionThread();

                if (callback != null)
                    callback.onSuccess(successType);
            }

            @Override
            public void onError(ErrorType errorType) {
                clearAudioTransmissionThread();

                if (callback != null)
                    callback.onError(errorType);
            }
        };
        mAudioTransmission.startSending(mAudioTransmissionThread, interceptor);
    }

    /**
     * The thread is cancelled even when stopTalk fails, but mAudioTransmission is kept, so disable
     * can still run afterwards. The callback must be non-null if stopTalk may fail.
     */
    public void stopSend(NBTalkRtspConnection connection,final AudioTransmissionCallback callback) {
        if (mAudioTransmission == null) {
            Log.e(TAG, "[stop] AudioTransmission is null");
            return;
        }

        Log.d(TAG, "[stop]");
        talkRtspConnection = connection;
        boolean isSuccess = connection.stopTalk();
        if (!isSuccess)
            callback.onError(AudioTransmissionCallback.ErrorType.UNKNOWN);

        clearAudioTransmissionThread();
    }

    public void disable(final AudioTransmissionCallback callback) {
        if (mAudioTransmission == null) {
            Log.e(TAG, "[disable] AudioTransmission is null");
            return;
        }

        // Forwards the result first and only then clears the transmission, the thread and the
        // media manager's PCMU encoder, so this runs whether disable succeeds or fails.
        AudioTransmissionCallback interceptor = new AudioTransmissionCallback() {
            @Override
            public void onSuccess(SuccessType successType) {
                if (callback != null)
                    callback.onSuccess(successType);

                clear();
            }

            @Override
            public void onError(ErrorType errorType) {
                if (callback != null)
                    callback.onError(errorType);

                clear();
            }
        };

        Log.d(TAG, "[disable]");
        mAudioTransmission.disable(interceptor);
    }

    public void clear() {
        clearAudioTransmission();
        clearAudioTransmissionThread();
        clearPCMUEncoder();
    }

    private void clearPCMUEncoder() {
        mMediaManager.clearPCMUEncoder();
    }

    private void clearAudioTransmissionThread() {
        if (mAudioTransmissionThread != null) {
            mAudioTransmissionThread.cancel();
            mAudioTransmissionThread = null;
        }
    }

    /**
     * Only drops the reference; it does not call disable on the transmission.
     */
    private void clearAudioTransmission() {
        if (mAudioTransmission != null) {
            mAudioTransmission = null;
        }
    }
}
