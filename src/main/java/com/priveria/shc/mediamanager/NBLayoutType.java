/*
 * Names the two layout types, full and film, with int codes read from MediaManagerJNI getters
 * while the class initializes, so the Java side holds no numbers of its own.
 */
package com.priveria.shc.mediamanager;

public final class NBLayoutType {
  public final static NBLayoutType NBLayoutTypeFull = new NBLayoutType("NBLayoutTypeFull", MediaManagerJNI.NBLayoutTypeFull_get());
  public final static NBLayoutType NBLayoutTypeFilm = new NBLayoutType("NBLayoutTypeFilm", MediaManagerJNI.NBLayoutTypeFilm_get());

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  /**
   * Returns a constant through the index shortcut only if its native code equals its position in
   * allValues; otherwise the scan matches by code, and an unknown code throws
   * IllegalArgumentException.
   */
  public static NBLayoutType swigToEnum(int swigValue) {
    if (swigValue < allValues.length && swigValue >= 0 && allValues[swigValue].value == swigValue)
      return allValues[swigValue];
    for (int i = 0; i < allValues.length; i++)
      if (allValues[i].value == swigValue)
        return allValues[i];
    throw new IllegalArgumentException("No enum " + NBLayoutType.class + " with value " + swigValue);
  }

  private NBLayoutType(String swigName) {
    this.name = swigName;
    this.value = swigNext++;
  }

  private NBLayoutType(String swigName, int swigValue) {
    this.name = swigName;
    this.value = swigValue;
    swigNext = swigValue+1;
  }

  private NBLayoutType(String swigName, NBLayoutType swigEnum) {
    this.name = swigName;
    this.value = swigEnum.value;
    swigNext = this.value+1;
  }

  private final int value;
  private final String name;
  private static NBLayoutType[] allValues = { NBLayoutTypeFull, NBLayoutTypeFilm };
  private static int swigNext = 0;

}
