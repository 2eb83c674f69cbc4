/* Stand-in for youth Banner 1.4 (not served here): indicator position value the app uses. */
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
