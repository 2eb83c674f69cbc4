/*
 * Gathers the device and app facts an install request carries, once per process. getInstance
 * builds the one instance, and its constructor reads the package version, Android ID, serial,
 * Wi-Fi hardware address, CPU, GLES version and screen size into public fields. Values the system
 * refuses or lacks are left as "" (or 0 for numbers) rather than null. The signing-certificate
 * fingerprint is worked out on first request and then cached. The context kept is the one given to
 * the first getInstance call, or its application context when there is one.
 */
package com.pelnotec.xinstall.internal.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The device facts sent with every install request (InstallClient.getCommonParams builds
 * {@link #params} from them once). Values the system no longer gives to apps stay "".
 */
public final class DeviceInfo {

    /**
     * Shared by every caller; created under the class lock in getInstance.
     */
    private static DeviceInfo sInstance;

    private final Context context;
    /**
     * Null until getCertFingerprint first runs; afterwards it holds "" or the fingerprint and is
     * never recomputed.
     */
    private String certFingerprint;

    /** Built once by InstallClient.getCommonParams. */
    public IdentityHashMap<String, String> params;
    /** Added to params last (may override built-in entries). */
    public Map<String, String> extraParams = new HashMap<>();

    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String packageName;
    public String versionName = "";
    public int versionCode;
    /** The telephony device id is not readable by ordinary apps (Android 10+). */
    public String deviceId = "";
    public String serialNumber = "";
    public String androidId = "";
    public String macAddress = "";
    public String buildId = Build.ID;
    public String buildDisplay = Build.DISPLAY;
    public String cpuInfo;
    public String gpuInfo = "";
    public int screenWidth;
    public int screenHeight;

    private DeviceInfo(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        // If the package lookup fails, versionName stays "" and versionCode stays 0.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName != null ? info.versionName : "";
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("no package info: " + e);
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id != null ? id : "";
        @SuppressWarnings("deprecation")
        String serial = Build.SERIAL;
        // Build.SERIAL reads as Build.UNKNOWN when apps may not see it; both that and null become
        // "".
        serialNumber = serial != null && !Build.UNKNOWN.equals(serial) ? serial : "";
        macAddress = readMacAddress();
        // Only the first, preferred ABI is kept. With hardware "h" and ABI "arm64-v8a" cpuInfo is
        // "h arm64-v8a"; with no ABI listed it is "h", because trim drops the trailing space.
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        cpuInfo = (Build.HARDWARE + " " + abi).trim();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo gl = am != null ? am.getDeviceConfigurationInfo() : null;
        // reqGlEsVersion packs the major version in the high 16 bits and the minor in the low 16,
        // so 0x00030002 becomes "OpenGL ES 3.2". A value of 0 means unknown and leaves gpuInfo "".
        if (gl != null && gl.reqGlEsVersion != 0) {
            gpuInfo = "OpenGL ES " + gl.getGlEsVersion();
        }
        // Pixel sizes of the display metrics, so width and height follow the orientation at the
        // moment of construction.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (sInstance == null) {
            // Only the first call creates the instance, and later contexts are ignored. The
            // application context, when available, is kept instead of the caller's.
            sInstance = new DeviceInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** SHA-1 of the app's signing certificate as upper-case hex pairs joined by ':' ("" if unknown). */
    @SuppressWarnings("deprecation")
    public synchronized String getCertFingerprint() {
        if (certFingerprint == null) {
            // Set to "" before trying, so a failed lookup is cached too and later calls return ""
            // without retrying.
            certFingerprint = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] signatures = info.signatures;
                if (signatures != null && signatures.length > 0) {
                    // Only the first signature is hashed. SHA-1 gives 20 bytes, written as 20
                    // two-digit pairs with 19 colons: 59 characters in all.
                    byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                    StringBuilder text = new StringBuilder();
                    for (byte b : digest) {
                        if (text.length() > 0) {
                            text.append(':');
                        }
                        // The mask turns a negative byte such as -1 into 255, which prints as
                        // "FF".
                        text.append(String.format("%02X", b & 0xff));
                    }
                    certFingerprint = text.toString();
                }
            } catch (Exception e) {
                DebugLog.log("no certificate fingerprint: " + e);
            }
        }
        return certFingerprint;
    }

    /** The Wi-Fi interface's hardware address, when the system shows it. */
    private static String readMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0, in any letter case, is used; all other interfaces
                // are skipped.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                // The first wlan0 found decides the result: if it has no readable address, the
                // method returns "" without looking further.
                if (address == null) {
                    return "";
                }
                StringBuilder text = new StringBuilder();
                for (byte b : address) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    // Six address bytes give the usual form "AA:BB:CC:DD:EE:FF".
                    text.append(String.format("%02X", b & 0xff));
                }
                return text.toString();
            }
        } catch (Exception e) {
            // Any failure, including a null interface enumeration, falls through to "".
            DebugLog.log("no network interfaces: " + e);
        }
        return "";
    }
}
