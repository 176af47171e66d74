/*
 * Login token pair from JSON; the "token" key fills jwt, not a field named token.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

class UserLoginData {
    @SerializedName("token")
    var jwt: String? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

}
