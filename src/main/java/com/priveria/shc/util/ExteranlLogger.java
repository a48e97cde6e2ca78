/*
 * Creates one shared instance of an NBExternalLoggerInterface subclass on first use, and printLog
 * forwards each NBLogLevel message to the matching Log method under one fixed tag.
 */
package com.priveria.shc.util;

import com.priveria.shc.mediamanager.NBExternalLoggerInterface;
import com.priveria.shc.mediamanager.NBLogLevel;

public class ExteranlLogger extends NBExternalLoggerInterface {
  /**
   * This field is volatile so that the double-checked lock in getInstance hands other threads a
   * fully constructed object.
   */
  private static volatile ExteranlLogger instance = null;

  public static ExteranlLogger getInstance() {
    if (instance == null) {
      synchronized (ExteranlLogger.class) {
        if (instance == null) {
          instance = new ExteranlLogger();
        }
      }
    }

    return instance;
  }

  private ExteranlLogger() {
    super();
  }

  @Override
  public void printLog(NBLogLevel level, String msg) {
    String app = "MediaManager";
    // Verbose maps to Log.d, and any level other than the four checked here is dropped.
    if (level == NBLogLevel.NBLogLevelVerbose) {
      Log.d(app, msg);
    } else if (level == NBLogLevel.NBLogLevelInfo) {
      Log.i(app, msg);
    } else if (level == NBLogLevel.NBLogLevelWarn) {
      Log.w(app, msg);
    } else if (level == NBLogLevel.NBLogLevelError) {
      Log.e(app, msg);
    }
  }

}
