/* Stand-in for Tencent X5 SslErrorHandler (not served here): answers a certificate error, forwarded
 * to the android.webkit handler. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
