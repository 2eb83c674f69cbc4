/* Stand-in for the Xinstall SDK's XWakeUpAdapter (not served here): hands only the data on (empty
 * data when there was an error). */
package com.xinstall.listener;

import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

public abstract class XWakeUpAdapter implements XWakeUpListener {

    @Override
    public void onWakeUpFinish(XAppData data, XAppError error) {
        onWakeUp(data != null ? data : new XAppData());
    }

    public abstract void onWakeUp(XAppData data);
}
