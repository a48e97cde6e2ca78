/*
 * Holds the target, method, credentials and settings for one call made by HttpService, which fills
 * in protocol and rewrites the location on redirects.
 */
package com.priveria.shcmobile;

import java.util.HashMap;

public class HttpRequest{
	public String host;			//www.example.com
	public int port;			//80
	public String uri;			///index.html?aaa=bbb
	public String method;		//POST or GET
	public String id;
	public String password;
	public String protocol;
	/**
	 * HttpService sends each entry as a request header.
	 */
	public HashMap<String, String> postParam = new HashMap<String, String>();
	/**
	 * HttpService uses this as both the connect and the read timeout, in milliseconds.
	 */
	public int timeout = 15000;

	public HttpRequest(String host, int port, String str, HashMap hashHeader){
		this.host = host;
		this.port = port;
		this.uri = str;
		this.postParam = hashHeader;
		method = "POST";
	}

	public HttpRequest(String id, String password, String host, int port, String str){
		this.id = id;
		this.password = password;
		this.host = host;
		this.port = port;
		this.uri = str;
		method = "GET";
	}
}
