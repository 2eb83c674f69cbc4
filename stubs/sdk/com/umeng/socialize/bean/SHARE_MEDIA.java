/* Stand-in for Umeng U-Share SHARE_MEDIA (not served here): the platforms the app logs in with or
 * shares to. */
package com.umeng.socialize.bean;

/**
 * The real U-Share enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
