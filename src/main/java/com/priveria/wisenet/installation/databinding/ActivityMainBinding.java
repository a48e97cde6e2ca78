/*
 * Holds the installation screen's root layout and its web view, both set once by the constructor
 * and read directly as public final fields.
 */
package com.priveria.wisenet.installation.databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the installation screen (layout/activity_main). */
public final class ActivityMainBinding {
    public final ConstraintLayout rootView;
    public final WebView wvLocal;

    public ActivityMainBinding(ConstraintLayout rootView, WebView wvLocal) {
        this.rootView = rootView;
        this.wvLocal = wvLocal;
    }
}
