package com.ixbelix.smartcam;

import java.util.ArrayList;
import java.util.HashMap;

/** @brief 	Main class for Nable technology(nable call).
*
* This class supply a myriad of functionality for the call controls.</br>
* Callbacks from the native call management are forwarded to the registered listeners.
* */
public class CallManager {

    /**
     * Created eagerly when the class loads. The constructor is private, so this is the only
     * instance and getSingleton never returns null.
     */
    private static CallManager gInstance = new CallManager();

    /** CallManager configuration
     * CallManager set various parameters with this configuration.
    */
    public class Configurations {
        /** Server address */
        public String server;
        /** Elb address */
        public String elbAddress;
        /** Ports to use for internal and external UPnP mapping. */
        public int    internalUpnpMappingPort = 0;
        public int    externalUpnpMappingPort = 0;
        /** Tls option */
        public TlsOptions tlsOption;
        /** Forced local nat type, NT_NONE when not forced. */
        public NatType forcedLocalNatType = NatType.NT_NONE;
        public boolean logging = false;
        /** Native log file path */
        public String logFilePath;
        /** Nable log level (Please refer "LogLevel") */
        public LogLevel logLevel = LogLevel.LS_VERBOSE;
    }

    /** Enums for nable call
     * This enums represents Session State in nable call.
     */
    public enum SessionState {
        STATE_INIT, STATE_SENTINITIATE, STATE_RECEIVEDINITIATE,
        STATE_SENTPRACCEPT, STATE_SENTACCEPT,
        STATE_RECEIVEDPRACCEPT, STATE_RECEIVEDACCEPT,
        STATE_SENTMODIFY, STATE_RECEIVEDMODIFY,
        STATE_SENTREJECT, STATE_RECEIVEDREJECT,
        STATE_SENTREDIRECT,
        STATE_SENTTERMINATE, STATE_RECEIVEDTERMINATE,
        STATE_INPROGRESS,
        STATE_DEINIT;

        /**
         * values() returns a fresh copy on every call, so the array is cached once. at(n) picks
         * the constant by declaration order, so reordering or inserting constants changes what
         * each incoming int means. An n outside 0..15 throws ArrayIndexOutOfBoundsException.
         */
        private static SessionState[] allValues = values();
        private static SessionState at(int n) {
            return allValues[n];
        }
    }

    /** Enums for nable call */
    public enum LoginState {
        STATE_NONE,
        STATE_START,
        STATE_OPENING,
        STATE_OPEN,
        STATE_CLOSED;

        /**
         * Same cached lookup as SessionState; valid n is 0..4.
         */
        private static LoginState[] allValues = values();
        private static LoginState at(int n) {
            return allValues[n];
        }
    }

    /** Enums for nable call */
    public enum LogoutReason {
        ERROR_NONE,
        ERROR_XML,
        ERROR_STREAM,
        ERROR_VERSION,
        ERROR_UNATHORIZED,
        ERROR_TLS,
        ERROR_AUTH,
        ERROR_BIND,
        ERROR_REGISTER,
        ERROR_CONNECTION_CLOSED,
        ERROR_DOCUMENT_CLOSED,
        ERROR_SOCKET,
        ERROR_NETWORK_TIMEOUT,
        ERROR_MISSING_USERNAME,
        ERROR_USER_TIMEOUT;

        /**
         * Same cached lookup; valid n is 0..14.
         */
        private static LogoutReason[] allValues = values();

        private static LogoutReason at(int n) {
            return allValues[n];
        }
    }
    /** Enums for nable call */
    public enum IceConnectivityState {
        ICS_CANDIDATE_GATHERING_STARTED,
        ICS_CANDIDATE_GATHERING_COMPLETED,
        ICS_RECV_REMOTE_CANDIDATE,
        ICS_CONNECTIVITY_CHECK_STARTED,
        ICS_CONNECTIVITY_CHECK_COMPLETED;

