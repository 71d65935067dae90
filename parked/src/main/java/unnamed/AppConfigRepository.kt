/*
 * Builds a scope from ConfigInit around retrofit once, at construction.
 */
package unnamed

class AppConfigRepository(retrofit: n11) : BaseRepository2() {
    companion object {

    }

    val scope = createScope(ConfigInit(retrofit))
}
