/* Stand-in for the Xinstall SDK's XWakeUpListener (not served here): wake-up parameters, on the
 * main thread; data is never null (empty when there are none), error null on success. */
package com.xinstall.listener;

import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

public interface XWakeUpListener {

    void onWakeUpFinish(XAppData data, XAppError error);
}
