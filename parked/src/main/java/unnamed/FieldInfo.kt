/*
 * Describes one field by its validity, index, name and FieldType.
 */
package unnamed

interface FieldInfo {

    fun isValid(): Boolean

    fun getIndex(): Int

    fun getName(): String

    fun getType(): FieldType

}
