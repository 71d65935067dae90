// Replaces the maker's unpublished com.quaravex.viewmodelktx library: a Lazy tied to a LifecycleOwner, made at ON_CREATE at the latest.
package com.quaravex.viewmodelktx

import com.quaravex.ktx.ViewModelLifecycleAwareLazy

/** `val x by LifecycleAwareLazy(this) { ... }`: the same lazy as [ViewModelLifecycleAwareLazy]. */
typealias LifecycleAwareLazy<T> = ViewModelLifecycleAwareLazy<T>
