package unnamed

/** Posted after the SM.MS token is saved, so pages that list SM.MS images reload with it. */
class TokenUpdatedEvent
