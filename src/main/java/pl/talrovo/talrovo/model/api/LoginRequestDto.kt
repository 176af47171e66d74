/*
 * Mutable Gson login body: email, password and googleAuthCode default to null, source to MOBILE,
 * and any may be reassigned.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

class LoginRequestDto(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("googleAuthCode")
    var googleAuthCode: String? = null,
    @SerializedName("source")
    var source: String? = "MOBILE"
)
