/*
 * Declares one method that supplies a RequestContext2 to its callers.
 */
package unnamed

interface Provider {
  fun requestContext(): RequestContext2
}
