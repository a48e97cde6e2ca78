/*
 * Keeps one shared, replaceable list of MediaChannelInfo entries behind a lazily created
 * singleton. Callers must set the list first, because the edit methods do nothing while it is
 * null.
 */
package com.priveria.shcmobile;

import com.plugin.MediaChannelInfo;

import java.util.ArrayList;

/**
 * Singleton class that manages the media channel list to provide up-to-date information.
 *
 */
public class MediaChannelManager {
  /**
   * Volatile together with the double check in getInstance, so only one instance is created and
   * other threads see it fully built.
   */
  private static volatile MediaChannelManager instance = null;

  private ArrayList<MediaChannelInfo> mChannelList;

  /**
   * {@link MediaChannelManager} instance.
   *
   * @return {@link MediaChannelManager} instance.
   */
  public static MediaChannelManager getInstance() {
    if (instance == null) {
      synchronized (MediaChannelManager.class) {
        if (instance == null) {
          instance = new MediaChannelManager();
        }
      }
    }

    return instance;
  }

  public void setMediaChannelList(ArrayList<MediaChannelInfo> channels) {
    // The list is stored by reference, so edits made here and by the caller act on the same list.
    mChannelList = channels;
  }

  public ArrayList<MediaChannelInfo> getMediaChannelList() {
    return mChannelList;
  }

  /**
   * Index rules are those of ArrayList: an index outside 0..size throws IndexOutOfBoundsException.
   */
  public void addChannel(int index, MediaChannelInfo mediaChannelInfo) {
    if (mChannelList != null) {
      mChannelList.add(index, mediaChannelInfo);
    }
  }

  public void removeChannel(int index) {
    if (mChannelList != null) {
      mChannelList.remove(index);
    }
  }

  public void clear() {
    if (mChannelList != null) {
      mChannelList.clear();
    }
  }
}
