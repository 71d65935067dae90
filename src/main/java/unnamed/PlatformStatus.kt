package unnamed

// Written from its caller (the Coding feed's loadContent): whether [platform]'s feed may list, and the message when not.
// Coding's feed lists the configuration it is opened with; the other platforms answer as the upload gate does.
fun platformStatus(platform: String): Pair<Boolean, String> =
    if (platform == "platform_coding") true to "" else platform.isValidImagePlatform()
