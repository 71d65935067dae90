/*
 * Turns a Kotlin class reference into its Java class name, e.g. nested classes come out as
 * Outer$Inner.
 */
package com.quaravex.prinevex.feature.uploading

import kotlin.reflect.KClass

fun get(kClass: KClass<*>): String {
    val clazz = kClass.java
    return clazz.name
}
