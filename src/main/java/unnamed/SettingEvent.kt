package unnamed

/** Posted when a setting changed elsewhere; the settings list is built again. */
class SettingEvent
