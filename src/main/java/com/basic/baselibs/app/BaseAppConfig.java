/*
 * Holds the name used for the app's disk cache.
 */
package com.basic.baselibs.app;

public class BaseAppConfig {

    public static final String DISK_CACHE_NAME = "MYCache"; // 磁盘缓存的名称

}
