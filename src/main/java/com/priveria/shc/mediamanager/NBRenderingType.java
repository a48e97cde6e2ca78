/*
 * Type-safe enum of rendering layouts in which each constant pairs a name with an integer.
 * swigValue() gives that integer to native code and swigToEnum() maps an integer back to a
 * constant. NBRenderingTypeNone takes its number from the nextValue counter. The other constants
 * read theirs from MediaManagerJNI getters while the class initializes, so loading this class
 * calls into the native library.
 */
package com.priveria.shc.mediamanager;

public final class NBRenderingType {
  /**
   * Static initializers run in textual order, and nextValue's own initializer comes last. At this
   * point nextValue still holds its default 0, so None gets 0 and nextValue becomes 1.
   */
  public final static NBRenderingType NBRenderingTypeNone = new NBRenderingType("NBRenderingTypeNone");
  public final static NBRenderingType NBRenderingTypeFull1x1 = new NBRenderingType("NBRenderingTypeFull1x1", MediaManagerJNI.NBRenderingTypeFull1x1_get());
  public final static NBRenderingType NBRenderingTypeFilm1x1 = new NBRenderingType("NBRenderingTypeFilm1x1", MediaManagerJNI.NBRenderingTypeFilm1x1_get());
  public final static NBRenderingType NBRenderingTypeFull2x2 = new NBRenderingType("NBRenderingTypeFull2x2", MediaManagerJNI.NBRenderingTypeFull2x2_get());
  public final static NBRenderingType NBRenderingTypeFilm2x2 = new NBRenderingType("NBRenderingTypeFilm2x2", MediaManagerJNI.NBRenderingTypeFilm2x2_get());
  public final static NBRenderingType NBRenderingTypeFull3x3 = new NBRenderingType("NBRenderingTypeFull3x3", MediaManagerJNI.NBRenderingTypeFull3x3_get());
  public final static NBRenderingType NBRenderingTypeFilm3x3 = new NBRenderingType("NBRenderingTypeFilm3x3", MediaManagerJNI.NBRenderingTypeFilm3x3_get());
  public final static NBRenderingType NBRenderingTypeFull4x4 = new NBRenderingType("NBRenderingTypeFull4x4", MediaManagerJNI.NBRenderingTypeFull4x4_get());
  public final static NBRenderingType NBRenderingTypeFilm4x4 = new NBRenderingType("NBRenderingTypeFilm4x4", MediaManagerJNI.NBRenderingTypeFilm4x4_get());

  public final int swigValue() {
    return value;
  }

  @Override
  public String toString() {
    return name;
  }

  /**
   * Fast path: if value is a valid index and the constant there carries that value, it is returned
   * at once; for example, 0 returns NBRenderingTypeNone. Otherwise every constant is scanned,
   * which covers native values that do not match their array position. If nothing matches,
   * IllegalArgumentException is thrown.
   */
  public static NBRenderingType swigToEnum(int value) {
    if (value < allValues.length && value >=0 && allValues[value].value == value)
      return allValues[value];
    for (int i = 0; i < allValues.length; i++) {
      if (allValues[i].value == value)
        return allValues[i];
    }
    throw new IllegalArgumentException("No enum " + NBRenderingType.class + " with value " + value);
  }

  private NBRenderingType(String name) {
    this.name = name;
    value = nextValue++;
  }

  /**
   * Sets nextValue to one past the given value, so a following name-only constant would continue
   * from there.
   */
  private NBRenderingType(String name, int value) {
    this.name = name;
    this.value = value;
    nextValue = value+1;
  }

  /**
   * Copies another constant's integer, so two names share one value, and swigToEnum returns only
   * one of them.
   */
  private NBRenderingType(String name, NBRenderingType enumValue) {
    this.name = name;
    value = enumValue.value;
    nextValue = value+1;
  }

  private final int value;
  private final String name;
  /**
   * Declared after the constants so that they already exist when the array is built. It lists them
   * in declaration order, which swigToEnum's index check relies on.
   */
  private static NBRenderingType[] allValues = { NBRenderingTypeNone, NBRenderingTypeFull1x1, NBRenderingTypeFilm1x1, NBRenderingTypeFull2x2, NBRenderingTypeFilm2x2, NBRenderingTypeFull3x3, NBRenderingTypeFilm3x3, NBRenderingTypeFull4x4, NBRenderingTypeFilm4x4 };
  /**
   * This runs after every constant is built, so resetting to 0 changes no value already assigned.
   */
  private static int nextValue = 0;
}