        /**
         * Same cached lookup; valid n is 0..4.
         */
        private static IceConnectivityState[] allValues = values();

        private static IceConnectivityState at(int n) {
            return allValues[n];
        }
    }

    /** Enums for nable call */
    public enum NatType {
        NT_NONE,
        NT_UDP_BLOCKED,
        NT_SYM_UDP_FIREWALL,
        NT_OPEN_INTERNET,
        NT_FULL_CONE_NAT,
        NT_SYM_NAT,
        NT_RESTRICTED_NAT,
        NT_PORT_RESTRICTED_NAT;

        /**
         * Same cached lookup; valid n is 0..7.
         */
        private static NatType[] allValues = values();

        private static NatType at(int n) {
            return allValues[n];
        }
    }

    /** Enums for nable call.
      * LS_SENSITIVE:	   USE AS LS_VERBOSE LEVEL
      * LS_VERBOSE:	   PRINT ALL LOG
      * LS_INFO:	        PRINT INFO ~ ERROR
      * LS_WARNING:       PRINT WARNING ~ ERROR
      * LS_ERROR:         PRINT ERROR ONLY
      * LS_SC:            PRINT SMARTCAM LOG
      * */
    public enum LogLevel {
        /**
         * NableLog compares ordinals, so this order is the severity scale. A message prints when
         * the configured level's ordinal is at most the message's. LS_SENSITIVE sits below
         * LS_VERBOSE and so prints everything too. LS_SC, being last, silences v, i, w and e but
         * still lets sc output through.
         */
        LS_SENSITIVE, LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_SC;
    }

    /** Enums for nable call */
    public enum TlsOptions {
        TLS_DISABLED,
        TLS_ENABLED,
        TLS_REQUIRED;

        /**
         * Same cached lookup; valid n is 0..2.
         */
        private static TlsOptions[] allValues = values();
        private static TlsOptions at(int n) {
            return allValues[n];
        }
    }

    /** Interleaving IDs for rtsp
     * getRtspInterleaveIds will return the interleaved rtp ids for media in "char" format.
     */
    public class RTSPInterleaveIDs {
        /** Video interleaving ID */
        public char video[];
        /** Audio interleaving in ID */
        public char audio[];
        /** Audio backchannel interleaving ID */
        public char audioBackChannel[];
    }

    /**
     * One static slot each for received audio, sent audio and video. Each slot holds the latest
     * connection from cbAddMediaConnection, and a second add for the same slot replaces the first
     * without any removal callback.
     */
    private static MediaConnection m_recvVideoConnection;
    private static MediaConnection m_recvAudioConnection;
    private static MediaConnection m_sendAudioConnection;
    /**
     * Keyed by profileId. The codec objects are stored by reference.
     */
    private HashMap<Integer, MediaProfile> m_mediaProfileMap;

    private static ICallStatusListener m_callListener;
    private static IPresenceListener m_presenceListener;
    private static IMediaEventListener m_mediaListener;

    /**
     * Runs once, when gInstance is built at class load. It resets the static listeners and creates
     * the profile map.
     */
    private CallManager() {
        m_callListener = null;
        m_mediaListener = null;
        m_mediaProfileMap = new HashMap<Integer, MediaProfile>();
    }

    /** Returns an instance of CallManager
     * @param nothing
     * @return CallManaget instance
     */
    public static CallManager getSingleton() {
        return gInstance;
    }

    /** Set stun server
     * @param[in] ArrayList<String> stunServerAddresses : stun server list
     * @return nothing
    */
    public void setStunServerAddress(ArrayList<String> stunServerAddresses) {}

    /** Set turn server credentials
     * @param[in] string uname: username for turn server
     * @param[in] string pwd: password for turn server
     * @return nothing
    */
    public void setTurnCredential(String uname, String pwd) {}

    /** Set rtsp credentials
      * @param[in] string uname: user name for rtsp server
      * @param[in] string pwd: password for rtsp server
      * @return nothing
     */
    public void setRtspCredential(String uname, String pwd) {}

