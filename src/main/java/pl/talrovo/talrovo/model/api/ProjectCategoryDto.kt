/*
 * Maps snake_case category JSON to Kotlin properties; expectedTime and reportedTime are nullable
 * Doubles, so Gson leaves them null when absent.
 */
package pl.talrovo.talrovo.model.api

import com.google.gson.annotations.SerializedName

data class ProjectCategoryDto(
    @SerializedName("category_type") val type: String,
    @SerializedName("category_id") val id: Int,
    @SerializedName("category_name") val name: String,
    @SerializedName("expected_time") val expectedTime: Double?,
    @SerializedName("reported_time") val reportedTime: Double?
)
