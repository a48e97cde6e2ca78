/*
 * Maps H.265 NAL unit kinds to int codes shared with the MediaManagerJNI native layer, as thirteen
 * named, shared instances. Unknown and Normal take counter codes 0 and 1, and the other eleven
 * read their codes from native getters while the class initializes. swigValue hands a code to
 * native calls, and swigToEnum turns a native code back into a constant.
 */
package com.priveria.shc.mediamanager;

public final class NBH265NalType {
  public final static NBH265NalType NBH265NalTypeUnknown = new NBH265NalType("NBH265NalTypeUnknown");
  public final static NBH265NalType NBH265NalTypeNormal = new NBH265NalType("NBH265NalTypeNormal");
  public final static NBH265NalType NBH265NalTypeIDR_W_RADL = new NBH265NalType("NBH265NalTypeIDR_W_RADL", MediaManagerJNI.NBH265NalTypeIDR_W_RADL_get());
  public final static NBH265NalType NBH265NalTypeIDR_N_LP = new NBH265NalType("NBH265NalTypeIDR_N_LP", MediaManagerJNI.NBH265NalTypeIDR_N_LP_get());
  public final static NBH265NalType NBH265NalTypeVPS = new NBH265NalType("NBH265NalTypeVPS", MediaManagerJNI.NBH265NalTypeVPS_get());
  public final static NBH265NalType NBH265NalTypeSPS = new NBH265NalType("NBH265NalTypeSPS", MediaManagerJNI.NBH265NalTypeSPS_get());
  public final static NBH265NalType NBH265NalTypePPS = new NBH265NalType("NBH265NalTypePPS", MediaManagerJNI.NBH265NalTypePPS_get());
  public final static NBH265NalType NBH265NalTypeAUD = new NBH265NalType("NBH265NalTypeAUD", MediaManagerJNI.NBH265NalTypeAUD_get());
  public final static NBH265NalType NBH265NalTypeEOS = new NBH265NalType("NBH265NalTypeEOS", MediaManagerJNI.NBH265NalTypeEOS_get());
  public final static NBH265NalType NBH265NalTypeEOB = new NBH265NalType("NBH265NalTypeEOB", MediaManagerJNI.NBH265NalTypeEOB_get());
  public final static NBH265NalType NBH265NalTypeFD = new NBH265NalType("NBH265NalTypeFD", MediaManagerJNI.NBH265NalTypeFD_get());
  public final static NBH265NalType NBH265NalTypePREFIX_SEI = new NBH265NalType("NBH265NalTypePREFIX_SEI", MediaManagerJNI.NBH265NalTypePREFIX_SEI_get());
  public final static NBH265NalType NBH265NalTypeSUFFIX_SEI = new NBH265NalType("NBH265NalTypeSUFFIX_SEI", MediaManagerJNI.NBH265NalTypeSUFFIX_SEI_get());

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  /**
   * The index shortcut hits only when a code equals its array position; any other code falls
   * through to a linear scan, so a code no constant carries, such as -1, ends in
   * IllegalArgumentException.
   */
  public static NBH265NalType swigToEnum(int swigValue) {
    if (swigValue < allValues.length && swigValue >= 0 && allValues[swigValue].value == swigValue)
      return allValues[swigValue];
    for (int i = 0; i < allValues.length; i++)
      if (allValues[i].value == swigValue)
        return allValues[i];
    throw new IllegalArgumentException("No enum " + NBH265NalType.class + " with value " + swigValue);
  }

  private NBH265NalType(String swigName) {
    this.name = swigName;
    this.value = swigNext++;
  }

  /**
   * Sets the counter to one past the given code so a later name-only constant would follow on from
   * it.
   */
  private NBH265NalType(String swigName, int swigValue) {
    this.name = swigName;
    this.value = swigValue;
    swigNext = swigValue+1;
  }

  private NBH265NalType(String swigName, NBH265NalType swigEnum) {
    this.name = swigName;
    this.value = swigEnum.value;
    swigNext = this.value+1;
  }

  private final int value;
  private final String name;
  /**
   * Declared after the constants so every slot holds an instance; placed above them it would
   * capture nulls.
   */
  private static NBH265NalType[] allValues = { NBH265NalTypeUnknown, NBH265NalTypeNormal, NBH265NalTypeIDR_W_RADL, NBH265NalTypeIDR_N_LP, NBH265NalTypeVPS, NBH265NalTypeSPS, NBH265NalTypePPS, NBH265NalTypeAUD, NBH265NalTypeEOS, NBH265NalTypeEOB, NBH265NalTypeFD, NBH265NalTypePREFIX_SEI, NBH265NalTypeSUFFIX_SEI };
  /**
   * The constants are built before this initializer runs, so they count up from the default 0, and
   * the counter is then reset to 0.
   */
  private static int swigNext = 0;

}