    /** Set rtsp uri
     * @param[in] string rtspUri: rtsp uri for communication
     * @return nothing
    */
    public void setRtspUri(String rtspUri) {}

    /** Add rtsp http header
     * @param[in] string key: Key part of rtsp http header.
     * @param[in] string value: Value part of rtsp http header
     * @return nothing
    */
    public void addRtspHeader(String key, String value) {}

    /** Clear rtsp http header
     * @param nothing
     * @return nothing
    */
    public void clearRtspHeader() {}

    /** Set configuration for CallManager
     * @param[in] CallMainager.Configuration
     * @return result of the operation
    */
    public boolean setConfiguration(Configurations configuration) {
        return false;
    }

    /** Get configuration for CallManager
     * @param nothing
     * @return CallMainager.Configuration
    */
    public Configurations getConfiguration() {
        // Configurations is an inner, non-static class, so it can only be built through an
        // instance. Code outside needs CallManager.getSingleton().new Configurations().
        Configurations c = new Configurations();
        return c;
    }

    /** Start the nable call
     * @param[in] string jid, id to log in with
     * @param[in] string password, password for the id
     * @param[in] int timeout, timeout value
     * @param[in] ICallStatusListener callListener, listener for call status
     * @param[in] IPresenceListener presenceListener, listener for presence status
     * @return boolean, result of call start operation
    */
    public boolean start(String jid, String password, int timeout, ICallStatusListener callListener, IPresenceListener presenceListener) {
        return false;
    }

    /** Stop and release nable call
     * @param nothing
     * @return boolean, result of call stop operation
    */
    public boolean stop() {
        return false;
    }

    /** Get roster list
     * @param nothing
     * @return String, array of roster list, or null.
    */
    public String[] getRosters() {
        return null;
    }

    /** Refresh roster list
     * @param nothing
     * @return boolean, result of refresh roster operation
    */
    public boolean refreshRosters() {
        return false;
    }

    /** Add buddy to roster list
     * @param[in] string buddy, Id of buddy to be added in server roster list
     * @return boolean, result of add buddy operation
    */
    public boolean addBuddy(String jid) {
        return false;
    }

    /** Update buddy attributes
     * @param[in] string buddy, Id of buddy to be updated
     * @param[in] string nickname, nickname of buddy to be updated
     * @return boolean, result of update buddy operation
    */
    public boolean updateBuddy(String jid, String nickname) {
        return false;
    }

    /** Remove buddy from the remote roster list
     * @param[in] string buddy, Id of buddy to be removed from server roster list
     * @return boolean, result of remove buddy operation
    */
    public boolean removeBuddy(String jid) {
        return false;
    }

    /** Set priority for callmanager
     * @param[in] int priority, Priority of callmanager
     * @return boolean, result of set priority operation
     */
    public boolean setPriority(int priority) {
        return false;
    }

    /** Approve subscriber
     * @param[in] string subscriber, Id of subscriber to approve its subscription
     * @return boolean, result of approve subscriber operation
    */
    public boolean approveSubscriber(String subscriber) {
        return false;
    }

    /** Deny subscriber
     * @param[in] string subscriber, Id of subscriber to deny its subscription
     * @return boolean, result of deny subscriber operation
     */
    public boolean denySubscriber(String subscriber) {
        return false;
    }

    /** Send instant message as String
     * @param[in] string target, Id to send chat to
     * @param[in] string chatText, text message to send to target
     * @return boolean, result of send chat operation
     */
    public boolean sendChat(String target, String chatText) {
        return false;
    }

    /** Send call invite to the call manager specified by target.
     * @param[in] string target, Id to send the call invitation to.
     * @param[in] int profileId, id for the media profile to use for media negotiation. please refer addMediaProfile
     * @return string, session id of the call
     */
    public String initiateCall(String target, int profileId) {
        return "";
    }

