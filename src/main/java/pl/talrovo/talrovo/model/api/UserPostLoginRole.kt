package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills value from the "value" key; it stays null when absent.
 */
class UserPostLoginRole {
    @SerializedName("value")
    var value: String? = null
}
