/*
 * Runs a background loop that reports elapsed time to a BaseAsyncTaskCallback in fixed steps, and
 * ends on cancellation or an optional timeout. onPreExecute calls onStart and records the start
 * time. doInBackground then sleeps in short slices and publishes each whole step, and
 * onProgressUpdate forwards it to onLoop on the UI thread. The task ends in onTimeout through
 * onPostExecute or in onCancel through onCancelled, and setCallback must come first because no
 * callback call checks for null.
 */
package com.priveria.shc.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.priveria.shc.util.Log;

import java.util.Arrays;

public class BaseAsyncTask extends AsyncTask<Void, Long, Integer>
{
	private static final String TAG = BaseAsyncTask.class.getSimpleName();

	private final int				RESULT_CANCEL			= 0;
	private final int				RESULT_TIME_OUT			= 1;

	private final long				DEFAULT_SLEEP_TIME		= 100;

	private long					mStartTime				= 0;
	private long					mTimeout				= 0;				// 타임아웃 시간

	private long					mLoopCallbackTime		= 1000;
	private long					mSleepTime				= DEFAULT_SLEEP_TIME;

	private int						mState					= -1;

	private String					mThreadName				= null;

	private BaseAsyncTaskCallback	mBaseAsyncTaskCallback	= null;

	public BaseAsyncTask(String threadName)
	{
		mThreadName = threadName;
	}

	public void setCallback(BaseAsyncTaskCallback baseAsyncTaskCallback)
	{
		mBaseAsyncTaskCallback = baseAsyncTaskCallback;
	}

	public void setCallbackLoopTime(long sleepTime)
	{
		// Intervals under 10 ms are raised to 10, and below 100 ms the sleep becomes three
		// quarters of the interval, so 40 gives a 30 ms sleep and polling stays finer than the
		// step.
		mLoopCallbackTime = (sleepTime < 10 ? 10 : sleepTime);

		if (mLoopCallbackTime < DEFAULT_SLEEP_TIME)
			mSleepTime = (long) (mLoopCallbackTime * 0.75);
	}

	public void setTimeOut(long timeout)
	{
		mTimeout = timeout;
	}

	public void resetTimeout(long timeout)
	{
		// The new timeout is measured from this call rather than from onPreExecute.
		mStartTime = SystemClock.uptimeMillis();

		mTimeout = timeout;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		Log.d(TAG, mThreadName + " : onPreExecute");

		mBaseAsyncTaskCallback.onStart();
		// The start time is taken after onStart returns, so time spent in onStart does not count
		// toward the timeout.
		mStartTime = SystemClock.uptimeMillis();
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		Log.d(TAG, mThreadName + " : doInBackground");

		long time = 0;

		try
		{
			while (!isCancelled())
			{
				long currentTime = SystemClock.uptimeMillis();
				long durationTime = currentTime - mStartTime;

				// A timeout of 0 disables this check.
				if (mTimeout != 0 && durationTime >= mTimeout)
				{
					mState = RESULT_TIME_OUT;

					return RESULT_TIME_OUT;
				}

				// time holds the last published value, and each whole step since then is published
				// in turn: with a 1000 ms step, time 0 and 2350 ms elapsed, 1000 and 2000 are sent
				// and time becomes 2000.
				long diffTime = durationTime - time;

				if (diffTime >= mLoopCallbackTime)
				{
					int times = (int) (diffTime / mLoopCallbackTime);

					while (times > 0)
					{
						time += mLoopCallbackTime;

						times--;

						publishProgress(time);
					}
				}

				Thread.sleep(mSleepTime);
			}
		}
		catch (InterruptedException e)
		{
		}
		catch (Exception e)
		{
			Log.e(TAG, e);
		}

		// Cancellation, an interrupted sleep and any other exception all end here with
		// RESULT_CANCEL.
		mState = RESULT_CANCEL;

		return RESULT_CANCEL;
	}

	@Override
	protected void onProgressUpdate(Long... values)
	{
		Log.d(TAG, mThreadName + " : onProgressUpdate values = " + Arrays.toString(values));

		Long value = values[0];

		super.onProgressUpdate(values);

		if (value != null)
		{
			mBaseAsyncTaskCallback.onLoop(value.longValue());
		}
	}

	@Override
	protected void onPostExecute(Integer integer)
	{
		Log.d(TAG, mThreadName + " : onPostExecute result type = " + integer);

		super.onPostExecute(integer);

		// Per AsyncTask, a cancelled task goes to onCancelled instead of here, so only a timeout
		// result triggers a callback.
		if (integer == RESULT_TIME_OUT)
		{
			mBaseAsyncTaskCallback.onTimeout();
		}
	}

	@Override
	protected void onCancelled()
	{
		Log.d(TAG, mThreadName + " : onCancelled");

		super.onCancelled();

		mBaseAsyncTaskCallback.onCancel();
	}

	public boolean isCancel()
	{
		// mState starts at -1, so both checks stay false until doInBackground returns.
		return mState == RESULT_CANCEL ? true : false;
	}

	public boolean isTimeout()
	{
		return mState == RESULT_TIME_OUT ? true : false;
	}

	@SuppressLint("NewApi")
	public void execute()
	{
		Log.d(TAG, TAG + " [execute] -> executeOnExecutor(THREAD_POOL_EXECUTOR)");

		// From Honeycomb on, the shared pool lets several tasks run at once instead of queuing on
		// the serial default executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else
		{
			super.execute();
		}
	}

}
