/*
 * Declares a plain three-constant enum with no fields, constructors or methods.
 */
package unnamed;

public enum SourceKind {
   SOURCE, 
   TRANSFORMED, 
   NONE
}
