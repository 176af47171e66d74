/*
 * Retrofit declarations for the HR backend's login, token refresh, post-login, one-time token,
 * work-log and RCP project-list calls, plus a raw streaming download. Relative paths resolve
 * against the base URL the Retrofit instance is built with.
 */
package pl.talrovo.talrovo.domain.rest

import okhttp3.ResponseBody
import pl.talrovo.talrovo.model.api.ListForRcpRequestDto
import pl.talrovo.talrovo.model.api.LoginRefreshDto
import pl.talrovo.talrovo.model.api.LoginRequestDto
import pl.talrovo.talrovo.model.api.ProjectDto
import pl.talrovo.talrovo.model.api.UserLoginDto
import pl.talrovo.talrovo.model.api.UserOneTimeToken
import pl.talrovo.talrovo.model.api.UserPostLoginDto
import pl.talrovo.talrovo.model.api.WorkLogDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface HrApi {

    @POST("api/v1/auth/login")
    suspend fun auth(
        @Body body: LoginRequestDto
    ): UserLoginDto

    @POST("api/v1/auth/refresh")
    suspend fun authRefresh(
        @Body body: LoginRefreshDto
    ): UserLoginDto

    @GET("api/v1/auth/post-login")
    suspend fun postLogin(
    ): UserPostLoginDto

    @POST("api/v1/auth/generate-mobile-login-token")
    suspend fun generateOneTimeToken(
    ): UserOneTimeToken

    /**
     * With no return type, the response body is discarded, but Retrofit still throws for a non-2xx
     * status.
     */
    @POST("api-calendar/register-work-time")
    suspend fun sendWorkLog(
        @Body body: WorkLogDto,
    )

    @POST("api-requests/list-for-rcp")
    suspend fun getListForRcp(
        @Body body: ListForRcpRequestDto
    ): List<ProjectDto>

    @Streaming
    @GET
    suspend fun getStreaming(
        @Url url: String,
        @Header("cookie") cookie: String,
    ): ResponseBody
}
