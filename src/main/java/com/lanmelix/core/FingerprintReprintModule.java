/*
 * Adapts the platform fingerprint service to the ReprintModule contract. The constructor looks the
 * service up once, and the presence checks guard on it. authenticate starts a scan whose callback
 * turns each outcome into a listener call. A recognised finger reports success, and an
 * unrecognised finger or a help message reports a non-fatal failure. An error either restarts the
 * scan, when the caller's predicate allows it, or ends it with a fatal failure; restarts reuse the
 * same cancellation signal and listener and count up from zero.
 */
package com.lanmelix.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.os.CancellationSignal;

/**
 * The {@link ReprintModule} over Android's FingerprintManager. Failures carry FingerprintManager's own
 * error and help codes; a finger that is read but not recognised carries {@link #ERROR_NOT_RECOGNIZED}.
 */
public class FingerprintReprintModule implements ReprintModule {

	public static final int TAG = 1;
	public static final int ERROR_NOT_RECOGNIZED = 1001;

	private final FingerprintManager fingerprintManager;
	private final Reprint.Logger logger;

	public FingerprintReprintModule(Context context, Reprint.Logger logger) {
		// getSystemService can give null on devices without this service, which is why
		// isHardwarePresent checks the field before using it.
		this.fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
		this.logger = logger;
	}

	@Override
	public int tag() {
		return TAG;
	}

	@Override
	public boolean isHardwarePresent() {
		return fingerprintManager != null && fingerprintManager.isHardwareDetected();
	}

	@Override
	public boolean hasFingerprintRegistered() {
		// Short-circuits so hasEnrolledFingerprints is never called on a null manager.
		return isHardwarePresent() && fingerprintManager.hasEnrolledFingerprints();
	}

	@Override
	public void authenticate(CancellationSignal cancellationSignal, AuthenticationListener listener, Reprint.RestartPredicate restartPredicate) {
		authenticate(cancellationSignal, listener, restartPredicate, 0);
	}

	private void authenticate(final CancellationSignal cancellationSignal, final AuthenticationListener listener,
			final Reprint.RestartPredicate restartPredicate, final int restartCount) {
		// The support-library signal wraps a platform signal; unwrapping it lets cancel() on the
		// caller's signal stop this platform scan too.
		android.os.CancellationSignal signal = (android.os.CancellationSignal) cancellationSignal.getCancellationSignalObject();
		fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
				listener.onSuccess(TAG);
			}

			@Override
			public void onAuthenticationFailed() {
				listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false, "Not recognized", TAG, ERROR_NOT_RECOGNIZED);
			}

			@Override
			public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
				listener.onFailure(AuthenticationFailureReason.SENSOR_FAILED, false, helpString, TAG, helpCode);
			}

			@Override
			public void onAuthenticationError(int errorCode, CharSequence errString) {
				// A cancelled scan also ends in an error callback; returning here keeps a cancel
				// from reaching the listener or triggering a restart.
				if (cancellationSignal.isCanceled()) {
					return;
				}
				AuthenticationFailureReason reason = toReason(errorCode);
				// Example with the Reprint predicate: a TIMEOUT at restartCount 0 through 4
				// restarts, while the next TIMEOUT, at count 5, falls through to a fatal failure.
				if (restartPredicate.invoke(reason, restartCount)) {
					logger.log("restart authentication after " + reason);
					authenticate(cancellationSignal, listener, restartPredicate, restartCount + 1);
				} else {
					listener.onFailure(reason, true, errString, TAG, errorCode);
				}
			}
		}, null);
	}

	/**
	 * Maps four platform error codes onto failure reasons; every other code, cancellation
	 * included, becomes UNKNOWN.
	 */
	private static AuthenticationFailureReason toReason(int errorCode) {
		switch (errorCode) {
			case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
				return AuthenticationFailureReason.HARDWARE_UNAVAILABLE;
			case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
				return AuthenticationFailureReason.SENSOR_FAILED;
			case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
				return AuthenticationFailureReason.TIMEOUT;
			case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
				return AuthenticationFailureReason.LOCKED_OUT;
			default:
				return AuthenticationFailureReason.UNKNOWN;
		}
	}
}
