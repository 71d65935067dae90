/*
 * Wraps a TypedArray as a function from position to attribute index.
 */
package com.quaravex.prinevex.feature.base

import android.content.res.TypedArray

class TypedArrayIndexFunction(private val array: TypedArray) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return array.getIndex(index)
    }
}
