package unnamed

import com.quaravex.prinevex.model.BmobPointer
import com.quaravex.prinevex.model.CdKey
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the unused keys of the requested type, creates new keys where needed
 * and copies the key values, one per line.
 */
class CopyCdKeysCoroutine(
    private val keyListViewModel: DebugCdkeyViewModel,
    private val listState: DebugCdkeyViewModel.ListState
) {

    suspend fun run(scope: CoroutineScope) {
        // Only the first 500 keys are fetched, so unused keys beyond that range are never reused;
        // a null result counts as no keys.
        val (keys) = keyListViewModel.api.queryCdKeys(0, 500)
        val cdKeyList = keys?.filter {
            !it.isUsed && it.type == CdKeyUtil.typeOf(listState.keyType)
        } ?: emptyList()
        if (listState.reuseExisting) {
            if(cdKeyList.size >=  listState.pageSize){
                // Enough unused keys exist, so the first pageSize are copied and nothing is
                // created.
                val subList = cdKeyList.subList(0, listState.pageSize)
                subList.map { it.value }.join("\n").copyToClipboard()
                // A zero delay still posts the task to run later on the UI thread's queue.
                AppUtil.run { UiThread.handler.postDelayed(CopyKeyTask(false, subList), 0L) }
                return
            }else{
                // Not enough unused keys: keep them and create the missing ones
                val keyText = cdKeyList.map {
                    it.value
                }.toMutableList()
                // Creates only the shortfall, e.g. pageSize 10 with 4 unused keys gives 6 new
                // ones.
                val leftCount = listState.pageSize - cdKeyList.size

                for (i in 0 until leftCount) {
                    val key = CdKeyUtil.encode(keyListViewModel.keyGenerator.generate(2131821070.resolveText()))
                    val (_, body, state) = keyListViewModel.api.createCdKey(
                        CdKey(
                            createBy = BmobPointer(className = "_User", objectId = ""),
                            isUsed = false,
                            value = key,
                            type = CdKeyUtil.typeOf(listState.keyType)
                        )
                    )
                    state.let {
                        // A failed creation is skipped without retry, so fewer than pageSize lines
                        // may be copied.
                        if(it.isSuccess){
                            keyText.add(key)
                        }
                    }
                }
                keyText.join("\n").copyToClipboard()
                AppUtil.run { UiThread.handler.postDelayed(KeyCopyPoster(false, keyText), 0L) }
            }
        } else {
            // Create every key anew
            val keyText = ArrayList<String>()
            // Keys are created one request at a time, in order.
            for (i in 0 until listState.pageSize) {
                val key = CdKeyUtil.encode(keyListViewModel.keyGenerator.generate(2131821070.resolveText()))
                val (_, body, state) = keyListViewModel.api.createCdKey(
                    CdKey(
                        createBy = BmobPointer(className = "_User", objectId = ""),
                        isUsed = false,
                        value = key,
                        type = CdKeyUtil.typeOf(listState.keyType)
                    )
                )
                state.let {
                    if(it.isSuccess){
                        keyText.add(key)
                    }
                }
            }
            keyText.join("\n").copyToClipboard()
            AppUtil.run { UiThread.handler.postDelayed(NewKeyCopyPoster(false, keyText), 0L) }
        }
    }
}
