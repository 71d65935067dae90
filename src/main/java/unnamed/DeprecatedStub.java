/*
 * Deprecated class that declares no fields, methods or constructors.
 */
package unnamed;

@Deprecated
public class DeprecatedStub {
}
