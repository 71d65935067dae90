/*
 * Fetches up to 500 cd keys from the API and keeps those that are not expired and whose type256
 * matches the requested key type. It then gathers pageSize key strings and copies them to the
 * clipboard, joined by newlines. With useCache on, matching keys are reused and only the shortfall
 * is generated and posted; with it off, every key is generated and posted. Each branch ends by
 * posting a KeyCopyPoster to the main handler with zero delay.
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.BmobPointer
import com.quaravex.prinevex.model.CdKey
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.utils.getResString
import kotlinx.coroutines.CoroutineScope
import unnamed.KeyCopyPoster
import unnamed.KeyCopyPoster as CopyKeyTask
import unnamed.KeyCopyPoster as NewKeyCopyPoster

/**
 * Loads the unused keys of the requested type, creates new keys where needed
 * and copies the key values, one per line.
 */
class CopyCdKeysCoroutine(
    private val keyListViewModel: DebugCdkeyViewModel,
    private val listState: DebugCdkeyViewModel.ListState
) {

    suspend fun run(scope: CoroutineScope) {
        val (keys) = keyListViewModel.api.getCdKeys(0, 500)
        // A null key list from the response becomes an empty list, so every requested key is then
        // generated.
        val cdKeyList = keys?.filter {
            !it.isExpired && it.type256 == CdKeyUtil.typeOf(listState.keyType)
        } ?: emptyList()
        if (listState.useCache) {
            // With pageSize 10 and 14 matching keys, the first 10 are copied and no key is
            // created.
            if(cdKeyList.size >=  listState.pageSize){
                val subList = cdKeyList.subList(0, listState.pageSize)
                subList.map { it.key }.joinToString("\n").copyToClipboard()
                // This poster receives the CdKey objects themselves, while the other branches pass
                // key strings.
                AppUtil.run { MainHandlerProvider().postDelayed(CopyKeyTask(false, subList), 0L) }
                return
            }else{
                // Not enough unused keys: keep them and create the missing ones
                val keyText = cdKeyList.map {
                    it.key
                }.toMutableList()
                // With 7 matching keys and pageSize 10, this gives 3 keys to generate.
                val leftCount = listState.pageSize - cdKeyList.size

                for (i in 0 until leftCount) {
                    val key = CdKeyUtil.encode(keyListViewModel.keyGenerator.generate(getResString(R.string.cdkey_chars)))
                    val (body, state) = keyListViewModel.api.postCdKey(
                        CdKey(
                            user = BmobPointer(className = "_User", objectId = ""),
                            isExpired = false,
                            key = key,
                            type256 = CdKeyUtil.typeOf(listState.keyType)
                        )
                    )
                    state.let {
                        // A key is kept only when its post succeeds, so failed posts leave the
                        // copied list shorter than pageSize.
                        if(it.isSuccess){
                            keyText.add(key)
                        }
                    }
                }
                keyText.joinToString("\n").copyToClipboard()
                AppUtil.run { MainHandlerProvider().postDelayed(KeyCopyPoster(false, keyText), 0L) }
            }
        } else {
            // Create every key anew
            val keyText = ArrayList<String>()
            // A pageSize of zero or less skips the loop, and an empty string is copied.
            for (i in 0 until listState.pageSize) {
                val key = CdKeyUtil.encode(keyListViewModel.keyGenerator.generate(getResString(R.string.cdkey_chars)))
                val (body, state) = keyListViewModel.api.postCdKey(
                    CdKey(
                        user = BmobPointer(className = "_User", objectId = ""),
                        isExpired = false,
                        key = key,
                        type256 = CdKeyUtil.typeOf(listState.keyType)
                    )
                )
                state.let {
                    if(it.isSuccess){
                        keyText.add(key)
                    }
                }
            }
            keyText.joinToString("\n").copyToClipboard()
            AppUtil.run { MainHandlerProvider().postDelayed(NewKeyCopyPoster(false, keyText), 0L) }
        }
    }
}
