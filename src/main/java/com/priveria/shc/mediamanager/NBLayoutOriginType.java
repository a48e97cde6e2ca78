/*
 * Names the five layout origin points as shared instances whose int codes are 0 to 4 in
 * declaration order, from Center through LowerRight, all taken from a running counter with no
 * native lookup.
 */
package com.priveria.shc.mediamanager;

public final class NBLayoutOriginType {
  public final static NBLayoutOriginType NBLayoutOriginCenter = new NBLayoutOriginType("NBLayoutOriginCenter");
  public final static NBLayoutOriginType NBLayoutOriginUpperLeft = new NBLayoutOriginType("NBLayoutOriginUpperLeft");
  public final static NBLayoutOriginType NBLayoutOriginUpperRight = new NBLayoutOriginType("NBLayoutOriginUpperRight");
  public final static NBLayoutOriginType NBLayoutOriginLowerLeft = new NBLayoutOriginType("NBLayoutOriginLowerLeft");
  public final static NBLayoutOriginType NBLayoutOriginLowerRight = new NBLayoutOriginType("NBLayoutOriginLowerRight");

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  /**
   * Each code from 0 to 4 equals its constant's array position, so it returns through the index
   * shortcut; for example, 3 gives NBLayoutOriginLowerLeft. A code of 5 fails the bounds check,
   * finds no match in the scan, and throws IllegalArgumentException.
   */
  public static NBLayoutOriginType swigToEnum(int swigValue) {
    if (swigValue < allValues.length && swigValue >= 0 && allValues[swigValue].value == swigValue)
      return allValues[swigValue];
    for (int i = 0; i < allValues.length; i++)
      if (allValues[i].value == swigValue)
        return allValues[i];
    throw new IllegalArgumentException("No enum " + NBLayoutOriginType.class + " with value " + swigValue);
  }

  /**
   * Takes swigNext and then adds one, which yields the consecutive codes.
   */
  private NBLayoutOriginType(String swigName) {
    this.name = swigName;
    this.value = swigNext++;
  }

  private NBLayoutOriginType(String swigName, int swigValue) {
    this.name = swigName;
    this.value = swigValue;
    swigNext = swigValue+1;
  }

  private NBLayoutOriginType(String swigName, NBLayoutOriginType swigEnum) {
    this.name = swigName;
    this.value = swigEnum.value;
    swigNext = this.value+1;
  }

  private final int value;
  private final String name;
  private static NBLayoutOriginType[] allValues = { NBLayoutOriginCenter, NBLayoutOriginUpperLeft, NBLayoutOriginUpperRight, NBLayoutOriginLowerLeft, NBLayoutOriginLowerRight };
  private static int swigNext = 0;

}
