/*
 * Deprecated empty subclass of LegacyHelperBase, adding no members of its own.
 */
package unnamed;

@Deprecated
public class LegacyHelper extends LegacyHelperBase {
}
