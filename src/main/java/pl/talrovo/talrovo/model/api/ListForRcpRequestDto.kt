/*
 * Gson request body holding latitude, longitude and an integer radius under matching JSON keys.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

data class ListForRcpRequestDto(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("radius") val radius: Int
)
