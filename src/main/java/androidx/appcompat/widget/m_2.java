package androidx.appcompat.widget;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the installation screen (layout/activity_main). */
public final class m_2 {
    public final ConstraintLayout a;
    public final WebView b;

    public m_2(ConstraintLayout root, WebView webView) {
        this.a = root;
        this.b = webView;
    }
}
