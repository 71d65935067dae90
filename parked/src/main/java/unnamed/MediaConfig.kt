/*
 * Holds one PickVisualMediaContract.MediaRequest, set through a builder whose mediaType is copied
 * into a fresh MediaConfig on build().
 */
package unnamed

public class MediaConfig {

    public var mediaType: PickVisualMediaContract.MediaRequest = PickVisualMediaContract.Default

    public class Builder {

        public var mediaType: PickVisualMediaContract.MediaRequest = PickVisualMediaContract.Default

        /**
         * Returns the builder for chaining; if never called, build() keeps PickVisualMediaContract.Default.
         */
        public fun mediaType(type: PickVisualMediaContract.MediaRequest) = apply {
            this.mediaType = type
        }

        /**
         * Each call creates a new MediaConfig, so changing the builder's mediaType afterwards
         * leaves configs already built unchanged.
         */
        public fun build(): MediaConfig {
            return MediaConfig().also {
                it.mediaType = mediaType
            }
        }
    }
}
