/*
 * Gson mapping of a token payload: the token, its expiry kept as a string, and the user.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

class TokenPayloadData {

    @SerializedName("token")
    var token: String? = null

    @SerializedName("exp")
    var tokenExpire: String? = null

    @SerializedName("users")
    var user: Operator? = null

    /**
     * The nested "zendPayload" object repeats a "users" entry, which TokenZendPayload reads.
     */
    @SerializedName("zendPayload")
    var zend: TokenZendPayload? = null
}
