/*
 * Implements both timeout-thread callbacks as empty methods, so either can be overridden alone.
 */
package com.priveria.shc.media;

public class SimpleTimeOutListener implements TimeoutCheckThread.OnTimeOutListener {

    @Override
    public void onTimeOut() {

    }

    @Override
    public void onLoop(int elapsedTime) {

    }
}
