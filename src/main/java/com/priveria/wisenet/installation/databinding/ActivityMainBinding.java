package com.priveria.wisenet.installation.databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the installation screen (layout/activity_main). */
public final class ActivityMainBinding {
    public final ConstraintLayout a;
    public final WebView b;

    public ActivityMainBinding(ConstraintLayout root, WebView webView) {
        this.a = root;
        this.b = webView;
    }
}
