/*
 * One-time login response whose code is read from data.code. The success flag starts as true and
 * stays so if the key is missing.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

class UserOneTimeToken {

    @SerializedName("data")
    var data: UserOneTimeTokenData? = null

    @SerializedName("success")
    var success: Boolean? = true

    class UserOneTimeTokenData {
        @SerializedName("code")
        var code: String? = null
    }
}
