package unnamed

import androidx.core.content.FileProvider

/**
 * FileProvider whose shareable paths come from the manifest's FILE_PROVIDER_PATHS meta-data.
 */
open class BaseFileProvider : FileProvider()
