package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.CdKey
import com.quaravex.prinevex.model.State
import com.squareup.moshi.Moshi
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class AppConfigRepository : BaseRepository() {

    companion object

    suspend fun getCdKeys(
        page: Int,
        size: Int
    ): Pair<List<CdKey>?, State> {
        val moshi = DependencyProvider.get(Moshi::class.java)
        return try {
            val data = if (page == 0) {
                // Later pages are bounded by this count, so it is only refreshed when the first
                // page loads. A missing count becomes 0.
                totalCount = api().getCount().count ?: 0
                // The offset skips the earlier pages: page 2 with size 20 starts at item 40.
                api().findCdKeys(
                    null,
                    size,
                    page * size,
                    "-createdAt"
                ).results
            } else {
                // Nothing is left to load past the known total
                if (page * size >= totalCount) {
                    // With a total of 45 and size 20, page 3 starts at 60 and returns empty
                    // without a request.
                    return emptyList<CdKey>() to State.success()
                }
                api().findCdKeys(
                    null,
                    size,
                    page * size,
                    "-createdAt"
                ).results
            }
            data to State.success()
        } catch (e: HttpException) {
            var msg = ""
            val errorBodyJson = e.response()?.errorBody()?.string() ?: ""
            if (errorBodyJson.isEmpty()) {
                null to State.error(message = e.toString())
            } else {
                val jsonAdapter = moshi.adapter(BmobErrorBody::class.java).nullSafe()
                val errorBody = jsonAdapter.fromJson(errorBodyJson)

                if(errorBody != null) {
                    errorBody.error?.let {
                        msg = it
                    }
                }
                // Code 122 gets the token-expired message and posts TokenChangeRunnable to the
                // main thread.
                val errorCode = errorBody?.code ?: 0
                if (errorCode == 122) {
                    MainThreadHandler.handler.postDelayed(TokenChangeRunnable(false), 0L)
                    null to State.error(errorCode, getStringRes(R.string.token_expired))
                } else {
                    null to State.error(
                        errorCode,
                        msg
                    )
                }
            }
        } catch (e: CancellationException) {
            null to State.cancelled()
        } catch (e: UnknownHostException) {
            null to State.error(message = getStringRes(R.string.network_unavailable))
        } catch (e: Exception) {
            null to State.error(message = e.toString())
        }
    }
}
