/*
 * Event holding only an id; as a data class, equality compares that id.
 */
package unnamed

data class OnMultiCloudEditEvent(val id: String)
