package com.quaravex.prinevex.feature.feeds.github

import unnamed.ic0
import unnamed.wz

/**
 * Builds the key "<id>_<sha>" from the fragment's directory.
 */
class FlowGithubDirIdLambda(private val fragment: FlowGithubDirFragment) : ic0<String>(0), wz<String> {
    override fun invoke(): String {
        // Example: id 42 and sha ab12 give the key "42_ab12".
        return FlowGithubDirFragment.dirOf(fragment).id + "_" + FlowGithubDirFragment.dirOf(fragment).sha
    }
}
