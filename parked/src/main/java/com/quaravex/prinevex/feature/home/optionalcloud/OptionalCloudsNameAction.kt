/*
 * A callback that returns the Java class name ClassResolver gives for the held ValueCheck.
 */
package com.quaravex.prinevex.feature.home.optionalcloud

import unnamed.ClassResolver
import unnamed.ValueCheck

class OptionalCloudsNameAction(private val valueCheck: ValueCheck) : () -> String {
    override fun invoke(): String {
        return ClassResolver.toJavaClass(valueCheck).name
    }
}
