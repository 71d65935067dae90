package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.BmobErrorBody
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
import retrofit2.Retrofit as RetrofitClient

// Fetches the app configuration and turns the response or any failure into a result pair.
class AppConfigRepository(retrofit: RetrofitClient) {

	companion object

	val logger = Logger("BmobRepository")

	/**
	 * Volatile so other threads always see the latest written value.
	 */
	@Volatile
	var initState = 0

	/**
	 * Built on first access; default lazy initialization is thread-synchronized.
	 */
	val api: CdKeyApi by lazy { retrofit.create(CdKeyApi::class.java) }

	val maxPageSize: Int = 20

	suspend fun getConfig(): Pair<Config?, State> {
		val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
		return try {
			val result = api.queryAppconfigByWhere(null)
			// An empty results list makes first() throw, and the final catch reports that as an
			// error.
			result.results.first() to State.ok()
		} catch (e: HttpException) {
			val errorJson = e.response()?.errorBody()?.string() ?: ""
			if (errorJson.isEmpty()) {
				null to State.error(msg = e.toString())
			} else {
				val bmobErrorBody =
					moshi.adapter(BmobErrorBody::class.java).nullSafe().fromJson(errorJson)
				val message = bmobErrorBody?.error ?: ""
				// A body with no code becomes 0 and gets the plain error branch.
				val code = bmobErrorBody?.code ?: 0
				// Error code 122 triggers a task on the main thread and reports a fixed message.
				if (code == 122) {
					KoinJavaComponent.get<Handler>(Handler::class.java).postDelayed(IdleQueueTask(false), 0L)
					null to State.error(code, getString(2131820847))
				} else {
					null to State.error(code, message)
				}
			}
		} catch (e: CancellationException) {
			// This must come before the Exception catch, or coroutine cancellation would be
			// reported as an error.
			null to State.idle()
		} catch (e: UnknownHostException) {
			null to State.error(msg = getString(R.string.tips_network_not_available))
		} catch (e: Exception) {
			null to State.error(msg = e.toString())
		}
	}

}
