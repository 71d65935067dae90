package unnamed

import com.quaravex.prinevex.R
import com.toolkit.core.utils.getResString

object UploadSettings {
    /**
     * The upload qualities (the entries of PlatformCatalog.ImageQuality, still parked): [id] is
     * the stored AppConfigurationRegistry.imageUploadQuality, 0 for the original image.
     */
    enum class PlatformCatalog(val label: String, val id: Int) {
        ORIGIN(getResString(R.string.quality_origin), 0),
        HIGH(getResString(R.string.quality_high), 100),
        MID(getResString(R.string.quality_mid), 80),
        LOW(getResString(R.string.quality_low), 60)
    }
}
