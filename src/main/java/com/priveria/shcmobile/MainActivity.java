/*
 * Hosts the Cordova web view as the main screen and stacks native views in its parent: a full-size
 * frame holding a live video fragment, a dewarping GL surface, and a splash image. The
 * MediaManager plugin calls into this activity through MediaManagerInterface. Most of those calls
 * first check mIsStartRendering and then either report RENDERING_NOT_STARTED through the callback
 * or pass their arguments to WMFMediaLiveFragment. startRendering schedules a delayed handler
 * message that makes the web view background transparent so the frame behind it shows;
 * stopRendering cancels that message and restores white. Touch and key input go to the dewarping
 * view while it is visible, and push payloads from launch or new intents are tagged and handed to
 * FCMManager.
 */
package com.priveria.shcmobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmelix.core.Reprint;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.plugin.LiveControl;
import com.plugin.MediaChannelInfo;
import com.plugin.MediaManager;
import com.plugin.MediaManagerInterface;
import com.plugin.PlaybackInfo;
import com.plugin.WMFCallback;
import com.plugin.WMFError;
import com.priveria.WisenetApplication;
import com.priveria.lib.fisheye.DewarpingGLSurfaceView;
import com.priveria.lib.fisheye.DewarpingStateListener;
import com.priveria.shc.push.fcm.FCMManager;
import com.priveria.shc.util.AppChecker;
import com.priveria.shc.util.Log;
import com.tutk.testhttp2tutk.Http2TutkClient;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate registers this activity with the MediaManager plugin, so the interface methods below
 * are reached through that plugin rather than called directly.
 */
@SuppressWarnings("SpellCheckingInspection")
public class MainActivity extends CordovaActivity implements MediaManagerInterface {

    static {
        // Both libraries load when the class is initialized, before onCreate runs. A missing
        // library throws UnsatisfiedLinkError here, and the class then fails to load.
        System.loadLibrary("mediamanager");
        System.loadLibrary("rtspconnection");
    }

