/*
 * Login response wrapper. Gson keeps success as true when the key is missing.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

class UserLoginDto {

    @SerializedName("data")
    var data: UserLoginData? = null

    @SerializedName("success")
    var success: Boolean? = true
}
