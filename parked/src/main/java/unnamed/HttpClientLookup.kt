package unnamed

import okhttp3.OkHttpClient

class HttpClientLookup(
    val target: Target2,
    val context: Context2,
    val factory: Producer<*>
) : LambdaBase(0), Producer<Any?> {
    /**
     * Fetches the OkHttpClient from ServiceLocator on every call, then lets the channel resolve it
     * with the stored context and factory.
     */
    override fun invoke(): Any? {
        val source: Target2 = this.target
        val ctx: Context2 = this.context
        val producer: Producer<*> = this.factory
        // A resolved target already carries its channel; any other target opens and builds one
        val _resolved = if (source is ResolvedTarget) source.resolvedChannel() else source.openChannel().prepare().build()
        val clientType = ServiceLocator.get(OkHttpClient::class.java)
        return _resolved.resolveWith(clientType, ctx, producer)
    }
}
