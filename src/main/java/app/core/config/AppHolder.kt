/*
 * Accepts any constructor values without storing them; its companion, Factory, is empty.
 */
package app.core.config

class AppHolder(vararg values: Any?) {
    companion object Factory
}
