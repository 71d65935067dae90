package unnamed

/** Posted when a payment's state changed; pages showing membership reload. */
class PaymentEvent
