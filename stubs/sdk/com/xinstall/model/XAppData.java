/* Stand-in for the Xinstall SDK's XAppData (not served here): install or wake-up parameters (channel
 * code, custom data, wake-up time span). Empty (never null fields) when there is no attribution. */
package com.xinstall.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class XAppData {

    private final String channelCode;
    private final Map<String, String> extraData;
    private final long timeSpan;

    public XAppData() {
        this("", null, 0L);
    }

    public XAppData(String channelCode, Map<String, String> extraData, long timeSpan) {
        this.channelCode = channelCode != null ? channelCode : "";
        this.extraData = extraData != null
                ? Collections.unmodifiableMap(new HashMap<>(extraData)) : Collections.<String, String>emptyMap();
        this.timeSpan = timeSpan;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    /** Wake-up only: time since the link was opened, in seconds. */
    public long getTimeSpan() {
        return timeSpan;
    }
}
