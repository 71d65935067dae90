package unnamed

import com.quaravex.prinevex.model.BmobErrorBody
import com.quaravex.prinevex.model.Config
import com.quaravex.prinevex.model.State
import com.squareup.moshi.Moshi
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

// Fetches the app configuration and turns the response or any failure into a result pair.
class AppConfigRepository : BaseRepository() {

	companion object

	suspend fun getConfig(): Pair<Config?, State> {
		val moshi = resolveInstance(Moshi::class.java)
		return try {
			val result = configService().fetchConfig(null)
			// An empty results list makes first() throw, and the final catch reports that as an
			// error.
			result.results.first() to State.success()
		} catch (e: HttpException) {
			val errorJson = e.response()?.errorBody()?.string() ?: ""
			if (errorJson.isEmpty()) {
				null to State.error(message = e.toString())
			} else {
				val bmobErrorBody =
					moshi.adapter(BmobErrorBody::class.java).nullSafe().fromJson(errorJson)
				val message = bmobErrorBody?.error ?: ""
				// A body with no code becomes 0 and gets the plain error branch.
				val code = bmobErrorBody?.code ?: 0
				// Error code 122 triggers a task on the main thread and reports a fixed message.
				if (code == 122) {
					HandlerProvider.mainHandler().postDelayed(ConfigErrorRunnable(false), 0L)
					null to State.error(code, getString(2131820847))
				} else {
					null to State.error(code, message)
				}
			}
		} catch (e: CancellationException) {
			// This must come before the Exception catch, or coroutine cancellation would be
			// reported as an error.
			null to State.cancel()
		} catch (e: UnknownHostException) {
			null to State.error(message = getString(R.string.tips_network_not_available))
		} catch (e: Exception) {
			null to State.error(message = e.toString())
		}
	}

}
