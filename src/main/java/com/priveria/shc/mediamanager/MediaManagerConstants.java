/*
 * Holds one constant, fetched from the native library when the interface initializes.
 */
package com.priveria.shc.mediamanager;

public interface MediaManagerConstants {
  static final int kDefaultMaxMemorySize = MediaManagerJNI.kDefaultMaxMemorySize_get();
}
