package com.basic.baselibs.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.basic.baselibs.app.BaseAppConfig;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates {@code GlideApp} from it.
 * Images are cached on disk under {@link BaseAppConfig#DISK_CACHE_NAME} in the cache dir.
 */
@GlideModule
public final class BaseAppGlideModule extends AppGlideModule {

    /** 250 MiB */
    static final long DISK_CACHE_SIZE = 250L * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Resolves to getCacheDir()/DISK_CACHE_NAME, the folder ImageCacheUtil measures. Past 250
        // MiB the least recently used entries are evicted.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,
                BaseAppConfig.DISK_CACHE_NAME, DISK_CACHE_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide does not look up modules in manifest meta-data, so this annotated module is the
        // only configuration.
        return false;
    }
}
