/*
 * startSingleLocate always does its work on the main thread. It cancels the previous request and
 * takes the current mRequestId as this request's id. It then either resolves a fresh enough
 * last-known fix, or asks one provider for updates with a timeout and keeps an older fix as
 * fallback. resolve() reverse-geocodes on the thread pool, and deliverLater() posts the answer
 * back to the main thread, where deliver() drops it unless the id still matches. stopLocate() and
 * onDestroy() bump the id and remove updates, so any answer in flight is discarded.
 */
package com.belledex.amap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.basic.baselibs.utils.LogUtils;
import com.belledex.utils.ThreadPoolUtil;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location on android.location: the newest last-known fix of the network, GPS or
 * passive provider, else a single update from the network or GPS provider; the city and province
 * come from the Geocoder when it has them. Answers on the main thread, with null when no location
 * can be had (no permission, no provider, timeout).
 */
public class LocationTask {

    private static final String TAG = "LocationTask";
    /** A last-known fix younger than this is used as it is. */
    private static final long MAX_LAST_KNOWN_AGE_MS = 10 * 60 * 1000L;
    /** Time to wait for a single update before answering null. */
    private static final long UPDATE_TIMEOUT_MS = 30 * 1000L;

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile LocationTask sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnLocationGetListener mListener;
    /**
     * Non-null while an update request is pending; removeUpdates() clears it, and the timeout
     * checks it to tell whether it still has work.
     */
    private LocationListener mUpdateListener;
    /** Bumped by every start and stop, so a late answer of an older request is dropped. */
    private int mRequestId;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            // A null update listener means a fix or a disabled provider already ended the request,
            // so the timeout does nothing.
            if (mUpdateListener != null) {
                int requestId = mRequestId;
                removeUpdates();
                LogUtils.d(TAG, "no location update in time");
                // Delivered directly, because this runnable already runs on the main thread
                // through mMainHandler.
                deliver(requestId, null);
            }
        }
    };

    private LocationTask(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first caller's context fixes the instance; contexts passed later are ignored.
     */
    public static LocationTask getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationTask.class) {
                if (sInstance == null) {
                    sInstance = new LocationTask(context);
                }
            }
        }
        return sInstance;
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        mListener = listener;
    }

    /**
     * Locates once; the answer always comes later on the main thread, to the listener set by
     * then.
     */
    public void startSingleLocate() {
        // Re-posts itself from other threads, so this method's work on the request state always
        // happens on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startSingleLocate();
                }
            });
            return;
        }
        // Bumps the id and drops any running request first, so the id read next belongs to this
        // request alone. For example, id 4 before becomes 5 after, and answers still tagged 4 are
        // dropped in deliver().
        stopLocate();
        final int requestId = mRequestId;
        if (mLocationManager == null || !hasPermission()) {
            // Posted rather than called, so the listener never hears back inside this call.
            deliverLater(requestId, null);
            return;
        }
        Location last = lastKnownLocation();
        // Example: a fix taken 5 minutes ago passes the 10-minute limit and is resolved at once.
        // One taken 12 minutes ago fails the check and is kept below as the fallback.
        if (last != null && System.currentTimeMillis() - last.getTime() <= MAX_LAST_KNOWN_AGE_MS) {
            resolve(requestId, last);
            return;
        }
        String provider = updateProvider();
        // No usable provider for updates: a stale fix is still answered, and with none the answer
        // is null.
        if (provider == null) {
            if (last != null) {
                resolve(requestId, last);
            } else {
                deliverLater(requestId, null);
            }
            return;
        }
        final Location fallback = last;
        mUpdateListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Ignores a callback that belongs to a request since stopped or replaced.
                if (requestId != mRequestId) {
                    return;
                }
                // Removing first unregisters the listener and cancels the timeout, so one request
                // yields one answer.
                removeUpdates();
                resolve(requestId, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (requestId != mRequestId) {
                    return;
                }
                removeUpdates();
                // The provider in use was turned off: fall back to the stale last-known fix if
                // there was one.
                if (fallback != null) {
                    resolve(requestId, fallback);
                } else {
                    deliverLater(requestId, null);
                }
            }
        };
        try {
            requestUpdates(provider, mUpdateListener);
            // The timeout is armed only after registration succeeded; removeUpdates() cancels it.
            mMainHandler.postDelayed(mTimeout, UPDATE_TIMEOUT_MS);
        } catch (SecurityException | IllegalArgumentException e) {
            LogUtils.e(TAG, "cannot request location: " + e.getMessage());
            removeUpdates();
            deliverLater(requestId, null);
        }
    }

    /**
     * Stops a running request; its answer is dropped.
     */
    public void stopLocate() {
        // Also reached from startSingleLocate, so every new request invalidates the previous one
        // even without an explicit stop.
        mRequestId++;
        removeUpdates();
    }

    /**
     * Stops locating and drops the listener.
     */
    public void onDestroy() {
        stopLocate();
        // Later answers then find no listener; the singleton itself stays alive.
        mListener = null;
    }

    private boolean hasPermission() {
        // Coarse permission alone is enough here; updateProvider() separately requires fine
        // permission for GPS.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        Location best = null;
        // Checked in this order, but the newest fix by timestamp wins regardless of provider. For
        // example, a network fix at 1000 ms and a GPS fix at 2000 ms returns the GPS fix.
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Provider missing or not allowed: try the next one.
            }
        }
        return best;
    }

    /** The network provider when enabled, else GPS when enabled and allowed, else null. */
    private String updateProvider() {
        try {
            // Network wins whenever it is enabled, even when fine permission would allow GPS.
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return LocationManager.NETWORK_PROVIDER;
            }
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return LocationManager.GPS_PROVIDER;
            }
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "provider check failed: " + e.getMessage());
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates(String provider, LocationListener listener) {
        // Zero interval and zero distance ask for the first fix as soon as possible; callbacks
        // arrive on the main looper, where the id checks run.
        mLocationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
    }

    private void removeUpdates() {
        // Always cancels the timeout, even when no listener is registered.
        mMainHandler.removeCallbacks(mTimeout);
        if (mUpdateListener != null) {
            // The field is cleared before the system call, so a failing removeUpdates still leaves
            // the task with no pending request.
            LocationListener listener = mUpdateListener;
            mUpdateListener = null;
            try {
                mLocationManager.removeUpdates(listener);
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.e(TAG, "removeUpdates failed: " + e.getMessage());
            }
        }
    }

    /** Looks up city and province off the main thread, then answers. */
    private void resolve(final int requestId, final Location location) {
        // Coordinates are read on the calling thread, so the pool task only touches these copies.
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                PositionEntity entity = new PositionEntity();
                entity.latitue = latitude;
                entity.longitude = longitude;
                // City and province default to empty text when the geocoder is absent, fails or
                // finds nothing, so listeners still get the coordinates.
                entity.city = "";
                entity.province = "";
                if (Geocoder.isPresent()) {
                    try {
                        // Asks for at most one address, in the Chinese locale; getFromLocation
                        // blocks on I/O, which is why this runs on the pool.
                        List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                                .getFromLocation(latitude, longitude, 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            // Locality first, else the sub-admin area, for places whose city is
                            // reported at that level.
                            entity.city = nonNull(address.getLocality() != null
                                    ? address.getLocality() : address.getSubAdminArea());
                            entity.province = nonNull(address.getAdminArea());
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "geocoder failed: " + e.getMessage());
                    }
                }
                // Back to the main thread for the id check and the listener.
                deliverLater(requestId, entity);
            }
        });
    }

    private void deliverLater(final int requestId, final PositionEntity entity) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(requestId, entity);
            }
        });
    }

    /** On the main thread. */
    private void deliver(int requestId, PositionEntity entity) {
        // Drops answers of stopped or superseded requests.
        if (requestId != mRequestId) {
            return;
        }
        // Read at delivery time, so a listener set after starting still receives the answer.
        OnLocationGetListener listener = mListener;
        if (listener != null) {
            listener.onLocationGet(entity);
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
