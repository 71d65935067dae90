/*
 * Declares an abstract base whose only behavior comes from AbstractEventSource.
 */
package unnamed

abstract class BaseTask2 : AbstractEventSource()
