/*
 * Runs one job on its own thread, with its lifecycle hooks staged on the main thread through a
 * Handler, a countdown timeout and a cooperative cancel flag. run records the start time, posts
 * the pre-execute step and polls until that step has finished on the main thread. It then calls
 * doInBackground on this thread and posts the result for onPostExcute. Cancel and timeout are
 * detected only at these polling points, and each ending delivers IBaseThreadCallback.onComplete
 * on the main thread at most once.
 */
package com.priveria.shc.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.priveria.shc.util.Log;

public abstract class BaseThread<T> extends Thread
{
	public static final int			RETURN_SUCCESS		= 200;
	public static final int			RETURN_FAIL			= 201;
	public static final int			RETURN_CANCEL		= 202;
	public static final int			RETURN_TIME_OUT		= 203;
	public static final int			RETURN_USER_TIME_OUT	= 204;

	private static final int		CALL_PRE_EXCUTE		= 1001;
	private static final int		CALL_POST_EXCUTE	= 1002;
	private static final int		CALL_ON_CANCELLED	= 1003;
	private static final int		CALL_ON_TIME_OUT	= 1004;

	private static final int		LOOP_CYCLE_TIME		= 100;

	private IBaseThreadCallback<T>	mCallback			= null;
	/**
	 * Milliseconds counted from the start time; after start only reset can change it.
	 */
	private int						mTimeOut			= 15000;
	private boolean					isStart				= false;
	/**
	 * Volatile because cancel and the main-thread handler write these flags while the worker
	 * thread polls them.
	 */
	private volatile boolean		isCancel			= false;
	private volatile boolean		isCompletePreExcute	= false;
	private long					mStartTime;
	/**
	 * onComplete receives this value, not doInBackground's result, so a normal finish reports
	 * RETURN_SUCCESS unless setOnCompleteReturnValue changed it.
	 */
	private int						mReturnValue		= RETURN_SUCCESS;

	/**
	 * Bound to the main looper, so every onInner step and the hooks it calls run there; once an
	 * ending sets it to null, sendEmptyMessage and removeMessage do nothing.
	 */
	private Handler					mHandler			= new Handler(Looper.getMainLooper())
														{

															@Override
															public void handleMessage(Message msg)
															{
																int handle = msg.what;

																switch (handle)
																{
																case CALL_PRE_EXCUTE:
																	onInnerPreExcute();
																	break;

																case CALL_POST_EXCUTE:
																	int result = msg.arg1;
																	onInnerPostExecute(result);
																	break;

																case CALL_ON_CANCELLED:
																	onInnerCancelled();
																	break;

																case CALL_ON_TIME_OUT:
																	onInnerTimeout();
																	break;

																default:
																	break;
																}
															}

														};

	private static final String		TAG					= BaseThread.class.getSimpleName();

	private BaseThread()
	{
		super();
	}

	public BaseThread(IBaseThreadCallback<T> callback)
	{
		this();
		mCallback = callback;
	}

	/**
	 * Only sets the flag; the worker posts the cancel ending at its next check, and any queued
	 * timeout message is dropped first.
	 */
	public void cancel()
	{
		removeMessage(CALL_ON_TIME_OUT);
		isCancel = true;
	}

	public final void setTimeout(int time)
	{
		if (isStart)
			Log.d(TAG, "시작한 이후에는 타임아웃 시간을 변경할 수 없습니다");
		else
			mTimeOut = time;
	}

	public final int getTimeOut()
	{
		return mTimeOut;
	}

	public final boolean isCancel()
	{
		return isCancel;
	}

	public final boolean isTimeout()
	{
		// Remaining time is timeout minus elapsed, so 15000 with 15000 ms elapsed gives 0 and
		// counts as timed out; a timeout of 0 or less times out at once.
		return mTimeOut - (int) (System.currentTimeMillis() - mStartTime) <= 0;
	}

	public final String getRemainTime()
	{
		String remainTime = "";

		try
		{
			// This is the elapsed time in milliseconds, not the time left.
			remainTime = String.valueOf(System.currentTimeMillis() - mStartTime);
		}
		catch (Exception e)
		{
			Log.e(TAG, e);

			remainTime = "ERROR";
		}

		return remainTime;
	}

	public final int getRemainTimeInt()
	{
		int remainTimeInt = 0;

		try
		{
			// Whole seconds elapsed, truncated: 2999 ms gives 2.
			remainTimeInt = (int) ((System.currentTimeMillis() - mStartTime) / 1000f);
		}
		catch (Exception e)
		{
			Log.e(TAG, e);

			remainTimeInt = 0;
		}

		return remainTimeInt;
	}

	public final void setOnCompleteReturnValue(int returnValue)
	{
		mReturnValue = returnValue;
	}

	public final synchronized void reset(int timeOut)
	{
		mStartTime = System.currentTimeMillis();
		mTimeOut = timeOut;
	}

	/**
	 * A no-op, so interrupting from outside does not stop the thread; cancel is the way to stop
	 * it.
	 */
	@Deprecated
	@Override
	public final void interrupt()
	{
	}

	@Override
	public final synchronized void start()
	{
		if (isStart)
		{
			Log.d(TAG, "start는 두 번 다시 실행할 수 없습니다. 1번 생성에 1번 실행. 쓰레드의 기본임");
		}
		else
		{
			isStart = true;

			super.start();
		}

	}

