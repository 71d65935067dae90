/*
 * Infix extension passing a channel and its error to ChannelFailureSupport.failChannel.
 */
package unnamed

infix fun ElementChannel<*>.fail(e: Throwable) {
    ChannelFailureSupport.failChannel(this, e)
}
