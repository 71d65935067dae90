/*
 * Works as a one-argument function object: the untyped invoke casts its argument and hands it to
 * the typed invoke. The typed invoke turns viewModelClass into a Java class and builds an mz from
 * the fragment and its R0() result. It then passes these, together with UploadPreConfirmState's
 * class and keyClass's Java class name, to a single mj0 call and returns that call's result. The
 * three constructor values are kept unchanged and read again on every call, so each call builds a
 * new mz.
 */
package unnamed

import androidx.fragment.app.Fragment

class UploadPreConfirmLambda(
    val viewModelClass: xa0,
    val fragment: Fragment,
    val keyClass: xa0
) : ic0(1), yz {

    /**
     * The key string depends only on keyClass, so two instances built with the same keyClass pass
     * the same name, while the flag passed alongside it is always false.
     */
    operator fun invoke(zi: zi0): gj0 {
        val options: mj0 = mj0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb
        val c: Class<*> = va0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(viewModelClass)
        // mask 24: the last two constructor parameters keep their defaults
        val route: mz = mz(fragment.R0(),
            ui0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                fragment), fragment, null, null, 24, null)
        // mask 16: the boolean parameter keeps its default
        return mj0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
            options, c, UploadPreConfirmState::class.java, route,
            va0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(keyClass)
                .getName(), false, zi, 16, null)
    }

    override fun invoke(o: Any?): Any? {
        // The as cast throws for any argument that is not a non-null zi0, so callers of this
        // untyped entry must pass a zi0.
        return invoke(o as zi0)
    }
}
