package com.ixbelix.smartcam;

/** @brief Audio coding informations
 * @ingroup NableCall_header
 * */
public class AudioCodec extends Codec {
    /**
     * Both stay 0 when the no-argument constructor is used, and mName stays null.
     */
    public int mBitrate;
    public int mChannels;

    public AudioCodec() {
        super();
        mBitrate = 0;
        mChannels = 0;
    }

    /** Generates an instance of audio codec.
    * @param[in] pt, RTP payload type.
    * @param[in] name, codec name.
    * @param[in] clockRate, Timestamp unit per seconds.
    * @param[in] bitRate, Audio bitrate.
    * @param[in] channels, Number of audio channels.
    * @param[in] prio, Codec priority.
    */
    public AudioCodec(int pt, String name, int clockRate, int bitRate, int channels, int prio) {
        // Priority comes last, after bitRate and channels. Every argument except name is a
        // positional int, so the compiler cannot catch arguments passed in the wrong order.
        super(pt, name, clockRate, prio);
        mBitrate = bitRate;
        mChannels = channels;
    }
}
