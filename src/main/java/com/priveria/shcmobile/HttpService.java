/*
 * Sends one HTTP or HTTPS request described by an HttpRequest and reports the outcome through a
 * WMFCallback. sendRequest builds the URL with getURL and applies timeouts, method and headers,
 * then branches on the response code. Redirects rewrite the HttpRequest from the Location header
 * and call sendRequest again. A 401 is retried once on a new connection that carries a digest
 * Authorization header from HttpDigestAuth, and a 200 hands the body read by getStringFromHttp to
 * onSuccess. Other codes and any exception go to onError.
 */
package com.priveria.shcmobile;

import android.util.Base64;

import com.plugin.WMFCallback;
import com.plugin.WMFError;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpService {

	private static final String TAG = HttpService.class.getSimpleName();
	final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};

	public void sendRequest(final HttpRequest httpRequest, WMFCallback callback) {
		try {
			// getURL returns null on a malformed URL, which makes the next line throw and ends in
			// onError with code -1.
			URL url = getURL(httpRequest);
			HttpURLConnection urlConnection;

			// HttpsURLConnection extends HttpURLConnection, so both branches share the rest of the
			// setup.
			if (url.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection urlHttpsConnection = (HttpsURLConnection) url.openConnection();
				urlConnection = urlHttpsConnection;
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
			urlConnection.setRequestProperty("Connection", "close");
			urlConnection.setRequestProperty("User-Agent", "Android");
			urlConnection.setConnectTimeout(httpRequest.timeout);
			urlConnection.setReadTimeout(httpRequest.timeout);

			urlConnection.setRequestMethod(httpRequest.method);

			// Every postParam entry is sent as a request header; no request body is written.
			for(String key : httpRequest.postParam.keySet()){
				urlConnection.setRequestProperty(key, httpRequest.postParam.get(key));
			}

			HttpDigestAuth mHttpDigestAuth = new HttpDigestAuth();
			int iResponseCode = urlConnection.getResponseCode();
			// The redirect target overwrites protocol, port, host and uri in the caller's
			// HttpRequest, so later use of that object sees the new location.
			if(iResponseCode == 301 || iResponseCode == 302 || iResponseCode == 303){
				String redirectUrl = urlConnection.getHeaderField("Location");
				url = new URL(redirectUrl);
				httpRequest.protocol = url.getProtocol();
				httpRequest.port = url.getPort();
				httpRequest.host = url.getHost();
				httpRequest.uri = url.getFile();
				sendRequest(httpRequest, callback);
				return;
			} else if(iResponseCode == 401){

				// Retry on a fresh connection with a digest Authorization header
				String authoriztion = mHttpDigestAuth.getDigestAuthorization(urlConnection, httpRequest);
				// The challenge is read from the 401 connection first. The new connection repeats
				// all setup, because its request properties start empty.
				if (url.getProtocol().toLowerCase().equals("https")) {
					HttpsURLConnection urlHttpsConnection = (HttpsURLConnection) url.openConnection();
					urlConnection = urlHttpsConnection;
				} else {
					urlConnection = (HttpURLConnection) urlConnection.getURL().openConnection();
				}
				urlConnection.addRequestProperty("Authorization", authoriztion);
				urlConnection.setRequestProperty("Connection", "close");
				urlConnection.setRequestProperty("User-Agent", "Android");
				urlConnection.setConnectTimeout(httpRequest.timeout);
				urlConnection.setReadTimeout(httpRequest.timeout);

				urlConnection.setRequestMethod(httpRequest.method);

				for(String key : httpRequest.postParam.keySet()){
					urlConnection.setRequestProperty(key, httpRequest.postParam.get(key));
				}
				// Only one authenticated attempt is made; a second 401 falls to the error branch
				// with that code.
				iResponseCode = urlConnection.getResponseCode();

				if (iResponseCode == 200) {
					String data = getStringFromHttp(urlConnection.getInputStream());
					JSONObject jsonObject = new JSONObject();
					try {
						// The body text is Base64-encoded without line breaks and delivered with
						// the URL scheme, e.g. {"scheme":"https","body":"..."}. A JSONException is
						// only logged, and the object is still passed to onSuccess.
						String decodedBody = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
						jsonObject.put("scheme", url.getProtocol());
						jsonObject.put("body", decodedBody);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onSuccess(jsonObject);
				} else if (iResponseCode == 301 || iResponseCode == 302 || iResponseCode == 303){
					String redirectUrl = urlConnection.getHeaderField("Location");
					url = new URL(redirectUrl);
					httpRequest.protocol = url.getProtocol();
					httpRequest.port = url.getPort();
					httpRequest.host = url.getHost();
					httpRequest.uri = url.getFile();
					sendRequest(httpRequest, callback);
					return;
				} else {
					WMFError error = WMFError.createHttpError(WMFError.Type.HTTP_ERROR, "sendRequest", iResponseCode);
					callback.onError(error);
				}
			} else if (iResponseCode == 200) {
				String data = getStringFromHttp(urlConnection.getInputStream());
				JSONObject jsonObject = new JSONObject();
				try {
					String decodedBody = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
					jsonObject.put("scheme", url.getProtocol());
					jsonObject.put("body", decodedBody);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.onSuccess(jsonObject);
			} else {
				WMFError error = WMFError.createHttpError(WMFError.Type.HTTP_ERROR, "sendRequest", iResponseCode);
				callback.onError(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WMFError error = WMFError.createHttpError(WMFError.Type.HTTP_ERROR, "sendRequest", -1);
			callback.onError(error);
		}
	}

	public URL getURL(HttpRequest request){

		// The default "http" is written back into the request, so it also applies to redirects and
		// later calls.
		if(request.protocol == null){
			request.protocol = "http";
		}

		URL url = null;
		try{
			String urlStr = request.protocol + "://" + request.host + ":" + request.port + request.uri;
			url = new URL(urlStr);
		}catch(MalformedURLException e){
			e.printStackTrace();
		}
		return url;
	}

	public String getStringFromHttp(InputStream inputStream){
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
			String line;
			// Lines are rejoined with CRLF and no trailing terminator, so a body "a\nb\n" becomes
			// "a\r\nb". A read error is logged and the text read so far is returned.
			do{
				line = br.readLine();
				if(line != null){
					if(sb.length() == 0){
						sb.append(line);
					} else
						sb.append("\r\n" + line);
				}
			} while (line != null);
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static void trustAllHosts() {
		// Create a TrustManager that trusts all certificates
		TrustManager easyTrustManager = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}
		};

		// Install the all-trusting trust manager
		TrustManager[] trustAllCerts = new TrustManager[] { easyTrustManager };
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
