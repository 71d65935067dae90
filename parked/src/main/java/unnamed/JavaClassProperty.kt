/*
 * Singleton property built with a null argument, exposing its name as constant.
 */
package unnamed

object JavaClassProperty : PropertyBase(null) {
	const val PROPERTY_NAME = "javaClass"
}
