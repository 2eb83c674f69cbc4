/* Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos, not served here): album options, then start() opens the
   picker and hands the picked photos to the SelectCallback. */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class AlbumBuilder {

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final WeakReference<FragmentActivity> mActivity;
    private final boolean mShowCamera;
    private final ImageEngine mImageEngine;
    private String mAuthority;
    private int mCount = 1;

    public AlbumBuilder(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        mActivity = new WeakReference<>(activity);
        mShowCamera = isShowCamera;
        mImageEngine = imageEngine;
    }

    /** FileProvider authority used to hand camera shots to the camera app. */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        mAuthority = fileProviderAuthority;
        return this;
    }

    /** Most photos the user may pick. */
    public AlbumBuilder setCount(int selectorMaxCount) {
        mCount = selectorMaxCount;
        return this;
    }

    /** Opens the picker; callback.onResult gets the picked photos when the user confirms (nothing on cancel). */
    public void start(final SelectCallback callback) {
        FragmentActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        EasyPhotosActivity.sImageEngine = mImageEngine;
        Intent intent = new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA, mShowCamera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, mAuthority);
        // The result comes back through the activity's result registry; the launcher is dropped once used.
        final AtomicReference<ActivityResultLauncher<Intent>> holder = new AtomicReference<>();
        holder.set(activity.getActivityResultRegistry().register(
                "EasyPhotos#" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder.get().unregister();
                        Intent data = result.getData();
                        if (result.getResultCode() != Activity.RESULT_OK || data == null || callback == null) {
                            return;
                        }
                        ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                        callback.onResult(photos != null ? photos : new ArrayList<Photo>(),
                                data.getBooleanExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false));
                    }
                }));
        holder.get().launch(intent);
    }
}
