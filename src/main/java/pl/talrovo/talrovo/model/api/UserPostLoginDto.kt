/*
 * Post-login response wrapper pairing data with a success flag that defaults to true.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

class UserPostLoginDto {

    @SerializedName("data")
    var data: UserPostLoginData? = null

    @SerializedName("success")
    var success: Boolean? = true
}
