/* Stand-in for the Xinstall SDK's XInstallListener (not served here): install parameters, on the
 * main thread; data is never null (empty when there are none), error null on success. */
package com.xinstall.listener;

import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

public interface XInstallListener {

    void onInstallFinish(XAppData data, XAppError error);
}
