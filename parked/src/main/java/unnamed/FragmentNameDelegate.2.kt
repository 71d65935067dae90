package unnamed

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Supplies a lazily created value for a fragment property. The value is
 * keyed by the name of [fallback].
 */
class FragmentNameDelegate(
    val check: KClass<*>,
    val enabled: Boolean,
    val transformer: Transformer2,
    val fallback: KClass<*>
) : PropertyDelegate<Fragment>() {

    /**
     * Passes the fallback class wrapped in a lambda, so its name is read only when the provider
     * invokes it. SmmsState is always the state type.
     */
    override operator fun getValue(
        thisRef: Fragment, property: KProperty<*>
    ): Lazy<*> = delegateFactory.provider()
        .lazyValue(
            thisRef,
            property,
            check,
            FragmentNameLambda(
                fallback
            ),
            SmmsState::class,
            enabled,
            transformer
        )
}
