package com.lanmelix.core;

/**
 * (Callback) listener for authentication/registration events.
 */
public interface AuthenticationListener {

	/**
	 * User has been successfully authenticated.
	 * @param moduleTag Some identifier of the underlying {@link ReprintModule} so you know which one was successful.
	 */
	void onSuccess(int moduleTag);

	/**
	 * Authentication has failed for some reason.
	 * @param reason What caused the authentication failure? Possibly hardware, lockout, etc.
	 * @param isUnrecoverableError if TRUE, then the FP module (or hardware) has crashed and can't/shouldn't be used again
	 * @param errorMessage A brief description of what went wrong.
	 * @param moduleTag Some identifier of the underlying {@link ReprintModule} so you know which one was last used.
	 * @param errorCode An optional error code.
	 */
	void onFailure(AuthenticationFailureReason reason, boolean isUnrecoverableError, CharSequence errorMessage, int moduleTag, int errorCode);
}
