package unnamed

// Written from its callers (the first commit's ImageUploadFragment.4 `platformDisplayName(platform)`,
// SettingsViewModel's `getString(platform)` on the upload-platform row, TextViewUpdater's label): the
// host's name as the upload target picker lists it (PlatformCatalog.cloudSettings), or the stored id
// when no entry has it.
fun platformDisplayName(platform: String): String =
    PlatformCatalog.cloudSettings().firstOrNull { it.id == platform }?.name ?: platform
