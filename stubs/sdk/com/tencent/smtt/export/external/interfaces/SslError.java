/* Stand-in for Tencent X5 SslError (not served here): the certificate error of a page, read from
 * the android.webkit one. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();

    String getUrl();
}
