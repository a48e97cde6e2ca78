/*
 * Enum-style class naming kinds of media frames. Each constant holds the int that native code
 * uses, and swigToEnum maps such an int back to its constant.
 */
package com.priveria.shc.rtsp;

public final class NBFrameType {
	/**
	 * Constants are numbered from zero in declaration order while swigNext holds its default, so
	 * Unknown is 0, SPSPROP is 4 and BUF is 7.
	 */
	public final static NBFrameType NBFrameTypeUnknown = new NBFrameType("NBFrameTypeUnknown");
	public final static NBFrameType NBFrameTypeIVOP = new NBFrameType("NBFrameTypeIVOP");
	public final static NBFrameType NBFrameTypePVOP = new NBFrameType("NBFrameTypePVOP");
	public final static NBFrameType NBFrameTypeVPSPROP = new NBFrameType("NBFrameTypeVPSPROP");
	public final static NBFrameType NBFrameTypeSPSPROP = new NBFrameType("NBFrameTypeSPSPROP");
	public final static NBFrameType NBFrameTypePPSPROP = new NBFrameType("NBFrameTypePPSPROP");
	public final static NBFrameType NBFrameTypeSEIPROP = new NBFrameType("NBFrameTypeSEIPROP");
	public final static NBFrameType NBFrameTypeBUF = new NBFrameType("NBFrameTypeBUF");

	public final int swigValue() {
		return swigValue;
	}

	@Override
	public String toString() {
		return swigName;
	}

	public static NBFrameType swigToEnum(int swigValue) {
		// With consecutive numbering the value is the array index, so 4 returns swigValues[4],
		// SPSPROP, without a search.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
			return swigValues[swigValue];
		} else {
			// Fallback search for numbering with gaps. An int matching no constant, such as 8,
			// throws IllegalArgumentException.
			for (int i = 0; i < swigValues.length; i++) {
				if (swigValues[i].swigValue == swigValue) {
					return swigValues[i];
				}
			}
			throw new IllegalArgumentException("No enum " + NBFrameType.class + " with value " + swigValue);
		}
	}

	private NBFrameType(String swigName) {
		this.swigName = swigName;
		swigValue = swigNext++;
	}

	private NBFrameType(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		// Constants built afterwards with the one-argument constructor continue from this explicit
		// value.
		swigNext = swigValue + 1;
	}

	private NBFrameType(String swigName, NBFrameType swigEnum) {
		this.swigName = swigName;
		swigValue = swigEnum.swigValue;
		swigNext = swigValue + 1;
	}

	private static NBFrameType[] swigValues = { NBFrameTypeUnknown, NBFrameTypeIVOP, NBFrameTypePVOP, NBFrameTypeVPSPROP, NBFrameTypeSPSPROP, NBFrameTypePPSPROP, NBFrameTypeSEIPROP, NBFrameTypeBUF };
	private static int swigNext = 0;
	private final int swigValue;
	private final String swigName;
}
