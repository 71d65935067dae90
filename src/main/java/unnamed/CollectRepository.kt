package unnamed

import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.persistence.sqlitedb.DBCollect
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The images to collect. */
data class CollectBody(val list: List<Collect>)

/** Collects images in the local collection (DB_GLOBAL's CollectDao). */
object CollectRepository {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun save(body: CollectBody) = GlobalScope.launch(Dispatchers.IO) {
        body.list.forEach { DB_GLOBAL.collectDao().addCollect(DBCollect.from(it)) }
    }
}
