package unnamed

/** Posted on the event bus after images were added to a collection folder. */
class CollectChangedEvent
