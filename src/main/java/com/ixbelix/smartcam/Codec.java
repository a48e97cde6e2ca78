package com.ixbelix.smartcam;

/** @brief General coding informations
 *
 * */
public class Codec {
    public int mId;   /* RTP payload type */
    public String mName;	/* codec name */
    public int mClockRate;    /* timestamp units per second */
    public int mPriority; /* priority of the codec */

    public Codec() {
        mId = 0;
        mClockRate = 0;
        mPriority = 0;
    }

    public Codec(int id, String name, int rate, int prio)
    {
        mId = id;
        mName = name;
        mClockRate = rate;
        mPriority = prio;
    }
}
