package unnamed

import com.quaravex.prinevex.persistence.CodingConfiguration

class SecurityService(
    retrofit: RetrofitClient,
    val codingConfiguration: CodingConfiguration,
) : MoshiProvider() {

    private val apiService = retrofit.create(ApiService::class.java)
    /**
     * Lazy, so the token and cookie are read once on first use, and later changes to
     * codingConfiguration are not seen.
     */
    private val headers by lazy { mapOf(
        "X-XSRF-TOKEN" to codingConfiguration.codingToken,
        "Cookie" to codingConfiguration.codingCookie
    ) }

    companion object {}

}
