/*
 * Checks login form input and asks the user service to sign in, publishing the outcome through
 * loginResult, and also reports login state and runs a logout with its own loading flag. login
 * runs inside launchWithDebounce: it turns LOADING_TAG loading on, normalises the server address,
 * checks the fields in order and clears loading in finally before posting the result.
 */
package pl.talrovo.talrovo.presentation.activity.login

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.domain.base.EffectViewModel
import pl.talrovo.talrovo.domain.base.UiEffect
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.domain.util.GlobalFunctionsWrapper

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val userService: UserService,
    private val globalFunctionsWrapper: GlobalFunctionsWrapper
) : EffectViewModel<UiEffect>() {
    companion object {
        const val TAG = "LoginViewModel"
    }

    val loginResult = MutableLiveData<LoginResult>()

    fun isLogged(): Boolean {
        return userService.isLogged()
    }

    fun login(
        email: String?,
        password: String?,
        serverAddress: String?
    ) {
        launchWithDebounce {
            setTagLoading(LOADING_TAG, true)

            // If userService.login throws, finally still clears the loading flag, the exception
            // propagates and no result is posted.
            val result = try {
                // Fall back to the default server, strip whitespace and ensure a trailing slash
                val validServerAddress = (
                        (if (serverAddress.isNullOrBlank()) Cfg.serverDefault
                        else serverAddress.filter { !it.isWhitespace() })
                            .let { if (it.endsWith("/")) it else "$it/" }
                        )
                // Order decides which error wins: an empty email beats an empty password, which
                // beats a bad address; userService.login runs only when all checks pass.
                when {
                    email.isNullOrEmpty() ->
                        LoginResult.EmptyEmail

                    password.isNullOrEmpty() ->
                        LoginResult.EmptyPassword

                    // Cfg.serverDebug is let through even when it fails the URL pattern, but it is
                    // compared against the normalised value, which already has its whitespace
                    // stripped and a trailing slash.
                    !Patterns.WEB_URL.matcher(validServerAddress).matches() &&
                            validServerAddress != Cfg.serverDebug ->
                        LoginResult.InvalidServerAddress

                    else ->
                        userService.login(
                            server = validServerAddress,
                            email = email,
                            password = password
                        )
                }
            } finally {
                setTagLoading(LOADING_TAG, false)
            }
            // postValue lets the result be delivered from a background thread.
            loginResult.postValue(result)
        }
    }

    fun cleanLogin(
        context: Context
    ) {
        // A separate "cleanLogin" tag keeps logout loading independent of login's, and it is
        // cleared only in the logout callback.
        setTagLoading("cleanLogin", true)

        userService.logout(context) {
            setTagLoading("cleanLogin", false)
        }
    }
}
