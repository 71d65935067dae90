/*
 * Defines three lock modes, whose ordinals run 0 to 2 in declaration order.
 */
package unnamed

enum class LockMode {
    SYNCHRONIZED, PUBLICATION, NONE;
}
