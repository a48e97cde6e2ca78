/*
 * Decodes an NVR scan reply. Its layout starts with a 4-byte version, so the shared fields sit 4
 * bytes later than in DVR and NWC replies. It also carries two one-byte reserved fields, a
 * setup-capability byte and a 68-byte alias.
 */
package com.priveria.shc.ipinstaller;

/************************************************************************************
 * CLASS		: NvrData
 * Description	: IPInstaller NVR Data Class
 ************************************************************************************/
public class NvrData extends CommonData {
	int version;			/* Version information									*/
	String reserved1; 		/* Reserved for extended information					*/
	String reserved2; 		/* Reserved for extended information					*/
	int setable;			/* Setable state, 1 bit : possible network setup, 2 bit : possible alias setup	*/

	NvrData(byte[] recvByte) {
		
		// Four bytes, little-endian; a top byte of 0x80 or more makes the int negative.
		version = IPInstaller.byteToInt(recvByte,0,4);
		mode = IPInstaller.byteToInt(recvByte,4,1);
		packetId = IPInstaller.byteToString(recvByte,5,18);
		mac = IPInstaller.byteToString(recvByte,23,18);
		ip = IPInstaller.byteToString(recvByte,41,16); 
		subnetMask = IPInstaller.byteToString(recvByte,57,16);
		gateway = IPInstaller.byteToString(recvByte,73,16);
		password = IPInstaller.byteToString(recvByte,89,20);
		
		// Read as a one-character string, which is empty when the byte is zero.
		reserved1 = IPInstaller.byteToString(recvByte,109,1);
		
		port = IPInstaller.byteToInt(recvByte,110,2);
		status = IPInstaller.byteToInt(recvByte,112,1);
		deviceName = IPInstaller.byteToString(recvByte,113,10);

		reserved2 = IPInstaller.byteToString(recvByte,123,1);

		httpPort = IPInstaller.byteToInt(recvByte,124,2);
		devicePort = IPInstaller.byteToInt(recvByte,126,2);
		tcpPort = IPInstaller.byteToInt(recvByte,128,2); 
		udpPort = IPInstaller.byteToInt(recvByte,130,2); 
		uploadPort = IPInstaller.byteToInt(recvByte,132,2);
		multicastPort = IPInstaller.byteToInt(recvByte,134,2);
		networkMode = IPInstaller.byteToInt(recvByte,136,1);
		ddns = IPInstaller.byteToString(recvByte,137,128);
		// Raw byte value from 0 to 255; no bits are split out here.
		setable = IPInstaller.byteToInt(recvByte,265,1);
		// Ends at index 333, the last byte of the 334-byte NVR receive buffer.
		alias = IPInstaller.byteToString(recvByte,266,68);
	}
	
	public int getVersion() {
		return version;
	}

	public String getReserved1() {
		return reserved1;
	}
	
	public String getReserved2() {
		return reserved2;
	}

	public int getSetable() {
		return setable;
	}

	@Override
	public Type getType() {
		return Type.NVR;
	}
}
