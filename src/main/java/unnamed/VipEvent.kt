package unnamed

/** Posted when a host's paid settings (Hello, UCloud, a restored backup) change, so pages re-check which hosts are usable. */
class VipEvent