    private static final String TAG = "UniversalApp";
    /**
     * Only startRendering sets this and only stopRendering clears it. It gates most interface
     * calls and decides whether touches reach the fragment.
     */
    private boolean mIsStartRendering;
    /**
     * Created in onCreate and cleared only by removeDewarpingView. The input dispatch methods read
     * it directly, while onResume and onPause check it for null first.
     */
    private DewarpingGLSurfaceView mDewarpingGLSurfaceView;
    /**
     * Created in addLiveFragment and never replaced. Every forwarded interface call targets this
     * instance, and the LiveControl plugin also talks to it directly.
     */
    private WMFMediaLiveFragment mWMFMediaLiveFragment;
    /**
     * Carries the single delayed message (what = 0) that startRendering posts and stopRendering
     * removes.
     */
    private ChangeBackgroundHandler mChangeBackgroundHandler;
    /**
     * Added by startSplash and detached once the page has finished loading.
     */
    private ImageView mSplashView;
    /**
     * Only written to the log at startup.
     */
    private static final String RELEASE_DATE = "2017-01-02";
    private boolean writeStoragePermission = false;
    private boolean cameraPermission = false;

    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    /**
     * Reassigned on every onCreate. Because the field is static, it holds whichever instance was
     * fetched last.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "=============================================");
        Log.d(TAG, "UniversalApp release date : " + RELEASE_DATE);
        Log.d(TAG, "=============================================");
        // The handler is created here, on the main thread, so it binds to the main looper before
        // any startRendering call can post to it.
        mChangeBackgroundHandler = new ChangeBackgroundHandler(this);

        // The status bar is hidden only in landscape; onConfigurationChanged applies the same rule
        // after rotation.
        showStatusBar(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // Paired with DeinitializeHttp2TutkClient in onDestroy.
        Http2TutkClient.InitializeHttp2TutkClient();

        // CordovaActivity.loadUrl creates appView through init when it does not exist yet, so
        // every appView access below depends on this call coming first.
        loadUrl(launchUrl);
        // The page starts on opaque white. changeBackgroundColor later turns it transparent so the
        // video frame behind the web view shows through.
        appView.getView().setBackgroundColor(0xFFFFFFFF);

        // Hardware layers are used on API 21 and above; older versions fall back to a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appView.getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            appView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        applyWebSettings();

        // The order matters: the frame must be in the hierarchy before the fragment transaction
        // targets its id. The dewarping view is added after both.
        addFrameLayout();
        addLiveFragment();
        addDewarpingView();

        // Cordova's getPlugin returns null for a name that is not configured, and the next line
        // would then throw.
        MediaManager mediaManager = (MediaManager) appView.getPluginManager().getPlugin("MediaManager");
        // This wires both directions: plugin calls reach this activity, and the fragment reports
        // back through the plugin.
        mediaManager.setMediaInterface(this);
        mWMFMediaLiveFragment.setCallback(mediaManager);

        // LiveControl receives the fragment itself, so its calls do not pass through the rendering
        // check in this class.
        LiveControl liveControl = (LiveControl) appView.getPluginManager().getPlugin("LiveControl");
        liveControl.setLiveControlInterface(mWMFMediaLiveFragment);

        // The splash is added last and brought to front, so it covers the web view until
        // onPageFinished.
        startSplash();

        // A payload on the launching intent is always tagged appStart.
        checkPushPayload(getIntent(), true);

        // Route Reprint log output to the app logger under the "Reprint" tag.
        Reprint.initialize(this, new Reprint.Logger() {
            @Override
            public void log(String string) {
                Log.d("Reprint", string);
            }

            @Override
            public void logException(Throwable throwable, String string) {
                Log.e("Reprint", string);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the application reports it is in the background, the payload is tagged appStart;
        // otherwise it is tagged appResume.
        if (((WisenetApplication) getApplication()).isBackground()) {
            Log.d(TAG, "onNewIntent BACKGROUND");
            checkPushPayload(intent, true);
        } else {
            Log.d(TAG, "onNewIntent FOREGROUND");
            checkPushPayload(intent, false);
        }

    }

    /**
     * Reads the "payload" string extra, parses it as JSON and adds one flag before passing it to
     * FCMManager. For example, {"a":1} with appStart true becomes {"a":1,"appStart":true}. A null
     * intent or a missing extra does nothing. Text that is not valid JSON is only printed as a
     * stack trace and then dropped.
     */
    private void checkPushPayload(Intent intent, boolean appStart) {
        if (intent != null) {
            String payload = intent.getStringExtra("payload");
            if (payload != null) {
                Log.d(TAG, "[checkPushPayload] payload : " + payload);
                try {
                    JSONObject payloadJson = new JSONObject(payload);
                    if (appStart) {
                        payloadJson.put("appStart", true);
                    } else {
                        payloadJson.put("appResume", true);
                    }
                    FCMManager.getInstance().onMessageReceivedNotification(payloadJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void applyWebSettings() {
        WebSettings webSettings = ((WebView) appView.getView()).getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        File dir = getCacheDir();

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // setTextZoom(100) keeps page text at 100 percent regardless of the system font scale. It
        // is applied only on versions above ICE_CREAM_SANDWICH.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webSettings.setTextZoom(100);
        }

        webSettings.setAppCachePath(dir.getPath());
        webSettings.setAppCacheEnabled(true);
    }

    /**
     * The view is added to the web view's parent. The two bringToFront calls leave it directly
     * beneath the web view and above the live frame. If there is no parent, the view is created
     * but never attached. Either way it starts GONE until showDewarpingView.
     */
    private void addDewarpingView() {
        mDewarpingGLSurfaceView = new DewarpingGLSurfaceView(this);
        ViewGroup viewGroup = (ViewGroup) appView.getView().getParent();
        if (viewGroup != null) {
            viewGroup.addView(mDewarpingGLSurfaceView);
            mDewarpingGLSurfaceView.bringToFront();
            appView.getView().bringToFront();
        }
        mDewarpingGLSurfaceView.setVisibility(View.GONE);
    }

    /**
     * Detaches the view and clears the field. This only happens when both the parent and the view
     * exist.
     */
    private void removeDewarpingView() {
        ViewGroup viewGroup = (ViewGroup) appView.getView().getParent();
        if (viewGroup != null && mDewarpingGLSurfaceView != null) {
            viewGroup.removeView(mDewarpingGLSurfaceView);
            mDewarpingGLSurfaceView = null;
        }
    }

    /**
     * A full-size container with id live_frame_layout, which is the fragment's target. Bringing
     * the web view to front afterwards keeps the page drawn over the video.
     */
    private void addFrameLayout() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.live_frame_layout);
        ViewGroup viewGroup = (ViewGroup) appView.getView().getParent();
        if (viewGroup != null) {
            viewGroup.addView(frameLayout);
            appView.getView().bringToFront();
        }
    }

    /**
     * commit() is asynchronous, so the fragment's views are created later. The field itself is
     * usable immediately, which is what onCreate relies on when it wires the plugins.
     */
    private void addLiveFragment() {
        mWMFMediaLiveFragment = new WMFMediaLiveFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.live_frame_layout, mWMFMediaLiveFragment);
        fragmentTransaction.commit();
    }

    private void startSplash() {
        // The drawable is looked up by the name "screen". getIdentifier returns 0 when it is
        // absent, and setBackgroundResource(0) then leaves the splash without a background.
        int resID = getResources().getIdentifier("screen", "drawable", getPackageName());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Unlike the other view helpers, this one uses the parent without a null check.
        final ViewGroup viewGroup = (ViewGroup) appView.getView().getParent();
        mSplashView = new ImageView(viewGroup.getContext());
        mSplashView.setLayoutParams(layoutParams);
        mSplashView.setBackgroundResource(resID);
        viewGroup.addView(mSplashView);
        mSplashView.bringToFront();
    }

    /*****************************************************************************************
     * Fades out and removes the splash view once the page has finished loading.
     *****************************************************************************************/
    @Override
    public Object onMessage(String id, Object data) {
        // Every message is passed on to super after handling, including onPageFinished.
        Log.d(TAG, "onMessage = " + id + "," + data);

        final ViewGroup viewGroup = (ViewGroup) appView.getView().getParent();

        if (id.equals("onPageFinished")) {
            // The task does no background work. onPostExecute therefore just runs the 500 ms
            // fade-out on the UI thread after a trip through the thread pool, and the view is
            // removed when the fade ends.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    mSplashView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewGroup.removeView(mSplashView);
                        }
                    }).start();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return super.onMessage(id, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch goes to at most one native target. While the dewarping view is visible, the
        // fragment gets nothing even if rendering has started. In every case super still
        // dispatches the event to the normal view hierarchy.
        if (mDewarpingGLSurfaceView.getVisibility() == View.VISIBLE) {
            mDewarpingGLSurfaceView.onTouchEvent(ev);
        } else if (mIsStartRendering){
            mWMFMediaLiveFragment.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Forwards the activity lifecycle to the GL view. The null check covers the case where
        // removeDewarpingView has cleared it.
        if (mDewarpingGLSurfaceView != null) {
            mDewarpingGLSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (mDewarpingGLSurfaceView != null) {
            mDewarpingGLSurfaceView.onPause();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Releases what onCreate initialized, after super.onDestroy has run.
        Http2TutkClient.DeinitializeHttp2TutkClient();
        AppChecker.finishApp(this);
    }

    /*****************************************************************************************
     * 공통(common) 인터페이스
     *****************************************************************************************/
    @Override
    public void startRendering(MediaManager.RenderingType renderingType, int targetChannelIndex, WMFCallback callback) {
        // A second start without a stop reports RENDERING_ALREADY_STARTED and forwards nothing. On
        // the first start the flag is set, the call is forwarded, and message 0 is posted for 1500
        // ms later. If stopRendering runs within those 1500 ms, the message is removed and the
        // background stays white.
        if (!mIsStartRendering) {
            mIsStartRendering = true;
            mWMFMediaLiveFragment.startRendering(renderingType, targetChannelIndex, callback);
            mChangeBackgroundHandler.sendEmptyMessageDelayed(0, 1500);
        } else {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_ALREADY_STARTED);
            callback.onError(error);
        }
    }

    /**
     * Sets alpha 0 on the web view background, which reveals the live frame beneath it. Only the
     * handler calls this.
     */
    private void changeBackgroundColor(){
        appView.getView().setBackgroundColor(0x00000000);
    }

    @Override
    public void stopRendering(WMFCallback callback) {
        // The flag is cleared, the pending background change cancelled and white restored before
        // the fragment is asked to stop. Any call arriving after this point is rejected as not
        // started.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mIsStartRendering = false;
            mChangeBackgroundHandler.removeMessages(0);
            appView.getView().setBackgroundColor(0xFFFFFFFF);
            mWMFMediaLiveFragment.stopRendering(callback);
        }
    }

    @Override
    public void playChannel(int index, String rtspUrl, boolean filterIFrame, boolean isOverHTTPSession, WMFCallback callback) {
        // Like nearly every interface method below, this checks the flag on the calling thread. It
        // either reports RENDERING_NOT_STARTED through the callback and forwards nothing, or
        // passes the arguments and callback to the fragment unchanged.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.playChannel(index, rtspUrl, filterIFrame, isOverHTTPSession, callback);
        }
    }

