/*
 * Enum-style class listing why a native RTSP connection ended. Each constant carries the int that
 * native code uses. Values are numbered from zero in declaration order, and swigToEnum turns an
 * int received from native code back into the matching constant.
 */
package com.priveria.shc.rtsp;

public final class NBDisconnectedReason {
	/**
	 * Static fields initialize in textual order, so these constants are built while swigNext still
	 * holds its default 0. That gives Unknown 0, ByUser 1 and so on, up to RtspOpenTUTKError 10.
	 */
	public final static NBDisconnectedReason NBDisconnectedReasonUnknown = new NBDisconnectedReason("NBDisconnectedReasonUnknown");
	public final static NBDisconnectedReason NBDisconnectedReasonByUser = new NBDisconnectedReason("NBDisconnectedReasonByUser");
	public final static NBDisconnectedReason NBDisconnectedReasonUnauthorized = new NBDisconnectedReason("NBDisconnectedReasonUnauthorized");
	public final static NBDisconnectedReason NBDisconnectedReasonMaximumUserReached = new NBDisconnectedReason("NBDisconnectedReasonMaximumUserReached");
	public final static NBDisconnectedReason NBDisconnectedReasonNoRtspSession = new NBDisconnectedReason("NBDisconnectedReasonNoRtspSession");
	public final static NBDisconnectedReason NBDisconnectedReasonServiceUnavailable = new NBDisconnectedReason("NBDisconnectedReasonServiceUnavailable");
	public final static NBDisconnectedReason NBDisconnectedReasonAlreadyUsedTalk = new NBDisconnectedReason("NBDisconnectedReasonAlreadyUsedTalk");
	public final static NBDisconnectedReason NBDisconnectedReasonRtspOpenSessionTimeout = new NBDisconnectedReason("NBDisconnectedReasonRtspOpenSessionTimeout");
	public final static NBDisconnectedReason NBDisconnectedReasonRtspPlaySessionTimeout = new NBDisconnectedReason("NBDisconnectedReasonRtspPlaySessionTimeout");
	public final static NBDisconnectedReason NBDisconnectedReasonRtspOpenTUTKSessionDisconnected = new NBDisconnectedReason("NBDisconnectedReasonRtspOpenTUTKSessionDisconnected");
	public final static NBDisconnectedReason NBDisconnectedReasonRtspOpenTUTKError = new NBDisconnectedReason("NBDisconnectedReasonRtspOpenTUTKError");

	public final int swigValue() {
		return swigValue;
	}

	@Override
	public String toString() {
		return swigName;
	}

	public static NBDisconnectedReason swigToEnum(int swigValue) {
		// Fast path: when constants are numbered consecutively, the array index equals the value,
		// so 8 returns swigValues[8], RtspPlaySessionTimeout. The bounds checks come first, so
		// negative or too-large ints never index the array.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
			return swigValues[swigValue];
		} else {
			// The linear search covers numbering with gaps left by the explicit-value
			// constructors. An int matching no constant, such as 11 or -1, ends in
			// IllegalArgumentException.
			for (int i = 0; i < swigValues.length; i++) {
				if (swigValues[i].swigValue == swigValue) {
					return swigValues[i];
				}
			}
			throw new IllegalArgumentException("No enum " + NBDisconnectedReason.class + " with value " + swigValue);
		}
	}

	private NBDisconnectedReason(String swigName) {
		this.swigName = swigName;
		swigValue = swigNext++;
	}

	private NBDisconnectedReason(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		// Constants built later with the one-argument constructor continue counting from here.
		swigNext = swigValue + 1;
	}

	private NBDisconnectedReason(String swigName, NBDisconnectedReason swigEnum) {
		this.swigName = swigName;
		// An alias shares the other constant's value, and numbering then resumes one past it.
		swigValue = swigEnum.swigValue;
		swigNext = swigValue + 1;
	}

	private static NBDisconnectedReason[] swigValues = { NBDisconnectedReasonUnknown, NBDisconnectedReasonByUser, NBDisconnectedReasonUnauthorized, NBDisconnectedReasonMaximumUserReached, NBDisconnectedReasonNoRtspSession, NBDisconnectedReasonServiceUnavailable, NBDisconnectedReasonAlreadyUsedTalk, NBDisconnectedReasonRtspOpenSessionTimeout, NBDisconnectedReasonRtspPlaySessionTimeout, NBDisconnectedReasonRtspOpenTUTKSessionDisconnected, NBDisconnectedReasonRtspOpenTUTKError };
	private static int swigNext = 0;
	private final int swigValue;
	private final String swigName;
}