    /** To get initiator of incoming call.
     * @param sessionId This is String format. Generated by Nable.
     * @return Initiator's jid.
     */
    public String getInitiator(String sessionId) {
        return "";
    }

    /** To get mediaProfile id of incoming call.
     * @param sessionId This is String format. Generated by Nable.
     * @return mediaProfile id.
     */
    public int getMediaProfileId(String sessionId) { return 0; }

    /** To get RTSP rtp/rtcp interleaved ids.
     * @param sessionId This is String format. Generated by Nable.
     * @return RTSPInterleaveIDs Class
     */
    public RTSPInterleaveIDs getRtspInterleaveIds(String sessionId) {
        // RTSPInterleaveIDs is also inner and non-static. The arrays of this new object are left
        // null.
        RTSPInterleaveIDs i = new RTSPInterleaveIDs();
        return i;
    }

    /** Answer call invite. user can answer using this method.
     * @param sessionId This is String format. Generated by Nable.
     * @param rtspSessionId Rtsp session id.
     * @return result of the operation
     */
    public boolean accept(String sessionId, String rtspSessionId) {
        return false;
    }

    /** rejects or terminates the call specified by sessionId.
     * @param sessionId This is String format. Generated by Nable.
     * @return result of the operation
     */
    public boolean hangup(String sessionId) {
        return false;
    }

    /** To set the listener for media events.
     * @param mediaEventListener Listens Media operations' callbacks.
     */
    public void setMediaEventListener(IMediaEventListener mediaEventListener) {
        // Replaces any earlier listener. Passing null stops all media callbacks, since each one
        // checks for null first.
        m_mediaListener = mediaEventListener;
    }

    /** To add media profile.
     * @param profileId This id is matched up to Mediaprofile enumeration. Generated by App.
     * @param audioCodec Audio encoding information is needed here. Please refer AudioCodec class.
     * @param videoCodec Video encoding information is needed here. Please refer VideoCodec class.
     */
    public void addMediaProfile(int profileId, AudioCodec audioCodec, VideoCodec videoCodec) {
        // A profile already stored under the same id is replaced. The codec objects are kept by
        // reference, so later changes the caller makes to them also change the stored profile.
        m_mediaProfileMap.put(new Integer(profileId), new MediaProfile(profileId, audioCodec, videoCodec));
    }

    /** Remove media profile. You can update media profile formats.
     * You just call removeMediaProfile first and call addMediaProfile again.
     * @param profileId This id is matched up to Mediaprofile enumeration. Generated by App.
     */
    public void removeMediaProfile(int profileId) {
        // Removing an id that is not present does nothing. Because addMediaProfile replaces by id,
        // calling it alone is also enough to update a profile.
        m_mediaProfileMap.remove(new Integer(profileId));
    }

