package unnamed

/** Posted when the several-configurations page (MultiCloudFragment) closes. */
class MultiCloudClosedEvent
