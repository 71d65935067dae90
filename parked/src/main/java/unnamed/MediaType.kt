/*
 * Builds a MediaConfig whose only configured setting is the given media request.
 */
package unnamed

fun toMediaConfig(mediaType: PickVisualMediaContract.MediaRequest) =
    MediaConfig.Builder()
        .mediaType(mediaType)
        .build()
