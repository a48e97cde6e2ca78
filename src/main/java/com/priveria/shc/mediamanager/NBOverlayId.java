/*
 * Enum-like set of overlay ids whose integers must match the native side: the first two take their
 * values from native getters, and each later one counts upward from the last assigned value.
 * swigValue gives the integer for native calls and swigToEnum maps one back to a constant.
 */
package com.priveria.shc.mediamanager;

public final class NBOverlayId {
  public final static NBOverlayId NBOverlayIdUnknown = new NBOverlayId("NBOverlayIdUnknown", MediaManagerJNI.NBOverlayIdUnknown_get());
  public final static NBOverlayId NBOverlayIdTitle = new NBOverlayId("NBOverlayIdTitle", MediaManagerJNI.NBOverlayIdTitle_get());
  /**
   * From here on each constant takes swigNext and then increments it; Title set swigNext to its
   * native value plus one, so if that value is t, Message gets t+1, VLoss t+2, and so on through
   * Max.
   */
  public final static NBOverlayId NBOverlayIdMessage = new NBOverlayId("NBOverlayIdMessage");
  public final static NBOverlayId NBOverlayIdVLoss = new NBOverlayId("NBOverlayIdVLoss");
  public final static NBOverlayId NBOverlayIdRefresh = new NBOverlayId("NBOverlayIdRefresh");
  public final static NBOverlayId NBOverlayIdSDCard = new NBOverlayId("NBOverlayIdSDCard");
  public final static NBOverlayId NBOverlayIdQualityLow = new NBOverlayId("NBOverlayIdQualityLow");
  public final static NBOverlayId NBOverlayIdQualityMid = new NBOverlayId("NBOverlayIdQualityMid");
  public final static NBOverlayId NBOverlayIdQualityHigh = new NBOverlayId("NBOverlayIdQualityHigh");
  public final static NBOverlayId NBOverlayIdSpinner = new NBOverlayId("NBOverlayIdSpinner");
  public final static NBOverlayId NBOverlayIdRelayIcon = new NBOverlayId("NBOverlayIdRelayIcon");
  public final static NBOverlayId NBOverlayIdPlay = new NBOverlayId("NBOverlayIdPlay");
  public final static NBOverlayId NBOverlayIdPause = new NBOverlayId("NBOverlayIdPause");
  public final static NBOverlayId NBOverlayIdDummy = new NBOverlayId("NBOverlayIdDummy");
  public final static NBOverlayId NBOverlayIdAccount = new NBOverlayId("NBOverlayIdAccount");
  public final static NBOverlayId NBOverlayIdMaxUser = new NBOverlayId("NBOverlayIdMaxUser");
  public final static NBOverlayId NBOverlayIdTwoMegaPixel = new NBOverlayId("NBOverlayIdTwoMegaPixel");
  public final static NBOverlayId NBOverlayIdHttps = new NBOverlayId("NBOverlayIdHttps");
  public final static NBOverlayId NBOverlayIdMax = new NBOverlayId("NBOverlayIdMax");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static NBOverlayId swigToEnum(int swigValue) {
    // Fast path: when the value is a valid index and the constant stored there carries that same
    // value, it is returned at once; otherwise the loop checks every constant.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Negative and unmatched values end here with an exception rather than a null.
    throw new IllegalArgumentException("No enum " + NBOverlayId.class + " with value " + swigValue);
  }

  private NBOverlayId(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private NBOverlayId(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NBOverlayId(String swigName, NBOverlayId swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static initializers run in textual order, so this array is built after every constant above
   * and holds no nulls.
   */
  private static NBOverlayId[] swigValues = { NBOverlayIdUnknown, NBOverlayIdTitle, NBOverlayIdMessage, NBOverlayIdVLoss, NBOverlayIdRefresh, NBOverlayIdSDCard, NBOverlayIdQualityLow, NBOverlayIdQualityMid, NBOverlayIdQualityHigh, NBOverlayIdSpinner, NBOverlayIdRelayIcon, NBOverlayIdPlay, NBOverlayIdPause, NBOverlayIdDummy, NBOverlayIdAccount, NBOverlayIdMaxUser, NBOverlayIdTwoMegaPixel, NBOverlayIdHttps, NBOverlayIdMax };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
