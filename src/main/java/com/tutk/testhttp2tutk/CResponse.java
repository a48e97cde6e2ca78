/*
 * Holds one string, stored by SetStringValue and returned unchanged by GetStringValue.
 */
package com.tutk.testhttp2tutk;

public class CResponse{
	private String strResponse;
	
	public void SetStringValue(String strValue)
	{
		this.strResponse = strValue;
	}
	
	public String GetStringValue()
	{
		return this.strResponse;
	}
}
