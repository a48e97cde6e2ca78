package com.priveria.wisenet.installation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priveria.wisenet.installation.databinding.ActivityMainBinding;
import server.AssetHttpServer;

import java.io.IOException;

public final class MainActivity extends AppCompatActivity {
    public ActivityMainBinding binding;
    /**
     * Captured in onCreate and reapplied by onConfigurationChanged, so portrait can restore the
     * window's original system UI flags.
     */
    public int currentUiVisibility;
    public int defaultUiVisibility;
    /**
     * Starts at 0, so the first back press always falls in the toast branch.
     */
    public long lastBackPressTime;
    public AssetHttpServer server;
    public final int backPressIntervalMs = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.defaultUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        this.currentUiVisibility = this.defaultUiVisibility;
        Log.d("MainActivity", "onCreate");
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Look for the WebView inside the direct children of the inflated root.
        WebView webView = null;
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // findViewById searches each child's whole subtree but never checks the root view
                // itself.
                View child = viewGroup.getChildAt(i).findViewById(R.id.wvLocal);
                if (child != null) {
                    webView = (WebView) child;
                    break;
                }
            }
        }
        // Inflating without the WebView fails here with an error naming the missing ID.
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.wvLocal)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        this.binding = new ActivityMainBinding(constraintLayout, webView);
        setContentView(constraintLayout);
        this.binding.wvLocal.getSettings().setJavaScriptEnabled(true);
        this.binding.wvLocal.getSettings().setDatabaseEnabled(true);
        this.binding.wvLocal.getSettings().setGeolocationEnabled(true);
        this.binding.wvLocal.getSettings().setDomStorageEnabled(true);
        this.binding.wvLocal.getSettings().setSupportZoom(true);
        this.binding.wvLocal.getSettings().setBuiltInZoomControls(true);
        this.binding.wvLocal.getSettings().setDisplayZoomControls(false);
        try {
            this.server = new AssetHttpServer(getResources().getAssets());
            // Start failures are only logged, so the page load below still runs.
            this.server.start(AssetHttpServer.SOCKET_READ_TIMEOUT, false);
        } catch (IOException e) {
            Log.w("Httpd", e.toString());
        }
        this.binding.wvLocal.loadUrl("http://localhost:5050/index.html");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.server.stop();
    }

    @Override
    public void onBackPressed() {
        try {
            // Example: first press at t=10000 is past 0+2000, so the toast shows and 10000 is
            // stored; a second press at t=11500 is within 12000 and exits.
            if (System.currentTimeMillis() > this.lastBackPressTime + this.backPressIntervalMs) {
                this.lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getResources().getString(R.string.lang_exit_msg), Toast.LENGTH_SHORT).show();
            } else if (System.currentTimeMillis() <= this.lastBackPressTime + this.backPressIntervalMs) {
                moveTaskToBack(true);
                // After removing the task, the process is killed, which also ends the server
                // thread.
                finishAndRemoveTask();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Orientations other than portrait or landscape leave currentUiVisibility unchanged and
        // simply reapply it.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Hides the status and navigation bars, lays content out behind them, and lets
                // swipes reveal them only temporarily.
                this.currentUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
        } else {
            this.currentUiVisibility = this.defaultUiVisibility;
        }
        getWindow().getDecorView().setSystemUiVisibility(this.currentUiVisibility);
    }
}
