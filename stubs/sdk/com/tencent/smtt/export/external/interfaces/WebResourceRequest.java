/* Stand-in for Tencent X5 WebResourceRequest (not served here): the request a page made, read from
 * the android.webkit one. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();
}
