/*
 * Wraps a Retrofit service to read an app configuration, page through keys and post a new key,
 * returning each outcome as a pair of a nullable result and a State. Each method calls the API and
 * returns its data with an ok state, or maps the failure. For HTTP errors, the error body is
 * parsed with a Moshi adapter obtained from Koin. Code 122 posts an IdleQueueTask to the injected
 * Handler and reports the login_expired string, while other codes carry the body's own message.
 * Paging relies on totalCount, which only a page-0 call sets, so page 0 must be loaded before
 * later pages.
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.CdKey
import com.quaravex.prinevex.model.Config
import com.quaravex.prinevex.model.State
import com.squareup.moshi.Moshi
import com.toolkit.core.utils.Logger
import com.toolkit.core.utils.getResString as getString
import android.os.Handler
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit as RetrofitClient

// Fetches the app configuration and turns the response or any failure into a result pair.
class AppConfigRepository(retrofit: RetrofitClient) {

	companion object

	val logger = Logger("BmobRepository")

	@Volatile
	var initState = 0

	/**
	 * Created from the constructor's Retrofit instance on first access, then reused by every call.
	 */
	val api: CdKeyApi by lazy { retrofit.create(CdKeyApi::class.java) }

	val maxPageSize: Int = 20

	suspend fun getConfig(): Pair<Config?, State> {
		val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
		return try {
			val result = api.queryAppconfigByWhere(null)
			// An empty results list makes first() throw, which lands in the generic catch and
			// yields an error carrying the exception text.
			result.results.first() to State.ok()
		} catch (e: HttpException) {
			// A missing response or error body becomes an empty string, which takes the branch
			// that reports only the exception text.
			val errorJson = e.response()?.errorBody()?.string() ?: ""
			if (errorJson.isEmpty()) {
				null to State.error(msg = e.toString())
			} else {
				val bmobErrorBody = try {
					moshi.adapter(BmobErrorBody::class.java).nullSafe().fromJson(errorJson)
				} catch (ex: Exception) {
					// A body that is not valid JSON returns from the function at once, with the
					// exception text instead of a parsed message.
					return null to State.error(msg = e.toString())
				}
				val message = bmobErrorBody?.error ?: ""
				// A missing code becomes 0, so it can never match the 122 case.
				val code = bmobErrorBody?.code ?: 0
				// Error code 122 triggers a task on the main thread and reports a fixed message.
				if (code == 122) {
					KoinJavaComponent.get<Handler>(Handler::class.java).postDelayed(IdleQueueTask(false), 0L)
					null to State.error(code, getString(R.string.login_expired))
				} else {
					null to State.error(code, message)
				}
			}
		} catch (e: CancellationException) {
			// Coroutine cancellation is reported as an idle state rather than as an error.
			null to State.idle()
		} catch (e: UnknownHostException) {
			// This must come before the generic catch so that an unresolvable host gets the
			// network-unavailable message.
			null to State.error(msg = getString(R.string.tips_network_not_available))
		} catch (e: Exception) {
			null to State.error(msg = e.toString())
		}
	}

	/**
	 * The number of keys Bmob holds, as counted when the first page loaded.
	 */
	var totalCount = 0

	suspend fun getCdKeys(
		page: Int,
		size: Int
	): Pair<List<CdKey>?, State> {
		val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
		return try {
			val data = if (page == 0) {
				// Only a first-page load refreshes the total, and a null count from the server is
				// stored as 0.
				totalCount = api.getCdKeyCounts().count ?: 0
				api.queryCdKeys(
					null,
					size,
					page * size,
					"-createdAt"
				).results
			} else {
				// Nothing is left to load past the known total
				if (page * size >= totalCount) {
					// For example, with size 20 and a total of 45, page 2 uses offset 40 and is
					// fetched, but page 3 gives 60, which is at least 45, so it returns an empty
					// ok list without a request.
					return emptyList<CdKey>() to State.ok()
				}
				api.queryCdKeys(
					null,
					size,
					page * size,
					"-createdAt"
				).results
			}
			data to State.ok()
		} catch (e: HttpException) {
			var msg = ""
			val errorBodyJson = e.response()?.errorBody()?.string() ?: ""
			if (errorBodyJson.isEmpty()) {
				null to State.error(msg = e.toString())
			} else {
				val jsonAdapter = moshi.adapter(BmobErrorBody::class.java).nullSafe()
				val errorBody = jsonAdapter.fromJson(errorBodyJson)

				if(errorBody != null) {
					errorBody.error?.let {
						msg = it
					}
				}
				val errorCode = errorBody?.code ?: 0
				if (errorCode == 122) {
					KoinJavaComponent.get<Handler>(Handler::class.java).postDelayed(IdleQueueTask(false), 0L)
					null to State.error(errorCode, getString(R.string.login_expired))
				} else {
					null to State.error(
						errorCode,
						msg
					)
				}
			}
		} catch (e: CancellationException) {
			null to State.idle()
		} catch (e: UnknownHostException) {
			null to State.error(msg = getString(R.string.tips_network_not_available))
		} catch (e: Exception) {
			null to State.error(msg = e.toString())
		}
	}

	suspend fun postCdKey(cdKey: CdKey): Pair<ResponseBody?, State> {
		val moshi: Moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
		return try {
			val cdKeyApi = api
			val adapter = moshi.adapter(CdKey::class.java)
			val jsonBody = adapter.toJson(cdKey)
			// The key is serialized with Moshi and sent as a JSON request body, and the raw
			// response body is returned unparsed.
			val responseBody = cdKeyApi.addCdKey(jsonBody.toRequestBody("application/json".toMediaTypeOrNull()))
			responseBody to State.ok()
		} catch (e: HttpException) {
			val errorMsg = e.response()?.errorBody()?.string().orEmpty()
			if (errorMsg.isEmpty()) {
				null to State.error(msg = e.toString())
			} else {
				val first = moshi.adapter(BmobErrorBody::class.java).nullSafe()
					.fromJson(errorMsg)
				val errorBodyString = first?.error.orEmpty()
				val code = first?.code ?: 0
				if (code == 122) {
					val handler = KoinJavaComponent.get<Handler>(Handler::class.java)
					handler.postDelayed(IdleQueueTask(false), 0)
					null to State.error(code, getString(R.string.login_expired))
				} else {
					null to State.error(code, errorBodyString)
				}
			}
		} catch (e: CancellationException) {
			null to State.idle()
		} catch (e: UnknownHostException) {
			null to State.error(msg = getString(R.string.tips_network_not_available))
		} catch (e: Exception) {
			null to State.error(msg = e.toString())
		}
	}

}
