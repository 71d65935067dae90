/*
 * Builds snapshot file names as a UUID followed by a timestamp and "_v2.json", and reads the
 * timestamp back.
 */
package unnamed

import java.io.File
import java.util.UUID

class SnapshotFiles {
    companion object {
        @JvmStatic
        fun timestampOf(file: File): Long {
            val idx = file.name.indexOf("_")
            // The name starts with a 36-character UUID, followed by the timestamp.
            val raw = file.name.substring(36, idx)
            // Returns -1 when the text between the UUID and the underscore is not a valid Long.
            return raw.toLongOrNull() ?: -1
        }

        @JvmStatic
        fun newName(): String = buildName(System.currentTimeMillis(), UUID.randomUUID().toString())

        /**
         * For example, timestamp 1700 gives the 36-character UUID followed by "1700_v2.json", and
         * timestampOf reads that name back as 1700.
         */
        fun buildName(timestamp: Long, uuid: String): String = "${uuid}${timestamp}_v2.json"
    }
}
