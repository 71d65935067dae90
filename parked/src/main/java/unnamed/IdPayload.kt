package unnamed

import android.util.JsonReader
import android.util.JsonToken
import com.bugsnag.android.JsonStream
import java.io.IOException

/**
 * Holds a single id and writes it to Bugsnag's JSON stream as `{"id": ...}`.
 */
class IdPayload(val id: String?) : JsonStream.Streamable {
    /**
     * Always writes one object holding only the "id" key.
     */
    @Throws(IOException::class)
    override fun toStream(writer: JsonStream) {
        writer.beginObject()
        writer.name("id")
        writer.value(id)
        writer.endObject()
    }

    companion object Parser {
        // Reads only the first entry of the object; it is taken as the id when its name is "id".
        fun parse(reader: JsonReader): IdPayload {
            reader.beginObject()
            // An empty object, or a first name other than "id", gives a null id.
            val id = if (reader.hasNext() && "id" == reader.nextName()) {
                if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
            } else null
            return IdPayload(id)
        }
    }
}
