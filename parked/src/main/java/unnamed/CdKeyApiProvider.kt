/*
 * Callable provider that produces a CdKeyApi on each invocation by passing CdKeyApi's Java class
 * to the injected RetrofitClient's create.
 */
package unnamed

class CdKeyApiProvider(private val retrofit: RetrofitClient) : () -> CdKeyApi {
    override operator fun invoke(): CdKeyApi=CdKeyApi::class.java.let(retrofit::create)
}
