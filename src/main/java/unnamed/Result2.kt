/*
 * Declares an empty covariant interface, so a Result2<Sub> can be used as a Result2<Super>.
 */
package unnamed

interface Result2<out R>
