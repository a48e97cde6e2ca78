/*
 * Has no members of its own and exposes the shared constant by implementing MediaManagerConstants.
 */
package com.priveria.shc.mediamanager;

public class MediaManager implements MediaManagerConstants {
}
