/*
 * Describes a named callable with parameter info and a return type, invoked with positional
 * arguments through call or keyed by FieldInfo through callBy.
 */
package unnamed

public interface CallableFunction<out R> {
    public val name: String

    public val parameters: List<FieldInfo>

    public fun call(vararg args: Any?): R

    public fun returnType(): FieldType

    public fun callBy(args: Map<FieldInfo, Any?>): R
}
