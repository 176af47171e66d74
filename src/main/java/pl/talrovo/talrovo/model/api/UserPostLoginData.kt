/*
 * Post-login details: the current company id as a string, and roles as a map from string keys to
 * UserPostLoginRole.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

import java.util.HashMap

class UserPostLoginData {
    @SerializedName("currentCompanyId")
    var companyId: String? = null

    @SerializedName("roles")
    var roles: HashMap<String, UserPostLoginRole>? = null
}
