package com.priveria.shc.media;

/**
 * Reports how an audio send ended, either as a success kind or as an error kind.
 */
public interface AudioTransmissionCallback {

    enum SuccessType {
        NONE, SENDING_FINISHED
    }

    enum ErrorType {
        UNKNOWN
    }

    void onSuccess(SuccessType successType);
    void onError(ErrorType errorType);
}