    @Override
    public void stopChannel(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.stopChannel(index, callback);
        }
    }

    @Override
    public void pauseLiveChannelGroup(JSONArray jsonIndexArray, WMFCallback callback) {
        // The JSONArray of channel indices is passed through without being read or validated here.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.pauseLiveChannelGroup(jsonIndexArray, callback);
        }
    }

    @Override
    public void pauseLiveChannel(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.pauseLiveChannel(index, callback);
        }
    }

    @Override
    public void resumeLiveChannelGroup(JSONArray jsonIndexArray, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.resumeLiveChannelGroup(jsonIndexArray, callback);
        }
    }

    @Override
    public void resumeLiveChannel(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.resumeLiveChannel(index, callback);
        }
    }

    @Override
    public void setRenderingType(MediaManager.RenderingType renderingType, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setRenderingType(renderingType, callback);
        }
    }

    @Override
    public void setRenderingType(MediaManager.RenderingType renderingType, int targetIndex, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setRenderingType(renderingType, targetIndex, callback);
        }
    }

    @Override
    public void startTwoWayTalk(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.startTwoWayTalk(index, callback);
        }
    }

    @Override
    public void stopTwoWayTalk(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.stopTwoWayTalk(index, callback);
        }
    }

    @Override
    public void scrollToChannel(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.scrollToChannel(index, callback);
        }
    }

    /**
     * The coordinates are forwarded as given; this class applies no conversion.
     */
    @Override
    public void hitTest(float x, float y, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.hitTest(x, y, callback);
        }
    }

    @Override
    public void enableDigitalZoom(boolean enable, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.enableDigitalZoom(enable, callback);
        }
    }

    @Override
    public void enableChannelSwipe(boolean enable, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.enableChannelSwipe(enable, callback);
        }
    }

    @Override
    public void setFilmConfiguration(boolean isFilmModeEnabled, float gridRadius, float topGridHeight, float gridOffsetY, WMFCallback callback) {
        // Not gated, so film settings reach the fragment whether or not rendering has started.
        mWMFMediaLiveFragment.setFilmConfiguration(isFilmModeEnabled, gridRadius, topGridHeight, gridOffsetY, callback);
    }

    @Override
    public void startDrag(float dx, float dy, WMFCallback callback) {
        // This activity does not enforce the order startDrag, updateDrag, stopDrag; only the
        // rendering flag is checked for each call.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.startDrag(dx, dy, callback);
        }
    }

    @Override
    public void updateDrag(float dx, float dy, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.updateDrag(dx, dy, callback);
        }
    }

    @Override
    public void stopDrag(WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.stopDrag(callback);
        }
    }

    @Override
    public void setTranslation(float dx, float dy, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setTranslation(dx, dy, callback);
        }
    }

    @Override
    public void endTranslation(WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.endTranslation(callback);
        }
    }

    /*****************************************************************************************
     * 플레이백(Playback) 인터페이스
     *****************************************************************************************/
    @Override
    public void startPlaybackChannelGroup(JSONArray jsonIndexArray, boolean filterIFrame, JSONArray rtspUrl, PlaybackInfo playbackInfo, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.startPlaybackChannelGroup(jsonIndexArray, filterIFrame, rtspUrl, playbackInfo, callback);
        }
    }

    @Override
    public void pausePlaybackChannelGroup(JSONArray jsonIndexArray, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.pausePlaybackChannelGroup(jsonIndexArray, callback);
        }
    }

    @Override
    public void resumePlaybackChannelGroup(JSONArray jsonIndexArray, String startTime, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.resumePlaybackChannelGroup(jsonIndexArray, startTime, callback);
        }
    }

    @Override
    public void seekPlaybackChannelGroup(JSONArray jsonIndexArray, PlaybackInfo playbackInfo, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.seekPlaybackChannelGroup(jsonIndexArray, playbackInfo, callback);
        }
    }

    @Override
    public void changePlaybackSpeedChannelGroup(JSONArray jsonIndexArray, float speed, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.changePlaybackSpeedChannelGroup(jsonIndexArray, speed, callback);
        }
    }

    @Override
    public void stopPlaybackChannelGroup(JSONArray jsonIndexArray, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.stopPlaybackChannelGroup(jsonIndexArray ,callback);
        }
    }

    @Override
    public void showPlayIcon(boolean show, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.showPlayIcon(show, callback);
        }
    }

    @Override
    public void showPlayIcon(int index, boolean show, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.showPlayIcon(index, show, callback);
        }
    }

    @Override
    public void showPauseIcon(boolean show, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.showPauseIcon(show, callback);
        }
    }

    @Override
    public void showPauseIcon(int index, boolean show, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.showPauseIcon(index, show, callback);
        }
    }

    @Override
    public void setVisibleOverlayIcon(int index, boolean visible, String iconName, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setVisibleOverlayIcon(index, visible, iconName, callback);
        }
    }

    @Override
    public void setBackgroundColor(float red, float green, float blue, float alpha, WMFCallback callback) {
        // Not gated, so the color reaches the fragment even before rendering starts.
        mWMFMediaLiveFragment.setBackgroundColor(red, green, blue, alpha, callback);
    }

    @Override
    public void selectChannel(int index, boolean enableAudio, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.selectChannel(index, enableAudio, callback);
        }
    }

    @Override
    public void startPlaybackChannel(int index, boolean filterIFrame, PlaybackInfo playbackInfo, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.startPlaybackChannel(index, filterIFrame, playbackInfo, callback);
        }
    }

    @Override
    public void pausePlaybackChannel(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.pausePlaybackChannel(index, callback);
        }
    }

    @Override
    public void resumePlaybackChannel(int index, String startTimeMsec, String endTimeMsec, String rtspUrl, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.resumePlaybackChannel(index, startTimeMsec, endTimeMsec, rtspUrl, callback);
        }
    }

    @Override
    public void seekPlaybackChannel(int index, String startTimeMsec, String endTimeMsec, String rtspUrl, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.seekPlaybackChannel(index, startTimeMsec, endTimeMsec, rtspUrl, callback);
        }
    }

    @Override
    public void changePlaybackSpeed(int index, float speed, String rtspUrl, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.changePlaybackSpeed(index, speed, rtspUrl, callback);
        }
    }

    @Override
    public void setScale(float scale, float dx, float dy, WMFCallback callback) {
        // As with dragging, a setScale followed by onScaleFinished is not enforced here; each call
        // only checks the rendering flag.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setScale(scale, dx, dy, callback);
        }
    }

    @Override
    public void onScaleFinished(WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.onScaleFinished(callback);
        }
    }

    @Override
    public void scrollToLeft(WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.scrollToLeft(callback);
        }
    }

    @Override
    public void scrollToRight(WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.scrollToRight(callback);
        }
    }

    @Override
    public void setAspectFit(boolean enabled, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setAspectFit(enabled, callback);
        }
    }

    @Override
    public void swapChannel(int from, int to, WMFCallback callback) {
        // Both indices go to the fragment without any range check in this class.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.swapChannel(from, to, callback);
        }
    }

    @Override
    public void insertChannel(int index, MediaChannelInfo mediaChannelInfo, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.insertChannel(index, mediaChannelInfo, callback);
        }
    }

    @Override
    public void removeChannel(int index, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.removeChannel(index, callback);
        }
    }

    @Override
    public void refreshChannelGroups(WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.refreshChannelGroups(callback);
        }
    }

    @Override
    public void setIgnoreDimWhenSelected(boolean enabled, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setIgnoreDimWhenSelected(enabled, callback);
        }
    }

    @Override
    public void setSelectedChannelLineColor(float r, float g, float b, float a, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setSelectedChannelLineColor(r, g, b, a, callback);
        }
    }

    @Override
    public void getTutkConnectionType(int index, WMFCallback callback) {
        // The method returns nothing, so any result can only arrive through the callback.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.getTutkConnectionType(index, callback);
        }
    }

    @Override
    public void enableFpsMonitoring(WMFCallback callback) {
        // Both FPS monitoring calls are ungated and forward to the fragment in any state.
        mWMFMediaLiveFragment.enableFpsMonitoring(callback);
    }

    @Override
    public void disableFpsMonitoring(WMFCallback callback) {
        mWMFMediaLiveFragment.disableFpsMonitoring(callback);
    }

    @Override
    public void showDewarpingView(final WMFCallback callback) {
        // The flag is checked on the caller's thread, but the view work is posted to the UI thread
        // because views may only be changed there. Inside the post, the view is made visible
        // before it is handed to the fragment. onSuccess fires only after both steps.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDewarpingGLSurfaceView.setVisibility(View.VISIBLE);
                    mWMFMediaLiveFragment.setDewarpingEnabled(true, mDewarpingGLSurfaceView);
                    callback.onSuccess();
                }
            });
        }
    }

    @Override
    public void hideDewarpingView(final WMFCallback callback) {
        // Unlike show, this accepts a null callback, in both the error path and the success path.
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            if (callback != null) callback.onError(error);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is the reverse order of showDewarpingView: the fragment drops the view
                    // first, and then the view is hidden.
                    mWMFMediaLiveFragment.setDewarpingEnabled(false, null);
                    mDewarpingGLSurfaceView.setVisibility(View.GONE);

                    if (callback != null) callback.onSuccess();
                }
            });
        }
    }

    @Override
    public void setDewarpingStateListener(final WMFCallback callback) {
        // Not gated by the rendering flag. The JSON passed to onSuccess is ignored. onClose reuses
        // the same callback for hideDewarpingView, so one callback can receive several onSuccess
        // calls, or onError if rendering has stopped by then.
        mDewarpingGLSurfaceView.setDewarpingStateListener(new DewarpingStateListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess();
            }

            @Override
            public void onClose() {
                hideDewarpingView(callback);
            }
        });
    }

    @Override
    public void setIgnoreDimChannel(int index, boolean isEnabled, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setIgnoreDimChannel(index, isEnabled, callback);
        }
    }

    @Override
    public void setIgnoreThumbnailChannel(int index, boolean isEnabled, WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.setIgnoreThumbnailChannel(index, isEnabled, callback);
        }
    }

    @Override
    public void getViewportFrame(WMFCallback callback) {
        if (!mIsStartRendering) {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            callback.onError(error);
        } else {
            mWMFMediaLiveFragment.getViewportFrame(callback);
        }
    }

    /**
     * This runs only for changes the activity handles itself. Otherwise the activity is recreated,
     * and onCreate applies the same orientation rule.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showStatusBar(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Each branch sets one flag and clears its opposite, so FLAG_FULLSCREEN and
     * FLAG_FORCE_NOT_FULLSCREEN are never both set. Passing false hides the status bar.
     */
    private void showStatusBar(boolean show){
        if (!show) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the dewarping view is visible, it receives every key event, the back key included.
        // Its result is returned without calling super, so the web view gets none of them.
        if (mDewarpingGLSurfaceView.getVisibility() == View.VISIBLE) {
            return mDewarpingGLSurfaceView.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The class is static and holds only a weak reference, so a pending delayed message does not
     * keep a destroyed activity alive. If the activity has been collected, the message is ignored.
     * Any message triggers the background change, but only what = 0 is ever posted.
     */
    private static class ChangeBackgroundHandler extends Handler {
        private final WeakReference<MainActivity> mActivity;

        ChangeBackgroundHandler(MainActivity activity){
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            MainActivity activity = mActivity.get();
            if (activity != null){
                activity.changeBackgroundColor();
            }
        }
    }

}
