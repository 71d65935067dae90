package unnamed

import androidx.lifecycle.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_4.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm

/** Collects this stream with an observer for the given page. */
public suspend fun EventStream.preuploadLifecycleCollector(
    eventId: EventId,
    lifecycle: wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm,
    fragment: PreuploadConfirmPage,
): Unit = collect(PreuploadEventObserver(false, eventId, lifecycle, fragment))
