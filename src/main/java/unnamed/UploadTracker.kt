package unnamed

/** The event map of a finished upload: how it ended (1 bulk, 2 single) and the host it went to. */
fun trackMapOf(type: Int, platform: String): Map<String, String> = mapOf("type" to type.toString(), "platform" to platform)

/** MainViewModel.getTracker(): hands upload events to the analytics stand-in. */
class UploadTracker {
    fun push(event: Map<String, String>) = EventTracker.track("upload", *event.toList().toTypedArray())
}
