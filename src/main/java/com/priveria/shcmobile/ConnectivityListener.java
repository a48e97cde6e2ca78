package com.priveria.shcmobile;

/**
 * A connectivity listener that will be notified when playback network connectivity status changes.
 *
 */
public interface ConnectivityListener {

  /**
   * Called when the connectivity status is changed.
   *
   * @param channelIndex The channel index number on {@link MediaChannelGridView}
   * @param connection The current connectivity status.
   */
  void onConnectivityChanged(int channelIndex, int connection);
}
