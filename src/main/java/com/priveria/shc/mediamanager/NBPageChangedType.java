/*
 * Defines a fixed set of page-change reasons as constants, each carrying a name and an integer
 * code that crosses the native boundary. swigToEnum maps a code back to its constant.
 */
package com.priveria.shc.mediamanager;

public final class NBPageChangedType {
  /**
   * Constants take their codes from swigNext in textual order, starting at 0: Translation 0,
   * SetVisiblePage 1, SetRenderingType 2, ResizeChannel 3.
   */
  public final static NBPageChangedType NBPageChangedByTranslation = new NBPageChangedType("NBPageChangedByTranslation");
  public final static NBPageChangedType NBPageChangedBySetVisiblePage = new NBPageChangedType("NBPageChangedBySetVisiblePage");
  public final static NBPageChangedType NBPageChangedBySetRenderingType = new NBPageChangedType("NBPageChangedBySetRenderingType");
  public final static NBPageChangedType NBPageChangedByResizeChannel = new NBPageChangedType("NBPageChangedByResizeChannel");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the code as an array index first, so 2 finds SetRenderingType directly. Otherwise it
   * scans every entry, and throws IllegalArgumentException if none match, as for -1.
   */
  public static NBPageChangedType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBPageChangedType.class + " with value " + swigValue);
  }

  private NBPageChangedType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * An explicit code resets swigNext, so any later auto-numbered constant continues from that code
   * plus one.
   */
  private NBPageChangedType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NBPageChangedType(String swigName, NBPageChangedType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static NBPageChangedType[] swigValues = { NBPageChangedByTranslation, NBPageChangedBySetVisiblePage, NBPageChangedBySetRenderingType, NBPageChangedByResizeChannel };
  /**
   * This initializer runs after the constants above, so they were numbered from the default 0 and
   * this reset does not change them.
   */
  private static int swigNext = 0;
}
