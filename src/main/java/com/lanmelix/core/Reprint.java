/*
 * Holds one process-wide module chosen by initialize and the signal of the current authentication.
 * authenticate fills the signal and cancelAuthentication consumes it. Until initialize has found
 * hardware, every authenticate reports NO_HARDWARE at once.
 */
package com.lanmelix.core;

import android.content.Context;
import android.support.v4.os.CancellationSignal;

/**
 * Static front of the fingerprint authentication: one {@link ReprintModule} for the device's hardware.
 */
public class Reprint {

	public interface Logger {
		void log(String message);

		void logException(Throwable throwable, String message);
	}

	/**
	 * Decides whether a failed authentication is started again.
	 */
	public interface RestartPredicate {
		boolean invoke(AuthenticationFailureReason reason, int restartCount);
	}

	private static final int MAX_TIMEOUT_RESTARTS = 5;

	private static ReprintModule module;
	private static CancellationSignal cancellationSignal;

	public static void initialize(Context context, Logger logger) {
		ReprintModule fingerprintModule = new FingerprintReprintModule(context, logger);
		// The module is kept only when hardware is detected, so the later calls treat null as
		// meaning there is no hardware.
		module = fingerprintModule.isHardwarePresent() ? fingerprintModule : null;
		logger.log("fingerprint hardware present : " + (module != null));
	}

	public static boolean hasFingerprintRegistered() {
		return module != null && module.hasFingerprintRegistered();
	}

	/**
	 * Starts authenticating; a timed out reading is started again up to five times.
	 */
	public static void authenticate(AuthenticationListener listener) {
		if (module == null) {
			listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true, "No fingerprint hardware", 0, 0);
			return;
		}
		// Each call replaces the stored signal, so cancelAuthentication cancels only the latest
		// authentication.
		cancellationSignal = new CancellationSignal();
		module.authenticate(cancellationSignal, listener, new RestartPredicate() {
			@Override
			public boolean invoke(AuthenticationFailureReason reason, int restartCount) {
				// Only timeouts restart; restartCount starts at 0, so counts 0 to 4 allow five
				// restarts.
				return reason == AuthenticationFailureReason.TIMEOUT && restartCount < MAX_TIMEOUT_RESTARTS;
			}
		});
	}

	public static void cancelAuthentication() {
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			// Cleared so that a second cancel does nothing.
			cancellationSignal = null;
		}
	}
}
