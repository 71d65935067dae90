/*
 * Sets Glide's caches: the memory cache and bitmap pool take sizes computed from the device, and
 * the disk cache lives in the app's internal cache directory with a fixed 300 MB limit. A text
 * summary of all three sizes in megabytes is then built.
 */
package com.selrolix.lazycook.io.engine.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

/**
 * The Glide config.
 */
@GlideModule
internal class ConfigModule : AppGlideModule() {
    companion object

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The calculator derives both byte budgets from the device's memory and screen.
        val calculator: MemorySizeCalculator = MemorySizeCalculator.Builder(context).build()
        val maxMemoryCacheSize: Long = calculator.memoryCacheSize.toLong()
        builder.setMemoryCache(LruResourceCache(maxMemoryCacheSize))
        val maxBitmapPoolSize: Long = calculator.bitmapPoolSize.toLong()
        builder.setBitmapPool(LruBitmapPool(maxBitmapPoolSize))
        // 300 MB, that is 314,572,800 bytes.
        val maxDiskSize = 300 * 1024 * 1024L
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, maxDiskSize))
        // Multiplying by 1F forces float division, so 1,572,864 bytes gives "1.5m" instead of a
        // truncated "1m".
        val memoryCache = "${maxMemoryCacheSize * 1F / 1024 / 1024}m"
        val bitmapPoolSize = "${maxBitmapPoolSize * 1F / 1024 / 1024}m"
        val maxSize = "${maxDiskSize * 1F / 1024 / 1024}m"
        val msg = "glide: MemoryCache = $memoryCache, bitmapPoolSize = $bitmapPoolSize, maxDiskSize = $maxSize"
    }
}
