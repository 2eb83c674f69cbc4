/* Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos, not served here): receives the picked photos. */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    /**
     * @param photos     the picked photos, in the order they were picked
     * @param isOriginal whether the user asked for originals (always false: the files are never resized)
     */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
