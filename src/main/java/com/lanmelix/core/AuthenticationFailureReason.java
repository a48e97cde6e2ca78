package com.lanmelix.core;

/**
 * Why the authentication failed, if it did fail.
 */
public enum AuthenticationFailureReason {
	/**
	 * This device has no fingerprint hardware.
	 */
	NO_HARDWARE,

	/**
	 * Fingerprint hardware could be broken, maybe?
	 */
	HARDWARE_UNAVAILABLE,

	/**
	 * The user doesn't have any fingerprints registered on the device.
	 */
	NO_FINGERPRINTS_REGISTERED,

	/**
	 * FP functionality failure.
	 */
	SENSOR_FAILED,

	/**
	 * Too many retries.
	 */
	LOCKED_OUT,

	/**
	 * Reprint timing out.
	 */
	TIMEOUT,

	/**
	 * Generic authentication failure
	 */
	AUTHENTICATION_FAILED,

	/**
	 * Any reason not covered by the values above.
	 */
	UNKNOWN
}
