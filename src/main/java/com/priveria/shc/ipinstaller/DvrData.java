/*
 * Decodes a DVR scan reply into the shared CommonData fields at fixed byte offsets, using
 * IPInstaller's little-endian integer reader and zero-terminated string reader. The last field
 * read ends at index 324, inside the 326-byte DVR receive buffer.
 */
package com.priveria.shc.ipinstaller;

/************************************************************************************
 * CLASS		: DvrData
 * Description	: IPInstaller DVR Data Class
 ************************************************************************************/
public class DvrData extends CommonData {

	DvrData(byte[] recvByte) {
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
		// Two bytes, low byte first: 0x90 then 0x1F gives 0x1F90, which is 8080.
		httpPort = IPInstaller.byteToInt(recvByte,120,2);
		devicePort = IPInstaller.byteToInt(recvByte,122,2);
		tcpPort = IPInstaller.byteToInt(recvByte,124,2); 
		udpPort = IPInstaller.byteToInt(recvByte,126,2);
		uploadPort = IPInstaller.byteToInt(recvByte,128,2);
		multicastPort = IPInstaller.byteToInt(recvByte,130,2);
		networkMode = IPInstaller.byteToInt(recvByte,132,1);
		ddns = IPInstaller.byteToString(recvByte,133,128);
		alias = IPInstaller.byteToString(recvByte,261,64);
	}

	@Override
	public Type getType() {
		return Type.DVR;
	}

}
