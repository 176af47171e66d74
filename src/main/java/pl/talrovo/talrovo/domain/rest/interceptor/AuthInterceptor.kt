/*
 * Adds a Bearer token from UserService to outgoing requests. On a 401 it refreshes the token once
 * and retries the request with the new header. Login and refresh calls pass through untouched. A
 * post-login 401 is returned without a refresh attempt. The suspend refresh runs under runBlocking
 * on the OkHttp calling thread.
 */
package pl.talrovo.talrovo.domain.rest.interceptor

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.presentation.activity.login.LoginResult

/**
 * provider.get() is called per request rather than at construction, so UserService is resolved
 * lazily.
 */
class AuthInterceptor(val provider: Provider<UserService>) : Interceptor {

    val blackList = listOf(
        ".*/api/v1/auth/login.*".toRegex(),
        ".*/api/v1/auth/refresh.*".toRegex(),
    )
    val refreshBlackList = listOf(
        ".*/api/v1/auth/post-login.*".toRegex(),
    )

    /**
     * True when at least one pattern matches the entire URL. Regex.matches needs a full match,
     * which is why each pattern is wrapped in .*.
     */
    private fun List<Regex>.any(url: String): Boolean {
        return any { it.matches(url) }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (blackList.any(chain.request().url.toString())) {
            return chain.proceed(chain.request())
        }
        val userService = provider.get()
        val request = updateAuth(chain.request(), userService)
        val response = chain.proceed(request)
        if (response.code == 401) {
            if (refreshBlackList.any(chain.request().url.toString())) {
                return response
            }
            // refreshToken throws unless the result is Success. runCatching turns that exception,
            // or any other, into null, so the original 401 is returned.
            val refreshedRequest = runBlocking {
                kotlin.runCatching {
                    refreshToken(request, userService)
                }.getOrNull() ?: return@runBlocking null
            }
            refreshedRequest ?: return response
            // The first response is closed before the retry, so its body and connection are
            // released.
            response.close()
            return chain.proceed(refreshedRequest)
        }
        return response
    }

    private fun updateAuth(
        request: Request,
        userService: UserService,
    ): Request {
        val token = userService.token
        // With a null or blank token, the request goes out without any Authorization header.
        if (token.isNullOrBlank()) {
            return request
        }
        return request.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
    }

    private suspend fun refreshToken(
        request: Request,
        userService: UserService,
    ): Request {
        val refreshResult = userService.refreshToken()
        if (refreshResult != LoginResult.Success) {
            throw IllegalStateException("Failed to refresh token: $refreshResult")
        }
        return updateAuth(request, userService)
    }
}
