/*
 * Keeps the login session for the HR backend. Login and token refresh call HrApi, save the jwt,
 * refresh token, company id and role through SharedStringPref delegates, then decode the jwt
 * payload into the operator handed to GlobalFunctionsWrapper. When a different server and email
 * pair logs in, the work journal and project tables are cleared first. Logout blanks the stored
 * values at once, then unregisters the Firebase token and clears preferences on a background
 * thread.
 */
package pl.talrovo.talrovo.domain.di

import android.content.Context
import android.util.Base64

import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.nio.charset.StandardCharsets

import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.domain.util.GlobalFunctionsWrapper
import pl.talrovo.talrovo.domain.util.SharedStringPref
import pl.talrovo.talrovo.domain.util.clearCookies
import pl.talrovo.talrovo.model.api.LoginRefreshDto
import pl.talrovo.talrovo.model.api.LoginRequestDto
import pl.talrovo.talrovo.model.api.TokenPayloadData
import pl.talrovo.talrovo.model.api.UserLoginDto
import pl.talrovo.talrovo.presentation.activity.login.LoginResult
import pl.talrovo.talrovo.webview.firebase.TokenFunctions
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

class UserService(
    private val api: HrApi,
    private val global: GlobalFunctionsWrapper,
    private val db: TalroVoDatabase
) {

    /**
     * Each property reads and writes its own key in the "hr" group, and it can hold null, as
     * logout sets some of them to null.
     */
    var token by SharedStringPref("hr", "token", "")
    var tokenRefresh by SharedStringPref("hr", "token.refresh", "")
    var contractorId by SharedStringPref("hr", "contractor_id", "")
    var userId by SharedStringPref("hr", "user_id", "")
    var userRole by SharedStringPref("hr", "token.role", "")

    /**
     * A stored token alone is not enough: if no operator was set, the user counts as logged out.
     */
    fun isLogged(): Boolean = !token.isNullOrBlank() && global.getOperator() != null
    /**
     * Role matching is case-insensitive and by substring, so "role_user" becomes "ROLE_USER",
     * which matches, and a null role gives false.
     */
    val allowPhoneChange: Boolean get() = listOf("ADMIN", "USER", "ROLE_ADMIN", "ROLE_USER").any { userRole?.orEmpty()?.uppercase()?.contains(it) == true }

    /**
     * The chosen server is recorded before the auth call and stays set even when auth fails, in
     * which case the stored ids are left untouched.
     */
    suspend fun login(server: String, email: String, password: String): LoginResult {
        return runCatching {
            Cfg.serverSelected = server
            global.setServer(server)
            api.auth(LoginRequestDto(email = email, password = password))
        }.onFailure { it.printStackTrace() }.getOrNull()?.let {
            // before doing anything clear DB for other user
            val newUserId = userId(server, email)
            if (userId != newUserId) {
                db.workJournalDao.deleteAll()
                db.projectDao.deleteAllTransaction()
            }
            userId = newUserId

            (runCatching { postLogin(it, password) }.getOrNull() ?: LoginResult.Failure).also { result ->
                if (result != LoginResult.Success) token = ""
            }
        } ?: LoginResult.Failure
    }

    suspend fun refreshToken(): LoginResult {
        return runCatching {
            // Sends the stored token pair, with empty strings in place of null values.
            api.authRefresh(LoginRefreshDto(token = token.orEmpty(), tokenRefresh = tokenRefresh.orEmpty()))
        }.getOrNull()?.let {
            // The operator's saved password is passed on, so the rebuilt operator keeps it.
            runCatching { postLogin(it, global.getOperator()?.password) }.getOrNull() ?: LoginResult.Failure
        } ?: LoginResult.Failure
    }

    suspend fun postLogin(authResult: UserLoginDto, tempPassword: String? = null): LoginResult {
        // The tokens are written before any later step can fail, and they are not rolled back
        // here.
        token = authResult.data?.jwt
        tokenRefresh = authResult.data?.refreshToken

        return runCatching { api.postLogin() }.getOrNull()?.let {
            contractorId = it.data?.companyId.orEmpty()
            // Roles are keyed by company: with {c1: R1, c2: R2} and companyId c2 the role is R2,
            // and if the key is missing it falls back to the map's first value.
            userRole = (it.data?.roles?.get(it.data?.companyId.orEmpty()) ?: it.data?.roles?.values?.firstOrNull())?.value

            runCatching {
                val jwt = authResult.data?.jwt
                if (jwt.isNullOrBlank()) {
                    throw IllegalStateException("No token received")
                } else {
                    // A jwt has dot-separated parts, and the second part is the Base64url-encoded
                    // JSON payload that holds the user.
                    val tokenData = jwt.split(".")
                    if (tokenData.size < 2) {
                        throw IllegalStateException("Token is not JWT token")
                    }
                    val payloadData = decodeBase64(tokenData[1])
                    val payload = Gson().fromJson(payloadData, TokenPayloadData::class.java)
                    (payload?.user ?: payload?.zend?.user
                    ?: throw IllegalStateException("Operator not received in token"))
                        .apply {
                            this.token = jwt
                            if (tempPassword != null) {
                                this.password = tempPassword
                            }
                        }
                }
            }.onFailure { it.printStackTrace() }.getOrNull()?.let {
                // The operator is set only when decoding succeeded; otherwise the null result
                // falls through to Failure.
                global.setOperator(it)
                LoginResult.Success
            }
        } ?: LoginResult.Failure
    }

    private fun decodeBase64(strEncoded: String): String {
        return Base64.decode(strEncoded, Base64.URL_SAFE).toString(StandardCharsets.UTF_8)
    }

    fun logout(context: Context, callback: () -> Unit = {}) {
        token = ""
        tokenRefresh = ""
        userId = null
        userRole = null
        contractorId = null

        // The operator is read before the background work, so the delete request carries the token
        // of the user being logged out.
        val operator = GlobalFunctions.getOperator(context)
        Completable.fromAction {
            // If the Firebase instance id can't be fetched, the delete request is skipped.
            runCatching { Tasks.await(FirebaseInstanceId.getInstance().instanceId) }.getOrNull()?.let {
                try {
                    TokenFunctions.deleteFirebaseTokenRequest(context, it.token, operator.token)
                } catch (t: Exception) {
                    t.printStackTrace()
                }
            }
        }
            .andThen(Completable.fromAction {
                try {
                    GlobalFunctions.clearSharedPreferences(context)
                    FirebaseInstanceId.getInstance().deleteInstanceId()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                callback()
            }
            .subscribe()

        // Cookies are cleared straight away, without waiting for the background steps.
        runCatching { clearCookies(context) }
    }

    companion object {
        fun userId(server: String, email: String) = "$server|$email"
    }
}
