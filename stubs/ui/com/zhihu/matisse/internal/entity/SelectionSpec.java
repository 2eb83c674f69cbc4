/* Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served here): options of the picker being opened (engine, filters
   and listener are not Parcelable, so the picker activity reads them from here). */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {

    private static SelectionSpec sCurrent = new SelectionSpec();

    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public boolean countable;
    public int maxSelectable = 1;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public final List<Filter> filters = new ArrayList<>();
    public int gridExpectedSize;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
    public OnSelectedListener onSelectedListener;

    public static SelectionSpec newInstance() {
        return new SelectionSpec();
    }

    public static SelectionSpec getCurrent() {
        return sCurrent;
    }

    public static void setCurrent(SelectionSpec spec) {
        sCurrent = spec;
    }
}
