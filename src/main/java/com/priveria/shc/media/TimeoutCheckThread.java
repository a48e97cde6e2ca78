/*
 * Polls on its own thread every 200 ms, passing elapsed milliseconds to the listener and calling
 * onTimeOut once elapsed reaches the timeout, after which the loop ends. Other threads steer it
 * through the volatile flags: pausing stops the count, resuming restarts it from zero, and cancel
 * ends the loop at its next check. In multi-playback mode the timeout test is skipped, so only
 * cancel stops the thread.
 */
package com.priveria.shc.media;

import com.priveria.shc.util.Log;

public class TimeoutCheckThread extends Thread {

    private static final String TAG = TimeoutCheckThread.class.getSimpleName();

    private static final int LOOP_CYCLE_TIME = 200;

    private TimeoutCheckThread.OnTimeOutListener mOnTimeOutListener;
    private volatile boolean isPause = false;
    private volatile boolean isCancel = false;

    private volatile int mElapsedTime = 0;

    private int mTimeOut = 0;

    private boolean isMultiPlayback = false;
    private boolean isPlayback = false;

    public TimeoutCheckThread(TimeoutCheckThread.OnTimeOutListener onTimeOutListener) {
        mOnTimeOutListener = onTimeOutListener;
    }

    public void setTimeout(int timeout) {
        mTimeOut = timeout;
    }

    public void cancel() {
        isCancel = true;
    }

    public void reset() {
        mElapsedTime = 0;
    }

    public void pauseTimer() {
        isPause = true;
    }

    public void resumeTimer() {
        reset();
        isPause = false;
    }

    public void isMultiPlayback(boolean isMulti) {
        isMultiPlayback = isMulti;
    }

    public void run() {
        while (!isCancel) {
            try {
                if (isPause) {
                    Thread.sleep(LOOP_CYCLE_TIME);
                    continue;
                }

                // Elapsed grows in 200 ms steps, so only every fifth pass (0, 1000, 2000 ms) logs,
                // about once a second.
                if (mElapsedTime % 1000 == 0) {
                    Log.i(TAG, "[" + this.getName() + "] ElapsedTime : "
                            + mElapsedTime + ", Timeout : " + mTimeOut);
                }

                if (mOnTimeOutListener != null)
                    mOnTimeOutListener.onLoop(mElapsedTime);

                if (!isMultiPlayback) {
                    // With the default timeout of 0 this fires on the first pass, so setTimeout
                    // has to be called before start.
                    if (mElapsedTime >= mTimeOut) {
                        if (mOnTimeOutListener != null) {
                            mOnTimeOutListener.onTimeOut();
                        }
                        break;
                    }
                }
                Thread.sleep(LOOP_CYCLE_TIME);

                mElapsedTime += LOOP_CYCLE_TIME;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public interface OnTimeOutListener {

        public void onLoop(int time);

        public void onTimeOut();
    }

}
