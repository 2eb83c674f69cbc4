/* Stand-in for Tencent X5 WebChromeClient (not served here): the browser-UI callbacks the app
 * overrides; the X5 WebView stand-in forwards them from android.webkit. */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
