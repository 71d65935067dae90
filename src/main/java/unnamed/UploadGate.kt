package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

// Written from its callers in ImageUploadFragment (onStart, uploadImages): a pair of "may upload" and the
// message shown when not. The platforms are those GetTaskLiveDataCoroutine has an uploader for.
private val dispatchedPlatforms = setOf(
    "platform_hello", "platform_qiniu", "platform_chevereto", "platform_lsky", "platform_niupic", "platform_upyun",
    "platform_cos", "platform_github", "platform_diy", "platform_alioss", "platform_smms_register", "platform_ucloud",
)

fun String.isValidImagePlatform(): Pair<Boolean, String> =
    if (this in dispatchedPlatforms) true to "" else false to appContext().getString(R.string.upload_platform_unsupported, this)

/** Whether the page may upload now, with the stored platform; the message says why not. */
fun uploadResultState(): Pair<Boolean, String> = AppConfigurationRegistry.imageUploadPlatform.isValidImagePlatform()
