package com.ixbelix.smartcam;

/**
 * Calls come from CallManager's static cb methods, and only while a listener is set through
 * setMediaEventListener. OnRemoveMediaConnection can receive null when no connection was stored
 * for that slot.
 */
public interface IMediaEventListener {
    /** @brief A media connection was added.
     * @return None.
     * @param mediaConnection MediaConnection instance
     */

    void OnAddMediaConnection(MediaConnection mediaConnection);

    /** @brief A media connection was removed.
     * @return None.
     * @param mediaConnection MediaConnection instance
     */

    void OnRemoveMediaConnection(MediaConnection mediaConnection);

    /** @brief Event notification when nable media connection is ready.
     * @return None.
     * @param mediaConnection MediaConnection instance
     * @param readable Is reception available.
     * @param writable Is transmission available.
     */
    void OnConnectionReady(MediaConnection mediaConnection, boolean readable, boolean writable);

    /** @brief Rtp packet received from the remote peer.
     * @return None.
     * @param mediaConnection MediaConnection instance
     * @param rtpPacket Rtp buffer packet array
     */
    void OnRecvRtp(MediaConnection mediaConnection, byte rtpPacket[]);

    /** @brief RTCP packet received from the remote peer.
     * @return None.
     * @param mediaConnection MediaConnection instance
     * @param rtcpPacket rtcp buffer packet array
     */
    void OnRecvRtcp(MediaConnection mediaConnection, byte rtcpPacket[]);
}
