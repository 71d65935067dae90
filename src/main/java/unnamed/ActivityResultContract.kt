package unnamed

import android.content.Context
import android.content.Intent

/**
 * A contract specifying that an activity can be called with an input of type [I]
 * and produce an output of type [O].
 *
 * It defines the Intent used to start the activity and the parsing of its result.
 *
 * @param <I> type of the required input
 * @param <O> type of the resulting output
 */
abstract class ActivityResultContract<I, O> {

  /**
   * Wraps a result that is available without launching an activity.
   * Returned by [getSynchronousResult].
   *
   * @param <T>   type of SynchronousResult
   */
  class SynchronousResult<T>(@JvmField val value: T) {
    fun getValue(): T = value
  }

  /**
   * Creates the intent used to launch the activity.
   *
   * @param context Context to be used to create the intent.
   * @param input   Type of the input required to create an intent.
   * @return Intent that can be launched
   * @see getSynchronousResult
   */
  abstract fun createIntent(context: Context?, input: I): Intent?

  /**
   * Provides a result for the given input without starting an activity.
   * This default implementation returns `null`.
   *
   * @param context Context to be used to create the intent
   * @param input   Type of the input required to create an intent.
   * @return SynchronousResult which wraps the result of the call *or* `null`
   */
  open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
    // Null means no result is ready without launching, so the caller goes on to launch the
    // activity from createIntent.
    return null
  }

  /**
   * Converts the result code and result data of an activity to an output.
   *
   * @param resultCode result code returned by the activity.
   *
   * @param intent     an Intent with result data.
   *
   * @return parsed output Output returned by an activity.
   */
  abstract fun parseResult(resultCode: Int, intent: Intent?): O


}
