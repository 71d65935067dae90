/*
 * Configures Glide's caches. The memory cache and bitmap pool are sized from Glide's own
 * device-based estimate, and a fixed-size disk cache sits in app-internal storage. Glide calls
 * applyOptions while it builds its instance, and the chosen sizes are logged in megabytes.
 */
package com.quaravex.prinevex.core.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool as SizedBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory as InternalDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache as SizedMemoryCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator as MemorySizeEstimator
import com.bumptech.glide.module.AppGlideModule as BaseGlideModule

class ConfigModule: BaseGlideModule() {
    /**
     * CACHE_SIZE is 300 * 1024 * 1024 = 314572800 bytes, and the L suffix keeps the product a
     * Long.
     */
    companion object{
        // 300 MB disk cache
        private const val CACHE_SIZE = 300 * 1024 * 1024L
    }
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        // A single estimate supplies both budgets, so the memory cache and bitmap pool come from
        // the same calculation.
        val memoryCache = MemorySizeEstimator.Builder(context).build()
        val memoryCacheSize = memoryCache.memoryCacheSize
        builder.setMemoryCache(
            SizedMemoryCache(memoryCacheSize.toLong())
        )
        val bitmapPoolSize = memoryCache.bitmapPoolSize
        builder.setBitmapPool(
            SizedBitmapPool(bitmapPoolSize.toLong())
        )
        builder.setDiskCache(
            InternalDiskCacheFactory(context, CACHE_SIZE)
        )
        // Multiplying by 1.0f forces float division, so CACHE_SIZE logs as 300.0m.
        Log.d("ConfigModule", "glide: MemoryCache = ${memoryCacheSize * 1.0f / 1024 / 1024}m, bitmapPoolSize = ${bitmapPoolSize * 1.0f / 1024 / 1024}m, maxDiskSize = ${CACHE_SIZE * 1.0f / 1024 / 1024}m")
    }
}
