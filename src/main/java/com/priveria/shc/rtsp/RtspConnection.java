/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.priveria.shc.rtsp;

public class RtspConnection {

}
