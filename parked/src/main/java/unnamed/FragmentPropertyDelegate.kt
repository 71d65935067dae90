/*
 * Supplies a fragment property's value through LazyDelegates, tied to UploadHistoryState and built
 * by the stored transformer.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentPropertyDelegate(
    val check: ValueCheck,
    val enabled: Boolean,
    val transformer: Transformer2,
    val fallbackCheck: ValueCheck
) : PropertyDelegate() {
    /**
     * Every read calls delegate again with the same check, fallback class name provider and
     * enabled flag.
     */
    override fun getValue(fragment: Fragment, property: jb0): qc0 =
        LazyDelegates.provide().delegate(
            fragment,
            property,
            check,
            ClassNameProvider(fallbackCheck),
            ClassReferences.of(UploadHistoryState::class.java),
            enabled,
            transformer
        )
}
