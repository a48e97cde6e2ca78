/*
 * Common read-only view of a parsed device reply. The Type enum gives each device family its UDP
 * send port, its receive port and the size of its reply buffer.
 */
package com.priveria.shc.ipinstaller;

/************************************************************************************
 * CLASS		: IPInstallerData (interface)
 * Description	: IPInstaller All Data Interface
 ************************************************************************************/
public interface IPInstallerData {
	
	/**
	 * IPInstaller binds receive sockets for the first three constants by position and indexes them
	 * by ordinal, so reordering the constants changes which socket each type uses. DECODE shares
	 * NWC's ports.
	 */
	public static enum Type {
		DVR		(7601, 7611, 326),
		NVR		(7603, 7613, 334),
		NWC		(7701, 7711, 333),
		DECODE	(7701, 7711, 333);
		
		int sendPort;
		int receivePort;
		int receiveSize;
		Type(int sendPort, int receivePort, int receiveSize) {
			this.sendPort = sendPort;
			this.receivePort = receivePort;
			this.receiveSize = receiveSize;
		}
	}
	
	String getAlias();

	Type getType();
	int getMode();
	String getPacketId();
	String getMac();
	String getIp();
	String getSubnetMask();
	String getGateway();
	String getPassword();
	int getPort();
	int getStatus();
	String getDeviceName();
	int getHttpPort();
	int getDevicePort();
	int getTcpPort();
	int getUdpPort();
	int getUploadPort();
	int getMulticastPort();
	int getNetworkMode();
	String getDdns();

}
