/*
 * Implements every BaseAsyncTaskCallback method as a no-op, so a subclass overrides only the
 * events it needs.
 */
package com.priveria.shc.common;

public class BaseAsyncTaskCallbackAdapter implements BaseAsyncTaskCallback
{

	public BaseAsyncTaskCallbackAdapter()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onLoop(long durationTime)
	{
	}

	@Override
	public void onTimeout()
	{
	}

	@Override
	public void onCancel()
	{
	}
}
