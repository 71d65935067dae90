/*
 * Supplies a String on demand: each invocation asks ClassResolver for the held ValueCheck's class
 * and returns its name.
 */
package com.quaravex.prinevex.feature.collect.dir

import unnamed.ClassResolver
import unnamed.Function0
import unnamed.FunctionBase
import unnamed.ValueCheck

class DirNameProvider constructor(private val check: ValueCheck) : FunctionBase<String>(0), Function0<String> {
    override fun invoke(): String {
        return ClassResolver.resolveClass(this.check).name
    }
}
