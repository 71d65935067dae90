/*
 * Holds one ListHolder2, exposed as a plain Java field.
 */
package unnamed

class StateHolder4(@JvmField val state: ListHolder2)
