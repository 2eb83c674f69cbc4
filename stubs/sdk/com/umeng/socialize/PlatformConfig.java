/* Stand-in for Umeng U-Share PlatformConfig (not served here): the platform app ids App registers
 * (kept only; no platform is contacted). */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    /**
     * Only the ids are kept; U-Share also keeps the secrets.
     */
    private static final Map<String, String> sKeys = new HashMap<>();

    public static synchronized void setWeixin(String appId, String appSecret) {
        sKeys.put("weixin", appId);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        sKeys.put("qq", appId);
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sKeys.put("sina", appKey);
    }
}
