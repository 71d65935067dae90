/*
 * Holds a license name and its URL string; as a data class, equality compares both fields by
 * value.
 */
package unnamed

data class OpenLicenseModel(
    val name:String,
    val url:String
)
