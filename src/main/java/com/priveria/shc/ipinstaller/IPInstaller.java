package com.priveria.shc.ipinstaller;

import android.os.Handler;
import android.os.Message;

import com.priveria.shc.ipinstaller.IPInstallerData.Type;
import com.priveria.shc.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Set;

/**********************************************************************************************
 * CLASS		: IPInstaller
 * Description	: IP Installer Class
 * Note			: Network thread for receive packet.
 **********************************************************************************************/
public class IPInstaller {
	
	/**
	 * Indexed by Type ordinal. Receive threads read mReceiveSocket[type.ordinal()].
	 */
	private DatagramSocket[] mReceiveSocket; 				/* receive sockets											*/

	private static final String TAG = "IPInstaller"; 		/* Tag for log												*/
	private static final int REQUEST_TYPE_SCAN = 0x01; 		/* search packet 											*/
	private static final int SUNAPI_REQUEST_TYPE_SCAN = 0x06; 		/* sunapi search packet 									*/
	private DatagramSocket mSendSocket;						/* send socket												*/
	private OnIPInstallerResponse mOnIPInstallerResponse; 	/* callback	method											*/
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread. Construct IPInstaller
	 * on a thread that has a Looper; callbacks then run on that thread.
	 */
	private ResponseHandler mResponseHandler = new ResponseHandler(); /* handle receive data								*/
	/**
	 * Passed to setSoTimeout, where 0 means wait forever. Otherwise the first silent interval
	 * throws, and the receive thread ends.
	 */
	private int mTimeout = 0;								/* receive timeout											*/
	/**
	 * Stops a second search from starting duplicate receive threads. Only close() resets it.
	 */
	private boolean mReceiveStart = false; 					/* flag indicating started or not							*/
	private boolean mClosed = false; 						/* flag indicating closed or not							*/
	
	public IPInstaller() {
		createReceiveSocket();
		createSendSocket();
	}
	
