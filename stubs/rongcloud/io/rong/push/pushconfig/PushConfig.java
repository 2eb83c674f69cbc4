/* Stand-in for RongCloud push 4.x (not served here): third-party push settings (none are needed here). */
package io.rong.push.pushconfig;

public class PushConfig {

    private PushConfig() {
    }

    public static class Builder {
        public Builder() {
        }

        public PushConfig build() {
            return new PushConfig();
        }
    }
}
