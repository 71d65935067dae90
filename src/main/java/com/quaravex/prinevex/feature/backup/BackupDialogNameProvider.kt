/*
 * Supplies a class's JVM name, as returned by Class.getName, on each invoke.
 */
package com.quaravex.prinevex.feature.backup

import kotlin.reflect.KClass

// Ключ делегата — JVM-имя класса.
class BackupDialogNameProvider(
    val targetClass: KClass<*>
) : () -> String {
    override fun invoke(): String = targetClass.java.name
}
