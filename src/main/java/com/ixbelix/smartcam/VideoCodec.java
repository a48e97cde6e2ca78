package com.ixbelix.smartcam;

/** @brief Video coding informations
 * @ingroup NableCall_header
 * */
public class VideoCodec extends Codec {
    public int mWidth;
    public int mHeight;
    public int mFramerate;

    public VideoCodec() {
        super();
        mWidth = 0;
        mHeight = 0;
        mFramerate = 0;
        // Overrides the 0 set by super(). Video always uses a 90000 Hz RTP clock.
        mClockRate = 90000; /* 90000 for video clockrate. */
    }

    /** Generates an instance of video codec.
    * @param[in] pt, RTP payload type.
    * @param[in] name, codec name.
    * @param[in] width, Video width.
    * @param[in] height, Video height.
    * @param[in] framerate, Frame rate.
    * @param[in] prio, Codec priority.
    */
    public VideoCodec(int pt, String name, int width, int height, int framerate, int prio) {
        // There is no clockRate parameter, so every VideoCodec built here gets 90000.
        super(pt, name, 90000, prio);
        mWidth = width;
        mHeight = height;
        mFramerate = framerate;
    }
}
