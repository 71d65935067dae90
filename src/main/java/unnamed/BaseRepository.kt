package unnamed

import com.toolkit.core.utils.getResString
import org.koin.java.KoinJavaComponent

/** What CollectApi takes from its base: Koin look-ups, strings, and the logout when Bmob answers 122 (session expired). */
abstract class BaseRepository {
    fun <T : Any> getInstance(type: Class<T>): T = KoinJavaComponent.get(type)

    fun getStringRes(id: Int): String = getResString(id)

    fun loginExpired() {
        SessionGuard.clearSession()
    }
}
