/*
 * Gson body pairing a JWT with its refresh token; source defaults to MOBILE.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

data class LoginRefreshDto(
    @SerializedName("jwtToken") val token: String,
    @SerializedName("refreshToken") val tokenRefresh: String,
    @SerializedName("source") val source: String = "MOBILE"
)
