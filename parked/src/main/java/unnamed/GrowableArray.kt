/*
 * Stores values by index in an atomic array that is replaced by a larger copy when a write lands
 * past its end. Reads take the volatile reference once and give null beyond its length.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableArray<T>(capacity: Int) {
	@Volatile
	private var array = AtomicReferenceArray<T>(capacity)
	fun put(index: Int, value: T) {
		val currentArray = array
		val currentSize = currentArray.length()
		if (index < currentSize) {
			currentArray.set(index, value)
		} else {
			// Passes newCapacity both index + 1 and double the old length: for example, old length
			// 4 and index 9 give (10, 8).
			val arr = AtomicReferenceArray<T>(newCapacity(index + 1, currentSize * 2))
			for (i in 0 until currentSize) {
				arr.set(i, currentArray.get(i))
			}
			arr.set(index, value)
			array = arr
		}
	}

	fun at(index: Int): T? {
		val currentArray = array
		return if (index < currentArray.length()) currentArray.get(index) else null
	}

	val size: Int
		get() = array.length()
}
