/*
 * One timestamped latitude and longitude point within a work log; the timestamp is a plain string.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

data class WorkLogCoordinatesDto (
        @SerializedName("timestamp") val timestamp: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
)
