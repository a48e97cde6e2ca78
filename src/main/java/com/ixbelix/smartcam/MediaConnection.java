package com.ixbelix.smartcam;

public class MediaConnection {


    public enum MediaDirection {
        MD_SendOnly, MD_RecvOnly;

        /**
         * at(n) picks by position: 0 is MD_SendOnly and 1 is MD_RecvOnly. The send methods pass
         * ordinal() back, so the same int mapping runs both ways and this constant order must stay
         * fixed.
         */
        static MediaDirection[] allValues = values();
        static MediaDirection at(int n) {
            return allValues[n];
        }
    }

    public enum ConnectionType {
        CT_Not_Connected,
        CT_Rtsp,
        CT_Ice_Local,
        CT_Ice_Svrflx,
        CT_Ice_Relay;

        /**
         * Positions 0..4. Any other value throws ArrayIndexOutOfBoundsException.
         */
        static ConnectionType[] allValues = values();
        static ConnectionType at(int n) {
            return allValues[n];
        }
    }

    /**
     * Fields are package-private and filled by CallManager. The constructor is package-private
     * too, so code outside this package cannot create a MediaConnection.
     */
    boolean mIsAudio;
    IMediaEventListener mListener;
    MediaConnection.MediaDirection mDirection;
    Codec mNegoCodec;  // NegotiatedCodec is an object with upper types.
    long mSendSsrc;
    String mSessionId;  // NableSessionId
    MediaConnection.ConnectionType mReadableConnectionType;
    MediaConnection.ConnectionType mWritableConnectionType;
    boolean mReadable;
    boolean mWritable;

    MediaConnection() { }

    public boolean isAudio() {
        return mIsAudio;
    }

    public MediaDirection getMediaDirection() {
        return  mDirection;
    }

    public MediaConnection.ConnectionType getReadableConnectionType() {
        return mReadableConnectionType;
    }

    public MediaConnection.ConnectionType getWritableConnectionType() {
        return mWritableConnectionType;
    }

    public boolean isReadable() {
        return mReadable;
    }

    public boolean isWritable() {
        return mWritable;
    }

    public long getSendSsrc() {
        return  mSendSsrc;
    }

    /** @brief Send the Rtp to the remote peer.
     * The byte buffer is transmitted through the media connection.
     * @return result of the native send.
     * @param rtpPacket Rtp buffer packet array
     */
    public boolean sendRtp(byte rtpPacket[]) {
        // mDirection must be set and the packet non-null. The whole array length is sent, so the
        // array must be sized exactly to the packet. The same holds for both RTCP senders.
        return nSendRtp(mIsAudio, mDirection.ordinal(), rtpPacket, rtpPacket.length);
    }

    /** @brief Get NegotiatedCodec.
     * Call when you want to get negotiated codec info.
     * User have to check if audio media connection or video media connection.
     * @return negotiated codec.
     */
    public Codec getNegotiatedCodecInfo() {
        return mNegoCodec;
    }

    /** @brief Send the RTCP to the remote peer.
     * The byte buffer is transmitted through the media connection.
     * @return result of the native send.
     * @param rtcpPacket rtcp buffer packet array
     */
    public boolean sendRtcp(byte rtcpPacket[]) {
        return nSendRtcp(mIsAudio, mDirection.ordinal(), rtcpPacket, rtcpPacket.length);
    }

    /** @brief Send the RTCP to the remote peer when do audio backchannel.
     * @return result of the native send.
     * @param rtcpPacket rtcp buffer packet array
     */
    public boolean sendRtcpForAudioBackChannel(byte rtcpPacket[]) {
        return nSendRtcpForAudioBackChannel(mIsAudio, mDirection.ordinal(), rtcpPacket, rtcpPacket.length);
    }

    public String getSessionId() {
        return mSessionId;
    }

    // JNI
    private native boolean nSendRtp(boolean isAudio, int direction, byte rtpPacket[], int length);
    private native boolean nSendRtcp(boolean isAudio, int direction, byte rtcpPacket[], int length);

    private native boolean nSendRtcpForAudioBackChannel(boolean isAudio, int direction, byte rtcpPacket[], int length);
}
