/*
 * Holds per-channel camera data: identity, RTSP credentials and options, connection type and a
 * thumbnail file. Most setters only store their value. setDeviceType looks up a DeviceType by
 * display name, and setIsRtspOverHttp also picks the connection type. Thumbnails live in a
 * "thumbnail" folder under the app files directory, named by serial for B2C cameras and by RTSP
 * channel id otherwise. setThumbnail writes the file there, and getThumbnailPath caches its path.
 */
package com.plugin;

import android.content.Context;
import android.graphics.Bitmap;

import com.priveria.shc.util.ImageUtils;
import com.priveria.shc.util.StringUtils;

import java.io.File;

/**
 * @brief   카메라 정보 클래스
 *
 */
public class MediaChannelInfo {

    private int mChannelIndex;
    /**
     * Stays UNKNOWN until setDeviceType finds a matching name.
     */
    private DeviceType mDeviceType = DeviceType.UNKNOWN;
    private String mCameraName;                     // 장치에서 설정한 카메라 이름
    private String mSerial;                         // 카메라 시리얼

    private String mModelName;
    private boolean isAvailable;                    // 현재 연결 가능한 상태인지 표시
    private String mRtspChannelId;

    // RTSP 인증 및 접속 정보
    private String mRtspId;
    private String mRtspPassword;
    private int mRtspTunnelingPort;
    private boolean mIFrameOnly;
    private boolean mIsRtspOverHttp;

    private String mTutkUid;

    /**
     * HTTP until setIsRtspOverHttp is called, and that setter only ever picks HTTP or TCP.
     */
    private ConnectionType mConnectionType = ConnectionType.HTTP;
    private boolean isB2C;          // B2C 카메라 여부
    private String mThumbnailPath;  // 썸네일 파일 위치

