package unnamed

class ListUtils2<E> {
  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <E> asHolder(holder: Any? = null): Any? {
      return holder
    }

    /**
     * Adds [element] to a holder that is either empty (`null`), a single element or an [ArrayList].
     */
    @JvmStatic
    fun accumulate(o: Any?, element: Any?): Any? {
      // Holder states: null means empty, one element is held bare, two or more use an ArrayList.
      // Adding null to an empty holder leaves it empty.
      val accumulate = when (o) {
        null -> asHolder<Any?>(element)
        is ArrayList<*> -> {
          (o as ArrayList<Any?>).add(element)
          asHolder<Any?>(o)
        }
        else -> {
          ArrayList<Any?>(4).also {
            it.add(o)
            it.add(element)
          }.let {
            asHolder<Any?>(it)
          }
        }
      }
      return accumulate
    }
  }
}
