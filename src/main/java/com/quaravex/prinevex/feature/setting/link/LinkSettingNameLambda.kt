package com.quaravex.prinevex.feature.setting.link

import kotlin.reflect.KClass

/** Produces the delegate key from the JVM name of the given class. */
class LinkSettingNameLambda(
    private val viewModelClass: KClass<*>
) : () -> String {
    /**
     * Uses the JVM binary name, so nested classes appear as Outer$Inner.
     */
    override fun invoke(): String = viewModelClass.java.name
}
