/*
 * Adds settable free-disk, free-memory, orientation and time values to the base device info, and
 * writes them after the base fields.
 */
package unnamed

import com.bugsnag.android.JsonStream
import java.util.Date

/**
 * 设备的相关数据及当前状态。
 *
 * 有个别字段可设置。
 */
class DeviceMetadata(
        buildInfo: BuildInfo,
        jailbroken: Boolean?,
        id: String?,
        locale: String?,
        totalMemory: Long?,
        runtimeVersions: Map<String, Any?>?,

        var freeDisk: Long?,
        var freeMemory: Long?,
        var orientation: String?,
        var time: Date?
) : DeviceInfoBase(
        buildInfo,
        buildInfo.cpuAbis,
        jailbroken,
        id,
        locale,
        totalMemory,
        runtimeVersions
) {

    override fun write(writer: JsonStream) {
        super.write(writer)

        writer.name("freeDisk").value(freeDisk)
        writer.name("freeMemory").value(freeMemory)
        writer.name("orientation").value(orientation)

        // The local copy lets the null check hold for the mutable property, so the time key is
        // written only when a time is set.
        val date = time
        if (date != null) {
            writer.name("time").value(date)
        }
    }
}
