/*
 * A zero-argument callback that returns the name of the class ClassResolver resolves for the
 * stored type.
 */
package com.quaravex.prinevex.feature.setting

import unnamed.ClassResolver
import unnamed.Function0
import unnamed.FunctionBase
import unnamed.ValueCheck

class ClassNameAction(@JvmField val type: ValueCheck) : FunctionBase<String>(0), Function0<String> {
  override fun invoke(): String {
    return ClassResolver.resolve(type).name
  }
}
