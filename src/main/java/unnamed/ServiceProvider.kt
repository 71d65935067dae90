/*
 * Holds Retrofit-backed services; pages is a Lazy, so the PageResponse service is created on the
 * first read of pages.value.
 */
package unnamed

import retrofit2.Retrofit as RetrofitClient

class ServiceProvider(retrofit: RetrofitClient) {

    val pages = lazy { retrofit.create(PageResponse::class.java) }

    private val logger = TaggedLogger("RruuRepository")

    companion object
}
