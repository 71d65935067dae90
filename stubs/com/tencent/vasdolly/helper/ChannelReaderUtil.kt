// Replaces VasDolly's ChannelReaderUtil (com.tencent.vasdolly:helper, not served): reads the
// channel that a packaging step wrote into the APK Signing Block under id 0x881155ff.
package com.tencent.vasdolly.helper

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ChannelReaderUtil {
    private const val CHANNEL_BLOCK_ID = 0x881155ff.toInt()

    fun getChannel(context: Context): String? {
        val apk = File(context.applicationInfo.sourceDir ?: return null)
        if (!apk.isFile) return null
        return try {
            RandomAccessFile(apk, "r").use { readChannel(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun readChannel(file: RandomAccessFile): String? {
        // End of central directory record: the last 22 bytes when the zip has no comment.
        val eocd = file.length() - 22
        if (eocd < 0) return null
        val centralDirOffset = buffer(file, eocd + 16, 4).int.toLong() and 0xffffffffL
        // The signing block ends with its size (8 bytes) and the magic "APK Sig Block 42" (16 bytes).
        val footer = buffer(file, centralDirOffset - 24, 24)
        val blockSize = footer.long
        val magic = ByteArray(16).also { footer.get(it) }
        if (String(magic, Charsets.US_ASCII) != "APK Sig Block 42") return null
        val pairsStart = centralDirOffset - blockSize - 8 + 8
        val pairs = buffer(file, pairsStart, (blockSize - 24).toInt())
        while (pairs.remaining() >= 12) {
            val length = pairs.long
            val id = pairs.int
            val value = ByteArray((length - 4).toInt()).also { pairs.get(it) }
            if (id == CHANNEL_BLOCK_ID) return String(value, Charsets.UTF_8)
        }
        return null
    }

    private fun buffer(file: RandomAccessFile, position: Long, size: Int): ByteBuffer {
        val bytes = ByteArray(size)
        file.seek(position)
        file.readFully(bytes)
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }
}
