/*
 * Core client that holds device, app and cache state for talking to the install server. It builds
 * request URLs and a shared map of common parameters. It merges server JSON replies into the
 * InstallResponse passed in, then persists that response and the install id. setAppKey must run
 * before buildUrl, getCommonParams or either handler, because each of them uses appKey. The two
 * handlers treat a prohibit flag differently: handleResponse stores a permanent flag in
 * preferences, and handleResponseWithExpiry records a time limit in the cache store.
 */
package com.pelnotec.xinstall.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnotec.xinstall.internal.store.InstallIdStore;
import com.pelnotec.xinstall.internal.model.InstallResponse;
import com.pelnotec.xinstall.internal.config.ServerConfig;
import com.pelnotec.xinstall.internal.util.AppInfo;
import com.pelnotec.xinstall.internal.util.DeviceInfo;
import com.pelnotec.xinstall.internal.util.ThreadPools;

import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 与 server 交互的核心业务客户端
 *
 */
public class InstallClient {

    /**
     * Only buildUrl reads this: any value other than the one it checks selects
     * ServerConfig.baseUrl.
     */
    private String mode = "";

    protected String appKey;
    protected Context              context;
    protected CacheStore           cacheStore;
    protected InstallHandler       callback;
    protected DeviceInfo           deviceInfo;
    protected AppInfo              systemInfo;
    protected ThreadPoolExecutor   executor;
    protected InstallResponse      response;
    protected InstallIdStore       installIdStore;
    /**
     * Starts from the permanent flag in the cache store; handleResponse can set it to true, and
     * nothing here sets it back to false.
     */
    protected boolean              prohibited;

    public InstallClient(Context context, InstallHandler callback, InstallResponse response, CacheStore cacheStore) {
        this.context = context;
        this.callback = callback;
        this.response = response;
        this.cacheStore = cacheStore;
        executor = ThreadPools.getExecutor();
        deviceInfo = DeviceInfo.getInstance(context);
        systemInfo = AppInfo.getInstance(context);
        installIdStore = InstallIdStore.getInstance(context);
        prohibited = cacheStore.isProhibitedForever();
    }

    /**
     * With appKey "abc" and url "init", the result is the base URL followed by
     * "/xinstall/app/android/abc/init".
     */
    public final String buildUrl(String url) {

        if(mode.equals("dddd")){
            return String.format("%s/xinstall/app/android/%s/%s", ServerConfig.resolveBaseUrl(), appKey, url);
        }else{
            return String.format("%s/xinstall/app/android/%s/%s", ServerConfig.baseUrl, appKey, url);
        }

    }

    /**
     * Returns the same cached map on every call, so any change a caller makes to it carries over
     * into later calls. Keys are compared by reference; the repeated literal keys below are the
     * same interned string each time, so each call replaces the previous installId and isx
     * entries.
     */
    public final IdentityHashMap<String, String> getCommonParams() {
        DeviceInfo deviceInfo = this.deviceInfo;
        // device parameters are built once and cached on the DeviceInfo
        if (deviceInfo.params == null) {
            deviceInfo.params = new IdentityHashMap<>();
            deviceInfo.params.put("os", "Android");
            deviceInfo.params.put("brand", deviceInfo.brand);
            deviceInfo.params.put("model", deviceInfo.model);
            deviceInfo.params.put("pkg", deviceInfo.packageName);
            deviceInfo.params.put("version", deviceInfo.versionName);
            deviceInfo.params.put("deviceId", deviceInfo.deviceId);
            deviceInfo.params.put("serialNumber", deviceInfo.serialNumber);
            deviceInfo.params.put("androidId", deviceInfo.androidId);
            deviceInfo.params.put("macAddress", deviceInfo.macAddress);
            deviceInfo.params.put("certFinger", deviceInfo.getCertFingerprint());
            deviceInfo.params.put("width", String.valueOf(deviceInfo.screenWidth));
            deviceInfo.params.put("height", String.valueOf(deviceInfo.screenHeight));
            deviceInfo.params.put("versionCode", String.valueOf(deviceInfo.versionCode));
            deviceInfo.params.put("apiVersion", "1.0.9");
            deviceInfo.params.put("buildId", deviceInfo.buildId);
            deviceInfo.params.put("buildDisplay", deviceInfo.buildDisplay);
            deviceInfo.params.put("cpuInfo", deviceInfo.cpuInfo);
            deviceInfo.params.put("gpuInfo", deviceInfo.gpuInfo);
            // Extra parameters are copied only when the map is first built, so extraParams entries
            // added later never appear.
            deviceInfo.params.putAll(deviceInfo.extraParams);
        }
        IdentityHashMap<String, String> map = deviceInfo.params;
        // The stored id is read only when the response has none; otherwise an empty string is
        // sent. So if the response already holds an id, isx becomes "true", while a saved id found
        // in the store gives "false".
        String installId = TextUtils.isEmpty(response.installId) ? installIdStore.getInstallId(appKey) : "";
        map.put("installId", installId);
        // The null check covers the store returning no id.
        map.put("isx", installId == null || installId.trim().isEmpty() ? "true" : "false");
        return map;
    }

