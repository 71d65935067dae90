/*
 * Holds a named text entry with a secondary label, flag and image id, and gives it field-by-field
 * equality, a matching hash and a readable string.
 */
package unnamed

class TextPreference(
    val name: String,
    val subName: CharSequence = "",
    override val forceInvalidFlag: Long = Long.MIN_VALUE,
    val image: Int = 0
) : StoreDefaults()
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is TextPreference) return false
        
        if (!name.contentEquals(other.name)) return false
        // Uses the runtime type's equals, so a String and a StringBuilder with the same text count
        // as different.
        if (subName != other.subName) return false
        if (forceInvalidFlag != other.forceInvalidFlag) return false
        if (image != other.image) return false
        
        return true
    }
    
    override fun hashCode(): Int
    {
        var result = name.hashCode()
        // Folds each compared field in with multiplier 31, keeping the hash consistent with
        // equals.
        result = 31 * result + subName.hashCode()
        result = 31 * result + forceInvalidFlag.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }
    
    override fun toString(): String
    {
        return "TextPreference(name=$name, subName=$subName, forceInvalidFlag=$forceInvalidFlag, image=$image)"
    }
}