    /** To get media profile.
     * @param profileId This id is matched up to Mediaprofile enumeration. Generated by App.
     * @param audioCodec Audio encoding information for media profile ID.
     * @param videoCodec Video encoding information for media profile ID.
     */
    public void getMediaprofile(int profileId, AudioCodec audioCodec, VideoCodec videoCodec) {
        // profileId must already have been added, and both the stored codecs and the two arguments
        // must be non-null, because all of them are dereferenced without a check. Fields are
        // copied one by one into the caller's objects, so those objects never alias the stored
        // codecs.
        MediaProfile profile = m_mediaProfileMap.get(new Integer(profileId));

        audioCodec.mId = profile.mAudio.mId;
        audioCodec.mName = profile.mAudio.mName;
        audioCodec.mClockRate = profile.mAudio.mClockRate;
        audioCodec.mPriority = profile.mAudio.mPriority;
        audioCodec.mBitrate = profile.mAudio.mBitrate;
        audioCodec.mChannels = profile.mAudio.mChannels;

        // These go through NableLog.sc, which ignores setEnableLog and prints at every log level.
        NableLog.sc("libjingle", "[SmartCam] Audio Codec:");
        NableLog.sc("libjingle", "[SmartCam] pt - "+profile.mAudio.mId);
        NableLog.sc("libjingle", "[SmartCam] name - "+profile.mAudio.mName);
        NableLog.sc("libjingle", "[SmartCam] clockrate - "+profile.mAudio.mClockRate);
        NableLog.sc("libjingle", "[SmartCam] bitrate - "+profile.mAudio.mBitrate);
        NableLog.sc("libjingle", "[SmartCam] channels - "+profile.mAudio.mChannels);
        NableLog.sc("libjingle", "[SmartCam] priority - "+profile.mAudio.mPriority);

        videoCodec.mId = profile.mVideo.mId;
        videoCodec.mName = profile.mVideo.mName;
        videoCodec.mClockRate = profile.mVideo.mClockRate;
        videoCodec.mPriority = profile.mVideo.mPriority;
        videoCodec.mWidth = profile.mVideo.mWidth;
        videoCodec.mHeight = profile.mVideo.mHeight;
        videoCodec.mFramerate = profile.mVideo.mFramerate;

        NableLog.sc("libjingle", "[SmartCam] Video Codec:");
        NableLog.sc("libjingle", "[SmartCam] pt - "+profile.mVideo.mId);
        NableLog.sc("libjingle", "[SmartCam] name - "+profile.mVideo.mName);
        NableLog.sc("libjingle", "[SmartCam] width - "+profile.mVideo.mWidth);
        NableLog.sc("libjingle", "[SmartCam] height - "+profile.mVideo.mHeight);
        NableLog.sc("libjingle", "[SmartCam] framerate - "+profile.mVideo.mFramerate);
        NableLog.sc("libjingle", "[SmartCam] priority - "+profile.mVideo.mPriority);
    }

    // CALLBACK
    protected static void cbTurnCredentialUnavailable() {
        // The cb methods are static and act on the single set of static listeners and connections.
        // Each one does nothing, or only logs, when its listener is null.
        if (m_callListener != null) {
            m_callListener.OnTurnCredentialUnavailable();
        }
    }

    /**
     * Both ints go through at(), so _state must be 0..4 and _error 0..14. The conversion sits
     * inside the null check, so an out-of-range value only throws when a listener is set.
     */
    protected static void cbLoginState(int _state, int _error) {
        if (m_callListener != null)
            m_callListener.OnLoginStatus(LoginState.at(_state), LogoutReason.at(_error));
    }

    protected static void cbPresenceStatus(
            String jid, String status, String show, String tuple,
            boolean notify, int priority, boolean available) {
        if (m_presenceListener != null)  {
            // Info lines before and after the listener call bracket it, so a start line with no
            // end line shows the listener did not return.
            NableLog.i("CallManager", "Call OnPresenceStatus("+jid+", "+status+", "+show+", "+tuple+", "+notify+", "+priority+", "+available);
            m_presenceListener.OnPresenceStatus(jid, status, show, tuple, notify, priority, available);
            NableLog.i("CallManager", "Call OnPresenceStatus end");
        }
        else
            NableLog.w("CallManager", "IPresenceListener is not registered");
    }

    protected static void cbReceiveChat(String sender, String message) {
        if (m_callListener != null) {
            NableLog.i("CallManager", "Call OnReceiveChat("+sender+", "+message);
            m_callListener.OnReceiveChat(sender, message);
            NableLog.i("CallManager", "Call OnReceiveChat end");
        }
        else
            NableLog.w("CallManager", "ICallStatusListener is not registered");
    }

    /**
     * state must be 0..15. It is converted only when a listener is set.
     */
    protected static void cbSessionState(String sessionId, int state) {
        if (m_callListener != null)
            m_callListener.OnSessionState(sessionId, SessionState.at(state));
    }

    /**
     * state must be 0..4. It is converted only when a listener is set.
     */
    protected static void cbIceConnectivityState(String sessionId, int state) {
        if (m_callListener != null)
            m_callListener.OnIceConnectivityState(sessionId, IceConnectivityState.at(state));
    }

