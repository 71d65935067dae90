package unnamed

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.JsonStream
import java.io.IOException
import java.util.Date

/**
 * Entries written by toStream use the keys "timestamp", "name", "type" and "metaData"; the message
 * goes out under "name".
 */
class Breadcrumb : JsonStream.Streamable {

    @JvmField
    var message: String
    @JvmField
    var type: BreadcrumbType
    @JvmField
    var metadata: MutableMap<String, Any?>
    @JvmField
    val timestamp: Date

    /**
     * Create a new breadcrumb with a given message, type and metadata
     *
     * @param message    the message to attach
     * @param type       the type of breadcrumb
     * @param metadata   the metadata to attach to the breadcrumb
     * @param timestamp  the time at which this breadcrumb was left
     */

    constructor(
        message: String, type: BreadcrumbType,
        metadata: MutableMap<String, Any?>,
        timestamp: Date
    ) {
        this.message = message
        this.type = type
        // The caller's map is kept by reference, so its later changes show up in this breadcrumb.
        this.metadata = metadata
        this.timestamp = timestamp
    }

    /**
     * Create a new manual breadcrumb with the current timestamp and a given message
     *
     * @param message    the message to attach
     */

    constructor(message: String) : this(message, BreadcrumbType.MANUAL, mutableMapOf(), Date())

    @Throws(IOException::class)
    override fun toStream(writer: JsonStream) {
        writer.beginObject()
        writer.name("timestamp").value(timestamp)
        writer.name("name").value(message)
        writer.name("type").value(type.toString())
        writer.name("metaData")
        writer.value(metadata, true)
        writer.endObject()
    }
}
