/*
 * A subscriber to request gets one Boolean. If every permission is already held, it gets true at
 * once. Otherwise the missing permissions are asked for on the main thread through a fragment
 * found by TAG or added to the activity. The fragment keeps a callback per request code and calls
 * it from onRequestPermissionsResult, and that callback emits the outcome and completes. Every
 * emission goes through answer, which does nothing once the subscriber is gone.
 */
package com.belledex.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.basic.baselibs.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks for runtime permissions through the Android permission API and answers with an
 * Observable: a headless fragment added to the activity makes the request and gets its result.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Emits once: true when every permission is granted (at once when they already are), false
     * when one is refused or the activity can no longer ask; then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // An empty or null list is an error, not an immediate true.
                if (permissions == null || permissions.length == 0) {
                    emitter.tryOnError(new IllegalArgumentException("RxPermissions.request needs at least one permission"));
                    return;
                }
                // Only the permissions not yet granted are asked for, so the dialog never repeats
                // permissions already held.
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    answer(emitter, true);
                    return;
                }
                Runnable ask = new Runnable() {
                    @Override
                    public void run() {
                        askMissing(missing.toArray(new String[0]), emitter);
                    }
                };
                // Fragment transactions and permission requests must run on the main thread; from
                // any other thread the request is posted there, so it runs later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ask.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(ask);
                }
            }
        });
    }

    /** On the main thread. */
    private void askMissing(String[] missing, final ObservableEmitter<Boolean> emitter) {
        // The subscriber may have disposed while the post was waiting; then nothing is asked.
        if (emitter.isDisposed()) {
            return;
        }
        RxPermissionsFragment fragment;
        // A fragment transaction can throw IllegalStateException if the activity is in the wrong
        // state; this is logged and treated like a gone activity, answering false.
        try {
            fragment = getFragment();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "cannot ask for permissions now: " + e.getMessage());
            fragment = null;
        }
        if (fragment == null) {
            answer(emitter, false);
            return;
        }
        fragment.requestPermissions(missing, new ResultCallback() {
            @Override
            public void onResult(boolean allGranted) {
                answer(emitter, allGranted);
            }
        });
    }

    /** The activity's permission fragment, added when missing; null when the activity is gone. */
    @Nullable
    private RxPermissionsFragment getFragment() {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return null;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return null;
        }
        // Reuses the fragment already attached under TAG, so each activity has at most one.
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) found;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        // commitNow attaches the fragment at once, so requestPermissions can be called on it right
        // after; AllowingStateLoss lets this work even after the activity's state was saved.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    /**
     * onNext and onComplete go together, so each subscriber sees exactly one value.
     */
    private static void answer(ObservableEmitter<Boolean> emitter, boolean granted) {
        if (!emitter.isDisposed()) {
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }

    interface ResultCallback {
        void onResult(boolean allGranted);
    }

    /**
     * Headless fragment that makes the permission requests of its activity.
     */
    public static class RxPermissionsFragment extends Fragment {

        /**
         * Callbacks waiting for an answer, keyed by the request code sent with each request; a
         * code is removed when its answer arrives.
         */
        private final SparseArray<ResultCallback> mPending = new SparseArray<>();
        /**
         * Request codes run 1 through 65535, keeping them within 16 bits.
         */
        private int mNextRequestCode = 1;

        public RxPermissionsFragment() {
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps the same fragment instance, with its pending callbacks, across configuration
            // changes.
            setRetainInstance(true);
        }

        @SuppressWarnings("deprecation")
        void requestPermissions(String[] permissions, ResultCallback callback) {
            int requestCode = mNextRequestCode;
            // Advances the code and wraps it: from 1 it goes to 1 % 65535 + 1 = 2, and from 65535
            // it goes to 0 + 1 = 1, so the next code is never 0.
            mNextRequestCode = mNextRequestCode % 0xFFFF + 1;
            mPending.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // A code with no stored callback, such as one left from an earlier fragment instance,
            // is ignored.
            ResultCallback callback = mPending.get(requestCode);
            if (callback == null) {
                return;
            }
            mPending.remove(requestCode);
            // An interrupted request answers with no results: that is a refusal.
            boolean allGranted = grantResults.length > 0 && grantResults.length == permissions.length;
            // Any single refusal makes the whole answer false.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            callback.onResult(allGranted);
        }
    }
}
