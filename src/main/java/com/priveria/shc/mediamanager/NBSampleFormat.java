/*
 * Type-safe enum of sample formats whose integers come only from a counter. Every constant uses
 * the name-only constructor, so the values run from 0 to 10 in declaration order. swigValue()
 * gives the integer for native code and swigToEnum() maps one back.
 */
package com.priveria.shc.mediamanager;

public final class NBSampleFormat {
  /**
   * nextValue is still its default 0 here, because its initializer appears later. So Unknown gets
   * 0, U8 gets 1, and so on up to DoubleP at 10.
   */
  public final static NBSampleFormat NBSampleFormatUnknown = new NBSampleFormat("NBSampleFormatUnknown");
  public final static NBSampleFormat NBSampleFormatU8 = new NBSampleFormat("NBSampleFormatU8");
  public final static NBSampleFormat NBSampleFormatS16 = new NBSampleFormat("NBSampleFormatS16");
  public final static NBSampleFormat NBSampleFormatS32 = new NBSampleFormat("NBSampleFormatS32");
  public final static NBSampleFormat NBSampleFormatFloat = new NBSampleFormat("NBSampleFormatFloat");
  public final static NBSampleFormat NBSampleFormatDouble = new NBSampleFormat("NBSampleFormatDouble");
  public final static NBSampleFormat NBSampleFormatU8P = new NBSampleFormat("NBSampleFormatU8P");
  public final static NBSampleFormat NBSampleFormatS16P = new NBSampleFormat("NBSampleFormatS16P");
  public final static NBSampleFormat NBSampleFormatS32P = new NBSampleFormat("NBSampleFormatS32P");
  public final static NBSampleFormat NBSampleFormatFloatP = new NBSampleFormat("NBSampleFormatFloatP");
  public final static NBSampleFormat NBSampleFormatDoubleP = new NBSampleFormat("NBSampleFormatDoubleP");

  public final int swigValue() {
    return value;
  }

  @Override
  public String toString() {
    return name;
  }

  /**
   * Each value equals its array index, so any value from 0 to 10 returns on the first check; for
   * example, 2 gives NBSampleFormatS16. A value of 11 or -1 fails that check, the scan finds
   * nothing, and IllegalArgumentException is thrown.
   */
  public static NBSampleFormat swigToEnum(int value) {
    if (value < allValues.length && value >=0 && allValues[value].value == value)
      return allValues[value];
    for (int i = 0; i < allValues.length; i++) {
      if (allValues[i].value == value)
        return allValues[i];
    }
    throw new IllegalArgumentException("No enum " + NBSampleFormat.class + " with value " + value);
  }

  private NBSampleFormat(String name) {
    this.name = name;
    value = nextValue++;
  }

  private NBSampleFormat(String name, int value) {
    this.name = name;
    this.value = value;
    nextValue = value+1;
  }

  /**
   * Copies another constant's value, and a later name-only constant would continue counting from
   * one past it.
   */
  private NBSampleFormat(String name, NBSampleFormat enumValue) {
    this.name = name;
    value = enumValue.value;
    nextValue = value+1;
  }

  private final int value;
  private final String name;
  /**
   * Must follow the constants, or it would capture nulls. Its order matches the counter values,
   * which the index check in swigToEnum depends on.
   */
  private static NBSampleFormat[] allValues = { NBSampleFormatUnknown, NBSampleFormatU8, NBSampleFormatS16, NBSampleFormatS32, NBSampleFormatFloat, NBSampleFormatDouble, NBSampleFormatU8P, NBSampleFormatS16P, NBSampleFormatS32P, NBSampleFormatFloatP, NBSampleFormatDoubleP };
  private static int nextValue = 0;
}
