/*
 * Asynchronously resolves a label and save-path roots for one cloud, then hands both to the page
 * to display.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

internal class SavePathSpinnerCoroutine(
    private val cloud: XbtcCloud,
    private val page: PreuploadConfirmPage
) {
    suspend fun invoke(){
        val (label, cloudRoots) = SavePathResolver.resolveAsync(cloud, true)
        page.populatePathsOf(label, cloudRoots)
    }
}
