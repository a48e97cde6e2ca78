/*
 * Lists nine media codec constants as named int values for passing to and from native code,
 * numbered by declaration order: Unknown is 0, H264 is 3 and AAC is 8. toString gives the
 * constant's name, and swigToEnum turns a native int back into the matching constant or throws.
 */
package com.priveria.shc.rtsp;

public final class NBMediaCodecType {
  public final static NBMediaCodecType NBMediaCodecTypeUnknown = new NBMediaCodecType("NBMediaCodecTypeUnknown");
  public final static NBMediaCodecType NBMediaCodecTypeMJPEG = new NBMediaCodecType("NBMediaCodecTypeMJPEG");
  public final static NBMediaCodecType NBMediaCodecTypeMP4V = new NBMediaCodecType("NBMediaCodecTypeMP4V");
  public final static NBMediaCodecType NBMediaCodecTypeH264 = new NBMediaCodecType("NBMediaCodecTypeH264");
  public final static NBMediaCodecType NBMediaCodecTypeH265 = new NBMediaCodecType("NBMediaCodecTypeH265");
  public final static NBMediaCodecType NBMediaCodecTypeG711 = new NBMediaCodecType("NBMediaCodecTypeG711");
  public final static NBMediaCodecType NBMediaCodecTypeG726 = new NBMediaCodecType("NBMediaCodecTypeG726");
  public final static NBMediaCodecType NBMediaCodecTypeG723 = new NBMediaCodecType("NBMediaCodecTypeG723");
  public final static NBMediaCodecType NBMediaCodecTypeAAC = new NBMediaCodecType("NBMediaCodecTypeAAC");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path indexes swigValues directly when the value is in range and matches that slot, so
   * swigToEnum(5) returns G711 without scanning; the loop covers numbering that does not line up
   * with positions, and a value such as -1 or 9 reaches the throw.
   */
  public static NBMediaCodecType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBMediaCodecType.class + " with value " + swigValue);
  }

  private NBMediaCodecType(String swigName) {
    this.swigName = swigName;
    // Takes the current counter value and advances it, so constants built with this constructor
    // get consecutive numbers.
    this.swigValue = swigNext++;
  }

  private NBMediaCodecType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Constants numbered by the counter after this one continue from this explicit value plus one.
    swigNext = swigValue+1;
  }

  private NBMediaCodecType(String swigName, NBMediaCodecType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static NBMediaCodecType[] swigValues = { NBMediaCodecTypeUnknown, NBMediaCodecTypeMJPEG, NBMediaCodecTypeMP4V, NBMediaCodecTypeH264, NBMediaCodecTypeH265, NBMediaCodecTypeG711, NBMediaCodecTypeG726, NBMediaCodecTypeG723, NBMediaCodecTypeAAC };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
