/*
 * Names four square grid sizes, 1x1 to 4x4, each with an int code read from a MediaManagerJNI
 * getter while the class initializes. swigValue passes a size to native code and swigToEnum maps a
 * code back.
 */
package com.priveria.shc.mediamanager;

public final class NBMatrixType {
  public final static NBMatrixType NBMatrixType1x1 = new NBMatrixType("NBMatrixType1x1", MediaManagerJNI.NBMatrixType1x1_get());
  public final static NBMatrixType NBMatrixType2x2 = new NBMatrixType("NBMatrixType2x2", MediaManagerJNI.NBMatrixType2x2_get());
  public final static NBMatrixType NBMatrixType3x3 = new NBMatrixType("NBMatrixType3x3", MediaManagerJNI.NBMatrixType3x3_get());
  public final static NBMatrixType NBMatrixType4x4 = new NBMatrixType("NBMatrixType4x4", MediaManagerJNI.NBMatrixType4x4_get());

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  /**
   * The index shortcut applies only when a native code equals its constant's position in
   * allValues; other codes are found by scanning in order, and a code with no constant throws
   * IllegalArgumentException.
   */
  public static NBMatrixType swigToEnum(int swigValue) {
    if (swigValue < allValues.length && swigValue >= 0 && allValues[swigValue].value == swigValue)
      return allValues[swigValue];
    for (int i = 0; i < allValues.length; i++)
      if (allValues[i].value == swigValue)
        return allValues[i];
    throw new IllegalArgumentException("No enum " + NBMatrixType.class + " with value " + swigValue);
  }

  private NBMatrixType(String swigName) {
    this.name = swigName;
    this.value = swigNext++;
  }

  /**
   * Keeps the native code unchanged and moves swigNext to one past it.
   */
  private NBMatrixType(String swigName, int swigValue) {
    this.name = swigName;
    this.value = swigValue;
    swigNext = swigValue+1;
  }

  private NBMatrixType(String swigName, NBMatrixType swigEnum) {
    this.name = swigName;
    this.value = swigEnum.value;
    swigNext = this.value+1;
  }

  private final int value;
  private final String name;
  private static NBMatrixType[] allValues = { NBMatrixType1x1, NBMatrixType2x2, NBMatrixType3x3, NBMatrixType4x4 };
  private static int swigNext = 0;

}
