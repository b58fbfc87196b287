/*
 * Runnable that builds a WebView for the given activity, copies its default user agent into the
 * shared EvsalinUtil.userAgent, blanks it if it contains UNAVAILABLE, and ignores any exception.
 */
package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.webkit.WebView;

class UserAgentSetter implements Runnable {
    private final Activity activity;

    UserAgentSetter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EvsalinUtil.userAgent = new WebView(this.activity).getSettings().getUserAgentString();
            if (EvsalinUtil.userAgent.contains("UNAVAILABLE")) {
                EvsalinUtil.userAgent = "";
            }
        } catch (Exception e) {
        }

    }
}
