/*
 * Holds the parameters for one request: device UID, URI, credentials, body, method and session
 * timeout. The defaults are GET with an empty body; calling setPostData switches the method to
 * POST.
 */
package com.priveria.shcmobile;

public class TutkHttpRequest {

    public String tutkUid;
    public String uri;
    public String id;
    public String password;
    public String postData = "";
    public MethodType methodType = MethodType.GET;
    /**
     * Milliseconds; passed to CreateSession whenever the service opens a session for this UID.
     */
    public int timeout = 60 * 1000;

    /**
     * getType yields the number handed to Http2TutkClient.SendRequest: 0 for GET, 1 for POST.
     */
    public enum MethodType {
        GET(0),
        POST(1);

        private int mType = 0;

        MethodType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    public TutkHttpRequest(String tutkUid, String uri, String id, String password) {
        this.tutkUid = tutkUid;
        this.uri = uri;
        this.id = id;
        this.password = password;
    }

    public void setPostData(final String postData) {
        this.methodType = MethodType.POST;
        this.postData = postData;
    }
}
