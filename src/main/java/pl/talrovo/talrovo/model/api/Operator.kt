package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

// The user from the JWT payload ("users"); token and password are set by the app after login.
data class Operator(
    @SerializedName("email") var email: String? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("password") var password: String? = null
) : Serializable
