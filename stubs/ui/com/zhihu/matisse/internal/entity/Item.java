/* Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served here): one image of the device's MediaStore. */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

public class Item {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String path;
    /** Bytes. */
    public final long size;
    /** Pixels as MediaStore reports them (0 if unknown). */
    public final int width;
    public final int height;

    public Item(long id, String mimeType, Uri uri, String path, long size, int width, int height) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isGif() {
        return MimeType.GIF.checkType(mimeType);
    }
}
