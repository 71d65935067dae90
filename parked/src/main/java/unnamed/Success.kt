/*
 * Holds a value, passing it to Resource with flags true and false and a null last argument.
 */
package unnamed

data class Success<T>(@JvmField val value: T) : Resource<T>(true, false, value, null) {
    override fun getValue(): T {
        return value;
    }
}
