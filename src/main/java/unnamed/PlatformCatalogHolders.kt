package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The item lists PlatformCatalog keeps (mainItemList, secondaryItemList); nothing reads them yet. */
class ItemList

/** The coroutine scope PlatformCatalog.coroutineScope() hands out: the main-thread scope. */
object ScopeProvider {
    fun scope() = this

    fun provide(): CoroutineScope = MainScope()
}
