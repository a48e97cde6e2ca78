/*
 * Lists the pixel layouts exchanged with native media code as constants whose integer codes cross
 * JNI calls, with a lookup from code back to constant.
 */
package com.priveria.shc.mediamanager;

public final class NBPixelFormat {
  /**
   * Numbered in declaration order from 0, so Unknown is 0 and YUV422 is 4.
   */
  public final static NBPixelFormat NBPixelFormatUnknown = new NBPixelFormat("NBPixelFormatUnknown");
  public final static NBPixelFormat NBPixelFormatRGB565 = new NBPixelFormat("NBPixelFormatRGB565");
  public final static NBPixelFormat NBPixelFormatRGB24 = new NBPixelFormat("NBPixelFormatRGB24");
  public final static NBPixelFormat NBPixelFormatYUV420 = new NBPixelFormat("NBPixelFormatYUV420");
  public final static NBPixelFormat NBPixelFormatYUV422 = new NBPixelFormat("NBPixelFormatYUV422");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The index lookup works only while each array slot holds the constant whose code equals its
   * index. The linear scan covers explicit codes that break that rule, and an unmatched code
   * throws.
   */
  public static NBPixelFormat swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBPixelFormat.class + " with value " + swigValue);
  }

  private NBPixelFormat(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private NBPixelFormat(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's code, so two names can share one value, and numbering continues
   * after it.
   */
  private NBPixelFormat(String swigName, NBPixelFormat swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * The order must follow the codes for the fast index lookup in swigToEnum to hit.
   */
  private static NBPixelFormat[] swigValues = { NBPixelFormatUnknown, NBPixelFormatRGB565, NBPixelFormatRGB24, NBPixelFormatYUV420, NBPixelFormatYUV422 };
  private static int swigNext = 0;
}