    /**
     * isB2C is fixed here and also decides how the thumbnail file is named.
     */
    public MediaChannelInfo(boolean isB2C) {
        this.isB2C = isB2C;

        // B2C가 아니면 처음부터 사용 가능 상태로 둔다
        if(!isB2C) {
            isAvailable = true;
        }
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }
    public void setChannelIndex(int channelIndex) {
        mChannelIndex = channelIndex;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    /**
     * Compares against each constant's name field, not the enum constant name, so "NVR" matches
     * but "nvr" does not. The field is cleared first, so unmatched or null input leaves UNKNOWN
     * rather than the previous type.
     */
    public void setDeviceType(String deviceType) {

        mDeviceType = DeviceType.UNKNOWN;
        DeviceType [] types = DeviceType.values();
        for(DeviceType type : types) {
            if(type.name.equals(deviceType)) {
                mDeviceType = type;
                break;
            }
        }
    }

    public void setCameraName(String cameraName) {
        mCameraName = cameraName;
    }

    public void setSerial(String serial) {
        mSerial = serial;
    }

    public void setModelName(String modelName) {
        mModelName = modelName;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setRtspChannelId(String rtspChannelId) {
        mRtspChannelId = rtspChannelId;
    }


    public void setRtspId(String rtspId) {
        mRtspId = rtspId;
    }

    public void setRtspPassword(String rtspPassword) {
        mRtspPassword = rtspPassword;
    }

    public void setRtspTunnelingPort(int rtspTunnelingPort) {
        mRtspTunnelingPort = rtspTunnelingPort;
    }

    public void setIFrameOnly(boolean IFrameOnly) {
        mIFrameOnly = IFrameOnly;
    }

    /**
     * This setter changes the flag and the connection type together: true gives HTTP, false gives
     * TCP.
     */
    public void setIsRtspOverHttp(boolean isRtspOverHttp) {
        this.mIsRtspOverHttp = isRtspOverHttp;

        if(isRtspOverHttp) {
            mConnectionType = ConnectionType.HTTP;
        } else {
            mConnectionType = ConnectionType.TCP;
        }
    }

    public ConnectionType getConnectionType() { return mConnectionType; }

    public void setTutkUid(String value) { mTutkUid = value; }

    public String getCameraName() {
        return mCameraName;
    }

    public String getModelName() { return mModelName; }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getRtspId() {
        return mRtspId;
    }

    public String getRtspPassword() {
        return mRtspPassword;
    }

    public int getRtspTunnelingPort() {
        return mRtspTunnelingPort;
    }


    public boolean isIFrameOnly() {
        return mIFrameOnly;
    }

    public boolean isIsRtspOverHttp() {
        return mIsRtspOverHttp;
    }

    public String getTutkUid() {
        return mTutkUid;
    }

    /**
     * @brief 썸네일 생성 및 경로 저장
     *
     * @param context : Context
     * @param bitmap : source bitmap
     * @return boolean : true : 성공 이미지 생성 성공
     */
    public boolean setThumbnail(Context context, Bitmap bitmap) {
        // A null context or bitmap returns false without touching the disk.
        boolean isResult = false;

        if(null == context || null == bitmap) return isResult;

        //파일로 저장
        File file = getThumbnailFile(context);
        if(null != file) {

            //이전 파일 있다면 삭제
            if (file.exists()) {
                file.delete();
            }

            //이미지 새로 생성
            isResult = ImageUtils.writeFileFromBitmap(context, bitmap, 50, file.getParent(), file.getName());

            //썸네일 path을 업데이트 함
            if(isResult) {
                // The path is cached only when the write reports success.
                mThumbnailPath = file.getPath();
            }
        }

        return isResult;
    }

    /**
     * @brief   썸네일 파일 경로반환
     *          파일명은 B2C면 시리얼, 아니면 RTSP 채널 ID를 이용
     *
     * @param context : Context
     * @return String : 이미지 파일의 경로
     */
    public String getThumbnailPath(Context context) {

        // Returns null for a null context, even when a path is already cached.
        if(null == context) return null;

        //경로가 없으면 저장된 파일이 있는지 확인한다
        if(StringUtils.isEmpty(mThumbnailPath)) {
            // When no path is cached, a file left on disk from an earlier write is picked up.
            // Otherwise the cached value, null or empty, is returned unchanged.
            File file = getThumbnailFile(context);
            if (file != null && file.exists()) {
                mThumbnailPath = file.getPath();
            }
        }

        return mThumbnailPath;
    }

    /**
     * Builds <files dir>/thumbnail/<key>.jpg, where key is mSerial for B2C and mRtspChannelId
     * otherwise; for example, serial "A1" gives ".../thumbnail/A1.jpg". A null key becomes
     * "null.jpg" through string concatenation. Returns null only for a null context, and the file
     * or folder may not exist yet.
     */
    private File getThumbnailFile(Context context) {
        File file = null;

        if(null == context) return file;

        String fileName = context.getFilesDir().getPath() + File.separator + "thumbnail";
        String dataName;
        dataName = (isB2C ? mSerial : mRtspChannelId) + ".jpg";
        file = new File(fileName, dataName);

        return file;
    }

    public String getRtspChannelId(){
        return mRtspChannelId;
    }
    /**
     * Returns the RTSP channel id, the same value as getRtspChannelId.
     */
    public String getSessionId(){
        return mRtspChannelId;
    }

    //-----------------------------------------------------------------------------------------------
    // definition
    //-----------------------------------------------------------------------------------------------
    public enum DeviceType {
        UNKNOWN("Unknown", 0),
        NVR("NVR", 1),
        NWC("NWC", 2),
        DVR("DVR", 3),
        MDC("MDC", 4),
        ENCODER("ENCODER", 5);

        /**
         * name is the text matched by setDeviceType; type is the numeric code returned by getType.
         */
        public String name;
        public int type;
        DeviceType(String name, int value) {
            this.name = name;
            this.type = value;
        }

        public int getType() {
            return this.type;
        }
    }

    public enum ConnectionType {
        UDP(0),
        TCP(1),
        HTTP(2),
        HTTPS(3),
        TUTK(4);

        /**
         * Numeric code for each connection type, returned by getValue.
         */
        private int value;
        ConnectionType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }
}
