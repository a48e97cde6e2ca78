/*
 * Maps H.264 NAL unit kinds to int codes shared with the MediaManagerJNI native layer, as a fixed
 * set of named, shared instances. Unknown and Normal take codes from a running counter. The other
 * five read their codes from native getters while the class initializes, and swigToEnum maps a
 * native code back to its constant.
 */
package com.priveria.shc.mediamanager;

public final class NBH264NalType {
  public final static NBH264NalType NBH264NalTypeUnknown = new NBH264NalType("NBH264NalTypeUnknown");
  public final static NBH264NalType NBH264NalTypeNormal = new NBH264NalType("NBH264NalTypeNormal");
  public final static NBH264NalType NBH264NalTypeKeyFrame = new NBH264NalType("NBH264NalTypeKeyFrame", MediaManagerJNI.NBH264NalTypeKeyFrame_get());
  public final static NBH264NalType NBH264NalTypeSEI = new NBH264NalType("NBH264NalTypeSEI", MediaManagerJNI.NBH264NalTypeSEI_get());
  public final static NBH264NalType NBH264NalTypeSPS = new NBH264NalType("NBH264NalTypeSPS", MediaManagerJNI.NBH264NalTypeSPS_get());
  public final static NBH264NalType NBH264NalTypePPS = new NBH264NalType("NBH264NalTypePPS", MediaManagerJNI.NBH264NalTypePPS_get());
  public final static NBH264NalType NBH264NalTypeAUD = new NBH264NalType("NBH264NalTypeAUD", MediaManagerJNI.NBH264NalTypeAUD_get());

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  /**
   * Tries the code as an index into allValues first, which works only when a constant's code
   * equals its position, as with 1 for NBH264NalTypeNormal; otherwise it scans in array order,
   * returns the first match, and throws IllegalArgumentException when none matches.
   */
  public static NBH264NalType swigToEnum(int swigValue) {
    if (swigValue < allValues.length && swigValue >= 0 && allValues[swigValue].value == swigValue)
      return allValues[swigValue];
    for (int i = 0; i < allValues.length; i++)
      if (allValues[i].value == swigValue)
        return allValues[i];
    throw new IllegalArgumentException("No enum " + NBH264NalType.class + " with value " + swigValue);
  }

  /**
   * Unknown receives 0 here and Normal 1, since each call takes swigNext and then adds one.
   */
  private NBH264NalType(String swigName) {
    this.name = swigName;
    this.value = swigNext++;
  }

  private NBH264NalType(String swigName, int swigValue) {
    this.name = swigName;
    this.value = swigValue;
    swigNext = swigValue+1;
  }

  private NBH264NalType(String swigName, NBH264NalType swigEnum) {
    this.name = swigName;
    this.value = swigEnum.value;
    swigNext = this.value+1;
  }

  private final int value;
  private final String name;
  private static NBH264NalType[] allValues = { NBH264NalTypeUnknown, NBH264NalTypeNormal, NBH264NalTypeKeyFrame, NBH264NalTypeSEI, NBH264NalTypeSPS, NBH264NalTypePPS, NBH264NalTypeAUD };
  private static int swigNext = 0;

}
