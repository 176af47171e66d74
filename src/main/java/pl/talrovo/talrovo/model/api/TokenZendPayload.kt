/*
 * Holds only the "users" object found inside a token payload's "zendPayload".
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

class TokenZendPayload {

    @SerializedName("users")
    var user: Operator? = null
}
