/*
 * Declares an abstract base that joins ErrorHandler and CoroutineContextElement and adds no
 * members.
 */
package unnamed

abstract class AbstractEventSource : ErrorHandler(), CoroutineContextElement
