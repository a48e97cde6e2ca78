/*
 * Callback that lets an owner hear when a session id is deleted.
 */
package com.priveria.shc.media;

public interface OnMediaSessionEventCallback {
	public void onDeleteSession(String sessionid);
}
