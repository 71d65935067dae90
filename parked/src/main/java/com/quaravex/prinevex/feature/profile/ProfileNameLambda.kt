package com.quaravex.prinevex.feature.profile

import unnamed.ClassResolver
import unnamed.FragmentWrapper

// Supplies the name of the wrapped class as a key.
class ProfileNameLambda(
    private val wrapper: FragmentWrapper
) : () -> String {

    /**
     * Resolved on each call, so the name is never cached here.
     */
    override fun invoke(): String = ClassResolver.resolveClass(wrapper).name
}
