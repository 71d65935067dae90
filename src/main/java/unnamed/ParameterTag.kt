/*
 * Declares a marker annotation that may be placed only on value parameters.
 */
package unnamed

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ParameterTag
