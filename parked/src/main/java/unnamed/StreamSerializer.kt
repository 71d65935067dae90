/*
 * Serializes a JsonStream.Streamable into a byte array, writing through buffered writers into
 * memory.
 */
package unnamed

import com.bugsnag.android.JsonStream
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.PrintWriter

fun toBytes(streamable: JsonStream.Streamable): ByteArray {
    ByteArrayOutputStream().use { outputStream ->
        val writer = PrintWriter(outputStream)
        val bufferedWriter = JsonStream(
            BufferedWriter(writer, 8192 /* buffer size */)
        )
        // Closing the JsonStream flushes the buffered writers into outputStream, so this must
        // finish before toByteArray.
        bufferedWriter.use { streamable.toStream(it) }

        return outputStream.toByteArray()
    }
}
