/*
 * Gson mapping of a work log entry. It holds contractor, request and position ids, a creation
 * timestamp, start and stop times, and the coordinate points recorded for it.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

/**
 * All times are kept as strings, so no date format is checked here. The subcategory id and name
 * are nullable, so a log can exist without a category.
 */
data class WorkLogDto (
        @SerializedName("creation_timestamp") val creationTimestamp: String,
        @SerializedName("contractors_id") val contractorId: Int,
        @SerializedName("requests_id") val requestId: Int,
        @SerializedName("positions_id") val positionId: Int,
        @SerializedName("start") val start: String,
        @SerializedName("stop") val stop: String,
        @SerializedName("coordinates") val coordinates: List<WorkLogCoordinatesDto>,
        @SerializedName("subcategory_id") val categoryId: Int?,
        @SerializedName("subcategory_name") val categoryName: String?
)
