/*
 * Decodes an NWC scan reply. The shared fields use the same offsets as the DVR layout, but the
 * alias is only 32 bytes. After it come a model name, model type, version, HTTP mode, HTTPS port,
 * protocol byte and password-status byte, ending at index 332 of the 333-byte buffer.
 */
package com.priveria.shc.ipinstaller;

import com.priveria.shc.util.Log;

/************************************************************************************
 * CLASS		: NwcData
 * Description	: IPInstaller NWC Data Class
 ************************************************************************************/
public class NwcData extends CommonData {
	/**
	 * Same log tag as IPInstaller, so these lines show up with the receive logs.
	 */
	private static final String TAG = "IPInstaller"; 
	int version;			/* Version information 										*/
	int httpMode;			/* http mode : Support https or http						*/
	int httpsPort;			/* https port												*/
	int supportProtocol; 	/* Supported protocol information							*/
	String newModelName;
	int modelType;
	int passwordStatus;
	NwcData(byte[] recvByte) {
		mode = IPInstaller.byteToInt(recvByte,0,1);
		packetId = IPInstaller.byteToString(recvByte,1,18);
		mac = IPInstaller.byteToString(recvByte,19,18); 
		ip = IPInstaller.byteToString(recvByte,37,16);
		subnetMask = IPInstaller.byteToString(recvByte,53,16);
		gateway = IPInstaller.byteToString(recvByte,69,16);
		password = IPInstaller.byteToString(recvByte,85,20);
		port = IPInstaller.byteToInt(recvByte,106,2);
		status = IPInstaller.byteToInt(recvByte,108,1);
		deviceName = IPInstaller.byteToString(recvByte,109,10);
		httpPort = IPInstaller.byteToInt(recvByte,120,2);
		devicePort = IPInstaller.byteToInt(recvByte,122,2);
		tcpPort = IPInstaller.byteToInt(recvByte,124,2);
		udpPort = IPInstaller.byteToInt(recvByte,126,2); 
		uploadPort = IPInstaller.byteToInt(recvByte,128,2);
		multicastPort = IPInstaller.byteToInt(recvByte,130,2);
		networkMode = IPInstaller.byteToInt(recvByte,132,1);
		ddns = IPInstaller.byteToString(recvByte,133,128);
		
		// Half the DVR alias width; bytes 293 onward belong to newModelName.
		alias = IPInstaller.byteToString(recvByte,261,32);
		newModelName = IPInstaller.byteToString(recvByte,293,32);
		modelType = IPInstaller.byteToInt(recvByte,325,1);
		// A two-byte little-endian value at indices 326 and 327, so its range is 0 to 65535.
		version = IPInstaller.byteToInt(recvByte,326,2);
		httpMode = IPInstaller.byteToInt(recvByte,328,1);
		httpsPort = IPInstaller.byteToInt(recvByte,329,2);
		supportProtocol = IPInstaller.byteToInt(recvByte,331,1);
		passwordStatus = IPInstaller.byteToInt(recvByte,332,1);
		// Only replies with mode 12 log the model name, and only when it is non-empty; parsing is
		// the same for every mode.
		if(mode == 12)
		{
			if(newModelName != null && !newModelName.equals(""))
			{
				Log.i(TAG, "[receive] Device newModelName:"+newModelName);
			}
		}
	}

	/**
	 * Returns the same deviceName field as getDeviceName.
	 */
	public String getName() {
		return deviceName;
	}

	public String getNewModelName() {
		return newModelName;
	}
	
	public int getModelType() {
		return modelType;
	}
	
	@Override
	public Type getType() {
		return Type.NWC;
	}
}
