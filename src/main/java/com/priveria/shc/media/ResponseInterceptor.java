/*
 * Single-method hook; process() takes no input and returns nothing.
 */
package com.priveria.shc.media;

public interface ResponseInterceptor {

	void process();
	
}
