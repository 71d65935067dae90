package unnamed

/** Rebuilds the OSS client for the region with this label (what AliossConfigureDialog calls `AliossManager.updateRegion`); an unknown label leaves the client as it is. */
fun OssUploader.updateRegion(label: String) {
    OssUploader.Region.values().firstOrNull { it.displayName == label }?.let { initConfig(it.endpoint) }
}
