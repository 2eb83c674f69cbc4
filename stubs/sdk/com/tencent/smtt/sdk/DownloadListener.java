/* Stand-in for Tencent X5 DownloadListener (not served here): told when a link is a download,
 * forwarded from android.webkit. */
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
