/*
 * Names five logging levels as shared instances with codes 0 to 4 in declaration order: None 0,
 * Error 1, Warn 2, Info 3, Verbose 4. swigValue passes a level to native code and swigToEnum maps
 * a code back.
 */
package com.priveria.shc.mediamanager;

public final class NBLogLevel {
  public final static NBLogLevel NBLogLevelNone = new NBLogLevel("NBLogLevelNone");
  public final static NBLogLevel NBLogLevelError = new NBLogLevel("NBLogLevelError");
  public final static NBLogLevel NBLogLevelWarn = new NBLogLevel("NBLogLevelWarn");
  public final static NBLogLevel NBLogLevelInfo = new NBLogLevel("NBLogLevelInfo");
  public final static NBLogLevel NBLogLevelVerbose = new NBLogLevel("NBLogLevelVerbose");

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  /**
   * Codes 0 to 4 return directly by index; a negative code or one above 4 fails both the shortcut
   * and the scan, and throws IllegalArgumentException.
   */
  public static NBLogLevel swigToEnum(int swigValue) {
    if (swigValue < allValues.length && swigValue >= 0 && allValues[swigValue].value == swigValue)
      return allValues[swigValue];
    for (int i = 0; i < allValues.length; i++)
      if (allValues[i].value == swigValue)
        return allValues[i];
    throw new IllegalArgumentException("No enum " + NBLogLevel.class + " with value " + swigValue);
  }

  /**
   * Post-increment hands out consecutive codes starting from the default 0.
   */
  private NBLogLevel(String swigName) {
    this.name = swigName;
    this.value = swigNext++;
  }

  private NBLogLevel(String swigName, int swigValue) {
    this.name = swigName;
    this.value = swigValue;
    swigNext = swigValue+1;
  }

  private NBLogLevel(String swigName, NBLogLevel swigEnum) {
    this.name = swigName;
    this.value = swigEnum.value;
    swigNext = this.value+1;
  }

  private final int value;
  private final String name;
  private static NBLogLevel[] allValues = { NBLogLevelNone, NBLogLevelError, NBLogLevelWarn, NBLogLevelInfo, NBLogLevelVerbose };
  private static int swigNext = 0;

}
