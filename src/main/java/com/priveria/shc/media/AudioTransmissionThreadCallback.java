/*
 * Receives a recording thread's start, each buffer of audio bytes read, and its finish reason.
 */
package com.priveria.shc.media;

public interface AudioTransmissionThreadCallback {
    void onStart();
    void onReadBuffer(byte[] data);
    void onFinish(AudioTransmissionThread.FinishReason finishType);
}
