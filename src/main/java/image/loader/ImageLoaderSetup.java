/*
 * Builds a fixed Universal Image Loader configuration and installs it in the ImageLoader
 * singleton. The configuration has LIFO task queues, two three-thread executors, a 2 MiB LRU
 * memory cache that keeps one size per URI, and a disk cache bounded to 10 MiB and 100 files. It
 * also fetches the advertising identifier through AdvertisingIdTask once and answers later
 * requests from the cached value.
 */
package image.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ads.AdvertisingIdReceiver;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageLoaderSetup {

    public static void initialize(Context context) {
        // The builder keeps its fields private: the values this method reads back stay in locals and
        // reach the builder through its setters.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        boolean denyMultipleSizes = true;
        Executor taskExecutor = null;
        Executor cachedTaskExecutor = null;
        // Both executors are null at this point, so no warning is logged, and default executors
        // are created further down.
        if (!(taskExecutor == null && cachedTaskExecutor == null)) {
            L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // LIFO makes the executors created below run the newest queued request first.
        QueueProcessingType tasksProcessingOrder = QueueProcessingType.LIFO;
        builder.tasksProcessingOrder(tasksProcessingOrder);
        MemoryCache memoryCache = new WeakMemoryCache();
        // 2097152 bytes is 2 MiB. The LRU cache drops the least recently used bitmaps once their
        // total size passes it.
        memoryCache = new LruMemoryCache(2097152);
        DiskCache diskCache = null;
        if (diskCache != null) {
            L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 10485760 bytes is 10 MiB. Together with the 100-file count below, these two limits bound
        // the LRU disk cache, which evicts when either is exceeded.
        long diskCacheSize = 10485760;
        if (diskCache != null) {
            L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        int diskCacheFileCount = 100;
        ImageLoader loader = ImageLoader.getInstance();
        if (taskExecutor == null) {
            // createExecutor(3, 3, order) builds a pool of three threads at priority 3 whose queue
            // follows the given order.
            builder.taskExecutor(DefaultConfigurationFactory.createExecutor(3, 3, tasksProcessingOrder));
        }
        if (cachedTaskExecutor == null) {
            // A second pool serves images already in the disk cache, so they are not queued behind
            // downloads.
            builder.taskExecutorForCachedImages(DefaultConfigurationFactory.createExecutor(3, 3, tasksProcessingOrder));
        }
        if (diskCache == null) {
            FileNameGenerator nameGenerator = new HashCodeFileNameGenerator();
            // With false the internal cache directory is used. The uil-images folder under it
            // becomes the reserve directory for the disk cache.
            File cacheDir = StorageUtils.getCacheDirectory(context, false);
            File imagesDir = new File(cacheDir, "uil-images");
            // If the subfolder is missing and cannot be created, images are stored directly in the
            // cache directory.
            if (!imagesDir.exists() && !imagesDir.mkdir()) {
                imagesDir = cacheDir;
            }
            if (diskCacheSize > 0L || diskCacheFileCount > 0) {
                // With true, external storage is preferred where it is available, so the limited
                // cache's primary directory may differ from the reserve one.
                File preferredDir = StorageUtils.getCacheDirectory(context, true);
                File preferredImagesDir = new File(preferredDir, "uil-images");
                File limitedDir = !preferredImagesDir.exists() && !preferredImagesDir.mkdir() ? preferredDir : preferredImagesDir;
                try {
                    // The LruDiskCache constructor throws IOException when it cannot open its
                    // storage. The error is logged, and diskCache stays null for the fallback
                    // below.
                    diskCache = new LruDiskCache(limitedDir, imagesDir, nameGenerator, diskCacheSize, diskCacheFileCount);
                } catch (IOException e) {
                    L.e(e);
                }
            }
            // Without limits, or when the limited cache fails, an unbounded cache is used
            if (diskCache == null) {
                diskCache = new UnlimitedDiskCache(StorageUtils.getCacheDirectory(context, true), imagesDir, nameGenerator);
            }
            builder.diskCache(diskCache);
        }
        if (memoryCache == null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
            int memoryClass = activityManager.getMemoryClass();
            if (largeHeap) {
                memoryClass = activityManager.getLargeMemoryClass();
            }
            memoryCache = new LruMemoryCache((memoryClass * 1048576) / 8);
        }
        if (denyMultipleSizes) {
            // The fuzzy key comparator compares keys by URI, so caching a new size of an image
            // evicts the other sizes held for that URI.
            memoryCache = new FuzzyKeyMemoryCache(memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
        }
        builder.memoryCache(memoryCache);
        builder.imageDownloader(new BaseImageDownloader(context));
        // false turns off the decoder's logging.
        builder.imageDecoder(new BaseImageDecoder(false));
        DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder();
        // An empty options builder gives the library's default display options for every request
        // that supplies none.
        builder.defaultDisplayImageOptions(defaultOptionsBuilder.build());
        ImageLoaderConfiguration configuration = builder.build();
        // Locking on the singleton keeps two concurrent initializations from both installing an
        // engine; init logs a warning and keeps the first configuration when one is installed.
        synchronized (loader) {
            L.d("Initialize ImageLoader with configuration");
            loader.init(configuration);
        }
    }

    /**
     * Starts a background lookup only while no identifier is cached; otherwise it answers the
     * callback at once on the calling thread. AsyncTask.execute must run on the main thread. Calls
     * made before the first lookup finishes each start their own task, and a null callback is
     * allowed.
     */
    public static void loadAdvertisingId(Context context, AdvertisingIdReceiver callback) {
        if (TextUtils.isEmpty(AdvertisingIdTask.cachedAdvertisingId)) {
            AdvertisingIdTask advertisingIdTask = new AdvertisingIdTask(context, callback);
            advertisingIdTask.execute();
        } else if (callback != null) {
            callback.onAdvertisingId(AdvertisingIdTask.cachedAdvertisingId);
        }
    }
}
