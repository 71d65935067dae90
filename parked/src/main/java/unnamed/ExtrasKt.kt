package unnamed

/**
 * The owner's default [CreationExtras], or [CreationExtras.Empty] if it provides none.
 */
inline val ViewModelStoreOwner.defaultViewModelCreationExtras: CreationExtras
get() = if (this is HasDefaultViewModelProviderFactory) {
// The smart cast makes this the member property, not this extension again.
this.defaultViewModelCreationExtras
} else {
CreationExtras.Empty
}
