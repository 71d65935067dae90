/*
 * Holds a fixed placeholder, the bytes of a double-quoted text, for a converter whose stream
 * reading always throws.
 */
package unnamed

import java.io.InputStream
import java.lang.reflect.Type

class ObjectPlaceholderConverter : Codecs.Converter<Map<String, Any?>> {

    @JvmField
    val placeholder: ByteArray = "\"[OBJECT]\"".toByteArray()

    override fun fromStream(context: Map<String, Any?>, manifest: Type, stream: InputStream): Any? {
        throw UnsupportedOperationException()
    }
}
