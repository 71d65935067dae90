/*
 * Supplies a fragment-bound LazyHandle built from the checks, required flag and transformer given
 * to the constructor.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentArgumentDelegate<T>(@JvmField val valueCheck: ValueCheck,
                                  @JvmField val required: Boolean,
                                  @JvmField val transformer: Transformer2,
                                  @JvmField val fallbackCheck: ValueCheck)
    : PropertyDelegate<Fragment, LazyHandle<T>>() {

    override fun getValue(thisRef: Fragment, property: PropertyRef): LazyHandle<T> {
        // Each read asks the factory again, wrapping valueCheck in NameSupplier and keying the
        // handle on PreuploadState.
        return FragmentDelegates.factory().create(thisRef, property, fallbackCheck, NameSupplier(valueCheck), TypeKeys.key(PreuploadState::class.java), required, transformer)
    }
}
