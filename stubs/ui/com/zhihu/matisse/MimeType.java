/* Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served here): the image mime types the picker can list. */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /** True if the MediaStore mime type string belongs to this type. */
    public boolean checkType(String mimeType) {
        return mMimeTypeName.equalsIgnoreCase(mimeType)
                || (this == BMP && "image/bmp".equalsIgnoreCase(mimeType))
                || (this == JPEG && "image/jpg".equalsIgnoreCase(mimeType));
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
