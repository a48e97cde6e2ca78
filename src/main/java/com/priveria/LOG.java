/*
 * Static logging front end: each level V, D, I, W and E has three overloads, taking several
 * values, one string or nothing, and every one hands msg its TYPE and a text. Several values are
 * first joined into one text by getString.
 */
package com.priveria;

public class LOG {

	private static final boolean DEBUG = true;

	private static final long MAX = (60 * 60 * 1000);
	private static long lastTime = -1;

	enum TYPE {
		V, D, I, W, E
	};

	/**
	 * Joins the values with ", " between them and none after the last; for ("a", 1, null) it
	 * yields "a, 1, null", and for no values an empty string.
	 */
	static public String getString(Object... msg) {
		StringBuffer sb = new StringBuffer();
		int i = 0;
		for (Object v : msg) {
			sb.append(v);
			if (++i < msg.length) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	/**
	 * debug log
	 */
	static public void v(Object... msg) {
		msg(TYPE.V, getString(msg));
	}

	static public void d(Object... msg) {
		msg(TYPE.D, getString(msg));
	}

	static public void i(Object... msg) {
		msg(TYPE.I, getString(msg));
	}

	static public void w(Object... msg) {
		msg(TYPE.W, getString(msg));
	}

	static public void e(Object... msg) {
		msg(TYPE.E, getString(msg));
	}

	/**
	 * debug log
	 */
	static public void v(String msg) {
		msg(TYPE.V, msg);
	}

	static public void d(String msg) {
		msg(TYPE.D, msg);
	}

	static public void i(String msg) {
		msg(TYPE.I, msg);
	}

	static public void w(String msg) {
		msg(TYPE.W, msg);
	}

	static public void e(String msg) {
		msg(TYPE.E, msg);
	}

	/**
	 * debug log
	 */
	static public void v() {
		// The no-argument overloads pass null as the message text.
		msg(TYPE.V, null);
	}

	static public void d() {
		msg(TYPE.D, null);
	}

	static public void i() {
		msg(TYPE.I, null);
	}

	static public void w() {
		msg(TYPE.W, null);
	}

	static public void e() {
		msg(TYPE.E, null);
	}

	static public void msg(TYPE type, String message) {
	}
}
