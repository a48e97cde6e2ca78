/*
 * Defines five log-level constants, each pairing a display name with an int value used when
 * crossing into native code. Values come from a shared counter in declaration order, so
 * NBLogLevelNone through NBLogLevelVerbose hold 0 through 4, and swigToEnum maps an int back to
 * its constant.
 */
package com.priveria.shc.rtsp;

public final class NBLogLevel {
  public final static NBLogLevel NBLogLevelNone = new NBLogLevel("NBLogLevelNone");
  public final static NBLogLevel NBLogLevelError = new NBLogLevel("NBLogLevelError");
  public final static NBLogLevel NBLogLevelWarn = new NBLogLevel("NBLogLevelWarn");
  public final static NBLogLevel NBLogLevelInfo = new NBLogLevel("NBLogLevelInfo");
  public final static NBLogLevel NBLogLevelVerbose = new NBLogLevel("NBLogLevelVerbose");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the value first, then scans every constant; for example 3
   * returns NBLogLevelInfo from its slot, while 7 fails both and throws.
   */
  public static NBLogLevel swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBLogLevel.class + " with value " + swigValue);
  }

  private NBLogLevel(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private NBLogLevel(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NBLogLevel(String swigName, NBLogLevel swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static NBLogLevel[] swigValues = { NBLogLevelNone, NBLogLevelError, NBLogLevelWarn, NBLogLevelInfo, NBLogLevelVerbose };
  /**
   * The constants above are numbered while this field still holds its default 0, and this
   * initializer then sets it to 0 again.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