	@Override
	public final void run()
	{
		mStartTime = System.currentTimeMillis();

		if (!checkCancel() && !checkTimeout())
		{
			sendEmptyMessage(CALL_PRE_EXCUTE);
		}

		// Each pass runs both checks, which sleep 10 ms each when negative, and then sleeps 100
		// ms, about 120 ms per pass.
		while (true)
		{
			// One more check decides between going on to doInBackground and returning after the
			// check has posted the ending.
			if (isCancel || isCompletePreExcute)
			{
				if (!checkCancel() && !checkTimeout())
				{
					break;
				}
				else
				{
					return;
				}
			}

			if (checkCancel() || checkTimeout())
			{
				return;
			}

			try
			{
				Thread.sleep(LOOP_CYCLE_TIME);

				continue;
			}
			catch (InterruptedException e)
			{
				isCancel = true;
				removeMessage(CALL_ON_TIME_OUT);
				sendEmptyMessage(CALL_ON_CANCELLED);
				return;
			}
			catch (Exception e)
			{
				Log.e(TAG, e);

				continue;
			}
		}

		// Starts as RETURN_CANCEL so that an exception from doInBackground leaves a cancel.
		int returnValue = RETURN_CANCEL;

		try
		{
			returnValue = doInBackground();
		}
		catch (InterruptedException e)
		{
			isCancel = true;

			Log.e(TAG, e);

		}
		catch (Exception e)
		{
			isCancel = true;

			Log.e(TAG, e);

		}

		// The check below turns this into the cancel ending, so onCancelled and
		// onComplete(RETURN_CANCEL, null) follow instead of onPostExcute.
		if (returnValue == RETURN_CANCEL)
			isCancel = true;

		if (!checkCancel() && !checkTimeout())
		{
			removeMessage(CALL_ON_TIME_OUT);

			Message msg = new Message();
			msg.what = CALL_POST_EXCUTE;
			msg.arg1 = returnValue;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Sets the code, runs the subclass hook, stops further messages and passes a null result;
	 * clearing mCallback keeps a later message from delivering onComplete again.
	 */
	private void onInnerTimeout()
	{
		isCancel = true;
		setOnCompleteReturnValue(RETURN_TIME_OUT);
		onTimeout();

		mHandler = null;

		if (mCallback != null)
		{
			mCallback.onComplete(mReturnValue, null);
			mCallback = null;
		}

	}

	private void onInnerCancelled()
	{
		isCancel = true;
		setOnCompleteReturnValue(RETURN_CANCEL);
		onCancelled();

		mHandler = null;
		if (mCallback != null)
		{
			mCallback.onComplete(mReturnValue, null);
			mCallback = null;
		}

	}

	private void onInnerPostExecute(int result)
	{
		// A cancel that arrives after the result was posted suppresses both onPostExcute and
		// onComplete.
		if (!isCancel())
		{
			T returnObj = onPostExcute(result);

			mHandler = null;
			if (mCallback != null)
			{
				mCallback.onComplete(mReturnValue, returnObj);
				mCallback = null;
			}
		}
	}

	private void onInnerPreExcute()
	{
		// Setting this flag after onPreExcute returns is what releases the worker's wait loop.
		if (!isCancel())
		{
			onPreExcute();
			isCompletePreExcute = true;
		}
	}

	/**
	 * @return true == cancel / false == not cancel
	 */
	private boolean checkCancel()
	{
		// Returns true after posting the cancel ending; otherwise it sleeps 10 ms, which adds to
		// every polling pass.
		try
		{
			if (isCancel())
			{
				removeMessage(CALL_ON_TIME_OUT);
				sendEmptyMessage(CALL_ON_CANCELLED);
				return true;
			}

			Thread.sleep(10);
		}
		catch (InterruptedException e)
		{
			isCancel = true;
			removeMessage(CALL_ON_TIME_OUT);
			sendEmptyMessage(CALL_ON_CANCELLED);
			return true;
		}

		catch (Exception e)
		{
			Log.e(TAG, e);
		}

		return false;
	}

	/**
	 * @return true == timeout / false == not timeout
	 */
	private boolean checkTimeout()
	{
		try
		{
			// Also sets isCancel, so a pending pre-execute step is skipped and no result is
			// posted.
			if (isTimeout())
			{
				removeMessage(CALL_ON_TIME_OUT);
				sendEmptyMessage(CALL_ON_TIME_OUT);
				isCancel = true;
				return true;
			}

			Thread.sleep(10);
		}
		catch (InterruptedException e)
		{
			isCancel = true;
			removeMessage(CALL_ON_TIME_OUT);
			sendEmptyMessage(CALL_ON_TIME_OUT);
			return true;
		}
		catch (Exception e)
		{
			Log.e(TAG, e);
		}

		return false;
	}

	private void sendEmptyMessage(int what)
	{
		try
		{
			if (mHandler != null)
			{
				mHandler.sendEmptyMessage(what);
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e);
		}
	}

	private void removeMessage(int what)
	{
		try
		{
			if (mHandler != null)
			{
				mHandler.removeMessages(what);
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e);
		}
	}

	/**
	 * Runs on the main thread, and the worker does not reach doInBackground until it returns.
	 */
	protected abstract void onPreExcute();

	/**
	 * @return return RETURN_SUCCESS or RETURN_FAIL or RETURN_CANCEL
	 */
	protected abstract int doInBackground() throws InterruptedException;

	/**
	 * Runs on the main thread with doInBackground's result, and its return value becomes
	 * onComplete's result object.
	 */
	protected abstract T onPostExcute(int result);

	protected abstract void onCancelled();

	protected abstract void onTimeout();

}
