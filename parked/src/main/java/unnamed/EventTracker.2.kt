/*
 * Passes two fixed event names to track, adding the caller's type to the pay event.
 */
package unnamed

class EventTracker {

    fun trackEnterPrime() = track("enter_prime")

    fun trackClickPrimePay(type: String) = track("click_prime_pay",
        EventParams.param("type", type))
}
