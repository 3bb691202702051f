package image.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.activity.StorageDirs;

import ads.AdvertisingIdReceiver;

import basicdisk.BasicDiskCache;

import caching.DefaultMemoryCache;

import decode.DefaultDecoder;

import disk.cache.DiskCache;

import download.DefaultDownloader;

import imageloader.DisplayOptions;
import imageloader.ExecutorFactory;
import imageloader.ImageLoader;
import imageloader.LoaderConfiguration;
import imageloader.LoaderEngine;

import limiteddisk.LimitedDiskCache;

import logging.Logger;

import memorycache.SizedMemoryCache;

import naming.DefaultFileNameGenerator;

import utils.KeyComparator;

import wrappers.ComparingMemoryCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLoaderSetup {

    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicInteger(1);
    }

    /**
     * Only the first call takes effect. Later calls build a configuration, log a warning and leave
     * the loader unchanged.
     */
    public static void initialize(Context context) {
        LoaderConfiguration.Builder builder = new LoaderConfiguration.Builder(context);
        builder.denyMultipleSizes = true;
        if (!(builder.taskExecutor == null && builder.cachedTaskExecutor == null)) {
            Logger.log(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.tasksProcessingOrder = 1;
        builder.memoryCache = new DefaultMemoryCache();
        // This replaces the cache from the line above, so a 2 MiB cache is used. The memory-class
        // sizing further down therefore never runs from this method.
        builder.memoryCache = new SizedMemoryCache(2097152);
        if (builder.diskCache != null) {
            Logger.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // Both limits are positive, so the limited disk cache is attempted before any unbounded
        // fallback.
        builder.diskCacheSize = 10485760;
        if (builder.diskCache != null) {
            Logger.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        builder.diskCacheFileCount = 100;
        ImageLoader loader = ImageLoader.getInstance();
        if (builder.taskExecutor == null) {
            // Three core and three maximum threads. Cached images get their own pool of the same
            // size.
            builder.taskExecutor = ExecutorFactory.createExecutor(3, 3, builder.tasksProcessingOrder);
        } else {
            builder.customExecutor = true;
        }
        if (builder.cachedTaskExecutor == null) {
            builder.cachedTaskExecutor = ExecutorFactory.createExecutor(3, 3, builder.tasksProcessingOrder);
        } else {
            builder.customExecutorForCachedImages = true;
        }
        if (builder.diskCache == null) {
            if (builder.fileNameGenerator == null) {
                builder.fileNameGenerator = new DefaultFileNameGenerator();
            }
            Context context2 = builder.context;
            DefaultFileNameGenerator nameGenerator = builder.fileNameGenerator;
            long cacheSize = builder.diskCacheSize;
            int fileCount = builder.diskCacheFileCount;
            File cacheDir = StorageDirs.cacheDir(context2, false);
            File imagesDir = new File(cacheDir, "uil-images");
            // If the subdirectory cannot be created, images go straight into the cache directory.
            if (!imagesDir.exists() && !imagesDir.mkdir()) {
                imagesDir = cacheDir;
            }
            DiskCache diskCache = null;
            // The limited cache lives in the directory from cacheDir(context, true) and takes
            // imagesDir as its second directory. An IOException is only logged and leaves
            // diskCache null.
            if (cacheSize > 0L || fileCount > 0) {
                File preferredDir = StorageDirs.cacheDir(context2, true);
                File preferredImagesDir = new File(preferredDir, "uil-images");
                File limitedDir = !preferredImagesDir.exists() && !preferredImagesDir.mkdir() ? preferredDir : preferredImagesDir;
                try {
                    diskCache = new LimitedDiskCache(limitedDir, imagesDir, nameGenerator, cacheSize, fileCount);
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
            // Without limits, or when the limited cache fails, an unbounded cache is used
            if (diskCache == null) {
                diskCache = new BasicDiskCache(StorageDirs.cacheDir(context2, true), imagesDir, nameGenerator);
            }
            builder.diskCache = diskCache;
        }
        if (builder.memoryCache == null) {
            Context context2 = builder.context;
            ActivityManager activityManager = (ActivityManager) context2.getSystemService("activity");
            // When this flag bit is set, the large memory class is used instead.
            boolean largeHeap = (context2.getApplicationInfo().flags & 1048576) != 0;
            int memoryClass = activityManager.getMemoryClass();
            if (largeHeap) {
                memoryClass = activityManager.getLargeMemoryClass();
            }
            // One eighth of the memory class, in bytes. For example, a class of 64 gives 64 *
            // 1048576 / 8 = 8 MiB.
            builder.memoryCache = new SizedMemoryCache((memoryClass * 1048576) / 8);
        }
        if (builder.denyMultipleSizes) {
            // Runs after the cache is chosen, so the wrapper always sits around the final memory
            // cache.
            builder.memoryCache = new ComparingMemoryCache(builder.memoryCache, 7, new KeyComparator());
        }
        if (builder.downloader == null) {
            Context context3 = builder.context;
            builder.downloader = new DefaultDownloader(context3);
        }
        if (builder.decoder == null) {
            builder.decoder = new DefaultDecoder();
        }
        if (builder.displayOptions == null) {
            DisplayOptions.Builder defaultOptionsBuilder = new DisplayOptions.Builder();
            builder.displayOptions = new DisplayOptions(defaultOptionsBuilder);
        }
        LoaderConfiguration configuration = new LoaderConfiguration(builder);
        // Locking on the singleton keeps two concurrent initializations from both installing an
        // engine.
        synchronized (loader) {
            if (loader.configuration == null) {
                Logger.debug("Initialize ImageLoader with configuration");
                loader.engine = new LoaderEngine(configuration);
                loader.configuration = configuration;
            } else {
                Logger.log(5, null, "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
    }

    public static void loadAdvertisingId(Context context, AdvertisingIdReceiver callback) {
        // With no cached identifier, every call starts a new task, so overlapping calls can fetch
        // more than once. A cached value is delivered synchronously.
        if (TextUtils.isEmpty(AdvertisingIdTask.cachedAdvertisingId)) {
            AdvertisingIdTask advertisingIdTask = new AdvertisingIdTask(context, callback);
            Void[] voidArr = new Void[0];
            advertisingIdTask.execute(voidArr);
        } else if (callback != null) {
            callback.onAdvertisingId(AdvertisingIdTask.cachedAdvertisingId);
        }
    }
}
