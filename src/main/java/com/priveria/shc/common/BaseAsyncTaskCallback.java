/*
 * Hooks that BaseAsyncTask calls for start, each elapsed step, timeout and cancel.
 */
package com.priveria.shc.common;

public interface BaseAsyncTaskCallback
{

	void onStart();

	void onLoop(long durationTime);

	void onTimeout();

	void onCancel();

}
