package com.quaravex.prinevex.feature.collect.feed

/**
 * No-argument callback that forwards to the action target of [CollectFeedFragment].
 */
class FeedLambda1(@JvmField val fragment: CollectFeedFragment) :
    kotlin.jvm.internal.Lambda<kotlin.Unit>(0),
    Function0<kotlin.Unit>
{

    override fun invoke() {
        this.step()
    }

    /**
     * Looks up the action target on every call, so a target replaced after construction is still
     * used.
     */
    fun step() {
        CollectFeedFragment.getFeedActionTarget(fragment).runAction()
    }

}
