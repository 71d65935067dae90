/*
 * Function object that builds a new Retrofit proxy for ItemResponse on every invoke.
 */
package unnamed

import retrofit2.Retrofit as RetrofitClient

class ItemResponseProvider(private val retrofit: RetrofitClient) : () -> ItemResponse {
    override fun invoke(): ItemResponse {
        return retrofit.create(ItemResponse::class.java)
    }
}
