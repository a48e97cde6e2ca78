/*
 * Enumerates codec types as a typesafe class whose numeric values are read from the native library
 * when the class loads, so Java and native code share one numbering. swigValue gives the number to
 * pass into native calls, and swigToEnum turns a native number back into one of the seven
 * constants.
 */
package com.priveria.shc.mediamanager;

public final class NBCodecType {
  public final static NBCodecType NBCodecTypeUnknown = new NBCodecType("NBCodecTypeUnknown", MediaManagerJNI.NBCodecTypeUnknown_get());
  public final static NBCodecType NBCodecTypePCMU = new NBCodecType("NBCodecTypePCMU", MediaManagerJNI.NBCodecTypePCMU_get());
  public final static NBCodecType NBCodecTypeG726 = new NBCodecType("NBCodecTypeG726", MediaManagerJNI.NBCodecTypeG726_get());
  public final static NBCodecType NBCodecTypeAAC = new NBCodecType("NBCodecTypeAAC", MediaManagerJNI.NBCodecTypeAAC_get());
  public final static NBCodecType NBCodecTypeJPEG = new NBCodecType("NBCodecTypeJPEG", MediaManagerJNI.NBCodecTypeJPEG_get());
  public final static NBCodecType NBCodecTypeH264 = new NBCodecType("NBCodecTypeH264", MediaManagerJNI.NBCodecTypeH264_get());
  public final static NBCodecType NBCodecTypeH265 = new NBCodecType("NBCodecTypeH265", MediaManagerJNI.NBCodecTypeH265_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the value first. That slot matches whenever native values run 0
   * to 6 in declaration order; for example, 3 returns the fourth constant. Otherwise it scans all
   * constants and throws IllegalArgumentException if none matches.
   */
  public static NBCodecType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBCodecType.class + " with value " + swigValue);
  }

  private NBCodecType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets the counter used by the name-only constructor, so an entry declared after one with value
   * 5 would get 6.
   */
  private NBCodecType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NBCodecType(String swigName, NBCodecType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static NBCodecType[] swigValues = { NBCodecTypeUnknown, NBCodecTypePCMU, NBCodecTypeG726, NBCodecTypeAAC, NBCodecTypeJPEG, NBCodecTypeH264, NBCodecTypeH265 };
  /**
   * Static initializers run in textual order, so this resets the counter to 0 after the constants
   * above are built.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