	/********************************************************************************************/
	/* method	: createSendSocket() 															*/
	/* Output	: None																			*/
	/* Description : Create sending  socket, this socket is used by sending packet to device.	*/
	/********************************************************************************************/
	private void createSendSocket() {
		try {
			mSendSocket = new DatagramSocket(); 
			// Needed to send to the default broadcast address 255.255.255.255.
			mSendSocket.setBroadcast(true); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/********************************************************************************************/
	/* method	: createReceiveSocket() 														*/
	/* Output	: None																			*/
	/* Description : Create port of receiving socket.											*/
	/********************************************************************************************/
	private void createReceiveSocket() {
		try {
			// Only the first three Type values get a socket. The ports are fixed, so a bind fails
			// if the port is already in use; that slot stays null.
			mReceiveSocket = new DatagramSocket[3];
			for (int i = 0; i < 3; i++) {
				IPInstallerData.Type type = IPInstallerData.Type.values()[i];
				try {
					mReceiveSocket[i] = new DatagramSocket(type.receivePort);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/********************************************************************************************/
	/* method	: setOnIPInstallerResponse(cb) 													*/
	/* Output	: None																			*/
	/* Description : Set callback of response. Used when searching for IP devices.				*/
	/********************************************************************************************/
	public void setOnIPInstallerResponse(OnIPInstallerResponse cb) {
		mOnIPInstallerResponse = cb;
	}
	
	/********************************************************************************************/
	/* method	: setTimeout(timeout) 															*/
	/* Output	: None																			*/
	/* Description : Set receive timeout.														*/
	/********************************************************************************************/
	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	/********************************************************************************************/
	/* method	: search(types) 																*/
	/* Input	: IPInstallerData.Type types : search types									*/
	/* Output	: None																			*/
	/* Description : Find available device info - Create receive thread, and start sending 		*/
	/*				 after 500ms. Be sure "close()" is called when done.						*/
	/********************************************************************************************/
	public void search(Set<Type> types) {
		// close() leaves closed sockets behind, so both kinds are recreated before searching
		// again.
		if (mClosed) {
			createReceiveSocket();
			createSendSocket();
			mClosed = false;
		}
		searchInternal(types);
	}
	
	/********************************************************************************************/
	/* method	: close()   																	*/
	/* Input	: None																			*/
	/* Output	: None																			*/
	/* Description : Close the sockets; a later search opens them again and starts new receive threads.	*/
	/********************************************************************************************/
	public void close() {
		// Closing a socket makes a blocked receive() throw, which ends its receive thread.
		for (int i = 0; i < 3; i++) {
			if (mReceiveSocket[i] != null) {
				mReceiveSocket[i].close();
			}
		}
		if (mSendSocket != null) {
			mSendSocket.close();
		}
		mReceiveStart = false;
		mClosed = true;
	}
	
	/********************************************************************************************/
	/* method	: searchInternal(types) 														*/
	/* Input	: IPInstallerData.Type types : search types										*/
	/* Output	: None																			*/
	/* Description : Start receiving, and start sending after 500ms. 								*/
	/********************************************************************************************/
	private void searchInternal(final Set<Type> types) {
		startReceive(types);
		(new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Gives the receive threads time to reach receive() before replies arrive.
					// This is a delay, not a handshake.
					Thread.sleep(500);
					send(types);
				} catch (Exception e) {
				}
			}
		})).start();
	}
	
	/********************************************************************************************/
	/* method	: send(types) 																	*/
	/* Input	: IPInstallerData.Type types : target types										*/
	/* Output	: None																			*/
	/* Description : Broadcast scan and sunapi scan packets to each type's port.				*/
	/********************************************************************************************/
	private void send(Set<Type> types) {
		Log.i(TAG, "[send] Start...");
		try {
			InetAddress inetAddress;
			// Request is 262 bytes. Only byte 0, the request type, is set; the rest stay zero.
			byte[] sendData = new byte[262];
 			DatagramPacket datagramPacket = null;

			// SET REQUEST TYPE AND ADDR
			sendData[0] = REQUEST_TYPE_SCAN;
			// The target can be overridden by the ipinstaller.address system property.
			inetAddress = InetAddress.getByName(System.getProperty("ipinstaller.address", "255.255.255.255"));
			// CREATE PACKET
			datagramPacket = new DatagramPacket(sendData, sendData.length);
			datagramPacket.setAddress(inetAddress);
			// SEND PACKET
			for (Type type : types) {
				// Types that share a sendPort, such as NWC and DECODE, each get their own copy of
				// the packet.
				datagramPacket.setPort(type.sendPort);
				mSendSocket.send(datagramPacket);
			}
			mSendSocket.disconnect();
		} catch (IOException e) {
			Log.e(TAG, "[send] IOException");
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			Log.e(TAG, "[send] Exception");
			Log.e(TAG, e.toString());
		} finally {
			try {
				if (mSendSocket != null) {
					mSendSocket.disconnect();
				}
			} catch (Exception e) {
				Log.e(TAG, "[send] Exception");
				Log.e(TAG, e.toString());
			}
		}
		// Second round with the sunapi request type. It is in its own try, so a failure in the
		// first round does not skip it.
		try {
			InetAddress inetAddress;
			byte[] sendData = new byte[262];
 			DatagramPacket datagramPacket = null;

			// SET REQUEST TYPE AND ADDR
			sendData[0] = SUNAPI_REQUEST_TYPE_SCAN;
			inetAddress = InetAddress.getByName(System.getProperty("ipinstaller.address", "255.255.255.255"));
			// CREATE PACKET
			datagramPacket = new DatagramPacket(sendData, sendData.length);
			datagramPacket.setAddress(inetAddress);
			// SEND PACKET
			for (Type type : types) {
				datagramPacket.setPort(type.sendPort);
				mSendSocket.send(datagramPacket);
			}
			mSendSocket.disconnect();
		} catch (IOException e) {
			Log.e(TAG, "[send] IOException");
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			Log.e(TAG, "[send] Exception");
			Log.e(TAG, e.toString());
		} finally {
			try {
				if (mSendSocket != null) {
					mSendSocket.disconnect();
				}
			} catch (Exception e) {
				Log.e(TAG, "[send] Exception");
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "[send] End...");
	}
	
	/********************************************************************************************/
	/* method	: startReceive(types) 															*/
	/* Input	: IPInstallerData.Type types : types to receive									*/
	/* Output	: None																			*/
	/* Description : Start one receiving thread per type.										*/
	/********************************************************************************************/
	private void startReceive(Set<Type> types) {
		// Starts one thread per requested type, and only while no threads are running from an
		// earlier search.
		if (mReceiveStart == false) {
			for (final Type type : types) {
				(new Thread(new Runnable() {
					@Override
					public void run() {
						receive(type.ordinal());
					}
				})).start();
			}
			mReceiveStart = true;
		}
	}
	
	/********************************************************************************************/
	/* method	: receive(index) 																*/
	/* Input	: int index : ordinal of IPInstallerData.Type									*/
	/* Output	: None																			*/
	/* Description : Receiving thread, get data from socket, and send it to user 				*/
	/********************************************************************************************/
	private void receive(int index) {
		Log.i(TAG, "[receive] Start...");
		try {
			Type type = IPInstallerData.Type.values()[index]; 
			while (true) {
				
				/* Ready to Receiving Data */
				byte[] receiveData = new byte[type.receiveSize];
				// Set on every loop, so a setTimeout call takes effect from the next packet.
				mReceiveSocket[index].setSoTimeout(mTimeout); 
				DatagramPacket packet = new DatagramPacket(receiveData, receiveData.length);
				packet.setLength(receiveData.length);
				Log.i(TAG, "[receive] Start...receive Data length : " + receiveData.length + " " + receiveData[325]);
				// A datagram longer than receiveSize is cut to the buffer length.
				mReceiveSocket[index].receive(packet); 
				
				/* Receiving Data */
				final byte[] recvByte = packet.getData(); 
				
 				/* Parsing data received from device */
				IPInstallerData deviceData = null;
				// getData returns the whole buffer. After a short reply, the unfilled tail is
				// zero, so trailing ints read 0 and strings read "". Types without a parser leave
				// deviceData null.
				switch (type) {
					case DVR:
						deviceData = new DvrData (recvByte);
						break;
					case NVR :
						deviceData = new NvrData(recvByte);
						break;
					case NWC :
						deviceData = new NwcData(recvByte);
						break;
					default:
						break;
				}

			    byteToString(recvByte,109,10);
				/* Sending data to outside */
				Message msg = mResponseHandler.obtainMessage();
				msg.obj = deviceData;
				mResponseHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Log.e(TAG, "[receive] Exception");				
			Log.e(TAG, e.toString());
		} finally {
			try {
				if (mReceiveSocket[index] != null) {
					mReceiveSocket[index].disconnect();
				}
			} catch (Exception e) {
				Log.e(TAG, "[receive] Exception");
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "[receive] End...");
	}
	
	/********************************************************************************************/
	/* method	: byteToString(data,position,len) 												*/
	/* Input	: byte[] data : received byte													*/
	/*		   	  int position : Start string												*/
	/*		   	  int len : String length													*/
	/* Output	: String this															 		*/
	/* Description : Received data is converted to character string								*/
	/********************************************************************************************/
	static String byteToString(byte[] data, int position, int len) {
		StringBuilder sb = new StringBuilder();
		// Stops at a zero byte or after len bytes. Each byte becomes one char with no charset
		// decoding.
		for (int i = position; i < (position + len); i++) {
			if (data[i] == 0x00)
				break;
			sb.append((char)(data[i]));
		}
		return sb.toString();
	}
	
	/********************************************************************************************/
	/* method	: byteToInt(data,position,len) 													*/
	/* Input	: byte[] data : received bytes													*/
	/*		   	  int position : Start string												*/
	/*		   	  int len : given Integer length											*/
	/* Output	: int this																		*/
	/* Description : Received data is converted to integer data (little endian)				*/
	/********************************************************************************************/
	static int byteToInt(byte[] data, int position, int len) {
		// Little endian: bytes 0x90 0x1F give 0x1F90 = 8080. With len 4, a set top bit gives a
		// negative result.
		int conv = 0;
		int index = 0;
		for (int i = position; i < (position + len); i++) {
			conv |= (((int)data[i]) & 0x000000FF) << (8 * index);
			index++;
		}
		return conv;
	}
	
	/********************************************************************************************/
	/* private class	: ResponseHandler 															*/
	/* Description		: Send data to outer class.													*/
	/********************************************************************************************/
	private class ResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Drops null data from types without a parser, and drops everything while no callback
			// is set.
			if (mOnIPInstallerResponse != null && msg != null && msg.obj instanceof IPInstallerData) {
				IPInstallerData deviceData  = (IPInstallerData)msg.obj;
				mOnIPInstallerResponse.onIPInstallerResponse(deviceData);
			}
		}
	}
	
}
