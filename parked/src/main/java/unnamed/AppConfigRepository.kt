package unnamed

class AppConfigRepository(retrofit: n11) : BaseRepository2() {
    companion object {

    }

    val logger = Logger("BmobRepository")

    val scope = createScope(ConfigInit(retrofit))

    /**
     * Volatile so other threads always see the latest written value.
     */
    @Volatile
    var initState = 0
}
