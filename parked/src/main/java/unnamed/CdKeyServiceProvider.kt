/*
 * Function object that creates CdKeyServices from the RetrofitClient on every invoke.
 */
package unnamed

class CdKeyServiceProvider(private val retrofit: RetrofitClient) : () -> GooglePayRepository.CdKeyServices {
    override fun invoke() =
        retrofit.create(GooglePayRepository.CdKeyServices::class.java)
}
