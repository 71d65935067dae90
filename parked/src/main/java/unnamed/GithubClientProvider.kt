/*
 * Builds an at0 on demand: calling this no-argument function passes the held GithubConfiguration
 * to a bt0 factory method and returns whatever it produces.
 */
package unnamed

import com.quaravex.prinevex.persistence.GithubConfiguration

class GithubClientProvider(private val configuration: GithubConfiguration) : () -> at0 {

    override fun invoke(): at0 {
        // Nothing is cached here, so each invoke repeats the factory call.
        return bt0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(configuration)
    }

}
