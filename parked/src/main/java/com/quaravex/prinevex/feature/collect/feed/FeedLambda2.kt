/*
 * Adapts a fragment into a zero-argument function that runs its second feed action.
 */
package com.quaravex.prinevex.feature.collect.feed

/**
 * No-argument callback that forwards to [CollectFeedFragment].
 */
class FeedLambda2(@JvmField val fragment: CollectFeedFragment) :
    kotlin.jvm.internal.Lambda<kotlin.Unit>(0),
    Function0<kotlin.Unit>
{

    override fun invoke() {
        this.step()
    }

    fun step() {
        // Runs on every invocation and keeps no state between calls.
        CollectFeedFragment.onSecondFeedAction(fragment)
    }

}
