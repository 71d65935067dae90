package unnamed

/** Posted when a pull has restored the host configurations. */
class ConfigRestoredEvent
