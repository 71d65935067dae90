package unnamed

public class MediaConfig {

    public var mediaType: MediaContract.MediaType = MediaContract.Default

    public class Builder {

        public var mediaType: MediaContract.MediaType = MediaContract.Default

        /**
         * Returns the builder for chaining; if never called, build() keeps MediaContract.Default.
         */
        public fun mediaType(type: MediaContract.MediaType) = apply {
            this.mediaType = type
        }

        public fun build(): MediaConfig {
            return MediaConfig().also {
                it.mediaType = mediaType
            }
        }
    }
}
