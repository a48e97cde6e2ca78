package com.lanmelix.core;

import android.support.v4.os.CancellationSignal;

/**
 * General interface for all details of our fingerprint modules.
 * One per hardware/platform.
 */
public interface ReprintModule {

	/**
	 * Type identifier for this module.
	 * Useful for identifying what kind of hardware was used for a given FP authentication.
	 */
	int tag();

	/**
	 * Is there fingerprint hardware on the phone?
	 * @return True if there's a fingerprint reader somewhere on this phone, false otherwise.
	 * {@link #hasFingerprintRegistered()} is only meaningful when this returns true.
	 */
	boolean isHardwarePresent();

	/**
	 * Are there any fingerprints registered on the system?
	 * @return True if at least one fingerprint is registered on the device, false otherwise.
	 */
	boolean hasFingerprintRegistered();

	/**
	 * Start authenticating.
	 *
	 * Failures need to include lockout (no retry), hardware failure, etc.
	 *
	 * @param cancellationSignal    Cancel scanning via {@link CancellationSignal#cancel()}
	 * @param authenticationListener Listener notified for success/failure.
	 * @param restartPredicate determine if a failed authentication should attempt to restart.
	 */
	void authenticate(CancellationSignal cancellationSignal, AuthenticationListener authenticationListener, Reprint.RestartPredicate restartPredicate);
}
