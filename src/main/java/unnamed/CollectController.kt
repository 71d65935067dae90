package unnamed

import androidx.fragment.app.Fragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.persistence.sqlitedb.CollectDao
import com.quaravex.prinevex.persistence.sqlitedb.DBCollect
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The collection pages' data: the local collection (DB_GLOBAL's CollectDao); [api] is Bmob's copy. */
class CollectController(val api: CollectApi) {
    fun database(): CollectDao = DB_GLOBAL.collectDao()

    /** A page of the collected images, all of them or of the folder named [dirName], with links in the chosen style. */
    fun loadImages(dirName: String, page: Int): Pair<List<ImageModel>, Cursor> {
        val style = TemplateFormatter.findLinkStyle()
        val rows = if (DBCollectDir.isDefault(dirName)) database().getPagedCollect(page)
        else database().getDirWithCollects(database().getCollectDir(dirName)?.id ?: "").flatMap { it.collects }
        val images = rows.map { ImageModel.fromDBCollect(it, TemplateFormatter.buildLink(it.id, it.path, it.fileName, it.url, style), false) }
        return images to Cursor(DBCollectDir.isDefault(dirName) && (page + 1) * 15 < database().getCollectSize(), 15, page)
    }

    /** Takes the image out of the folder [dirName]; a missing folder (the feed of all) deletes the collect. */
    fun removeImage(id: String, dirName: String) = database().deleteCollect(id, database().getCollectDir(dirName)?.id ?: "")

    /**
     * Adds [collect] to the local collection and links it to its folder (`dirName`), the stored folder row of that name when
     * there is one (a renamed folder keeps the id of its first name). [fragment] is the calling page.
     */
    suspend fun addCollect(collect: Collect, fragment: Fragment) = withContext(Dispatchers.IO) {
        database().addCollect(DBCollect.from(collect), database().getCollectDir(collect.dirName) ?: DBCollectDir.from(CollectDir(name = collect.dirName)))
    }
}
