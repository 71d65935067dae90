package unnamed

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import unnamed.FileHelper.getFileType
import unnamed.FileHelper.withoutFileType

/**
 * The presenter of the pre-confirm page (UploadPreConfirmDialogFragment): the images waiting for the
 * user's confirmation, one upload task each for the chosen platform and quality.
 */
class PreuploadViewModel(application: Application) : AndroidViewModel(application) {

    val tasks = MutableLiveData<List<UploadTask>>(emptyList())

    /** Adds the images of [uris] that are not waiting yet, then runs [onAdded]. */
    fun handle(uris: UriListHolder, onAdded: () -> Unit) {
        val waiting = tasks.value.orEmpty()
        val time = System.currentTimeMillis()
        val added = uris.uris.filter { uri -> waiting.none { it.uri == uri.toString() } }.mapIndexed { index, uri ->
            val name = displayName(uri)
            // A task's id is a hash of its uri, the time and its place (uploaders name stored files by it).
            UploadTask(
                id = "${uri}_${time}_$index".hash(), pureName = name.withoutFileType(), mimeType = name.getFileType(),
                uri = uri.toString(), path = if (uri.scheme?.startsWith("http") == true) uri.toString() else name, quality = AppConfigurationRegistry.imageUploadQuality,
                // The save path chosen in the Qiniu, COS or Upyun settings, which their uploaders read from the task.
                savePath = when (AppConfigurationRegistry.imageUploadPlatform) {
                    "platform_qiniu" -> QiniuConfigurationRegistry.savePath
                    "platform_cos" -> CosConfigurationRegistry.savePath
                    "platform_upyun" -> UpyunRegistry.savePath
                    else -> ""
                }
            )
        }
        tasks.value = waiting + added
        onAdded()
    }

    private fun displayName(uri: Uri): String =
        getApplication<Application>().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty()
}
