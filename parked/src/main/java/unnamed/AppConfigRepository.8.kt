package unnamed

class AppConfigRepository : BaseRepository() {

    /**
     * Built on first access; default lazy initialization is thread-synchronized.
     */
    val api: CdKeyApi by lazy { RetrofitClient.create(CdKeyApi::class.java) }

    // 每页大小
    val maxPageSize: Int = 20

    companion object
}
