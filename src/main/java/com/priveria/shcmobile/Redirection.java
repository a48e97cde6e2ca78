/*
 * Looks up where a device behind a DDNS redirection service can be reached. The device address is
 * either a bare host or "host/ID". setRedirection matches the host against two fixed prefix groups
 * to choose a DDNS server, then resolves that server on a background daemon thread. It connects to
 * the server over TCP, sends a DIRGETSVRINFO request carrying the ID, and parses the "Key: value"
 * reply lines. The resulting IP, web port and status are kept in fields and read through the
 * getters after the call. The status is ON only when both the IP and the port arrived.
 */
package com.priveria.shcmobile;

import android.text.TextUtils;

import com.priveria.shc.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Redirection {
	
	private static final String TAG = Redirection.class.getSimpleName();
	
	/**
	 * Request text: a status line, an ID header filled with the part of mHost after the first
	 * slash (empty if there is none), and a blank line that ends the header block.
	 */
	private static final String DIRGETSVRINFO = "DIRGETSVRINFO BMSP/0.3\r\nID: %s\r\n\r\n";
	private static final String GETSTATUS = "GETSTATUS %s\r\n";
	/**
	 * Result codes returned by setRedirection and getStatus; SERVER_ERROR is both the starting
	 * value and the outcome when the lookup, connect or read throws.
	 */
	public static final int ON = 0;
	public static final int OFF = 1;
	public static final int NOT_EXIST = 2;
	public static final int SERVER_ERROR = 3;
	public static final int NO_DDNS_HOST = 4;
	
	/**
	 * Prefixes tested by isRedirection; a host starting with any of these four maps to
	 * DDNS_SAMSUNGHOST.
	 */
	private static final String REDIR_URL_SAMSUNG_0 = "www.vendor-two.example";
	private static final String REDIR_URL_SAMSUNG_1 = "vendor-two.example";
	private static final String REDIR_URL_SAMSUNG_2 = "www.vendor-two-kr.example";
	private static final String REDIR_URL_SAMSUNG_3 = "vendor-two-kr.example";

	/**
	 * Six prefixes that map to DDNS_HANWHAHOST.
	 */
	private static final String REDIR_URL_HANWHA_0 = "ddns.vendor-one.example";
	private static final String REDIR_URL_HANWHA_1 = "ddns.vendor-one-kr.example";
	private static final String REDIR_URL_HANWHA_2 = "www.vendor-one.example";
	private static final String REDIR_URL_HANWHA_3 = "www.vendor-one-kr.example";
	private static final String REDIR_URL_HANWHA_4 = "www.ddns.vendor-one.example";
	private static final String REDIR_URL_HANWHA_5 = "www.ddns.vendor-one-kr.example";

	private static final String DDNS_SAMSUNGHOST = "www.vendor-two.example";
	private static final String DDNS_HANWHAHOST = "ddns.vendor-one.example";
	private static final int DDNS_PORT = 7016;

	/**
	 * Milliseconds; bounds the DNS wait, the connect, and each blocking read on the socket.
	 */
	private static final int TIMEOUT = 15000;

	private Socket mSocket = null;
	private BufferedWriter mBufferedwriter = null;
	private BufferedReader mBufferedreader = null;
	private PrintWriter mPrintwriter = null;
	
	/**
	 * mRedirectionHost and mRedirectionPort hold the last reply; a port of -1 means none was
	 * received.
	 */
	private String mHost = "";
	private String mId = "";
	private String mRedirectionHost = "";
	private int mRedirectionPort = -1;
	
	private int mStatus = SERVER_ERROR;

	public Redirection() {
	}
	
	public Redirection(final String host) {
		mHost = host;
	}
	
	public void setHost(final String host) {
		mHost = host;
	}
	
	public String getHost() {
		return mHost;
	}
	
	public String getRedirectionHost() {
		return mRedirectionHost;
	}
	
	public int getRedirectionPort() {
		return mRedirectionPort;
	}
	
	public int getStatus() {
		return mStatus;
	}

	/**
	 * Blocking network call; every step waits up to TIMEOUT, so a full failure can take several
	 * multiples of 15 s.
	 */
	public int setRedirection() {
		Log.d(TAG, "[Redirection] setRedirection");
		mStatus = SERVER_ERROR;

		mStatus = SERVER_ERROR;
		// Clear earlier results so a failed call never reports values left over from a previous
		// one.
		mRedirectionHost = "";
		mRedirectionPort = -1;
		
		// An unknown prefix returns NO_DDNS_HOST at once, with no network access.
		String redirectHost = isRedirection(mHost);
		if(redirectHost == null) {
			Log.d(TAG, "[Redirection] setRedirection false");
			mStatus = NO_DDNS_HOST;
			return mStatus;
		}
		
		String disNickHost = redirectHost;
		String redirectReq;
		String[] user = null;
		// Example: "server/abc/def" splits with limit 2 into "server" and "abc/def", so any
		// further slashes stay in the ID.
		if(!mHost.contains("/")) {
			mId = "";
		}
		else {
			user = mHost.split("/",2);
			mId = user[1];
		}
		
		// The prefix check is run again on the host part alone to pick which DDNS server to
		// contact.
		if(user != null && user.length != 0)
			disNickHost = isRedirection(user[0]);

		try {
			LookupService lookupService = LookupService.create();
			// The lookup runs on its own thread, so a slow DNS answer can be abandoned; future.get
			// throws TimeoutException after TIMEOUT, and the generic handler below catches it.
			Future<InetAddress> future = lookupService.getByName(disNickHost);
			InetAddress ia = future.get(TIMEOUT, TimeUnit.MILLISECONDS);
			
			SocketAddress sa = new InetSocketAddress(ia.getHostAddress(), DDNS_PORT);
			
			mSocket = new Socket();
			mSocket.setSoTimeout(TIMEOUT);
			mSocket.connect(sa, TIMEOUT);

			// Both directions use EUC-KR text encoding.
			mBufferedwriter = new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream(), "EUC-KR"));
			mBufferedreader = new BufferedReader(new InputStreamReader(mSocket.getInputStream(), "EUC-KR"));
			// Autoflush is on, so println pushes the request out immediately.
			mPrintwriter = new PrintWriter(mBufferedwriter, true);

			redirectReq = String.format(Locale.US, DIRGETSVRINFO, mId);
			Log.d(TAG, "[Redirection] Request : " + redirectReq.replaceAll("\r\n", ""));
			mPrintwriter.println(redirectReq);

			boolean bRedirectionOk = false;
			StringBuilder result = new StringBuilder();
			
			// The first reply line decides the outcome: a line ending in "OK" accepts it; "No ID
			// Exist" sets NOT_EXIST; anything else sets SERVER_ERROR and stops reading. Later
			// lines fill the fields, and an empty line ends the block. Example: lines "...OK",
			// "WEB_PORT: 8080", "" set the port to 8080 and leave the host empty, so the status
			// stays SERVER_ERROR.
			while(true) {
				String str = mBufferedreader.readLine();
				
				if("".equals(str))
					break;
				
				result.append(str);
				
				// Key and value are separated by colon-space; keys other than IP and WEB_PORT are
				// ignored.
				String[] splitStr = str.split(": ");
				
				if(!bRedirectionOk) {
					if(splitStr[0].endsWith("OK"))
						bRedirectionOk = true;
					else {
						if(splitStr[0].endsWith("No ID Exist"))
							mStatus = NOT_EXIST;
						else
							mStatus = SERVER_ERROR;
						break;
					}
				}
				
				if(bRedirectionOk) {
					if(splitStr[0].equals("IP"))
						mRedirectionHost = splitStr[1];
					else if(splitStr[0].equals("WEB_PORT"))
						mRedirectionPort = Integer.valueOf(splitStr[1]);
				}
			}
			
			Log.d(TAG, "[Redirection] Response : " + result.toString());

		} catch(UnknownHostException e) {
			Log.e(TAG, e.toString());
		} catch(IOException e) {
			Log.e(TAG, e.toString());
		} catch(Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			// Runs on every path, including the early break and any exception, so the socket is
			// always released.
			try {
				if(mPrintwriter != null) {
					mPrintwriter.close();
					mBufferedreader.close();
					mBufferedwriter.close();
				}
				mSocket.close();
			} catch(Exception e) {
				Log.e(TAG, e.toString());
			}
		}

		// ON needs both values; otherwise the status stays at whatever the reply or a failure set.
		if(!TextUtils.isEmpty(mRedirectionHost) && mRedirectionPort != -1) {
			mStatus = ON;
		}
		
		return mStatus;
	}

	// Returns the DDNS server for a known redirection host, or null if the host is not one.
	private String isRedirection(String host) {
		// startsWith lets a trailing path or "/ID" after a known prefix still match.
		if(host.startsWith(REDIR_URL_SAMSUNG_0) ||
				host.startsWith(REDIR_URL_SAMSUNG_1) ||
				host.startsWith(REDIR_URL_SAMSUNG_2) ||
				host.startsWith(REDIR_URL_SAMSUNG_3)) {
			return DDNS_SAMSUNGHOST;
		}
		
		if(host.startsWith(REDIR_URL_HANWHA_0) ||
				host.startsWith(REDIR_URL_HANWHA_1) ||
				host.startsWith(REDIR_URL_HANWHA_2) ||
				host.startsWith(REDIR_URL_HANWHA_3) ||
				host.startsWith(REDIR_URL_HANWHA_4) ||
				host.startsWith(REDIR_URL_HANWHA_5))
		{
			return DDNS_HANWHAHOST;
		}
		
		return null;
	}

	/**
	 * Each instance owns a single-thread executor whose thread is a daemon, so a lookup that never
	 * finishes does not keep the process alive.
	 */
	private static class LookupService {
		private ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}
		});

		static LookupService create() {
			return new LookupService();
		}

		Future<InetAddress> getByName(final String host) {
			FutureTask<InetAddress> future = new FutureTask<InetAddress>(new Callable<InetAddress>() {
				@Override
				public InetAddress call() throws UnknownHostException {
					return InetAddress.getByName(host);
				}
			});

			executor.execute(future);
			// shutdown still lets the queued lookup run but accepts no more tasks, so each
			// LookupService serves exactly one getByName call.
			executor.shutdown();

			return future;
		}
	}
}
