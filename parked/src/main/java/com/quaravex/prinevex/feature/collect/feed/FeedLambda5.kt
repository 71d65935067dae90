package com.quaravex.prinevex.feature.collect.feed

/**
 * No-argument callback that forwards to [CollectFeedFragment] with an empty text.
 */
class FeedLambda5(@JvmField val fragment: CollectFeedFragment) :
    kotlin.jvm.internal.Lambda<kotlin.Unit>(0),
    Function0<kotlin.Unit>
{

    override fun invoke() {
        this.step()
    }

    /**
     * The text argument is always the same empty literal, never input from the caller.
     */
    fun step() {
        CollectFeedFragment.onFeedTextAction(fragment, "")
    }

}
