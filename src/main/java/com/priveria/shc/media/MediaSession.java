/*
 * Runs one camera media session: it opens an RTSP connection for live view or timeline playback,
 * or replays a recording stored on the phone, and feeds each encoded frame into NBMediaManager
 * under mSessionId. Progress, codec changes, presentation times and disconnection go back to the
 * caller through MediaSessionCallBack. Public start, pause, resume, speed and seek calls drive
 * NBRtspConnection, often on a new thread, and results return through the RTSP, stream, recording
 * and talk callback objects held in fields. A TimeoutCheckThread is reset by every frame and every
 * successful decode; when it expires, stopInternal tears the session down once, guarded by isStop.
 * Speed and seek requests made while playing are stored in mPlaybackPauseInterceptor and only run
 * when onPaused reports a successful pause. Teardown ends in onSessionDisconnected, which cancels
 * timers and closes the stream session, then either runs the pending ResponseInterceptor or
 * reports mDisconnectReason.
 */
package com.priveria.shc.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.plugin.MediaChannelInfo;
import com.plugin.MediaManager;
import com.plugin.PlaybackInfo;
import com.ixbelix.smartcam.AudioCodec;
import com.ixbelix.smartcam.MediaConnection;
import com.ixbelix.smartcam.VideoCodec;
import com.priveria.shc.mediamanager.NBCodecType;
import com.priveria.shc.mediamanager.NBDecodedMediaFrame;
import com.priveria.shc.mediamanager.NBEncodedMediaFrame;
import com.priveria.shc.mediamanager.NBError;
import com.priveria.shc.mediamanager.NBLogLevel;
import com.priveria.shc.mediamanager.NBMediaManager;
import com.priveria.shc.mediamanager.NBPixelFormat;
import com.priveria.shc.mediamanager.NBRecordedFileInfo;
import com.priveria.shc.mediamanager.NBRecordingEventCallback;
import com.priveria.shc.mediamanager.NBRecordingInfo;
import com.priveria.shc.mediamanager.NBStreamEventCallback;
import com.priveria.shc.mediamanager.NBStreamInfo;
import com.priveria.shc.rtsp.NBAudioFrame;
import com.priveria.shc.rtsp.NBCameraInfo;
import com.priveria.shc.rtsp.NBDisconnectedReason;
import com.priveria.shc.rtsp.NBFrameType;
import com.priveria.shc.rtsp.NBMediaCodecType;
import com.priveria.shc.rtsp.NBRtspConnection;
import com.priveria.shc.rtsp.NBRtspConnectionCallback;
import com.priveria.shc.rtsp.NBTalkRtspConnection;
import com.priveria.shc.rtsp.NBTalkRtspConnectionCallback;
import com.priveria.shc.rtsp.NBVideoFrame;
import com.priveria.shc.util.Log;
import com.priveria.shc.util.Tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class MediaSession {

    private static final String TAG = MediaSession.class.getSimpleName();

    /**
     * Default relay play limit in seconds. mExpireTime starts from it, and
     * RelayExpireTimeCheckThread.setTimeout multiplies it by 1000, so 420 becomes 420000 ms of
     * play before RELAY_EXPIRED.
     */
    private static final int RELAY_PLAY_TIME = 420;
    /**
     * Initial watchdog period for a session whose TUTK uid is empty; the start methods pass it to
     * TimeoutCheckThread.setTimeout, and it stays in force until the first video frame decodes.
     */
    private static final int STATE_TIME_OUT = 25 * 1000;
    /**
     * Longer initial watchdog period, chosen when the channel has a non-empty TUTK uid.
     */
    private static final int STATE_TIME_OUT_TUTK = 60 * 1000;
    /**
     * Replaces the initial period once the first video frame decodes, so the watchdog then
     * measures gaps in an already running stream.
     */
    private static final int DECODING_SUCCESS_TIME_OUT = 20 * 1000;
    /**
     * Compared in milliseconds against expire time minus elapsed time in
     * RelayExpireTimeCheckThread; with a 420 s limit the match comes at 405000 ms elapsed, because
     * 420000 - 405000 = 15000.
     */
    private static final int APPROACHING_EXTENSION_TIME = 15 * 1000;
    /**
     * Grace period after stopPhoneRecordPlayback; if onPlaybackFinished has not torn the session
     * down by then, the hang-up timer reports TIME_OUT itself.
     */
    private static final int HANG_UP_TIME_OUT = 15 * 1000;

    /**
     * Progress values for onConnectionProgress; the recording callback reports PROGRESS_90 when
     * phone playback starts.
     */
    private static final int PROGRESS_20 = 20;
    private static final int PROGRESS_40 = 40;
    private static final int PROGRESS_60 = 60;
    private static final int PROGRESS_80 = 80;
    private static final int PROGRESS_90 = 90;

    /**
     * How the media currently arrives. stopInternal dispatches on it: the four RTSP_OVER values
     * lead to stopRtsp, PHONE_RECORDING leads to stopPhoneRecordPlayback, and any other value
     * tears nothing down. TURN_ICE_RELAY and XMPP_RELAY also start the relay expiry timer on the
     * first decoded frame.
     */
    public enum MediaConnectionType {
        NONE,
        TURN_RTSP,
        TURN_ICE_LOCAL,
        TURN_ICE_RELAY,
        XMPP_RELAY,
        RTSP_OVER_TCP,
        RTSP_OVER_UDP,
        RTSP_OVER_HTTP,
        RTSP_OVER_HTTPS,
        PHONE_RECORDING
    }

    ;

    /**
     * Every notification this session sends to its owner. Several paths call it without a null
     * check, such as onLoop, pauseRtspLive and the codec updates, so a session that streams needs
     * a non-null callback.
     */
    public interface MediaSessionCallBack {
        /**
         * Receives the elapsed value that TimeoutCheckThread passes to onLoop during RTSP live and
         * B2B playback.
         */
        void onConnectivityUpdated(int elapsedTime);

        void onConnectionProgress(int progress);

        void onVideoCodecUpdated(String codecName, int videoWidth,
                                 int videoHeight);

        void onAudioCodecUpdated(String codecName, int audioChannel,
                                 int audioSamplingRate);

        /**
         * Sent from the first successful video decode of each start, resume or seek, not when the
         * RTSP connection becomes ready.
         */
        void onSessionConnected(MediaConnectionType mediaConnectionType);

        /**
         * Sent only when no ResponseInterceptor is pending at teardown; otherwise the interceptor
         * runs in its place.
         */
        void onSessionDisconnected(DisconnectedType disconnectedReason);

        void onSnapShotUpdated();

        /**
         * Reports DisconnectedType.NONE when the talk connection completes, and the mapped reason
         * when it drops.
         */
        void onTalkConnectivityUpdated(int channelIndex, DisconnectedType disconnectedReason);

        void onRecordingProgress(double duration);

        void onRecordingStop(double duration);

        void onPlaybackPaused(boolean success);

        /**
         * Values are in seconds: the raw presentation time for B2B non-DVR devices, seconds
         * counted from 1970 for DVR, and the start offset plus presentation time for B2C.
         */
        void onPlaybackPresentationTime(long presentationTime);

        void onRelaySuccessExtension();

        /**
         * The relay timer always passes false here, since isExtensible is fixed before the call.
         */
        void onRelayApproachingExpireTime(boolean success);

        /**
         * Whole seconds left before the relay limit, sent about once per second by the relay
         * timer.
         */
        void onRelayRemainingTime(int remainingTime);
    }

    ;


    /**
     * Runs at the end of onSessionDisconnected in place of onSessionDisconnected on the callback.
     * A start method stores it, the first decoded frame clears it, and stopInternal replaces it
     * with its own argument, which may be null.
     */
    private ResponseInterceptor mResponseInterceptor = null;
    /**
     * Continuation that onPaused runs after a successful pause; each pause, speed or seek request
     * made while playing replaces the previous one.
     */
    private ResponseInterceptor mPlaybackPauseInterceptor = null;
    private MediaSessionCallBack mMediaSessionCallBack = null;
    private OnMediaSessionEventCallback mOnEventSessionCallback = null;
    private MediaChannelInfo mMediaChannelInfo;

    /**
     * Shared decoder and recorder engine; every call to it is keyed by mSessionId, so two sessions
     * with the same id would act on the same stream state.
     */
    private NBMediaManager mMediaManager = null;
    private NBRtspConnection mRtspConnection = null;
    private AudioTransmissionManager mAudioTransmissionManager = null;
    private MediaConnection mAudioMediaConnection = null;
    /**
     * Watchdog for connection and decoding. Each start method creates a new one, frame and decode
     * callbacks reset it, and pause and resume paths stop and restart its count.
     */
    private TimeoutCheckThread mStateAndDecodingTimeoutThread = null;
    private TimeoutCheckThread mHangUpTimeoutThread = null;
    /**
     * Created once per session by startExpireTimer and only for relay connection types; null means
     * no relay limit applies.
     */
    private RelayExpireTimeCheckThread mExpireTimeCheckThread = null;
    private Context mContext = null;
    private String mSessionId = null;
    private String mTurnSessionId = null;
    /**
     * False until a video frame decodes. Resume, speed and seek paths set it back to false, so the
     * next decode runs the first-frame path again: watchdog period, onSessionConnected and a
     * restart of the duration clock.
     */
    private boolean isFirstVideoDecodingSuccess = false;
    /**
     * Only marks the first received video frame in the connection timeline.
     */
    private boolean isFirstVideoPacketReceived = false;
    /**
     * Set once by stopInternal. It makes later stop requests return at once, and frame callbacks
     * drop frames that arrive during teardown.
     */
    private boolean isStop = false;
    /**
     * Last value from onVideoPresentationTime; for non-DVR devices getResumeTime reads it as
     * seconds since 1970.
     */
    private long mPresentationTime;
    /**
     * Wall-clock milliseconds at which the current playing period began; 0 means not yet decoding
     * or paused live, and getCurrentDuration then reports 0.
     */
    private long mDurationStartTime = 0;

    private int mExpireTime = RELAY_PLAY_TIME; // Unit : Seconds
    /**
     * Starting point in milliseconds for B2C presentation times. While it is -1, the long division
     * -1 / 1000 gives 0, so the raw presentation time passes through unchanged.
     */
    private long mTurnPlaybackStartTime = -1;
    /**
     * Playback scale. getCurrentDuration multiplies by it for recorder devices, and a negative
     * value turns on setIgnoreSync for the stream.
     */
    private float mPlaybackSpeed = 1.0f;
    private boolean mPaused;
    private boolean isAudioWriteable = false;
    private boolean isVideoReadable = false;

    private ProfileInfo mProfileInfo = null;
    private PlaybackInfo mPlaybackInfo = null;

    /**
     * Named timestamps such as ready, first frame, first decode, pause and resume, printed as a
     * timeline by printConnectionState.
     */
    private ArrayList<ConnectionState> mConnectionStates = new ArrayList<>();

    /**
     * Set only by startRtspLive, and reused by enableAudioTransmission to open the talk
     * connection; startRtspPlaybackForB2B builds its own local NBCameraInfo instead.
     */
    NBCameraInfo mCameraInfo = null;
    private NBTalkRtspConnection mNBTalkRtspConnection = null;
    private MediaConnectionType mMediaConnectionType = MediaConnectionType.NONE;
    /**
     * Why the session ended. The first stopInternal call or the first RTSP disconnect sets it, and
     * the RTSP disconnect mapping only applies while it is still NONE.
     */
    private DisconnectedType mDisconnectReason = DisconnectedType.NONE;


    /**
     * Latest DVR presentation time in seconds, counted from the moment held in mResumeTime.
     */
    private long dvrPresentationTime = 0;
    /**
     * Cached seconds from 19700101T000000 to mResumeTime; 0 means the value must be computed
     * again.
     */
    private long startEndTimeInterval = 0;
    private long timeSince1970 = 0;

    /**
     * Stores the channel, profile and callbacks and configures the NBMediaManager instance for
     * verbose logs and YUV420 output. Nothing connects here: one of the start methods must follow
     * before any other call that uses mRtspConnection.
     */
    public MediaSession(Context context, MediaChannelInfo mediaChannelInfo, ProfileInfo profileInfo,
                        MediaSessionCallBack mediaSessionCallBack, OnMediaSessionEventCallback onMediaSessionEventCallback) {
        // Initialize
        mContext = context;
        mSessionId = mediaChannelInfo.getSessionId();
        mProfileInfo = profileInfo;
        mMediaChannelInfo = mediaChannelInfo;
        mMediaSessionCallBack = mediaSessionCallBack;
        mOnEventSessionCallback = onMediaSessionEventCallback;
        mAudioTransmissionManager = AudioTransmissionManager.getInstance();
        mMediaManager = NBMediaManager.getInstance();
        mMediaManager.setLogLevel(NBLogLevel.NBLogLevelVerbose);
        mMediaManager.setOutPixelFormat(NBPixelFormat.NBPixelFormatYUV420);
    }

    /**
     * Parses both 19700101T000000 and mResumeTime in the default time zone and subtracts, so the
     * zone offset cancels and the result is the wall-clock time in seconds from 1970. For example,
     * a resume time of 19700102T000000 gives 86400. The result is cached until
     * onVideoPresentationTime clears it. A parse failure is printed and leaves the value at 0, so
     * the next call tries again.
     */
    public long time1970Interval() {
        if (startEndTimeInterval == 0) {
            try {
                String time1970 = "19700101T000000";

                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                sf.setTimeZone(TimeZone.getDefault());


                Date startday = sf.parse(time1970);
                long startTime = startday.getTime();

                // An empty mResumeTime, as before playback starts, makes parse throw; the catch
                // leaves the interval at 0.
                Date endday = sf.parse(mResumeTime);
                long endTime = endday.getTime();

                long diffTime = endTime - startTime;
                startEndTimeInterval = diffTime / 1000;


                Log.d(TAG, "resumeTime1 : " + mResumeTime + " " + startTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return startEndTimeInterval;
        } else {
            return startEndTimeInterval;
        }
    }

    // Format : yyyyMMdd'T'HHmmss, optionally followed by 'Z'
    private String mResumeTime = "";

    /**
     * Works out where playback should continue, in the same pattern as the start date. For DVR it
     * adds dvrPresentationTime to the clock fields of mResumeTime, carries overflow up through
     * minutes, hours and days, and stores the sum back into mResumeTime. Other devices just format
     * mPresentationTime. It needs mPlaybackInfo, which only startRtspPlaybackForB2B sets, and for
     * DVR a resume time with at least six digits after 'T'.
     */
    private String getResumeTime() {
        SimpleDateFormat sdf;
        boolean isContainZ = false;

        // A 'Z' in the start date selects a pattern with a literal Z that is formatted in UTC;
        // otherwise the default time zone is used, so the output has the same form as the input.
        if (mPlaybackInfo.startDate.contains("Z")) {
            sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            isContainZ = true;
        } else {
            sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        }
        sdf.setTimeZone(isContainZ ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());

        String resumeTime;
        if (mMediaChannelInfo.getDeviceType() == MediaChannelInfo.DeviceType.DVR) {
            long hour = dvrPresentationTime / 3600;
            long minute = (dvrPresentationTime % 3600) / 60;
            long second = (dvrPresentationTime % 3600) % 60;

            String resumeDate = mResumeTime.split("T")[0];

            long resumeTimeHour = Integer.parseInt(mResumeTime.split("T")[1].substring(0, 2));
            long resumeTimeMinute = Integer.parseInt(mResumeTime.split("T")[1].substring(2, 4));
            long resumeTimeSecond = Integer.parseInt(mResumeTime.split("T")[1].substring(4, 6));

            // The carry is applied in steps: the summed seconds feed minutes, then the summed
            // minutes feed hours. With an offset of 15 s on a time of 235950, seconds are 65,
            // minutes 0 + 59 + 1 = 60 and hours 0 + 23 + 1 = 24, giving 000005 on the next day.
            second += resumeTimeSecond;
            long modSecond = second;

            minute += (resumeTimeMinute + ((modSecond) / 60));
            long modMinute = minute;

            hour += (resumeTimeHour + ((modMinute) / 60));

            String secondText = String.format("%02d", second % 60);
            String minuteText = String.format("%02d", minute % 60);
            String hourText = String.format("%02d", hour % 24);
            // Calendar months are zero-based, so one is subtracted; whole days from hour / 24 are
            // added to the day of month, and the lenient GregorianCalendar rolls any overflow into
            // the next month or year.
            GregorianCalendar day = new GregorianCalendar(Integer.parseInt(resumeDate.substring(0, 4)),
                    Integer.parseInt(resumeDate.substring(4, 6)) - 1, Integer.parseInt(resumeDate.substring(6, 8)) + (int) (hour / 24));
            // %tY%<tm%<td prints the calendar back as yyyyMMdd, with all three fields taken from
            // the same argument.
            resumeDate = String.format(Locale.US, "%tY%<tm%<td", day);

            mResumeTime = resumeDate + "T" + hourText + minuteText + secondText;
            if (isContainZ) {
                mResumeTime += "Z";
            }
            resumeTime = mResumeTime;
        } else {
            // The presentation time is in seconds, while Date needs milliseconds.
            Date date = new Date(mPresentationTime * 1000);
            resumeTime = sdf.format(date);
        }

        return resumeTime;
    }

    public void setMediaSessionCallback(MediaSessionCallBack mediaSessionCallback) {
        this.mMediaSessionCallBack = mediaSessionCallback;
    }

    public String getTurnSessionId() {
        return mTurnSessionId;
    }

    /**
     * Get length of the audio out buffer
     *
     * @return length of the audio out buffer
     * @hide
     */
    public int getAudioOutBufferLength() {
        // Delegates to the media manager for this session's audio output buffer.
        return mMediaManager.getAudioOutBufferLength(mSessionId);
    }

    /**
     * Get current duration, unit is seconds
     *
     * @return if return value is smaller than 0, the stream is paused
     * @hide
     */
    public double getCurrentDuration() {
        // Example: decoding began 10 s ago at scale 2.0. A DVR, NVR, MDC or encoder reports 20.0
        // seconds of media, while an NWC reports 10.0. A paused session returns -1, and a session
        // that has not decoded yet returns 0.
        double duration;
        if (mPaused) {
            duration = -1f;
        } else if (mDurationStartTime == 0) {
            duration = 0.0;
        } else {
            duration = (System.currentTimeMillis() - mDurationStartTime) / 1000.0;

            // Only the recorder-type devices scale by mPlaybackSpeed; NWC and unlisted types
            // report plain wall-clock seconds.
            switch (mMediaChannelInfo.getDeviceType()) {
                case DVR:
                case NVR:
                case MDC:
                case ENCODER:
                    duration = duration * mPlaybackSpeed;
                    break;
                case NWC:
                default:
                    break;
            }
        }

        return duration;
    }

    /**
     * @return true - stream is paused, false - stream is playing
     * @hide
     */
    public boolean getPuased() {
        return mPaused;
    }

    /**
     * @param outBuffer    Input byte array to get audio samples
     * @param outBufferlen length of input byte array
     * @return length of audio samples written to buffer
     * @hide
     */
    public int getCurrentAudioFrame(byte[] outBuffer, int outBufferlen) {
        // Returns -1 while paused or when the manager has no decoded audio frame; otherwise it
        // copies the payload into outBuffer and returns the frame's own payload length.
        if (!mPaused) {
            NBDecodedMediaFrame decodedMediaFrame = mMediaManager.getCurrentAudioFrame(mSessionId);

            if (decodedMediaFrame != null) {
                decodedMediaFrame.getPayload(outBuffer, outBufferlen);
                return (int) decodedMediaFrame.getPayloadLength();
            }
        }
        return -1;
    }

    /**
     * Arms the watchdog, builds mCameraInfo from the channel settings and creates the RTSP
     * connection bound to mRtspConnectionCallback. playLive then runs on a new thread, so the call
     * returns true at once. Failures surface later as onDisconnected or as a watchdog timeout, and
     * both end in onSessionDisconnected.
     */
    public boolean startRtspLive(String rtspUrl, ResponseInterceptor responseInterceptor) {

        Log.d(TAG, "[startRtspLiveWithSessionId]");
        mPaused = false;
        // The type is fixed to RTSP_OVER_HTTP whatever transport the channel uses, so stopInternal
        // always sends this session through stopRtsp.
        mMediaConnectionType = MediaConnectionType.RTSP_OVER_HTTP;
        mResponseInterceptor = responseInterceptor;

        // The timeout reads mResponseInterceptor when it fires, not the value passed here, so
        // after the first decoded frame has cleared it a timeout reaches the owner through
        // onSessionDisconnected.
        mStateAndDecodingTimeoutThread = new TimeoutCheckThread(new SimpleTimeOutListener() {

            @Override
            public void onLoop(int elapsedTime) {

                mMediaSessionCallBack.onConnectivityUpdated(elapsedTime);
            }

            @Override
            public void onTimeOut() {

                stopInternal(mResponseInterceptor, DisconnectedType.TIME_OUT);
            }
        });
        // getTutkUid must not return null here; an empty uid means the shorter STATE_TIME_OUT
        // applies.
        boolean isTutk = !mMediaChannelInfo.getTutkUid().isEmpty();
        mStateAndDecodingTimeoutThread.setName("RtspDecoding");
        mStateAndDecodingTimeoutThread.setTimeout(isTutk ? STATE_TIME_OUT_TUTK : STATE_TIME_OUT);
        mStateAndDecodingTimeoutThread.start();

        mCameraInfo = new NBCameraInfo();
        mCameraInfo.setRtspUrl(rtspUrl);
        mCameraInfo.setRtspId(mMediaChannelInfo.getRtspId());
        mCameraInfo.setRtspPassword(mMediaChannelInfo.getRtspPassword());
        mCameraInfo.setTunnelOverHTTPPort(mMediaChannelInfo.getRtspTunnelingPort());
        mCameraInfo.setTutkUid(mMediaChannelInfo.getTutkUid());
        mCameraInfo.setTransportType(mMediaChannelInfo.getConnectionType().getValue());

        mRtspConnection = new NBRtspConnection(mCameraInfo, mRtspConnectionCallback, mMediaChannelInfo.getChannelIndex());

        new Thread(new Runnable() {
            @Override
            public void run() {

                MediaChannelInfo.DeviceType deviceType = mMediaChannelInfo.getDeviceType();

                // Only the five known device types get a camera type and a play request; any other
                // type is logged, nothing connects, and only the watchdog ends the session.
                switch (mMediaChannelInfo.getDeviceType()) {
                    case NVR:
                    case DVR:
                    case MDC:
                    case ENCODER:
                    case NWC:
                        mRtspConnection.setCameraType(deviceType.getType());
                        mRtspConnection.playLive(mMediaChannelInfo.isIFrameOnly());

                        break;
                    default:
                        Log.e(TAG, "[startRtspLiveWithSessionId] unknown deviceType : " + mMediaChannelInfo.getDeviceType());
                        break;
                }
            }
        }).start();

        return true;
    }


    /**
     * Requests the live pause without waiting for confirmation. It pauses the watchdog so a paused
     * stream cannot time out, zeroes the duration clock and asks the owner to refresh its
     * snapshot. mRtspConnection must exist, so startRtspLive must come first.
     */
    public boolean pauseRtspLive() {

        mRtspConnection.pauseLive();

        mDurationStartTime = 0;
        mPaused = true;
        if (mStateAndDecodingTimeoutThread != null) {
            mStateAndDecodingTimeoutThread.pauseTimer();
        }

        mMediaSessionCallBack.onSnapShotUpdated();

        return true;
    }

    public boolean resumeRtspLive() {

        // The stream session is reset before the connection resumes, so decoding starts afresh on
        // the new data; the duration clock then restarts from now.
        mMediaManager.resetMediaStreamSessionAll(mSessionId);
        mRtspConnection.resumeLive();

        mDurationStartTime = System.currentTimeMillis();
        mPaused = false;

        if (mStateAndDecodingTimeoutThread != null) {
            mStateAndDecodingTimeoutThread.resumeTimer();
        }
        return true;
    }

    public int getTutkConnectionType() {

        // Delegates to the RTSP connection, which must already exist from a start method.
        return mRtspConnection.getTutkConnectionType();
    }

    /**
     * Works like startRtspLive, but for recorded timelines. The transport is HTTP or TCP by
     * playbackInfo.isRtspOverHttpString, and the watchdog is told whether several playbacks run
     * together. The worker thread stores the scale, mPlaybackInfo and mResumeTime before issuing
     * playWithTimeline. Methods that read mPlaybackInfo, such as getResumeTime and the seek and
     * resume calls, depend on that thread having run.
     */
    public boolean startRtspPlaybackForB2B(final PlaybackInfo playbackInfo, ResponseInterceptor responseInterceptor) {

        Log.d(TAG, "[startRtspPlaybackForB2B]");
        mPaused = false;
        mMediaConnectionType = MediaConnectionType.RTSP_OVER_HTTP;
        mResponseInterceptor = responseInterceptor;

        mStateAndDecodingTimeoutThread = new TimeoutCheckThread(new SimpleTimeOutListener() {

            @Override
            public void onLoop(int elapsedTime) {

                mMediaSessionCallBack.onConnectivityUpdated(elapsedTime);
            }

            @Override
            public void onTimeOut() {

                stopInternal(mResponseInterceptor, DisconnectedType.TIME_OUT);
            }
        });
        boolean isTutk = !mMediaChannelInfo.getTutkUid().isEmpty();

        mStateAndDecodingTimeoutThread.setName("RtspDecoding");
        mStateAndDecodingTimeoutThread.setTimeout(isTutk ? STATE_TIME_OUT_TUTK : STATE_TIME_OUT);
        mStateAndDecodingTimeoutThread.isMultiPlayback(playbackInfo.multiPlayback);
        mStateAndDecodingTimeoutThread.start();

        NBCameraInfo cameraInfo = new NBCameraInfo();
        cameraInfo.setRtspUrl(playbackInfo.rtspUrl);
        cameraInfo.setRtspId(mMediaChannelInfo.getRtspId());
        cameraInfo.setRtspPassword(mMediaChannelInfo.getRtspPassword());
        cameraInfo.setRtspMultiPassword(playbackInfo.rtspMultiPassword);
        cameraInfo.setTunnelOverHTTPPort(mMediaChannelInfo.getRtspTunnelingPort());
        cameraInfo.setTutkUid(mMediaChannelInfo.getTutkUid());
        if (playbackInfo.isRtspOverHttpString) {
            cameraInfo.setTransportType(MediaChannelInfo.ConnectionType.HTTP.getValue());
        } else {
            cameraInfo.setTransportType(MediaChannelInfo.ConnectionType.TCP.getValue());
        }

        mRtspConnection = new NBRtspConnection(cameraInfo, mRtspConnectionCallback, mMediaChannelInfo.getChannelIndex());


        // start playback
        new Thread(new Runnable() {
            @Override
            public void run() {

                float scale = playbackInfo.scale;

                mPlaybackSpeed = scale;
                mPlaybackInfo = playbackInfo;

                String startDate = playbackInfo.startDate;
                String finishDate = playbackInfo.finishDate;
                mResumeTime = startDate;
                int overlapId = playbackInfo.overlapId;

                MediaChannelInfo.DeviceType deviceType = mMediaChannelInfo.getDeviceType();

                // NVR and DVR get the start and finish dates and the overlap id; MDC, encoder and
                // NWC are asked for the timeline with empty dates.
                switch (deviceType) {
                    case NVR:
                    case DVR:
                        mRtspConnection.setCameraType(deviceType.getType());
                        mRtspConnection.playWithTimeline(startDate, finishDate, overlapId, mMediaChannelInfo.isIFrameOnly(), scale);

                        break;
                    case MDC:
                    case ENCODER:
                    case NWC:

                        mRtspConnection.setCameraType(deviceType.getType());
                        mRtspConnection.playWithTimeline("", "", mMediaChannelInfo.isIFrameOnly(), scale);

                        break;
                    default:
                        Log.e(TAG, "[startRtspLiveWithSessionId] unknown deviceType : " + deviceType);
                        break;
                }
            }
        }).start();

        return true;
    }

    /**
     * Unlike pauseRtspLive, the watchdog is paused only when onPaused confirms success, through
     * the interceptor stored here. mPaused is set at once, so duration and audio reads stop before
     * the confirmation arrives.
     */
    public boolean pauseRtspPlaybackForB2B() {

        mPlaybackPauseInterceptor = new ResponseInterceptor() {

            @Override
            public void process() {

                mStateAndDecodingTimeoutThread.pauseTimer();
            }
        };
        mPaused = true;
        mRtspConnection.pause();
        mMediaSessionCallBack.onSnapShotUpdated();

        ConnectionState connectionState = new ConnectionState("Paused");
        mConnectionStates.add(connectionState);

        return true;
    }

    /**
     * Acts only when the connection reports it is paused, and otherwise returns false without
     * changing anything. It resets the stream session and clears the first-decode flag, so the
     * next decoded frame reports onSessionConnected again and restarts the duration clock.
     */
    public boolean resumeRtspPlaybackForB2B(final String startTime, final String endTime, final String rtspUrl) {

        boolean result = false;
        if (mRtspConnection.isPaused()) {
            mMediaManager.resetMediaStreamSession(mSessionId);
            mPaused = false;
            isFirstVideoDecodingSuccess = false;

            ConnectionState connectionState = new ConnectionState("Resumed");
            mConnectionStates.add(connectionState);

            mStateAndDecodingTimeoutThread.resumeTimer();

            // A non-null startTime jumps to a new range and becomes the base for later DVR
            // position math; a null startTime resumes from the position that getResumeTime
            // computes.
            if (startTime != null) {
                mPlaybackInfo.startDate = startTime;
                mPlaybackInfo.finishDate = endTime;
                mResumeTime = startTime;
            }

            switch (mMediaChannelInfo.getDeviceType()) {
                case NVR:
                case DVR:
                    // For NVR and DVR with a start time, a null end time is sent as an empty
                    // string.
                    if (startTime != null) {
                        Log.i(TAG, "[resumeRtspPlaybackForB2B] mResumeTime : " + startTime);
                        if (endTime != null) {
                            mRtspConnection.resume(startTime, endTime);
                        } else {
                            mRtspConnection.resume(startTime, "");
                        }
                    } else {
                        String resumeTime = getResumeTime();
                        Log.i(TAG, "[resumeRtspPlaybackForB2B] mResumeTime : " + resumeTime);
                        mRtspConnection.resume(resumeTime, endTime);
                    }
                    break;
                // MDC, encoder and NWC resume by URL rather than by time.
                case MDC:
                case ENCODER:
                case NWC:
                    mRtspConnection.resume(rtspUrl);
                    break;
                default:
                    mRtspConnection.resume();
                    break;
            }
            result = true;
        }
        return result;
    }

    /**
     * Changes the playback scale. When the connection is already paused, the change is sent at
     * once; otherwise it is staged in mPlaybackPauseInterceptor and a pause is requested, and
     * onPaused(true) resets the stream session and sends the new speed from the computed resume
     * position. The call always returns true; the outcome arrives through later callbacks.
     */
    public boolean setRtspPlaybackSpeedForB2B(final float scale, final String rtspUrl) {
        boolean result = false;
        boolean isPaused = mRtspConnection.isPaused();
        // The scale is stored before either path runs, so getCurrentDuration uses it straight
        // away.
        mPlaybackSpeed = scale;
        if (isPaused) {
            mPaused = false;
            mStateAndDecodingTimeoutThread.resumeTimer();
            // Negative scales ignore sync: for example -2.0 sets it to true and 1.0 sets it to
            // false.
            mMediaManager.setIgnoreSync(mSessionId, scale < 0);

            String resumeTime = getResumeTime();
            switch (mMediaChannelInfo.getDeviceType()) {
                case NVR:
                    // NVR requests always carry a UTC marker; a position of T120000 is sent as
                    // T120000Z.
                    if (!resumeTime.contains("Z")) {
                        resumeTime = resumeTime + "Z";
                    }
                    Log.i(TAG, "[setRtspPlaybackSpeedForB2B] mResumeTime : " + resumeTime);
                    mRtspConnection.setPlaybackSpeed(scale, resumeTime);
                    break;
                case DVR:
                    Log.i(TAG, "[setRtspPlaybackSpeedForB2B] mResumeTime : " + resumeTime);
                    mRtspConnection.setPlaybackSpeed(scale, resumeTime);
                    break;
                case MDC:
                case ENCODER:
                case NWC:
                    mRtspConnection.setPlaybackSpeedWithRtspUrl(scale, rtspUrl);
                    break;
                default:
                    mRtspConnection.setPlaybackSpeedWithRtspUrl(scale, rtspUrl);
                    break;
            }
        } else {
            mPlaybackPauseInterceptor = new ResponseInterceptor() {
                @Override
                public void process() {
                    mMediaManager.resetMediaStreamSession(mSessionId);
                    mMediaManager.setIgnoreSync(mSessionId, scale < 0);

                    isFirstVideoDecodingSuccess = false;
                    String resumeTime = getResumeTime();
                    switch (mMediaChannelInfo.getDeviceType()) {
                        case NVR:
                            if (!resumeTime.contains("Z")) {
                                resumeTime = resumeTime + "Z";
                            }
                            Log.i(TAG, "[setRtspPlaybackSpeedForB2B] mResumeTime : " + resumeTime);
                            mRtspConnection.setPlaybackSpeed(scale, resumeTime);
                            break;
                        case DVR:
                            Log.i(TAG, "[setRtspPlaybackSpeedForB2B] mResumeTime : " + resumeTime);
                            mRtspConnection.setPlaybackSpeed(scale, resumeTime, mPlaybackInfo.finishDate);
                            break;
                        case MDC:
                        case ENCODER:
                        case NWC:
                            mRtspConnection.setPlaybackSpeedWithRtspUrl(scale, rtspUrl);
                            break;
                        default:
                            mRtspConnection.setPlaybackSpeedWithRtspUrl(scale, rtspUrl);
                            break;
                    }
                }
            };
            // The rest of the speed change runs in onPaused once the server confirms the pause; if
            // the pause fails, the interceptor stays stored and nothing is sent.
            mRtspConnection.pause();
        }
        return true;
    }

    /**
     * Stores the new range in mPlaybackInfo and mResumeTime before anything else, so later
     * getResumeTime and DVR presentation times count from the seek target. A paused connection
     * seeks at once; a playing one is paused first and seeks from onPaused. The call always
     * returns true.
     */
    public boolean seekToTimeRtspPlaybackForB2B(final String startTime, final String endTime, final String rtspUrl) {

        boolean isPaused = mRtspConnection.isPaused();

        mPlaybackInfo.startDate = startTime;
        mPlaybackInfo.finishDate = endTime;
        mResumeTime = startTime;

        if (isPaused) {
            mPaused = false;
            mStateAndDecodingTimeoutThread.resumeTimer();
            switch (mMediaChannelInfo.getDeviceType()) {
                case NVR:
                case DVR:
                    mRtspConnection.seekToTime(startTime, endTime);
                    break;
                case MDC:
                case ENCODER:
                case NWC:
                    mRtspConnection.seekToTime(rtspUrl);

                    break;
                default:
                    mRtspConnection.seekToTime(rtspUrl);
                    break;
            }

        } else {
            mPlaybackPauseInterceptor = new ResponseInterceptor() {
                @Override
                public void process() {
                    mMediaManager.resetMediaStreamSession(mSessionId);

                    isFirstVideoDecodingSuccess = false;
                    mPaused = false;
                    mStateAndDecodingTimeoutThread.resumeTimer();
                    switch (mMediaChannelInfo.getDeviceType()) {
                        case NVR:
                        case DVR:
                            mRtspConnection.seekToTime(startTime, endTime);
                            break;
                        case MDC:
                        case ENCODER:
                        case NWC:
                            mRtspConnection.seekToTime(rtspUrl);
                            break;
                        default:
                            mRtspConnection.seekToTime(rtspUrl);
                            break;
                    }
                }
            };
            // mPaused stays true until the staged seek runs, then the interceptor sets it false
            // and restarts the watchdog.
            mPaused = true;
            mRtspConnection.pause();
        }

        return true;
    }

    /**
     * Plays back a recording stored on the phone. It arms a watchdog without a progress callback
     * and opens the stream session with codec details read from the recorded file. It then starts
     * the recording player at startDuration, with frames arriving through
     * mRecordEventCallback.onParseMediaFrame. An open error is only logged, and the call returns
     * true in every case.
     */
    public boolean startPhoneRecordPlayback(String basePath, double startDuration, ResponseInterceptor responseInterceptor) {

        Log.d(TAG, "[startPhoneRecordPlayback] basePath = " + basePath + " , startDuration = " + startDuration);
        mMediaConnectionType = MediaConnectionType.PHONE_RECORDING;
        mResponseInterceptor = responseInterceptor;

        mStateAndDecodingTimeoutThread = new TimeoutCheckThread(new SimpleTimeOutListener() {

            @Override
            public void onTimeOut() {

                stopInternal(mResponseInterceptor, DisconnectedType.TIME_OUT);
            }
        });
        mStateAndDecodingTimeoutThread.setName("RecordingPlaybackDecoding");
        mStateAndDecodingTimeoutThread.setTimeout(STATE_TIME_OUT);
        mStateAndDecodingTimeoutThread.start();

        // getNBStreamInfo(basePath) returns null when the file information cannot be read, and
        // that null is passed on to openMediaStreamSession.
        int errorCode = mMediaManager.openMediaStreamSession(mSessionId, getNBStreamInfo(basePath), mMediaChannelInfo.isIFrameOnly(), mStreamEventCallback);

        if (errorCode < 0) {
            Log.e(TAG, "[startPhoneRecordPlayback] sessionId = " + mSessionId + " , openMediaStreamSession Error : " + errorCode);
        }

        mMediaManager.initRecordingPlayer(basePath, mRecordEventCallback);
        mMediaManager.startRecordingPlay(startDuration);

        return true;
    }

    /**
     * Returns true only for a strictly positive code: 1 gives true, a negative code is logged with
     * its description and gives false, and 0 also gives false but is not logged.
     */
    public boolean enableRecorder() {
        Log.d(TAG, "[enableRecorder]");

        int errorCode = mMediaManager.enableRecorder(mSessionId);
        if (errorCode < 0) {
            String errorName = NBError.getDescriptionFromErrorCode(errorCode);
            Log.e(TAG, "[enableRecorder] errorName = " + errorName);
        }

        return (errorCode > 0 ? true : false);
    }

    /**
     * Non-null while a talk start is pending; the talk onDisconnected callback treats a drop as a
     * start error when it is set.
     */
    AudioTransmissionCallback startTalkCallback;

    /**
     * Opens a talk-back RTSP connection. Any earlier talk connection is deleted first, the start
     * callback replaces any stop callback, and the new connection uses mCameraInfo from
     * startRtspLive with the device camera type set. AudioTransmissionManager.enable then drives
     * it, and onConnectionComplete starts sending.
     */
    public void enableAudioTransmission(AudioTransmissionCallback audioTransmissionCallback) {


        if (mNBTalkRtspConnection != null) {
            mNBTalkRtspConnection.delete();
            mNBTalkRtspConnection = null;
        }

        startTalkCallback = audioTransmissionCallback;
        stopTalkCallback = null;

        mNBTalkRtspConnection = new NBTalkRtspConnection(mCameraInfo, mNBTalkRtspConnectionCallback, mMediaChannelInfo.getChannelIndex());

        MediaChannelInfo.DeviceType deviceType = mMediaChannelInfo.getDeviceType();

        switch (mMediaChannelInfo.getDeviceType()) {
            case NVR:
            case DVR:
            case MDC:
            case ENCODER:
            case NWC:
                mNBTalkRtspConnection.setCameraType(deviceType.getType());
                break;
            default:
                Log.e(TAG, "[startRtspLiveWithSessionId] unknown deviceType : " + mMediaChannelInfo.getDeviceType());
                break;
        }

        mAudioTransmissionManager.enable(mCameraInfo, mNBTalkRtspConnection, mMediaChannelInfo.getChannelIndex(), audioTransmissionCallback);

    }

    /**
     * Set by stopAudioTransmission; a later talk disconnect is then reported to it as success.
     */
    AudioTransmissionCallback stopTalkCallback;

    /**
     * Swapping the callbacks makes the next talk onDisconnected count as a successful stop.
     * Without an open talk connection nothing is sent to the manager, and this callback is not
     * called from here.
     */
    public void stopAudioTransmission(AudioTransmissionCallback audioTransmissionCallback) {

        startTalkCallback = null;
        stopTalkCallback = audioTransmissionCallback;

        if (mNBTalkRtspConnection != null) {
            mAudioTransmissionManager.stopSend(mNBTalkRtspConnection, audioTransmissionCallback);
        }
    }

    public void sendAudioTransmission(AudioTransmissionCallback audioTransmissionCallback) {

        mAudioTransmissionManager.startSend(audioTransmissionCallback);
    }

    public void sendAudioTransmission(File voiceFile, AudioTransmissionCallback audioTransmissionCallback) {
    }

    public void disableAudioTransmission(AudioTransmissionCallback audioTransmissionCallback) {

        mAudioTransmissionManager.disable(audioTransmissionCallback);
    }

    /**
     * Fills NBRecordingInfo and starts recording; a negative error code is logged and gives false.
     * Progress and the final duration come back through mRecordEventCallback as
     * onRecordingProgress and onRecordingStop.
     */
    public boolean startRecording(String basePath, double maxDuration, String cameraName, String serial, String userId) {
        Log.d(TAG, "[startRecording] basePath = " + basePath);

        NBRecordingInfo recordingInfo = new NBRecordingInfo();
        recordingInfo.setBasePath(basePath);
        recordingInfo.setMaxDuration(maxDuration);
        recordingInfo.setName(cameraName);
        recordingInfo.setSerial(serial);
        recordingInfo.setUser(userId);

        boolean result = true;
        int error = mMediaManager.startRecording(recordingInfo, mRecordEventCallback);
        if (error < 0) {
            String errorName = NBError.getDescriptionFromErrorCode(error);
            Log.e(TAG, "[startRecording] errorName = " + errorName);
            result = false;
        }
        return result;
    }

    public Bitmap getSnapShot() {
        Log.d(TAG, "[getSnapShot]");
        Bitmap bitmap = null;

        // Returns null when the manager has no decoded frame. Otherwise the payload is copied into
        // a buffer of its reported length and turned into a bitmap at the frame's own width and
        // height.
        NBDecodedMediaFrame decodedFrame = mMediaManager.getSnapShot(mSessionId);
        if (decodedFrame != null) {
            byte[] videoOutBuffer;
            int outBufferLength = (int) decodedFrame.getPayloadLength();
            videoOutBuffer = new byte[outBufferLength];
            decodedFrame.getPayload(videoOutBuffer, outBufferLength);

            bitmap = Tools.createBitmapFromBytes(null, videoOutBuffer, outBufferLength
                    , (int) decodedFrame.getWidth(), (int) decodedFrame.getHeight(), true);
        }

        return bitmap;
    }

    public Bitmap getSnapShot(int outWidth, int outHeight) {
        Log.d(TAG, "[getSnapShot] " + outWidth + " x " + outHeight);

        Bitmap bitmap = null;

        // Asks the manager for a frame at the requested size; the bitmap uses the width and height
        // of the returned frame.
        NBDecodedMediaFrame decodedFrame = mMediaManager.getSnapShot(mSessionId, outWidth, outHeight, true);
        if (decodedFrame != null) {
            byte[] videoOutBuffer;
            int outBufferLength = (int) decodedFrame.getPayloadLength();
            videoOutBuffer = new byte[outBufferLength];
            decodedFrame.getPayload(videoOutBuffer, outBufferLength);

            bitmap = Tools.createBitmapFromBytes(null, videoOutBuffer, outBufferLength
                    , (int) decodedFrame.getWidth(), (int) decodedFrame.getHeight(), false);
        }
        return bitmap;
    }

    /**
     * Uses two steps: it asks for the snapshot size, then fills a buffer of exactly that size. The
     * bitmap uses the width and height in mProfileInfo rather than any size from the snapshot, so
     * the profile must match the stream being recorded. A negative size or a fill error returns
     * null.
     */
    public Bitmap getCurrentRecordingSnapShot() {

        Bitmap bitmap = null;
        Log.d(TAG, "[startRecording] getCurrentRecordingSnapShot");

        int snapShotSize = mMediaManager.getCurrentRecordingSnapShotSize();

        if (snapShotSize < 0) {
            Log.e(TAG, "[getCurrentRecordingSnapShot] SnapShotSize : " + snapShotSize);
        } else {
            byte[] rgb = new byte[snapShotSize];
            int errorCode = mMediaManager.getCurrentRecordingSnapShot(rgb, snapShotSize);

            if (errorCode < 0) {
                Log.e(TAG, "[getCurrentRecordingSnapShot] SnapShot Error : " + errorCode);
            } else {
                bitmap = Tools.createBitmapFromBytes(null, rgb, mProfileInfo.getVideoWidth(), mProfileInfo.getVideoHeight());
            }
        }
        return bitmap;
    }

    public boolean stopRecording() {
        Log.d(TAG, "[stopRecording]");

        return mMediaManager.finishRecording();
    }

    /**
     * Always returns true; the result of disableRecorder is not checked.
     */
    public boolean disableRecorder() {
        Log.d(TAG, "[disableRecorder]");

        mMediaManager.disableRecorder();
        return true;
    }

    public boolean onReceivedRtspMessage(String message) {

        return false;
    }

    /**
     * Only the first call does any work: it records the reason and sets isStop, and later calls
     * log and return true without doing anything. It then clears audio transmission, stores the
     * interceptor, which may replace one from a start method, and stops by connection type. Types
     * outside RTSP and PHONE_RECORDING, such as NONE or the TURN values, return false with nothing
     * torn down.
     */
    private boolean stopInternal(ResponseInterceptor responseInterceptor, DisconnectedType disconnectedReason) {
        boolean result = true;

        // Example: if the watchdog fires after the user has stopped, the reason stays BY_USER and
        // no second teardown begins.
        if (isStop) {
            Log.e(TAG, "[stopInternal] already stop!");
            return result;
        } else {
            mDisconnectReason = disconnectedReason;
            isStop = true;

        }

        mAudioTransmissionManager.clear();
        mResponseInterceptor = responseInterceptor;
        result = false;

        switch (mMediaConnectionType) {
            case RTSP_OVER_TCP:
            case RTSP_OVER_UDP:
            case RTSP_OVER_HTTP:
            case RTSP_OVER_HTTPS:
                result = stopRtsp();
                break;
            case PHONE_RECORDING:
                result = stopPhoneRecordPlayback();
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The given interceptor runs after teardown in place of onSessionDisconnected on the callback;
     * pass null to get the callback with reason BY_USER.
     */
    public boolean stop(ResponseInterceptor responseInterceptor) {

        return stopInternal(responseInterceptor, DisconnectedType.BY_USER);
    }

    /**
     * Turns off presentation-time reports and cancels the watchdog, then stops the connection on a
     * new thread so the caller is not blocked. The rest of the cleanup happens when the connection
     * reports onDisconnected. Returns false only when no connection was ever created.
     */
    private boolean stopRtsp() {
        boolean result = false;
        Log.i(TAG, "[stopRtsp] sessionId = " + mSessionId);

        if (mRtspConnection == null) {
            Log.e(TAG, "[stopRtsp] RtspConnection is null");
        } else {
            mMediaManager.disableReportPresentationTime(mSessionId);
            if (mStateAndDecodingTimeoutThread != null) {
                mStateAndDecodingTimeoutThread.cancel();
            }

            result = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    mRtspConnection.stop();
                }
            }).start();
        }

        return result;
    }

    /**
     * Cancels the decoding watchdog and starts a hang-up timer before asking the player to stop.
     * Normally onPlaybackFinished reaches onSessionDisconnected, which cancels that timer; if it
     * never comes, the timer reports TIME_OUT directly. Returns the player's stop result.
     */
    private boolean stopPhoneRecordPlayback() {
        Log.i(TAG, "[stopPhoneRecordPlayback] sessionId = " + mSessionId);

        boolean result = false;
        mStateAndDecodingTimeoutThread.cancel();

        mHangUpTimeoutThread = new TimeoutCheckThread(new SimpleTimeOutListener() {

            @Override
            public void onTimeOut() {

                if (mMediaSessionCallBack != null) {
                    mMediaSessionCallBack.onSessionDisconnected(DisconnectedType.TIME_OUT);
                }
            }
        });

        mHangUpTimeoutThread.setName("RecordingPlaybackHangup");
        mHangUpTimeoutThread.setTimeout(HANG_UP_TIME_OUT);
        mHangUpTimeoutThread.start();

        result = mMediaManager.stopRecordingPlay();

        return result;
    }

    private void clearPlayback() {
        mTurnPlaybackStartTime = -1;
        mMediaManager.disableReportPresentationTime(mSessionId);
    }

    /**
     * Builds a stream description from the profile; the profile's video sampling rate becomes the
     * clock rate.
     */
    private NBStreamInfo getNBStreamInfo(ProfileInfo profileInfo) {
        Log.i(TAG, "[getNBStreamInfo]");

        NBStreamInfo streamInfo = new NBStreamInfo();
        streamInfo.setVideoCodecType(profileInfo.getVideoCodecType());
        streamInfo.setVideoWidth(profileInfo.getVideoWidth());
        streamInfo.setVideoHeight(profileInfo.getVideoHeight());
        streamInfo.setVideoFrameRate(profileInfo.getVideoFrameRate());
        streamInfo.setVideoClockRate(profileInfo.getVideoSamplingRate());

        streamInfo.setAudioCodecType(profileInfo.getAudioCodecType());
        streamInfo.setAudioSamplingRate(profileInfo.getAudioSamplingRate());
        streamInfo.setAudioChannels(profileInfo.getAudioChannels());
        streamInfo.setAudioBitRate(profileInfo.getAudioBitrate());

        return streamInfo;
    }

    /**
     * Returns null when the manager cannot read information for the recording at basePath;
     * otherwise it copies every video and audio field from that information.
     */
    private NBStreamInfo getNBStreamInfo(String basePath) {
        Log.i(TAG, "[getNBStreamInfo] basePath : " + basePath);

        NBStreamInfo streamInfo = null;

        NBRecordedFileInfo recordedFileInfo = mMediaManager.getRecordedFileInfo(basePath);

        if (recordedFileInfo == null) {
            Log.e(TAG, "[getNBStreamInfo] RecordedFileInfo is null");
        } else {
            streamInfo = new NBStreamInfo();
            streamInfo.setVideoCodecType(recordedFileInfo.getVideoCodecType());
            streamInfo.setVideoWidth(recordedFileInfo.getVideoWidth());
            streamInfo.setVideoHeight(recordedFileInfo.getVideoHeight());
            streamInfo.setVideoFrameRate(recordedFileInfo.getVideoFrameRate());
            streamInfo.setVideoClockRate(recordedFileInfo.getVideoClockRate());

            streamInfo.setAudioCodecType(recordedFileInfo.getAudioCodecType());
            streamInfo.setAudioSamplingRate(recordedFileInfo.getAudioSamplingRate());
            streamInfo.setAudioChannels(recordedFileInfo.getAudioChannels());
            streamInfo.setAudioBitRate(recordedFileInfo.getAudioBitRate());
        }

        return streamInfo;
    }

    private void setMediaConnectionType(MediaConnection.ConnectionType connectionType) {
        Log.d(TAG, "[setMediaConnectionType] ConnectionType = " + connectionType);
        // Only the three TURN connection kinds are mapped; any other value leaves
        // mMediaConnectionType unchanged.
        switch (connectionType) {
            case CT_Rtsp:
                mMediaConnectionType = MediaConnectionType.TURN_RTSP;
                break;
            case CT_Ice_Local:
                mMediaConnectionType = MediaConnectionType.TURN_ICE_LOCAL;
                break;
            case CT_Ice_Relay:
                mMediaConnectionType = MediaConnectionType.TURN_ICE_RELAY;
                break;
            default:
                break;
        }
    }

    /**
     * Copies the negotiated video codec into the profile; the codec clock rate is stored as the
     * video sampling rate.
     */
    private void updateVideoProfileInfo(final VideoCodec videoCodec) {
        int width = videoCodec.mWidth;
        int height = videoCodec.mHeight;
        int frameRate = videoCodec.mFramerate;
        int clockRate = videoCodec.mClockRate;

        Log.d(TAG, "[updateVideoProfileInfo] sessionId" + mSessionId
                + " width = " + width + " , height = " + height + " , frameRate = " + frameRate + " , clockRate = " + clockRate);

        mProfileInfo.setVideoWidth(width);
        mProfileInfo.setVideoHeight(height);
        mProfileInfo.setVideoFrameRate(frameRate);
        mProfileInfo.setVideoSamplingRate(clockRate);
    }

    /**
     * Only bitrate and channel count are copied from the audio codec; the sampling rate in the
     * profile is left as it is.
     */
    private void updateAudioProfileInfo(final AudioCodec audioCodec) {
        int bitrate = audioCodec.mBitrate;
        int channels = audioCodec.mChannels;

        Log.d(TAG, "[updateAudioProfileInfo] sessionId" + mSessionId
                + " bitrate = " + bitrate + " , channels = " + channels);

        mProfileInfo.setAudioBitrate(bitrate);
        mProfileInfo.setAudioChannels(channels);
    }

    /**
     * Returns null unless ProfileInfo reports that the frame changed the video profile, so the
     * decoder is set up on the first frame and again only when the stream changes. The frame rate
     * is sent as 0.
     */
    private NBStreamInfo updateRtspVideoProfileInfo(NBVideoFrame frame) {
        NBStreamInfo streamInfo = null;

        boolean isProfileUpdated = mProfileInfo.updateRtspVideoProfile(frame);
        if (isProfileUpdated) {
            streamInfo = new NBStreamInfo();
            streamInfo.setVideoClockRate(frame.getTimestampFrequency());
            streamInfo.setVideoCodecType(getCodecType(frame.getCodecType()));
            streamInfo.setVideoFrameRate(0);
            streamInfo.setVideoWidth(frame.getWidth());
            streamInfo.setVideoHeight(frame.getHeight());
        }

        return streamInfo;
    }

    /**
     * Like the video variant, it returns a description only when the audio profile changed.
     * Bitrate is bits times sampling rate: 16 bits at 8000 Hz gives 128000.
     */
    private NBStreamInfo updateRtspAudioProfileInfo(NBAudioFrame frame) {
        NBStreamInfo streamInfo = null;

        boolean isProfileUpdated = mProfileInfo.updateRtspAudioProfile(frame);
        if (isProfileUpdated) {
            streamInfo = new NBStreamInfo();
            streamInfo.setAudioBitRate(frame.getBits() * frame.getSamplingRate());
            streamInfo.setAudioBitsPerSample(frame.getBits());
            streamInfo.setAudioChannels(frame.getChannel());
            streamInfo.setAudioCodecType(getCodecType(frame.getCodecType()));
            streamInfo.setAudioSamplingRate(frame.getSamplingRate());
        }

        return streamInfo;
    }

    /**
     * Logs a table with the connection type, profile, session id and reason, then each timeline
     * state with the time since the state before it. States at 1000, 1500 and 3200 ms print 0.000,
     * 0.500 and 1.700, with a total of 2.200. Any exception is caught and dropped, so logging
     * cannot break onVideoDecodingSuccess, which calls it.
     */
    private void printConnectionState() {
        try {
            String lineSeparator = System.getProperty("line.separator");
            StringBuilder log = new StringBuilder();
            log.append("------------------- ConnectionStates -------------------");
            log.append(lineSeparator);
            log.append(String.format("| %52s |", mMediaConnectionType));
            log.append(lineSeparator);
            log.append(String.format("| %52s |", mProfileInfo.toShortString()));
            log.append(lineSeparator);
            log.append(String.format("| %52s |", mSessionId));
            log.append(lineSeparator);
            log.append(String.format("| %52s |", mDisconnectReason));
            log.append(lineSeparator);
            log.append("--------------------------------------------------------");
            log.append(lineSeparator);

            long prevTime = 0;
            float totalTime = 0;

            for (ConnectionState connectionState : mConnectionStates) {
                // The first entry becomes its own reference point, so its delta is always 0.
                if (prevTime == 0) {
                    prevTime = connectionState.getTime();
                }

                float diffTime = (float) ((connectionState.getTime() - prevTime) / 1000.0);
                totalTime = totalTime + diffTime;

                log.append(String.format(Locale.US, "| %37s | %8.3f (s) |", connectionState.getName(), diffTime));
                log.append(lineSeparator);

                prevTime = connectionState.getTime();
            }
            log.append("--------------------------------------------------------");
            log.append(lineSeparator);
            log.append(String.format(Locale.US, "| %37s | %8.3f (s) |", "TotalTime", totalTime));
            log.append(lineSeparator);
            log.append("--------------------------------------------------------");
            Log.d(TAG, log.toString());
        } catch (Exception e) {

        }

    }

    /**
     * Maps the RTSP layer's codec enum to the media manager's enum; G711 is treated as PCMU, and
     * an unlisted type gives NBCodecTypeUnknown. Because equals is called on the constants, a null
     * argument also gives Unknown.
     */
    public static NBCodecType getCodecType(NBMediaCodecType mediaCodecType) {
        NBCodecType codecType = NBCodecType.NBCodecTypeUnknown;

        if (NBMediaCodecType.NBMediaCodecTypeH264.equals(mediaCodecType)) {
            codecType = NBCodecType.NBCodecTypeH264;
        } else if (NBMediaCodecType.NBMediaCodecTypeMJPEG.equals(mediaCodecType)) {
            codecType = NBCodecType.NBCodecTypeJPEG;
        } else if (NBMediaCodecType.NBMediaCodecTypeG711.equals(mediaCodecType)) {
            codecType = NBCodecType.NBCodecTypePCMU;
        } else if (NBMediaCodecType.NBMediaCodecTypeG726.equals(mediaCodecType)) {
            codecType = NBCodecType.NBCodecTypeG726;
        } else if (NBMediaCodecType.NBMediaCodecTypeAAC.equals(mediaCodecType)) {
            codecType = NBCodecType.NBCodecTypeAAC;
        } else if (NBMediaCodecType.NBMediaCodecTypeH265.equals(mediaCodecType)) {
            codecType = NBCodecType.NBCodecTypeH265;
        }
        return codecType;
    }

    /**
     * Shared final teardown, reached from an RTSP disconnect and from the end of phone playback.
     * It cancels all three timers and asks for a snapshot refresh only for live sessions that
     * decoded at least once. It closes any talk connection, then closes the stream session.
     * Finally the owner is notified once: through the pending interceptor if one is set, otherwise
     * through onSessionDisconnected with mDisconnectReason, and onDeleteSession is called before
     * either.
     */
    private void onSessionDisconnected() {

        if (mExpireTimeCheckThread != null) {
            mExpireTimeCheckThread.cancel();
        }

        if (mStateAndDecodingTimeoutThread != null) {
            mStateAndDecodingTimeoutThread.cancel();
        }

        if (mHangUpTimeoutThread != null) {
            mHangUpTimeoutThread.cancel();
        }

        if (mMediaSessionCallBack != null) {
            if (isFirstVideoDecodingSuccess && !mProfileInfo.isPlaybackMode()) {
                mMediaSessionCallBack.onSnapShotUpdated();
            }
        }

        if (mNBTalkRtspConnection != null) {
            mNBTalkRtspConnection.stopTalk();
            mNBTalkRtspConnection.delete();
            mNBTalkRtspConnection = null;
        }

        // The stream session is closed before the interceptor or callback runs, so neither can
        // still read frames from it.
        mMediaManager.closeMediaStreamSession(mSessionId);

        if (mResponseInterceptor != null) {
            if (mOnEventSessionCallback != null) {
                mOnEventSessionCallback.onDeleteSession(mSessionId);
            }
            mResponseInterceptor.process();
        } else {
            if (mMediaSessionCallBack != null) {
                if (mOnEventSessionCallback != null) {
                    mOnEventSessionCallback.onDeleteSession(mSessionId);
                }
                mMediaSessionCallBack.onSessionDisconnected(mDisconnectReason);
            }
        }
    }


    /**
     * Decoder events for this session from the media manager; they drive the connected state, the
     * watchdog and the presentation times.
     */
    private NBStreamEventCallback mStreamEventCallback = new NBStreamEventCallback() {
        @Override
        public void onVideoDecodingSuccess() {

            // The first success after a start, resume, speed change or seek switches the watchdog
            // to the shorter running period. It clears the start interceptor so later failures
            // reach the owner, starts the relay timer for relay types outside motion-zone mode,
            // reports the session as connected and starts the duration clock.
            if (!isFirstVideoDecodingSuccess) {
                Log.i(TAG, "[onFirstVideoDecodingSuccess]");
                isFirstVideoDecodingSuccess = true;

                mStateAndDecodingTimeoutThread.setTimeout(DECODING_SUCCESS_TIME_OUT);
                mResponseInterceptor = null;

                if (mMediaConnectionType == MediaConnectionType.TURN_ICE_RELAY || mMediaConnectionType == MediaConnectionType.XMPP_RELAY) {
                    if (!mProfileInfo.isMotionZoneMode()) {
                        startExpireTimer();
                    }
                }

                if (mMediaSessionCallBack != null) {
                    mMediaSessionCallBack.onSessionConnected(mMediaConnectionType);
                }
                mDurationStartTime = System.currentTimeMillis();

                ConnectionState connectionState = new ConnectionState("FirstVideoDecoding");
                mConnectionStates.add(connectionState);
                printConnectionState();
            }
            // Every decoded frame also resets the watchdog, so a timeout means neither frames nor
            // decodes arrived within the period.
            mStateAndDecodingTimeoutThread.reset();
        }

        @Override
        public void onVideoPresentationTime(long presentationTime) {

            mPresentationTime = presentationTime;

            if (mMediaSessionCallBack != null) {
                if (MediaManager.IS_B2C) {
                    // B2C example: with a start time of 5000 ms and a presentation time of 12, the
                    // owner receives 5000 / 1000 + 12 = 17.
                    mMediaSessionCallBack.onPlaybackPresentationTime(mTurnPlaybackStartTime / 1000 + presentationTime);
                    Log.i(TAG, "[onVideoPresentationTime] B2C : " + (mTurnPlaybackStartTime / 1000 + presentationTime));

                } else {


                    if (mMediaChannelInfo.getDeviceType() == MediaChannelInfo.DeviceType.DVR) {
                        // A presentation time lower than the last one, for example 5 after 120
                        // following a seek, clears the cached interval, so time1970Interval parses
                        // the new mResumeTime again.
                        if (presentationTime < dvrPresentationTime) {
                            startEndTimeInterval = 0;
                        }
                        dvrPresentationTime = presentationTime;
                        // The DVR time is an offset from mResumeTime: an interval of 3600 and a
                        // presentation time of 15 report 3615.
                        timeSince1970 = dvrPresentationTime + time1970Interval();

                        mMediaSessionCallBack.onPlaybackPresentationTime(timeSince1970);
                        Log.i(TAG, "[onVideoPresentationTime] B2B DVR:" + presentationTime + " " + mResumeTime);
                    } else {
                        mMediaSessionCallBack.onPlaybackPresentationTime(presentationTime);
                        Log.i(TAG, "[onVideoPresentationTime] B2B :" + presentationTime);
                    }
                }
            }
        }
    };

    private NBTalkRtspConnectionCallback mNBTalkRtspConnectionCallback = new NBTalkRtspConnectionCallback() {
        // On success the pending start callback is told, audio sending starts with an empty
        // callback, and the owner gets NONE for this channel.
        @Override
        public void onConnectionComplete() {

            super.onConnectionComplete();
            if (startTalkCallback != null) {
                startTalkCallback.onSuccess(AudioTransmissionCallback.SuccessType.NONE);
            }
            sendAudioTransmission(new AudioTransmissionCallback() {
                @Override
                public void onSuccess(SuccessType successType) {


                }

                @Override
                public void onError(ErrorType errorType) {

                }
            });
            mMediaSessionCallBack.onTalkConnectivityUpdated(mMediaChannelInfo.getChannelIndex(), DisconnectedType.NONE);
        }


        @Override
        public void onConnectionReady() {

            Log.d(TAG, "[TALK] onConnectionReady");

        }

        // Calls the start callback's onError(UNKNOWN) while a start is pending, whatever the
        // reason; otherwise a pending stop gets onSuccess. The reason is mapped like an RTSP
        // disconnect, with one extra case: a talk already in use becomes ALREADY_BEING_USED. The
        // talk connection is then deleted and the owner is notified.
        @Override
        public void onDisconnected(NBDisconnectedReason reason) {

            Log.d(TAG, "[TALK] onDisconnected");
            if (startTalkCallback != null) {
                startTalkCallback.onError(AudioTransmissionCallback.ErrorType.UNKNOWN);
            } else if (stopTalkCallback != null) {
                stopTalkCallback.onSuccess(AudioTransmissionCallback.SuccessType.NONE);
            }
            DisconnectedType disconnectedReason = null;
            if (NBDisconnectedReason.NBDisconnectedReasonByUser.equals(reason)) {
                disconnectedReason = DisconnectedType.BY_USER;
            } else if (NBDisconnectedReason.NBDisconnectedReasonUnauthorized.equals(reason)) {
                disconnectedReason = DisconnectedType.PERMISSION_DENIED;
            } else if (NBDisconnectedReason.NBDisconnectedReasonMaximumUserReached.equals(reason)) {
                disconnectedReason = DisconnectedType.RESOURCE_BUSY;
            } else if (NBDisconnectedReason.NBDisconnectedReasonNoRtspSession.equals(reason)) {
                disconnectedReason = DisconnectedType.SERVICE_UNAVAILABLE;
            } else if (NBDisconnectedReason.NBDisconnectedReasonServiceUnavailable.equals(reason)) {
                disconnectedReason = DisconnectedType.SERVICE_UNAVAILABLE;
            } else if (NBDisconnectedReason.NBDisconnectedReasonAlreadyUsedTalk.equals(reason)) {
                disconnectedReason = DisconnectedType.ALREADY_BEING_USED;
            } else if (NBDisconnectedReason.NBDisconnectedReasonRtspOpenSessionTimeout.equals(reason)) {
                disconnectedReason = DisconnectedType.TIME_OUT;
            } else if (NBDisconnectedReason.NBDisconnectedReasonRtspPlaySessionTimeout.equals(reason)) {
                disconnectedReason = DisconnectedType.TIME_OUT;
            } else {
                disconnectedReason = DisconnectedType.UNKNOWN;
            }

            if (mNBTalkRtspConnection != null) {
                mNBTalkRtspConnection.delete();
                mNBTalkRtspConnection = null;
            }
            mMediaSessionCallBack.onTalkConnectivityUpdated(mMediaChannelInfo.getChannelIndex(), disconnectedReason);

        }
    };

    /**
     * Events from the main RTSP connection: connection ready, frames, pause results and
     * disconnect.
     */
    private NBRtspConnectionCallback mRtspConnectionCallback = new NBRtspConnectionCallback() {
        // Opens the stream session for RTSP, where the decoders are set up later from the frames
        // themselves. Playback mode also sets sync ignoring from the scale and turns on
        // presentation-time reports, which onVideoPresentationTime relies on. An open error is
        // only logged. The recorder is enabled and the watchdog reset, so slow negotiation before
        // this point is not counted against streaming.
        @Override
        public void onConnectionReady() {
            Log.i(TAG, "[onRtspConnectionReady]");

            mMediaConnectionType = MediaConnectionType.RTSP_OVER_HTTP;

            ConnectionState connectionState = new ConnectionState("onRtspConnectionReady");
            mConnectionStates.add(connectionState);

            // Reset MediaStreamSession when call pause before received ConnectionReady
            if (mPaused) {
                mMediaManager.resetMediaStreamSessionAll(mSessionId);
            }

            int errorCode = mMediaManager.openMediaStreamSession(mSessionId, mMediaChannelInfo.isIFrameOnly(), mStreamEventCallback);

            if (mProfileInfo.isPlaybackMode()) {
                mMediaManager.setIgnoreSync(mSessionId, mPlaybackSpeed < 0);
                mMediaManager.enableReportPresentationTime(mSessionId);
            }
            mMediaManager.enableRecorder(mSessionId);

            if (errorCode < 0) {
                Log.e(TAG, "[onRtspConnectionReady] sessionId = " + mSessionId + " , openMediaStreamSession Error : " + errorCode);
            }

            mStateAndDecodingTimeoutThread.reset();
        }

        @Override
        public void onReceiveVideoFrame(NBVideoFrame frame) {
            // Frames that arrive after stopInternal are dropped, so nothing is offered to a
            // session that is being closed.
            if (isStop) {
                Log.e(TAG, "[onReceiveVideoFrame] isStop");
                return;
            }

            if (!isFirstVideoPacketReceived) {
                ConnectionState connectionState = new ConnectionState("FirstVideoFrameReceived");
                mConnectionStates.add(connectionState);
                isFirstVideoPacketReceived = true;
            }

            // A non-null result means the codec or size changed: the video decoder is set up again
            // and the owner gets the codec name in lower case with the size, before this frame is
            // offered.
            NBStreamInfo streamInfo = updateRtspVideoProfileInfo(frame);
            if (streamInfo != null) {
                Log.i(TAG, "[onReceiveVideoFrame] setupVideoDecoder " + mSessionId + ", " + mProfileInfo.toString());
                mMediaManager.setupVideoDecoder(mSessionId, streamInfo, mMediaChannelInfo.isIFrameOnly());

                String codecName = mProfileInfo.getVideoCodecName().toLowerCase();
                int videoWidth = mProfileInfo.getVideoWidth();
                int videoHeight = mProfileInfo.getVideoHeight();

                mMediaSessionCallBack.onVideoCodecUpdated(codecName, videoWidth, videoHeight);
            }

            // Wraps the frame for the manager, using the RTP timestamp and the mapped codec; the
            // boolean flag is true only for NBFrameTypeIVOP frames. The NTP timestamp is attached
            // separately.
            NBEncodedMediaFrame encodedMediaFrame = NBEncodedMediaFrame.buildVideoFrame(
                    frame.getData()
                    , (int) frame.getSize()
                    , frame.getTimestamp()
                    , frame.getType() == NBFrameType.NBFrameTypeIVOP ? true : false
                    , getCodecType(frame.getCodecType())
                    , true);
            encodedMediaFrame.setNtpTimestamp(frame.getNtpTimestamp());

            mMediaManager.offerMediaFrame(mSessionId, encodedMediaFrame);
            encodedMediaFrame.clear();

            mStateAndDecodingTimeoutThread.reset();
        }

        @Override
        public void onReceiveAudioFrame(NBAudioFrame frame) {
            if (isStop) {
                Log.e(TAG, "[onReceiveAudioFrame] isStop");
                return;
            }

            // A changed audio profile sets the audio decoder up again and reports the codec name
            // with the frame's own channel count and sampling rate.
            NBStreamInfo streamInfo = updateRtspAudioProfileInfo(frame);
            if (streamInfo != null) {
                Log.i(TAG, "[onReceiveAudioFrame] setupAudioDecoder " + mSessionId + ", " + mProfileInfo.toString());
                mMediaManager.setupAudioDecoder(mSessionId, streamInfo);

                String codecName = mProfileInfo.getAudioCodecName().toLowerCase();
                int channel = frame.getChannel();
                int samplingRate = (int) frame.getSamplingRate();

                mMediaSessionCallBack.onAudioCodecUpdated(codecName, channel, samplingRate);
            }

            NBEncodedMediaFrame encodedMediaFrame = NBEncodedMediaFrame.buildAudioFrame(
                    frame.getData()
                    , (int) frame.getSize()
                    , frame.getTimestamp()
                    , getCodecType(frame.getCodecType())
                    , true);

            mMediaManager.offerMediaFrame(mSessionId, encodedMediaFrame);
            encodedMediaFrame.clear();

            mStateAndDecodingTimeoutThread.reset();
        }

        // Maps the server reason only when nothing set one earlier, so a user stop, a timeout or a
        // relay expiry keeps its own reason. For example, a user stop followed by a server timeout
        // still reports BY_USER. A talk-in-use reason has no case here and becomes UNKNOWN.
        // Teardown then runs and the connection is released.
        @Override
        public void onDisconnected(NBDisconnectedReason reason) {
            Log.i(TAG, "[onRtspSession Disconnected] " + reason);

            if (mDisconnectReason == DisconnectedType.NONE) {

                if (NBDisconnectedReason.NBDisconnectedReasonByUser.equals(reason)) {
                    mDisconnectReason = DisconnectedType.BY_USER;
                } else if (NBDisconnectedReason.NBDisconnectedReasonUnauthorized.equals(reason)) {
                    mDisconnectReason = DisconnectedType.PERMISSION_DENIED;
                } else if (NBDisconnectedReason.NBDisconnectedReasonMaximumUserReached.equals(reason)) {
                    mDisconnectReason = DisconnectedType.RESOURCE_BUSY;
                } else if (NBDisconnectedReason.NBDisconnectedReasonNoRtspSession.equals(reason)) {
                    mDisconnectReason = DisconnectedType.SERVICE_UNAVAILABLE;
                } else if (NBDisconnectedReason.NBDisconnectedReasonServiceUnavailable.equals(reason)) {
                    mDisconnectReason = DisconnectedType.SERVICE_UNAVAILABLE;
                } else if (NBDisconnectedReason.NBDisconnectedReasonRtspOpenSessionTimeout.equals(reason)) {
                    mDisconnectReason = DisconnectedType.TIME_OUT;
                } else if (NBDisconnectedReason.NBDisconnectedReasonRtspPlaySessionTimeout.equals(reason)) {
                    mDisconnectReason = DisconnectedType.TIME_OUT;
                } else {
                    mDisconnectReason = DisconnectedType.UNKNOWN;
                }
            }

            onSessionDisconnected();
            // Release resource
            mRtspConnection.release();
        }

        @Override
        public void onPaused(boolean success) {
            Log.i(TAG, "[onPaused] " + success);

            // A failed pause is only logged. On success the staged continuation runs first: a
            // watchdog pause, or the resent speed or seek request. Then the owner is told, any
            // talk connection is closed, and the whole stream session is reset.
            if (success) {

                if (mPlaybackPauseInterceptor != null) {
                    mPlaybackPauseInterceptor.process();
                }

                if (mMediaSessionCallBack != null) {
                    mMediaSessionCallBack.onPlaybackPaused(success);
                }

                if (mNBTalkRtspConnection != null) {
                    mNBTalkRtspConnection.stopTalk();
                    mNBTalkRtspConnection.delete();
                    mNBTalkRtspConnection = null;
                }

                mMediaManager.resetMediaStreamSessionAll(mSessionId);
            }
        }
    };

    /**
     * Used both by phone-recording playback and by recording started through startRecording.
     */
    private NBRecordingEventCallback mRecordEventCallback = new NBRecordingEventCallback() {
        @Override
        public void onPlaybackStart(String basePath, double startDuration) {
            Log.i(TAG, "[onPlaybackStart] basePath : " + basePath + ", startDuration : " + startDuration);
            // The watchdog is reset here, so the time spent opening the file is not counted; the
            // owner sees progress 90.
            mMediaConnectionType = MediaConnectionType.PHONE_RECORDING;
            mStateAndDecodingTimeoutThread.reset();
            if (mMediaSessionCallBack != null) {
                mMediaSessionCallBack.onConnectionProgress(PROGRESS_90);
            }
        }

        @Override
        public void onParseMediaFrame(NBEncodedMediaFrame encodedFrame) {

            // Parsed frames go into the same session as RTSP frames, unless a stop has begun.
            if (isStop) {
                Log.e(TAG, "[onParseMediaFrame] isStop");
                return;
            }

            mMediaManager.offerMediaFrame(mSessionId, encodedFrame);
        }

        @Override
        public void onPlaybackFinished(boolean errorOccured) {
            Log.i(TAG, "[onPlaybackFinished] errorOccured = " + errorOccured);

            // The end of the file counts as PLAYBACK_FINISHED whatever errorOccured says, unless
            // the user stopped first; teardown then also cancels the hang-up timer.
            if (mDisconnectReason != DisconnectedType.BY_USER) {
                mDisconnectReason = DisconnectedType.PLAYBACK_FINISHED;
            }

            onSessionDisconnected();
        }

        @Override
        public void onRecordingProgress(double duration) {
            Log.i(TAG, "[onRecordingProgress] duartion " + duration);
            if (mMediaSessionCallBack != null) {
                mMediaSessionCallBack.onRecordingProgress(duration);
            }
        }

        @Override
        public void onRecordingFinished(double duration) {
            Log.i(TAG, "[onRecordingFinished] duartion " + duration);
            if (mMediaSessionCallBack != null) {
                mMediaSessionCallBack.onRecordingStop(duration);
            }
        }
    };

    /**
     * Returns 0 when no relay timer exists; otherwise whole seconds, rounded down: 420000 ms minus
     * 1300 elapsed gives 418.
     */
    public int getRelayRemainingTime() {
        return (mExpireTimeCheckThread == null) ? 0 : mExpireTimeCheckThread.getRemainingTime();
    }

    /**
     * Starts at most one relay timer per session. When it expires, the session stops with a null
     * interceptor and reason RELAY_EXPIRED, so the owner always gets onSessionDisconnected.
     * Remaining-time ticks go to the owner, and the approaching-expiry notice always says the
     * relay cannot be extended.
     */
    private void startExpireTimer() {
        if (mExpireTimeCheckThread == null) {
            mExpireTimeCheckThread = new RelayExpireTimeCheckThread(new OnRelayTimeOutListener() {

                @Override
                public void onTimeOut() {

                    stopInternal(null, DisconnectedType.RELAY_EXPIRED);
                }

                @Override
                public void onRelayRemainingTime(int remainingTime) {
                    if (mMediaSessionCallBack != null) {
                        mMediaSessionCallBack.onRelayRemainingTime(remainingTime);
                    }
                }

                @Override
                public void onApproachingExtensionTime() {
                    boolean isExtensible = false;
                    if (mMediaSessionCallBack != null) {
                        mMediaSessionCallBack.onRelayApproachingExpireTime(isExtensible);
                    }
                }
            });
            mExpireTimeCheckThread.setTimeout(mExpireTime);
            mExpireTimeCheckThread.start();
        }
    }

    /**
     * Counts relay play time by sleeping in 200 ms steps and adding 200 after each step. The total
     * is a count of loop cycles, not measured time, so any overshoot in sleep adds up to a
     * slightly later expiry.
     */
    private class RelayExpireTimeCheckThread extends Thread {
        private static final int LOOP_CYCLE_TIME = 200; // ms

        private OnRelayTimeOutListener mOnRelayTimeOutListener;

        /**
         * Milliseconds, separate from the outer mExpireTime, which is in seconds; setTimeout
         * converts from seconds.
         */
        private int mExpireTime = (RELAY_PLAY_TIME * 1000); // Unit : Millisecond
        private boolean isCancel = false;

        private int mTimeDelta = 0;

        public RelayExpireTimeCheckThread(OnRelayTimeOutListener onTimeOutListener) {
            mOnRelayTimeOutListener = onTimeOutListener;
        }

        public void setTimeout(int timeOut) {
            mExpireTime = timeOut * 1000;
        }

        public void cancel() {
            isCancel = true;
        }

        public void reset() {
            mTimeDelta = 0;
        }

        /**
         * Integer division drops the partial second.
         */
        public int getRemainingTime() {
            // seconds
            return ((mExpireTime - mTimeDelta) / 1000);
        }

        @Override
        public void run() {

            while (!isCancel) {
                try {

                    // Exact equality works because both values are multiples of 200; it fires
                    // once, when 15000 ms remain, and never fires if the limit is shorter than 15
                    // s.
                    if ((mExpireTime - mTimeDelta) == APPROACHING_EXTENSION_TIME) {
                        mOnRelayTimeOutListener.onApproachingExtensionTime();
                    }

                    // Every fifth cycle falls on a whole second, so the remaining time goes out
                    // once per second, starting with the full limit at elapsed 0.
                    if (mTimeDelta % 1000 == 0) {
                        Log.i(TAG, "[RelayExpireTimeCheck] ElapsedTime : " + mTimeDelta + ", Timeout : " + mExpireTime);
                        mOnRelayTimeOutListener.onRelayRemainingTime(getRemainingTime());
                    }

                    // The expiry check comes after the per-second report, so the owner gets a
                    // final remaining time of 0 just before onTimeOut.
                    if (mTimeDelta >= mExpireTime) {

                        mOnRelayTimeOutListener.onTimeOut();
                        break;
                    }

                    Thread.sleep(LOOP_CYCLE_TIME);

                    mTimeDelta += LOOP_CYCLE_TIME;
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the relay timer's events; MediaSession's implementation turns them into a stop and
     * owner notifications.
     */
    public interface OnRelayTimeOutListener {
        void onTimeOut();

        void onRelayRemainingTime(int remainingTime);

        void onApproachingExtensionTime();
    }
}
