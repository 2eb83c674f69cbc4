/* Stand-in for the Xinstall SDK's XInstallAdapter (not served here): hands only the data on (empty
 * data when there was an error). */
package com.xinstall.listener;

import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

public abstract class XInstallAdapter implements XInstallListener {

    @Override
    public void onInstallFinish(XAppData data, XAppError error) {
        onInstall(data != null ? data : new XAppData());
    }

    public abstract void onInstall(XAppData data);
}
