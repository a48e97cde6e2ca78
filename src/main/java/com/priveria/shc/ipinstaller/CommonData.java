package com.priveria.shc.ipinstaller;

/************************************************************************************
 * CLASS		: CommonData
 * Description	: IPInstaller Common Data Class
 ************************************************************************************/
abstract class CommonData implements IPInstallerData {
	/**
	 * Filled only by subclass constructors from one reply packet. String fields stop at the first
	 * zero byte, so a field whose first byte is zero reads as "".
	 */
	int mode;				/* Packet Mode : request or response					*/
	String packetId; 		/* Packet Id											*/
	String mac;				/* MAC address											*/
	String ip; 				/* IP address											*/
	String subnetMask;		/* Subnet mask											*/
	String gateway;			/* Gateway												*/
	String password;	 	/* Password												*/
	int port;				/* Port number											*/
	int status;				/* Status												*/
	String deviceName;		/* Model/device name : only display					*/
							/* Nwc : product name without special character.Max 9	*/
	int httpPort;			/* HTTP Port											*/
	/**
	 * Two-byte port fields are unsigned little endian, 0 to 65535; one-byte fields such as mode
	 * and status are 0 to 255.
	 */
	int devicePort; 		/* Device Port :used for multicast in product Nwc.		*/
	int tcpPort;			/* TCP Port												*/
	int udpPort;			/* UDP Port												*/
	int uploadPort; 		/* FTP Port												*/
	int multicastPort; 		/* Multicast port : not used in Nwc. but NAT mode in sunapi.	*/
	int networkMode;		/* Network mode - LAN(0) or WAN(1)						*/
	String ddns; 			/* DDNS information										*/
	String alias;			/* NVR alias, DVR, Nwc device name						*/
	
	@Override
	public int getMode() {
		return mode;
	}
	@Override
	public String getPacketId() {
		return packetId;
	}
	@Override
	public String getMac() {
		return mac;
	}
	@Override
	public String getIp() {
		return ip;
	}
	@Override
	public String getSubnetMask() {
		return subnetMask;
	}
	@Override
	public String getGateway() {
		return gateway;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public int getStatus() {
		return status;
	}
	
	@Override
	public String getDeviceName() {
		return deviceName;
	}

	@Override
	public int getHttpPort() {
		return httpPort;
	}

	@Override
	public int getDevicePort() {
		return devicePort;
	}

	@Override
	public int getTcpPort() {
		return tcpPort;
	}

	@Override
	public int getUdpPort() {
		return udpPort;
	}

	@Override
	public int getUploadPort() {
		return uploadPort;
	}
	@Override
	public int getMulticastPort() {
		return multicastPort;
	}

	@Override
	public int getNetworkMode() {
		return networkMode;
	}

	@Override
	public String getDdns() {
		return ddns;
	}
	
	@Override
	public String getAlias() {
		return alias;
	}
}
