/*
 * Gives a login screen suspend calls for logging in, password login, user search and sign-up, each
 * forwarded to a BmobUserRepository resolved lazily through Koin, plus a factory that builds the
 * model with a type string.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.core.BaseViewModel
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.model.State
import org.koin.java.KoinJavaComponent as ServiceLocator

class LoginViewModel(
    val type: String
) : BaseViewModel() {
    companion object {

    }

    /**
     * Koin resolves the repository only on the first read of repository, not when the model is
     * built.
     */
    val repositoryLazy =
        ServiceLocator.inject<BmobUserRepository>(BmobUserRepository::class.java)
    val repository get() = repositoryLazy.value
    val logger = TaggedLogger("LoginViewModel")


    suspend fun login(user: IHUser) = repository.login(user)

    suspend fun loginWithPassword(user: IHUser) =
        repository.loginWithPassword(user.username, user.password)

    suspend fun searchUsers(userName: String) = repository.searchUsers(userName)

    /** Signs up with the user's username, password and email; the screen logs in after it. */
    suspend fun signupAndLogin(user: IHUser) = repository.signUp(user)

    class LoginViewModelFactory(val type: String) : ViewModelProvider.Factory {
        // Builds a LoginViewModel with the stored type whatever modelClass asks for.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LoginViewModel(type) as T
        }
    }
}
