/*
 * Gson mapping of one project assignment: position, contractor, request details with dates and
 * address, a location with optional radius, an area-check flag, and subcategories.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

/**
 * Dates and rawCategories stay as raw strings, so callers must parse them. The position name is
 * read from either "positions_name" or "position_name". Only positionName and radius are nullable.
 */
data class ProjectDto (

        @SerializedName("positions_id") val positionsId: Int,
        @SerializedName(value = "positions_name", alternate = ["position_name"]) val positionName: String?,

        @SerializedName("contractors_id") val contractorId: Int,
        @SerializedName("contractors_name") val contractorName: String,
        @SerializedName("contractors_code") val contractorCode: String,

        @SerializedName("requests_id") val requestId: Int,
        @SerializedName("requests_name") val requestsName: String,
        @SerializedName("requests_number") val requestsNumber: String,
        @SerializedName("requests_start_date") val requestStartDate: String,
        @SerializedName("requests_end_date") val requestEndDate: String,
        @SerializedName("requests_address") val requestAddress: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("radius") val radius: Int?,
        @SerializedName("requests_check_area") val checkArea: Boolean,

        @SerializedName("projects_subcategories") val rawCategories: String
)
