package com.priveria.shc.common;

/**
 * Receives the single completion of a BaseThread on the main thread.
 */
public interface IBaseThreadCallback<T>
{

	/**
	 * 
	 * @param returnValue BaseThread.RETURN_* value
	 * @param retObj result of onPostExcute, or null on cancel or timeout
	 */
	void onComplete(int returnValue, T retObj);

}
