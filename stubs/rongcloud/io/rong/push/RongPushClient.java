/* Stand-in for RongCloud push 4.x (not served here): push configuration is accepted and kept; no push channel exists here. */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static volatile PushConfig sPushConfig;

    public static void setPushConfig(PushConfig config) {
        sPushConfig = config;
    }

    public static PushConfig getPushConfig() {
        return sPushConfig;
    }
}
