/* Stand-in for RongCloud push 4.x (not served here): the channel a push came through. */
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, OPPO, VIVO, FCM
}