    protected static void cbXmppSocketDisconnected(int error) {
        if(m_callListener != null) {
            m_callListener.OnXmppSocketDisconnected(error);
        }
    }

    protected static void cbXmppSocketSendError(int error) {
        if(m_callListener != null) {
            m_callListener.OnXmppSocketSendError(error);
        }
    }

    protected static void cbAddMediaConnection(
            boolean isAudio, String sessionId, int direction, long ssrc, int audioPt, String audioName, int audioClockrate, int audioPrio, int bitrate, int channels,
            int videoPt, String videoName, int videoClockrate, int videoPrio, int width, int height, int framerate) {
        // direction is converted first, so any value other than 0 or 1 throws before any slot
        // changes.
        MediaConnection.MediaDirection md = MediaConnection.MediaDirection.at(direction);
        MediaConnection mc = new MediaConnection();

        mc.mIsAudio = isAudio;
        mc.mDirection = md;
        mc.mSendSsrc = ssrc;
        mc.mSessionId = sessionId;

        if (isAudio) {
            AudioCodec a = new AudioCodec(audioPt, audioName, audioClockrate, audioPrio, bitrate, channels);
            // mNegoCodec is typed as Codec, so readers cast it to AudioCodec or VideoCodec
            // according to mIsAudio. Audio goes to the receive slot only for MD_RecvOnly; every
            // other direction fills the send slot.
            mc.mNegoCodec = a;

            // Store global reference
            if (md == MediaConnection.MediaDirection.MD_RecvOnly)
                m_recvAudioConnection = mc;
            else
                m_sendAudioConnection = mc;
        }
        else {
            // Video ignores direction and always fills the single video slot. Its clock rate is
            // fixed at 90000 by VideoCodec.
            VideoCodec v = new VideoCodec(videoPt, videoName, width, height, framerate, videoPrio);
            mc.mNegoCodec = v;

            // Store global reference
            m_recvVideoConnection = mc;
        }

        // The slot is stored before the listener is notified, so any callback that looks up the
        // slot already finds this connection.
        if (m_mediaListener != null) {
            m_mediaListener.OnAddMediaConnection(mc);
        }
    }

    protected static void cbRemoveMediaConnection(
            boolean isAudio, int direction) {
        MediaConnection mc = null;
        // Uses the same slot choice as cbAddMediaConnection. For video the && short-circuits, so
        // direction is never converted and cannot throw.
        boolean isRecvAudio = isAudio && MediaConnection.MediaDirection.at(direction) == MediaConnection.MediaDirection.MD_RecvOnly;

        if (isRecvAudio) {
            mc = m_recvAudioConnection;
        }
        else if (isAudio)
            mc = m_sendAudioConnection;
        else
            mc = m_recvVideoConnection;

        // The listener is told before the slot is cleared, so it receives the connection. It
        // receives null when nothing was stored for that slot.
        if (m_mediaListener != null) {
            m_mediaListener.OnRemoveMediaConnection(mc);
        }

        // Clear global reference
        if (isRecvAudio)
            m_recvAudioConnection = null;
        else if (isAudio)
            m_sendAudioConnection = null;
        else
            m_recvVideoConnection = null;
    }

