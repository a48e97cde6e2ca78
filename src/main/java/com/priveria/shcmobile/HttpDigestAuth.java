/*
 * Builds an HTTP Digest Authorization header value from the WWW-Authenticate challenge of a 401
 * response and the credentials in an HttpRequest. getDigestAuthorization picks one challenge and
 * splits its comma-separated fields into a map. It then chains three hashes: one over user, realm
 * and password, one over method and request path, and a final response hash over both plus nonce,
 * count, client nonce and qop. Every hash uses the algorithm the challenge names, or MD5 when it
 * names none, and the header repeats these fields.
 */
package com.priveria.shcmobile;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class HttpDigestAuth {

	public HttpDigestAuth(){}

	/**
	 * Returns null when the chosen challenge does not start with "Digest ", including the case
	 * where no challenge matched and an empty string came back.
	 */
	public String getDigestAuthorization(HttpURLConnection input, HttpRequest httpRequest){
		String digestAuth = null;
		String wwwAuth = getChoiceHeader(input);
		if(wwwAuth != null && wwwAuth.startsWith("Digest ")){
			HashMap<String, String> authFields = splitAuthFields(wwwAuth.substring(7));
			// A qop list such as "auth,auth-int" is narrowed to "auth"; any other value, or none,
			// is used as given.
			if(authFields.get("qop") != null && Arrays.asList(authFields.get("qop").split("\\s*,\\s*")).contains("auth"))
				authFields.put("qop", "auth");
			String HA1str = httpRequest.id + ":" + authFields.get("realm") + ":" + httpRequest.password;
			String HA1 = makeHash(HA1str, getAlgorithm(authFields.get("algorithm")));
			String HA2str = input.getRequestMethod() + ":" + input.getURL().getFile();
			String HA2 = makeHash(HA2str, getAlgorithm(authFields.get("algorithm")));
			String cnonce = makeCnonce(8);
			int nc = 1;
			// With nonce "n", cnonce "c" and qop "auth", the hashed string is HA1:n:1:c:auth:HA2.
			String HA3str = HA1 + ":" + authFields.get("nonce") + ":" + nc + ":" + cnonce + ":" + authFields.get("qop") + ":" + HA2;
			String HA3 = makeHash(HA3str, getAlgorithm(authFields.get("algorithm"))); 
			StringBuilder sb = new StringBuilder(128);
			sb.append("Digest ");
			sb.append("username").append("=\"").append(httpRequest.id).append("\", ");
			sb.append("realm").append("=\"").append(authFields.get("realm")).append("\", ");
			sb.append("nonce").append("=\"").append(authFields.get("nonce")).append("\", ");
			sb.append("uri").append("=\"").append(input.getURL().getFile()).append("\", ");
			sb.append("algorithm").append("=\"").append(getAlgorithm(authFields.get("algorithm"))).append("\", ");
			sb.append("qop").append("=\"").append(authFields.get("qop")).append("\", ");
			sb.append("nc").append("=\"").append(nc).append("\", ");
			sb.append("cnonce").append("=\"").append(cnonce).append("\", ");
			sb.append("response").append("=\"").append(HA3).append("\"");
			digestAuth = sb.toString();

		}
		return digestAuth;
	}

	private String getAlgorithm(String algo){
		return (algo == null || algo.isEmpty()) ? "MD5" : algo;
	}

	// Prefers a SHA-256 challenge, then MD5, when the server offers several
	private String getChoiceHeader(HttpURLConnection input){
		List<String> wwwAuthenticate = input.getHeaderFields().get("WWW-Authenticate");
		 // A single header is returned whatever its scheme. With several headers, the first
		 // containing "SHA-256" wins, then the first containing "MD5", and otherwise an empty
		 // string is returned.
		 if(wwwAuthenticate.size() == 1){
			 return wwwAuthenticate.get(0).toString();
		 }
		 else {
			 for (int i=0; i<wwwAuthenticate.size(); i++){
				 if(wwwAuthenticate.get(i).toString().contains("SHA-256")){
					 return wwwAuthenticate.get(i).toString();
				 }
			 }
			 for (int i=0; i<wwwAuthenticate.size(); i++){
				 if(wwwAuthenticate.get(i).toString().contains("MD5")){
					 return wwwAuthenticate.get(i).toString();
				 }
			 }
			 return "";
		 }
	}

	private HashMap<String, String> splitAuthFields(String authString){
		HashMap<String, String> fields = new HashMap<String, String>();
		// Splits only on commas followed by an even number of quotes, which are the commas outside
		// quoted values, so realm="a,b", nonce="x" yields two fields.
		String[] arrAuth = authString.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
		for(int i=0; i<arrAuth.length;i++){
			arrAuth[i] = arrAuth[i].trim();
			// Splitting at the first "=" keeps any "=" inside a value; all quotes are then removed
			// from the value.
			String[] arrValue = arrAuth[i].split("=", 2);
			arrValue[1] = arrValue[1].replace("\"", "");
			fields.put(arrValue[0].trim(), arrValue[1].trim());
		}
		return fields;
	}

	/**
	 * Each of the len characters is drawn with java.util.Random from the 62 digits and letters.
	 */
	private String makeCnonce(int len) {
		String DATA = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random RANDOM = new Random();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			sb.append(DATA.charAt(RANDOM.nextInt(DATA.length())));
		}
		return sb.toString();
	}

	private String makeHash(String str, String algo){

		MessageDigest hash;
		String hexhash = null;

		try {
			// Any algorithm name other than exactly "SHA-256" is hashed with MD5.
			hash = MessageDigest.getInstance("MD5");

			if(algo.equals("SHA-256")) {
				hash = MessageDigest.getInstance("SHA-256");
			}
			hash.reset();
			hash.update(str.getBytes("UTF-8"));
			byte hashByte[] = hash.digest();

			StringBuilder builder = new StringBuilder();
			// Each byte becomes two lowercase hex digits, giving 32 characters for MD5 and 64 for
			// SHA-256; on any exception the method returns null.
			for (byte b : hashByte) {
				String temp = String.format("%02x", b);
				builder.append(temp);
			}
			hexhash = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hexhash;
	}
}
