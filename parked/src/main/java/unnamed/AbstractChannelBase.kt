/*
 * Declares an abstract class that adds no members to its supertype.
 */
package unnamed

abstract class AbstractChannelBase : jj
