/*
 * Backs a String property on a Fragment by passing each read to the shared DelegateStore, along
 * with a getter that returns wrapper's JVM class name.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class FragmentNameDelegate(
    val wrapper: KClass<*>,
    val enabled: Boolean,
    val transformer: Transformer,
    val fallback: KClass<*>
) : PropertyDelegate<Fragment, String>() {
    /**
     * The result is a Lazy<String> rather than the String itself.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Lazy<String> {
        return DelegateStore.getInstance().getValue(
            thisRef,
            property,
            enabled,
            FragmentNameGetter(wrapper),
            HelloFragmentStateImpl::class,
            transformer,
            fallback
        )
    }
}
