/* Stand-in for RongCloud IMKit 4.x (not served here): the user-info cache. A miss asks the app's
 * RongIM.UserInfoProvider (at most once per id every 30 s); refreshUserInfoCache fills the cache and redraws the IM views. */
package io.rong.imkit.userInfoCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final long ASK_AGAIN_MS = 30000;
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();

    private final Map<String, UserInfo> mCache = new ConcurrentHashMap<>();
    private final Map<String, Long> mAsked = new ConcurrentHashMap<>();
    private volatile RongIM.UserInfoProvider mProvider;
    private volatile boolean mCacheProvided;

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        mProvider = provider;
        mCacheProvided = isCacheUserInfo;
    }

    /** Cached info, else what the provider answers now (often null: it refreshes the cache later). */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = mCache.get(userId);
        if (info != null) {
            return info;
        }
        RongIM.UserInfoProvider provider = mProvider;
        if (provider == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Long asked = mAsked.get(userId);
        if (asked != null && now - asked < ASK_AGAIN_MS) {
            return null;
        }
        mAsked.put(userId, now);
        info = provider.getUserInfo(userId);
        if (info != null && mCacheProvided) {
            mCache.put(userId, info);
        }
        return info;
    }

    /** Main thread (IM views are redrawn). */
    public void setUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        mCache.put(info.getUserId(), info);
        RongIMClient.getInstance().notifyStoreChanged();
    }
}