    public final Context getContext() {
        return context;
    }

    public final void setAppKey(String key) {
        appKey = key;
    }

    public final InstallHandler getCallback() {
        return callback;
    }

    /**
     * Null or empty JSON is ignored. Otherwise the parsed reply is merged into the shared response
     * object, so other holders of that object see the update.
     */
    public final void handleResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        InstallResponse response = InstallResponse.parse(json);
        this.response.update(response, true);
        Boolean prohibit = response.getProhibit();
        // A true prohibit flag is written to preferences as permanent; a missing or false flag
        // leaves any earlier one in place.
        if (prohibit != null && prohibit) {
            CacheStore cacheStore = this.cacheStore;
            try {
                SharedPreferences.Editor editor = cacheStore.preferences.edit();
                editor.putBoolean("prohibit_forever", true);
                editor.apply();
            } catch (Exception e) {}
            prohibited = true;
        }
        // The merged object is what gets saved, not the reply just parsed.
        cacheStore.saveResponse(this.response);
        this.response.finishUpdate();
        if (!TextUtils.isEmpty(this.response.installId)) {
            installIdStore.saveInstallId(appKey, this.response.installId);
        }
    }

    public final InstallResponse getResponse() {
        return response;
    }

    /**
     * Works like handleResponse but merges with the false flag and turns prohibit into a time
     * limit. A true flag starts an expiry, false clears it, and a missing flag leaves the expiry
     * unchanged.
     */
    public final void handleResponseWithExpiry(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        InstallResponse re = InstallResponse.parse(json);
        this.response.update(re, false);
        Boolean prohibit = re.getProhibit();
        if (prohibit != null) {
            if (prohibit) {
                // An expiry that is already recorded is not pushed back by later prohibit replies.
                if (cacheStore.getProhibitExpiry() == 0) {
                    // Reads the duration from the merged field, not from the parsed reply. For
                    // example, 3600 gives an expiry one hour from now, in epoch milliseconds.
                    long delay = response.prohibitDuration;
                    Calendar c = Calendar.getInstance();
                    // The int cast keeps only the low 32 bits, so durations above
                    // Integer.MAX_VALUE seconds wrap around.
                    c.add(Calendar.SECOND, (int) delay);
                    long expiry = c.getTime().getTime();
                    cacheStore.setProhibitExpiry(expiry);
                }
            } else {
                cacheStore.setProhibitExpiry(0L);
            }
        }
        cacheStore.saveResponse(response);
        response.finishUpdate();
        if (!TextUtils.isEmpty(response.installId)) {
            installIdStore.saveInstallId(appKey, response.installId);
        }
    }

    public final String getAppKey() {
        return appKey;
    }

    public final CacheStore getCacheStore() {
        return cacheStore;
    }

    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public final AppInfo getSystemInfo() {
        return systemInfo;
    }

    public final ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