    protected static void cbConnectionReady(
            boolean isAudio, int direction, boolean readable, boolean writable, int readableCT, int writableCT) {
        // Flags and connection types are written before the listener runs, so isReadable() and
        // isWritable() already match the arguments passed. Nothing is delivered when the slot is
        // empty.
        MediaConnection mc = null;

        if (isAudio) {
            MediaConnection.MediaDirection md = MediaConnection.MediaDirection.at(direction);
            MediaConnection ac = md == MediaConnection.MediaDirection.MD_RecvOnly ? m_recvAudioConnection : m_sendAudioConnection;

                if (ac != null) {
                    // readableCT and writableCT must be 0..4, the ConnectionType positions.
                    ac.mReadableConnectionType = MediaConnection.ConnectionType.at(readableCT);;
                    ac.mWritableConnectionType = MediaConnection.ConnectionType.at(writableCT);;
                    ac.mReadable = readable;
                    ac.mWritable = writable;

                    mc = ac;
                }
        }
        else {
            if (m_recvVideoConnection != null) {
                m_recvVideoConnection.mReadableConnectionType = MediaConnection.ConnectionType.at(readableCT);
                m_recvVideoConnection.mWritableConnectionType = MediaConnection.ConnectionType.at(writableCT);
                m_recvVideoConnection.mReadable = readable;
                m_recvVideoConnection.mWritable = writable;

                mc = m_recvVideoConnection;
            }
        }

        if (m_mediaListener != null && mc != null) {
            m_mediaListener.OnConnectionReady(mc, readable, writable);
        }
    }

    protected static void cbRecvRtp(
            boolean isAudio, int direction, byte[] rtpPacket) {
        MediaConnection mc = null;

        if (isAudio) {
            MediaConnection.MediaDirection md = MediaConnection.MediaDirection.at(direction);

            if (md == MediaConnection.MediaDirection.MD_RecvOnly)
                mc = m_recvAudioConnection;
            else
                mc = m_sendAudioConnection;
        }
        else {
            mc = m_recvVideoConnection;
        }

        // Packets for a slot with no connection are dropped silently, even when a listener is set.
        if (mc == null)
            return;

        if (m_mediaListener != null) {
            NableLog.v("CallManager", "Call OnRecvRtp("+mc.isAudio()+", data : "+rtpPacket.length+" bytes)");
            m_mediaListener.OnRecvRtp(mc, rtpPacket);
            NableLog.v("CallManager", "Call OnRecvRtp end");
        }
        else
            NableLog.v("CallManager", "OnRecvRtp - IMediaEventListener is not registered");
    }

    protected static void cbRecvRtcp(
            boolean isAudio, int direction, byte[] rtcpPacket) {
        MediaConnection mc = null;

        if (isAudio) {
            MediaConnection.MediaDirection md = MediaConnection.MediaDirection.at(direction);

            if (md == MediaConnection.MediaDirection.MD_RecvOnly)
                mc = m_recvAudioConnection;
            else
                mc = m_sendAudioConnection;
        }
        else {
            mc = m_recvVideoConnection;
        }

        // Same rule as for RTP: RTCP for an empty slot is dropped without logging.
        if (mc == null)
            return;

        if (m_mediaListener != null) {
            NableLog.v("CallManager", "Call OnRecvRtcp("+mc.isAudio()+", data : "+rtcpPacket.length+" bytes)");
            m_mediaListener.OnRecvRtcp(mc, rtcpPacket);
            NableLog.v("CallManager", "Call OnRecvRtcp end");
        }
        else
            NableLog.v("CallManager", "OnRecvRtcp - IMediaEventListener is not registered");
    }

    protected static void cbAddBuddyState(String jid, String tuple) {
        if (m_presenceListener != null) {
            m_presenceListener.OnAddBuddyState(jid, tuple);
        }
    }

    protected static void cbRemoveBuddyState(String jid, String tuple) {
        if (m_presenceListener != null) {
            m_presenceListener.OnRemoveBuddyState(jid, tuple);
        }
    }

    protected static void cbRecvSubscriptionRequest(String from) {
        if (m_presenceListener != null) {
            m_presenceListener.OnRecvSubscriptionRequest(from);
        }
    }

    // Internal classes

    private class MediaProfile {
        int mProfileId;
        AudioCodec mAudio;
        VideoCodec mVideo;

        /**
         * mProfileId repeats the map key it is stored under.
         */
        public MediaProfile (int profileId, AudioCodec audioCodec, VideoCodec videoCodec) {
            mProfileId = profileId;
            mAudio = audioCodec;
            mVideo = videoCodec;
        }
    }
}
